/*
 * Streams an APK into update.apk under the app's external files directory, moving the dialog
 * forward by the bytes received, and returns that file. Nested finally blocks close the file, then
 * the input stream, then the connection, even when a read or write throws.
 */
package com.garvavia.network.mywork.mine;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK. Runs on the caller's (background) thread and moves the dialog's bar.
 */
public class DownloadManager {

    public static File downloadApk(String url, ProgressDialog pd) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(5000);
            // getContentLength connects and reads the headers, so the timeout has to be set before
            // this call. The bar's maximum is the byte count the server declares.
            pd.setMax(conn.getContentLength());
            File file = new File(pd.getContext().getExternalFilesDir(null), "update.apk");
            InputStream is = conn.getInputStream();
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    int total = 0;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        total += len;
                        pd.setProgress(total);
                    }
                } finally {
                    fos.close();
                }
            } finally {
                is.close();
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }
}
