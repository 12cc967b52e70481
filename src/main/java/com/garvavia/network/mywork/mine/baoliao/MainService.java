/*
 * Runs a background loop that uploads queued files to a server in three HTTP steps. About once a
 * second the loop takes the first task in the shared static allTask list and passes it to doTask.
 * doTask first asks the server for a resume offset, then streams the file from that offset in a
 * chunked POST, and finally sends the file size and MD5. Each stage posts a Message with a code
 * from 0 to 5 to the handler, which passes that code and the task to
 * ConfigsUp.mCallbackInterface.refresh. The static isrun flag and the allTask list are shared by
 * every loop thread, and every exit from doTask, or from the catch in run, removes the task so the
 * next one moves to the head.
 */
package com.garvavia.network.mywork.mine.baoliao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import com.garvavia.network.mywork.mine.cutting.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 主服务
 *
 */
@SuppressLint("NewApi")
public class MainService extends Service implements Runnable {

    /**
     * Static, so every polling thread started by onCreate or startThread reads the same flag.
     * onCreate and onStart set it back to true.
     */
    public static boolean isrun = true;
    /**
     * Passed to doTask as taskType and used as the last format argument of the third request URL.
     */
    public static String infoType = "1";
    public static ArrayList<Activity> allActivity = new ArrayList<Activity>();
    /**
     * run always works on index 0 and holds this list's lock for the whole of doTask, so other
     * code that synchronizes on it waits until the current upload ends.
     */
    public static List<TaskInfo> allTask = new ArrayList<TaskInfo>();// 所有任务缓存集合
    @Override
    public void onCreate() {
        super.onCreate();
        // onDestroy sets the flag to false, so it must be set back to true before the new loop
        // starts or that loop would exit at once.
        isrun = true;
        new Thread(this).start();
    }

