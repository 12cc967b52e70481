/*
 * Reads a column list from an XML file on disk into ListTitleBean objects, one per element child
 * of the root. parserXml walks two levels of DOM children and skips text and comment nodes at both
 * levels. Field elements are mapped onto the bean by tag name and unknown tags are ignored. A
 * repeated attr or name keeps its last value, and every address element is appended in document
 * order.
 */
package com.garvavia.network.mywork.mine.baoliao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 解析本地缓存的栏目XML：根节点下每个子节点是一个栏目，
 * 子节点 attr、name 各一个，address 可有多个
 */
public class FirstXmlParser {

    public List<ListTitleBean> parserXml(String path) throws Exception {
        List<ListTitleBean> list = new ArrayList<ListTitleBean>();
        // A missing file or malformed XML propagates to the caller through the declared Exception.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
        NodeList items = doc.getDocumentElement().getChildNodes();
        for (int i = 0; i < items.getLength(); i++) {
            Node item = items.item(i);
            if (item.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            ListTitleBean bean = new ListTitleBean();
            NodeList fields = item.getChildNodes();
            for (int k = 0; k < fields.getLength(); k++) {
                Node field = fields.item(k);
                if (field.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                // The text is trimmed so the indentation and line breaks around a value do not
                // reach the bean.
                String text = ((Element) field).getTextContent().trim();
                if ("attr".equals(field.getNodeName())) {
                    bean.setAttr(text);
                } else if ("name".equals(field.getNodeName())) {
                    bean.setName(text);
                } else if ("address".equals(field.getNodeName())) {
                    bean.getAddress().add(text);
                }
            }
            list.add(bean);
        }
        return list;
    }
}
