/*
 * Groups static helpers: looking up a program name in a local XML list, saving draft XML files,
 * building XML request bodies and sending a POST to a URL. addCaoGao gets its text from
 * makeMessage or, for the copy type, from makeMessageDelPath; both stamp the current time through
 * geiDateAll. addCaoGao then names the file using geiDate. makeLoginMsg hashes the password
 * through Md5 before embedding it. PostFromWebByHttpURLConnection1 returns the response body as
 * one string, or an empty string on failure.
 */
package com.garvavia.network.mywork.mine.baoliao;

import android.os.Environment;

import com.garvavia.network.mywork.mine.Md5;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 通用工具方法
 */
public class CommonUtil {

    /**
     * Shared mutable list visible to every caller; no synchronization guards it.
     */
    public static List<TaskInfo> copyTask = new ArrayList<TaskInfo>();


    /**
     * 提供一个方式 -- 通过栏目编号获取栏目名称---为了草稿箱的名字
     * @param fatherName
     * @return
     */
    public static String getNameById(String fatherName){
        System.out.println("开始  获取栏目名称");
        // Fixed location under the external storage root; when the file is absent, parsing is
        // skipped and fatherName comes back unchanged.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AnQing/program/programList.xml";
        File file = new File(filePath);
        if (file.exists()){

            try {
                DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                InputStream is = new FileInputStream(file);
                Document doc;
                try {
                    // The finally below closes the input stream whether or not parsing throws.
                    doc = db.parse(is);
                } finally {
                    is.close();
                }
                Element paramList = doc.getDocumentElement();//得到根节点ProgramList
                NodeList nodeList = paramList.getChildNodes();//得到pl下面的节点
                for (int i = 0; i < nodeList.getLength(); i++) {//遍历节点
                    Node item = nodeList.item(i);//得到p节点
                    // Only element children named Program are searched; the type check skips the
                    // whitespace text nodes between them.
                    if (item.getNodeType() == Node.ELEMENT_NODE && item.getNodeName().equals("Program")) {//得到第二个子节点
                        NodeList child =  item.getChildNodes();
                        System.out.println("内层遍历次数："+child.getLength());
                        // Reset for each Program, so a match in one Program never carries into the
                        // next.
                        boolean boo = false;
                        for (int k=0; k < child.getLength(); k++) {
                            Node item2 = child.item(k);
                            if (item2.getNodeType() == Node.ELEMENT_NODE && item2.getNodeName().equals("Pid")){
                                System.out.println(item2.getChildNodes().item(0).getNodeValue()+ "   "+ fatherName);
                                // Compares fatherName with the Pid element's first child, its
                                // text; a null fatherName or an empty Pid throws here, and the
                                // catch turns that into the fallback return.
                                if (fatherName.equals(item2.getChildNodes().item(0).getNodeValue())){
                                    System.out.println("稿件 预览【ID 已找到】");
                                    // Steps back two child nodes, counting whitespace text nodes,
                                    // to reach the element before Pid: for children [text, Pname,
                                    // text, Pid, text], Pid sits at k=3 and k-2=1 is Pname. If
                                    // that node is not Pname, boo stays true and the next Pname
                                    // met later in the same Program is returned instead.
                                    item2 = child.item(k - 2);
                                    boo = true ;
                                }
                            }
                            if (boo){
                                if (item2.getNodeType() == Node.ELEMENT_NODE && item2.getNodeName().equals("Pname")) {//得到第一个子节点
                                    System.out.println("【】"+item2.getNodeValue()+"    "+item2.getChildNodes().item(0).getNodeValue());
                                    return item2.getChildNodes().item(0).getNodeValue();
                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {
                // Any parse error or missing node ends the search; control falls through to the
                // fallback return.
                e.printStackTrace();
            }
        }
        // Fallback whenever no matching Pname text was found.
        return fatherName;
    }

    public static String getUUID() {

        // Drops the four hyphens of the 36-character canonical UUID, at indexes 8, 13, 18 and 23,
        // leaving 32 hex characters.
        String s = UUID.randomUUID().toString();
        return s.substring(0, 8) + s.substring(9, 13) + s.substring(14, 18) + s.substring(19, 23) + s.substring(24);
    }

    /**
     * @param type
     * @param realPath
     * @param title
     * @param node
     * @param username
     * @param editerName
     * @param editTel
     * @param position
     * @param content
     * @param fileUrl
     * @return
     */
    public static String addCaoGao(String type, String realPath, String title, String node,
                                   String username, String editerName, String editTel,
                                   String position, String content, List<?> fileUrl) {

        try {
            String xmlText = "";
            // Type "copy" selects the builder that keeps only file names from each path; any other
            // value, including null, keeps the full paths.
            if ("copy".equals(type)) {//复制  发布 的到的  xml
                xmlText = makeMessageDelPath(title, node, username, editerName, editTel, position, content, fileUrl);
            } else {
                xmlText = makeMessage(title, node, username, editerName, editTel, position, content, fileUrl);
            }
            File file = new File(realPath);
            // If the directory cannot be created, opening the output file below throws and the
            // method returns an empty string.
            file.mkdirs();
            String fileName = "";
            // The name is title, a hyphen, the yyyy-MM-dd date, then -copy.xml or .xml; saving the
            // same title and type again on the same day replaces the earlier file, since
            // FileOutputStream truncates.
            String date = geiDate();
            if ("copy".equals(type)) {
                fileName = title + "-" + date + "-copy.xml";
            } else {
                fileName = title + "-" + date + ".xml";
            }
            File targetFile = new File(file, fileName);
            FileOutputStream raf = new FileOutputStream(targetFile);
            // getBytes uses the platform default charset while the header declares UTF-8; on
            // Android the default is UTF-8.
            raf.write(xmlText.getBytes());
            raf.close();
            System.out.println("#######################  结束____添加草稿    #########################################");
            // Plain concatenation, so realPath needs a trailing separator for the result to name
            // the written file.
            return realPath + fileName;
        } catch (IOException e) {
            System.out.println("==========添加草稿 发生异常==========");
            e.printStackTrace();
        }
        // An empty string signals an I/O failure to the caller.
        return "";
    }


    /**
     * 获取年月日时分秒
     *
     * @return
     */
    public static String geiDateAll() {

        Date date = new Date();
        // A new formatter on each call, so concurrent callers share no SimpleDateFormat state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = sdf.format(date);
        return str;
    }

    /**
     * 获取年月日
     *
     * @return
     */
    public static String geiDate() {
        Date date = new Date();
        // Same approach without the time part; addCaoGao uses this value in draft file names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String str = sdf.format(date);
        return str;
    }

    /**
     * 组装XML内容并返回
     *
     * @param title
     * @param node
     * @param username
     * @param editerName
     * @param editTel
     * @param position
     * @param content
     * @param fileUrl
     * @return
     */
    public static String makeMessage(String title, String node, String username, String editerName, String editTel,
                                     String position, String content, List<?> fileUrl) {
        //指定提交格式
        String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Mobile>" +
                "<head><action>1</action><mode>1</mode></head>" +
                "<body><datetime><![CDATA[" + geiDateAll() + "]]></datetime>" +
                "<title><![CDATA[" + title + "]]></title><node><![CDATA[" + node + "]]></node>" +
                "<content><![CDATA[" + content + "]]></content>" +
                "<editorName><![CDATA[" + editerName + "]]></editorName>" +
                "<editorNumber><![CDATA[" + editTel + "]]></editorNumber>" +
                "<editorAddress><![CDATA[" + position + "]]></editorAddress>" +
                "<username><![CDATA[" + username + "]]></username>";
        // Each list element is cast to String and sorted by case-sensitive extension: png, jpg or
        // bmp go into pics, and 3gp, mp4 or wmv go into videos. Nulls and other extensions are
        // dropped. An empty list still yields empty pics and videos elements, and fileUrl itself
        // must not be null.
        String pic = "<pics>";
        String video = "<videos>";
        for (int i = 0; i < fileUrl.size(); i++) {
            String url = (String) fileUrl.get(i);
            if (url != null) {
                if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".bmp")) {
                    pic += "<file><path>" + url + "</path></file>";
                }
                if (url.endsWith(".3gp") || url.endsWith(".mp4") || url.endsWith(".wmv")) {
                    video += "<file><path>" + url + "</path></file>";
                }
            }
        }
        pic += "</pics>";
        video += "</videos>";
        message += pic + video + "</body></Mobile>";
        return message;
    }

    /**
     * Builds the same XML as makeMessage except that each media entry carries only its file name.
     */
    public static String makeMessageDelPath(String title, String node, String username, String editerName, String editTel,
                                            String position, String content, List fileUrl) {
        //指定提交格式
        String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Mobile>" +
                "<head><action>1</action><mode>1</mode></head>" +
                "<body><datetime><![CDATA[" + geiDateAll() + "]]></datetime>" +
                "<title><![CDATA[" + title + "]]></title><node><![CDATA[" + node + "]]></node>" +
                "<content><![CDATA[" + content + "]]></content>" +
                "<editorName><![CDATA[" + editerName + "]]></editorName>" +
                "<editorNumber><![CDATA[" + editTel + "]]></editorNumber>" +
                "<editorAddress><![CDATA[" + position + "]]></editorAddress>" +
                "<username><![CDATA[" + username + "]]></username>";
        String pic = "<pics>";
        String video = "<videos>";
        for (int i = 0; i < fileUrl.size(); i++) {
            String url = (String) fileUrl.get(i);
            if (url != null) {
                if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".bmp")) {
                    // Keeps only the text after the last slash, so /sdcard/a/b.jpg becomes b.jpg;
                    // with no slash, lastIndexOf gives -1 and the whole string stays.
                    pic += "<file><path>" + url.substring(url.lastIndexOf("/") + 1) + "</path></file>";
                }
                if (url.endsWith(".3gp") || url.endsWith(".mp4") || url.endsWith(".wmv")) {
                    video += "<file><path>" + url.substring(url.lastIndexOf("/") + 1) + "</path></file>";
                }
            }
        }
        pic += "</pics>";
        video += "</videos>";
        message += pic + video + "</body></Mobile>";
        return message;
    }

    /**
     * 备查详情中的评论提交的特制xml格式
     *
     * @param activityId
     * @param userName
     * @param level
     * @param content
     * @return
     */
    public static String makeRealBackMsg(String activityId, String userName, String level, String content) {
        // Each value sits inside CDATA except Level, which is inserted raw; Address is always the
        // literal null.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<LiveingRequest><Title><![CDATA[" + activityId + "]]></Title>" +
                "<Address><![CDATA[null]]></Address>" +
                "<Author><![CDATA[" + userName + "]]></Author>" +
                "<Level>" + level + "</Level><Text><![CDATA[" + content + "]]></Text></LiveingRequest>";
        return xml;
    }


    public static String makeLoginMsg(String userName, String passWord) {
        // UserName is inserted without CDATA or escaping, while the password goes through
        // Md5.getMD5ofStr before being embedded.
        String message = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<Login>" +
                "<UserName>" + userName + "</UserName>" +
                "<PassWord>" + (new Md5()).getMD5ofStr(passWord) + "</PassWord>" +
                "<Address>null</Address></Login>";
        return message;
    }


    /**
     * Sends a POST with no request body to strUrl and returns the response text.
     */
    public static String PostFromWebByHttpURLConnection1(String strUrl) {

        String result = "";
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            System.out.println("strUrl" + strUrl);
            urlConnection.setDoInput(true); //允许输入流，即允许下载
            urlConnection.setDoOutput(true); //允许输出流，即允许上传
            urlConnection.setRequestMethod("POST"); //使用post方式不能使用缓存
            // Waits up to 20 s to connect and 25 s for each read; a timeout lands in the catch and
            // yields an empty string.
            urlConnection.setConnectTimeout(20000);
            urlConnection.setReadTimeout(25000);
            urlConnection.setUseCaches(false);

            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("Content-Type", "text/xml");
            urlConnection.connect();
            // Only HTTP 200 is read; any other status returns the empty result.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                InputStreamReader isr = new InputStreamReader(in);
                BufferedReader bufferedReader = new BufferedReader(isr);
                try {
                    String temp = "";
                    // readLine strips line breaks, so a multi-line body comes back joined into one
                    // line; the reader uses the platform default charset.
                    while ((temp = bufferedReader.readLine()) != null)
                        result += temp;
                } finally {
                    // Closing the reader also closes the connection's input stream.
                    isr.close();
                }
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (urlConnection != null) {
                // Runs on every path, releasing the connection after the body is read or an error
                // occurs.
                urlConnection.disconnect();
            }
        }
    }

}
