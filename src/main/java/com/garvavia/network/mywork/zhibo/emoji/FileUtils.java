/*
 * Builds a report manuscript as an XML string, writes it as a UTF-8 file in an "upload" folder
 * under external storage, and returns the file's path. getFileName gives the last segment of a
 * path. The element helper wraps every text value in CDATA, so a null value becomes an empty
 * element.
 */
package com.garvavia.network.mywork.zhibo.emoji;

import android.os.Environment;

import com.garvavia.network.mywork.zhibo.bean.ManuscriptBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Files of a report (爆料) upload.
 */
public class FileUtils {

    /**
     * Writes the report's manuscript XML into the upload folder and returns its path, to be packed
     * with the media files. The two values after the node id are written as remark1 and remark2.
     */
    public static String assemblyXML(String author, String tel, String title, String userId, String nodeId,
                                     String remark1, String remark2, String address, String content,
                                     List<ManuscriptBean> files) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Mobile>"
                + "<head><action>1</action><mode>1</mode></head><body>");
        // The datetime element holds the moment of the call, formatted as year-month-day
        // hours:minutes:seconds in the device's time zone.
        xml.append(element("datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())))
                .append(element("title", title)).append(element("node", nodeId))
                .append(element("content", content)).append(element("editorName", author))
                .append(element("editorNumber", tel)).append(element("editorAddress", address))
                .append(element("username", userId)).append(element("remark1", remark1))
                .append(element("remark2", remark2)).append("<files>");
        // Only each file's name and type are listed, not its path. An empty list gives an empty
        // files element.
        for (ManuscriptBean file : files) {
            xml.append("<file>").append(element("name", file.getName())).append(element("type", file.getType()))
                    .append("</file>");
        }
        xml.append("</files></body></Mobile>");
        File dir = new File(Environment.getExternalStorageDirectory(), "upload");
        dir.mkdirs();
        // The millisecond timestamp gives each call its own file name, unless two calls fall in
        // the same millisecond.
        File target = new File(dir, "manuscript-" + System.currentTimeMillis() + ".xml");
        try {
            FileOutputStream out = new FileOutputStream(target);
            out.write(xml.toString().getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned whether or not the write succeeded, since an IOException is only
        // printed.
        return target.getPath();
    }

    private static String element(String name, String value) {
        return "<" + name + "><![CDATA[" + (value == null ? "" : value) + "]]></" + name + ">";
    }

    /**
     * The name after the last '/', e.g. "/sdcard/a/b.jpg" gives "b.jpg".
     */
    public static String getFileName(String path) {
        // With no '/', lastIndexOf gives -1, so the whole string is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