    /**
     * 开启新线程
     */
    public static void startThread() {
        // The instance is built with new and runs on a new thread without going through onCreate;
        // it shares the static flag and queue, so its loop and the service's loop can run side by
        // side, and the lock on allTask keeps them from handling tasks at the same time.
        new Thread(new MainService()).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the flag is static, every loop thread stops at its next check, after its current
        // task and sleep finish.
        isrun = false;

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The policy applies to the thread that calls onStart, and violations are only logged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                .detectNetwork().penaltyLog().build());
        isrun = true;
    }

    @Override
    public void run() {
        // Declared outside the loop so the outer catch can still report the last task taken.
        TaskInfo task = null;
        try {
            System.out.println("#=============== 线程开始 ================#");
            while (isrun) {
                synchronized (allTask) {
                    if (allTask.size() > 0) {
                        task = allTask.get(0);
                        try {
                            doTask(task.getTask_filePath(), task.getTask_filePathList(), task.getFileName(),task, infoType);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed task is reported with code 2 and then dropped; without the
                            // remove, the loop would pick the same head task again every second.
                            Message failMsg = handler.obtainMessage();
                            failMsg.what = 2;
                            failMsg.obj = task;
                            if (handler != null) {
                                handler.sendMessage(failMsg);
                            }
                            allTask.remove(task);
                        }
                    }
                }
                try {
                    // This sleep spaces out the polls and also runs between consecutive tasks.
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
            // Any exception that reaches this point ends the thread after one code 2 report;
            // nothing here restarts the loop.
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.obj = task;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }

    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding returns null, so the service can only be started, not bound.
        return null;
    }

    /**
     * 处理任务
     */
    public void doTask(String filePath,ArrayList<String> filePathList,String zipname, TaskInfo taskInfo,String taskType) throws Exception {
        // A null task sends code 3 with an empty string and nothing is uploaded.
        if (taskInfo != null) {
            String task_path = taskInfo.getTask_path();
            File file = null;
            // If a file already exists at task_path, it is uploaded as is, so a resumed task does
            // not build its archive again.
            if (task_path != null && task_path != "") {
                file = new File(task_path);
                if (!file.exists()) {
                    file=FileUtil.packageFile(filePath, filePathList, zipname);// 压缩文件
                }
            }else{
            	  file=FileUtil.packageFile(filePath, filePathList, zipname);// 压缩文件
            }
            // If packaging produced no file, the code falls back to task_path; if that file is
            // also missing, it sends code 3.
            if(!file.exists()){
            	file=new File(taskInfo.getTask_path());
            }
            if (file.exists()) {
                // The task fields are refreshed from the real file; task_length holds the byte
                // count as a decimal string and is later compared with the upload offset.
                taskInfo.setTask_path(file.getAbsolutePath());
                taskInfo.setFileName(FileUtil.getFileName(file.getAbsolutePath()));
                taskInfo.setTask_length(file.length() + "");// 文件大小
                // 发送开始上传
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = taskInfo;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                // 开始第一次请求
                String firstUploadUrl = String.format(ConfigsUp.firstUploadUrl, taskInfo.getUUID(), taskInfo.getFileName());
                System.out.println("###################################第一次请求地址" + firstUploadUrl);
                // A null reply ends the task quietly: it is removed and no callback message is
                // sent.
                ServerMsgInfo uploadInfo = SendRequestManager.firstUpRequest(firstUploadUrl);
                if(uploadInfo==null){
                	allTask.remove(taskInfo);
                	return;
                }
                HttpURLConnection conn = null;
                OutputStream out = null;
                RandomAccessFile rand = null;
                try {
                    // Any other success value skips the upload; the task is still removed at the
                    // end of the method, with no callback.
                    if (uploadInfo.getSuccess().contains("100")) {
                        // This is the byte count the server already holds. For example, if the
                        // server reports 2097152, reading starts at that byte and skips the first
                        // 2 MiB. A value above the int range makes parseInt throw, which the catch
                        // below reports as code 2.
                        int Breakpoints = Integer.parseInt(uploadInfo.getBreakpoints());// 断点接着上传的位置
                        //第二次请求
                        String SecondUploadUrl = String.format(ConfigsUp.SecondUploadUrl, taskInfo.getUUID(), taskInfo.getFileName(), uploadInfo.getBreakpoints());
                        System.out.println("###################################第二次请求地址" + SecondUploadUrl);
                        URL url = new URL(SecondUploadUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "text/xml");
                        conn.setUseCaches(true);
                        conn.setRequestMethod("POST");
                        conn.setUseCaches(false);
                        conn.setInstanceFollowRedirects(true);
                        // Chunked mode sends the body in 128 KiB pieces without a preset length,
                        // so the whole file is never buffered before sending.
                        conn.setChunkedStreamingMode(128 * 1024);// 128K
                        conn.connect();
                        out = conn.getOutputStream();
                        rand = new RandomAccessFile(file, "rw");
                        rand.seek(Breakpoints);
                        // The file is read in 1 MiB pieces. For example, a 3.5 MiB file uploaded
                        // from offset 0 reports progress at 1048576, 2097152, 3145728 and 3670016.
                        byte[] buffer = new byte[1024 * 1024];
                        int len = 0;
                        // The loop keeps going only while the task is still in allTask; if another
                        // thread removes it, sending stops after the current piece.
                        while (allTask.indexOf(taskInfo) > -1) {
                            len = rand.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            // Status 1 stops sending before the current piece is written; the
                            // offset then stays below the length, so the finish steps are skipped.
                            if(taskInfo.getTaskStatus()==1){
                            	//文件停止上传
                            	taskInfo.setTaskstop(1);
                            	break;
                            }
                            out.write(buffer, 0, len);
                            out.flush();
                            Breakpoints += len;
                            // The value stored is the absolute offset, so it already counts the
                            // bytes the server had before the resume.
                            taskInfo.setLength(Breakpoints);
                            // 发送上传中信息
                            Message updateMsg = handler.obtainMessage();
                            updateMsg.what = 1;
                            updateMsg.obj = taskInfo;
                            if (handler != null) {
                                handler.sendMessage(updateMsg);
                            }
                            //更改任务列表状态
                            Message taskUpdateMsg = handler.obtainMessage();
                            taskUpdateMsg.what = 5;
                            taskUpdateMsg.obj = taskInfo;
                            if (handler != null) {
                                handler.sendMessage(taskUpdateMsg);
                            }
                        }
                        // This check is true only when every byte up to the recorded length was
                        // sent; a stop or removal leaves the response unread.
                        if (Breakpoints >= new Long(taskInfo.getTask_length())) {
                            System.out.println("##############################上传完成2");
                            // Reading the response completes the POST. readStreams returns null on
                            // an I/O error, and the String constructor then throws, which is
                            // reported as code 2.
                            byte[] tmpBuf = readStreams(conn.getInputStream());
                            String secondResponseString = new String(tmpBuf);
                            System.out.println("##############################第二次请求返回的结果" + secondResponseString);
                            UploadedInfo secondResInfo = ParseJsonUtils.getUploadedInfo(secondResponseString);
                            // The second reply counts only if its message contains 成功.
                            if(secondResInfo!=null&&secondResInfo.getMessage().contains("成功")){
                                // The third request runs only while the task status is still 0;
                                // otherwise taskstop is reset to 0 instead.
                                if (taskInfo.getTaskStatus() == 0) {
                                    System.out.println("##############################第三次请求开始");
                                    String md5 = "";
                                    File tmpFile = new File(taskInfo.getTask_path());
                                    try {
                                        System.out.println("##############################第三次MD5" + file.getAbsolutePath());
                                        // If the MD5 read fails, the error is printed and the
                                        // third request is still sent with md5 left empty.
                                        md5 = FileMd5Utils.getFileMD5(tmpFile);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // The format arguments, in order, are UUID, file name, byte
                                    // length, MD5 and the task type taken from infoType.
                                    String thirdUploadUrl = String.format(ConfigsUp.ThirdUploadUrl, taskInfo.getUUID(), taskInfo.getFileName(), file.length(), md5,taskType);
                                    System.out.println("###################################第三次请求地址" + thirdUploadUrl);
                                    String thirdResponseString = SendRequestManager.thirdUploadRequest(thirdUploadUrl);
                                    System.out.println("##############################第三次请求返回的结果" + thirdResponseString);
                                    ServerMsgInfo uploadinfoTmp = ParseJsonUtils.getThirdInfo(thirdResponseString);
                                    // getThirdInfo always returns an object, and code 4 is sent
                                    // only on a 100 status; any other reply sends no message.
                                    if (uploadinfoTmp.getSuccess().contains("100")) {
                                        Message msgUpLoaded = handler.obtainMessage();
                                        msgUpLoaded.what = 4;
                                        msgUpLoaded.obj = taskInfo;
                                        if (handler != null) {
                                            handler.sendMessage(msgUpLoaded);
                                        }
                                    }
                                }else{
                                	taskInfo.setTaskstop(0);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                	e.printStackTrace();
                    // Because the exception is caught here, control still reaches the remove at
                    // the end of the method.
                    Message msg1 = handler.obtainMessage();
                    msg1.what = 2;
                    msg1.obj = taskInfo;
                    if (handler != null) {
                        handler.sendMessage(msg1);
                    }
                } finally {
                    // Each close swallows its own IOException so the later closes and the
                    // disconnect still run.
                    if (rand != null) {
                        try {
                            rand.close();
                        } catch (IOException e) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            } else {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                msg.obj = "";
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.obj = "";
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
        // This runs on each normal exit from the method, so the run loop moves on to the next head
        // task.
        allTask.remove(taskInfo);
    }

    /**
     * The Handler is bound to the looper of the thread that builds this service, so refresh runs
     * on that thread. Codes 0 to 5 are passed through unchanged with msg.obj, other codes are
     * ignored, and nothing happens while the callback is null.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 開始上傳
                    if (ConfigsUp.mCallbackInterface != null) {
                        ConfigsUp.mCallbackInterface.refresh(0, msg.obj);
                    }
                    break;
                case 1:// 文件上传中
                    if (ConfigsUp.mCallbackInterface != null) {
                        ConfigsUp.mCallbackInterface.refresh(1, msg.obj);
                    }
                    break;
                case 2:// 上传失败
                    if (ConfigsUp.mCallbackInterface != null) {
                        ConfigsUp.mCallbackInterface.refresh(2, msg.obj);
                    }
                    break;
                case 3:// 当前没有上传任务
                    if (ConfigsUp.mCallbackInterface != null) {
                        ConfigsUp.mCallbackInterface.refresh(3, msg.obj);
                    }
                    break;
                case 4:// 上传完成
                    if (ConfigsUp.mCallbackInterface != null) {
                        ConfigsUp.mCallbackInterface.refresh(4, msg.obj);
                    }
                    break;
                case 5:// 更改任务列表状态
                    if (ConfigsUp.mCallbackInterface != null) {
                        ConfigsUp.mCallbackInterface.refresh(5, msg.obj);
                    }
                    break;
                default:
                    break;
            }
        };
    };

    /* 将服务器端返回的数据转换为二进制数组 */
    public static byte[] readStreams(InputStream in) {
        // The stream is read in 1 KiB steps until end of stream and closed on both paths; an I/O
        // error returns null rather than the partial data.
        byte[] buf = new byte[1024];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            int count = -1;
            while ((count = in.read(buf)) != -1) {
                out.write(buf, 0, count);
            }
            in.close();
        } catch (IOException e1) {
            e1.printStackTrace();
            try {
                in.close();
            } catch (IOException e2) {
            }
            return null;
        }
        return out.toByteArray();
    }

    public static void exitApp() {

    }

}
