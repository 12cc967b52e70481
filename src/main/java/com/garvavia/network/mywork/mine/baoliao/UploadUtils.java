/*
 * Keeps a persistent queue of upload tasks in SharedPreferences and passes unfinished ones to
 * MainService. An index file holds a string count "dataNum" and keys "data1" to "dataN", each
 * naming a per-task preference file keyed by a UUID that holds the task's paths, sizes and done
 * flag. UploadFile records the request, addTasks appends an index entry and a task file, and
 * getalltask rebuilds the in-memory list from storage. getalltask marks a task done when its
 * length equals its uploaded size, and hands the rest to MainService unless they are already
 * queued there. The constructor makes this object ConfigsUp.mCallbackInterface, so refresh
 * receives status codes, writes progress back to storage and forwards events to the
 * UploadInfoInterface.
 */
package com.garvavia.network.mywork.mine.baoliao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.mywork.mine.cutting.FileUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 任务工具类
 */

public class UploadUtils implements UploadCallbackInterface {
    /**
     * Reopened on the index file each time getalltask runs.
     */
    private SharedPreferences MyPreferences;
    private String PREFERENCES_NAME = "JWZT_UploadTasks";
    /**
     * Cleared and refilled by every getalltask call. The same object is passed to the listener
     * callbacks, so listeners see later rebuilds.
     */
    private List<TaskInfo> list = new ArrayList<TaskInfo>();
    private Context mContext;
    private UploadInfoInterface mUploadInfoInterface;
    /**
     * Kept so unregierstBroadcastNewWork removes the exact receiver that initBroadcastNetWork
     * registered.
     */
    private MyNetReceiver myNetReceiver;

    /**
     * 当前添加任务的参数
     */
    private String mFilePath;
    /**
     * Copied into MainService.infoType each time getalltask hands a task to the service.
     */
    private String mInfoType;
    private ArrayList<String> mFilePathList;

    public UploadUtils(Context context, UploadInfoInterface uploadInfoInterface) {
        this.mContext = context;
        this.mUploadInfoInterface = uploadInfoInterface;
        // Static slot: the most recently constructed UploadUtils replaces any earlier one as the
        // receiver of refresh calls.
        ConfigsUp.mCallbackInterface = UploadUtils.this;
        // Registering here means each instance must later be paired with
        // unregierstBroadcastNewWork on the same context, or the receiver stays registered.
        initBroadcastNetWork();
    }

    public void initBroadcastNetWork() {
        myNetReceiver = new MyNetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(myNetReceiver, intentFilter);
    }

    public void unregierstBroadcastNewWork() {
        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so call this at most once per registration.
        if (myNetReceiver != null && mContext != null) {
            mContext.unregisterReceiver(myNetReceiver);
        }
    }

    /*提供给外部UI界面调用的接口方法*/

    /**
     * 添加一个任务
     */
    public void UploadFile(final String filePath, final ArrayList<String> filePathList, String filePimg, String infoType) {
        // initData stores these with the new task. getalltask falls back to them for a task stored
        // without its own files.
        mFilePath = filePath;
        mFilePathList = filePathList;
        mInfoType = infoType;
        initData(filePath, filePathList, filePimg);
    }

    public List<TaskInfo> getAllTaskList() {
        // Rebuilding from storage also queues any unfinished task not yet in MainService.allTask,
        // so this read can start uploads.
        getalltask();
        return list;
    }

    /**
     * 添加页面列表
     */
    private void initData(final String type, final ArrayList<String> typeList, String imgPath) {
        System.out.println(
                "##############################" + "开始添加任务");
        // This one name is used for the index entry, the task's preference file, task_name and
        // task_uuid.
        final String UUIDname = FileUtil.getUUID(); //分配一个UUID作为ID
        addTasks(mContext, UUIDname, imgPath);
        // Each task keeps its own files, so a task started again later packs these and not the
        // files of the newest task.
        mContext.getSharedPreferences(UUIDname, Activity.MODE_PRIVATE).edit().putString("task_filePath", type)
                .putString("task_filePathList", JSON.toJSONString(typeList)).commit();
        // Re-reading storage picks up the new task. It has no task_length yet, so it is waiting
        // and gets started.
        getalltask();
        if (mUploadInfoInterface != null) {
            mUploadInfoInterface.allTaskList(list);
        }
    }

    /**
     * 获取所有的任务 ，并启动上传服务
     */
    private void getalltask() {
        MyPreferences = mContext.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE);
        list.clear();
        String UUIDname = "";
        // The count is stored as text, and an empty or missing value means no tasks. A non-numeric
        // value would make parseInt throw NumberFormatException.
        String dataNum = MyPreferences.getString("dataNum", "");
        if (dataNum != null && !"".equals(dataNum)) {
            int Num = Integer.parseInt(dataNum);
            System.out.println("sssssssNum:" + Num);
            // Keys are 1-based: with dataNum "3" this reads data1, data2 and data3. Entries with
            // an empty name are skipped.
            for (int j = 1; j < Num + 1; j++) {
                UUIDname = MyPreferences.getString("data" + j, "");
                System.out.println("ssssssuuidName:" + UUIDname);
                if (UUIDname != null && !"".equals(UUIDname)) {
                    SharedPreferences UUIDp = mContext.getSharedPreferences(UUIDname, Activity.MODE_PRIVATE);
                    String name = UUIDp.getString("task_name", "");
                    String path = UUIDp.getString("task_path", "");
                    String length = UUIDp.getString("task_length", "");
                    String upsize = UUIDp.getString("task_upsize", "");
                    boolean isok = UUIDp.getBoolean("task_isok", false);
                    String fileName = UUIDp.getString("task_fileName", "");
                    String uuid = UUIDp.getString("task_uuid", "");
                    String imgPath = UUIDp.getString("task_imgPath", "");

                    TaskInfo info = new TaskInfo();
                    info.setTask_name(name);
                    info.setTask_path(path);
                    info.setTask_length(length);
                    info.setTask_upsize(upsize);
                    info.setTask_isok(isok);
                    info.setFileName(fileName);
                    info.setUUID(uuid);
                    info.setTask_imgPath(imgPath);
                    info.setTask_filePath(UUIDp.getString("task_filePath", mFilePath));
                    String filePathList = UUIDp.getString("task_filePathList", null);
                    info.setTask_filePathList(filePathList == null ? mFilePathList
                            : new ArrayList<>(JSON.parseArray(filePathList, String.class)));
                    System.out.println("setTask_isok===" + isok);
                    // 判断是否传输完成或者进行中
                    if (info.getTask_length().equals(info.getTask_upsize())) {
                        info.setTask_statu(3);//完成
                        list.add(info);
                    } else {
                        info.setTask_statu(-1);//等待中
                        //不处于传输中的任务就启动
                        list.add(info);
                        // A task already in the service queue by name is only listed and not
                        // started again, so repeated calls don't queue duplicates.
                        if (isQueued(info)) {
                            continue;
                        }
                        // The cast needs mContext to be an Activity, else ClassCastException. The
                        // service is started and its thread kicked before the task is appended to
                        // allTask.
                        MainService.allActivity.add((Activity) mContext);
                        MainService.infoType = mInfoType;
                        Intent i = new Intent(mContext, MainService.class);
                        mContext.startService(i);
                        MainService.startThread();
                        MainService.allTask.add(info);
                    }
                }
            }
        }
    }

    /**
     * 向SharedPreferences中添加一个任务
     */
    private void addTasks(Context context, String UUID_name, String imgPath) {
        SharedPreferences MyPreferences = context.getSharedPreferences(PREFERENCES_NAME, Activity.MODE_PRIVATE);
        Editor myEditor = MyPreferences.edit();
        // The count is stored as text: "2" becomes "3", and the new UUID goes under "data3".
        String dataNum = MyPreferences.getString("dataNum", ""); //数据条数
        if (dataNum != null && !"".equals(dataNum)) {
            int Num = Integer.parseInt(dataNum);
            myEditor.remove("dataNum");
            myEditor.putString("dataNum", (Num + 1) + "");

            myEditor.putString("data" + (Num + 1), UUID_name);
            myEditor.commit();

            SharedPreferences UUIDp = context.getSharedPreferences(UUID_name, Activity.MODE_PRIVATE);
            Editor UUIDe = UUIDp.edit();
            UUIDe.putString("task_name", UUID_name);
            UUIDe.putString("task_upsize", "0");
            UUIDe.putBoolean("task_isok", false);
            UUIDe.putString("task_uuid", UUID_name);
            UUIDe.putString("task_imgPath", imgPath);
            // The archive name is the current epoch milliseconds followed by ".zip".
            UUIDe.putString("task_fileName", System.currentTimeMillis() + ".zip");
            UUIDe.commit();
        } else {
            myEditor.putString("dataNum", "1");
            myEditor.putString("data" + 1, UUID_name);
            myEditor.commit();

            SharedPreferences UUIDp = context.getSharedPreferences(UUID_name, Activity.MODE_PRIVATE);
            Editor UUIDe = UUIDp.edit();
            UUIDe.putString("task_name", UUID_name);
            UUIDe.putString("task_upsize", "0");
            UUIDe.putBoolean("task_isok", false);
            UUIDe.putString("task_uuid", UUID_name);
            UUIDe.putString("task_imgPath", imgPath);
            UUIDe.putString("task_fileName", System.currentTimeMillis() + ".zip");
            UUIDe.commit();
        }
    }

    /**
     * 格式化文件大小 : 将文件长度转转换成B，KB，MB，GB等单位
     */
    public static String FormetFileSize(long size) {
        // "#.00" always prints two decimals and drops a zero integer part: 512 gives "512.00B",
        // 1536 gives "1.50KB", 0 gives ".00B". The decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Thresholds are 1024, 1024² and 1024³, so units step by 1024 rather than 1000.
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 返回四舍五入后的整型百分比（int）
     */
    public static int getPrecent(long progress, long max) {
        String result = null;
        // Locale.US pins the separator to '.', so Double.valueOf below can parse the text. max 0
        // yields 0 instead of dividing by zero.
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        result = df.format(max == 0 ? 0d : (double) progress / max * 100);
        Double d = Double.valueOf(result);
        // Formatting rounds to two decimals, then the int cast drops the fraction: 999 of 1000
        // gives "99.90" and returns 99, while 99.996% gives "100.00" and returns 100.
        return (int) d.doubleValue();
    }

    /**
     * 判断上传服务中是否已有同名任务
     */
    private boolean isQueued(TaskInfo info) {
        // Matched by task_name, which holds the task's UUID.
        for (int i = 0; i < MainService.allTask.size(); i++) {
            if (info.getTask_name().equals(MainService.allTask.get(i).getTask_name())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否存在同UUID对应的任务
     */
    private boolean isreat(TaskInfo info) {
        // Same name check as isQueued, but against this object's in-memory list.
        for (int i = 0; i < list.size(); i++) {
            if (info.getTask_name().equals(list.get(i).getTask_name())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上传进度回调
     */
    @SuppressWarnings("static-access")
    @Override
    public void refresh(Object... param) {
        // param[0] must be an Integer status code. For codes 0, 1, 2, 4 and 5, param[1] is read as
        // a TaskInfo. Any other code leaves the switch with no effect.
        int statu = (Integer) param[0];
        switch (statu) {
            case 0://rar包文件创建完毕后返回的值
                TaskInfo info0 = (TaskInfo) param[1];
                String UUIDname0 = info0.getTask_name();
                System.out.println("rar包文件创建完毕后返回的值：");
                System.out.println("UUID = " + UUIDname0);
                System.out.println("rar-path = " + info0.getTask_path());
                System.out.println("rar-length = " + info0.getTask_length());
                SharedPreferences UUIDp = mContext.getSharedPreferences(UUIDname0, Activity.MODE_PRIVATE);
                Editor UUIDe = UUIDp.edit();
                // Persisting the archive path and total length is what lets a later getalltask
                // compare task_length with task_upsize.
                UUIDe.putString("task_path", info0.getTask_path());
                UUIDe.putString("task_length", info0.getTask_length());
                UUIDe.commit();
                if (mUploadInfoInterface != null) {
                    mUploadInfoInterface.onCreateTaskOver(info0, list);
                }
                break;
            case 1: //文件上传进度返回值
                TaskInfo info1 = (TaskInfo) param[1];
                // Changes memory only; storage is written by case 5. After the old entry's fields
                // are updated, its slot is replaced by info1 itself, so listeners see info1's own
                // values.
                for (int i = 0; i < list.size(); i++) {
                    TaskInfo info_F = list.get(i);
                    if (info1.getTask_name().equals(info_F.getTask_name())) {
                        info_F.setTask_length(info1.getTask_length());
                        info_F.setTask_upsize(info1.getLength() + "");
                        list.set(i, info1);
                    }
                }
                if (mUploadInfoInterface != null) {
                    mUploadInfoInterface.onUpdatePrograss(info1, list);
                }
                break;
            case 2:// 上传异常
                TaskInfo info2 = (TaskInfo) param[1];
                // info2 may be null; then nothing is stored, and the toast and listener still run,
                // with null passed on.
                if (info2 != null) {
                    SharedPreferences UUIDp2 = mContext.getSharedPreferences(info2.getTask_name(), Activity.MODE_PRIVATE);
                    Editor e2 = UUIDp2.edit();
                    e2.remove("task_upsize");
                    e2.putString("task_upsize", info2.getLength() + "");
                    e2.commit();
                }
                // The duration literal 1 equals Toast.LENGTH_LONG.
                Toast.makeText(mContext, "网络连接异常，请稍后再试...", 1).show();
                for (int i = 0; i < MainService.allTask.size(); i++) {
                    TaskInfo option = MainService.allTask.get(i);
                    if (info2 != null && option.getTask_name().equals(info2.getTask_name())) {
                    }
                }
                if (mUploadInfoInterface != null) {
                    mUploadInfoInterface.onException(info2, list);
                }
                break;
            case 3:// 未选中文件
                if (mUploadInfoInterface != null) {

                    mUploadInfoInterface.onNoFile();
                }
                break;
            case 4:// 上传完成
                TaskInfo info4 = (TaskInfo) param[1];
                // Only the done flag is stored. task_upsize is not touched here, and getalltask
                // decides status from length against uploaded size, not from this flag.
                SharedPreferences UUIDp4 = mContext.getSharedPreferences(info4.getTask_name(), Activity.MODE_PRIVATE);
                Editor UUIDe4 = UUIDp4.edit();
                UUIDe4.putBoolean("task_isok", true);
                UUIDe4.commit();
                info4.setTask_isok(true);
                if (mUploadInfoInterface != null) {
                    mUploadInfoInterface.onComplete(info4, list);
                }
                break;
            case 5: // 此状态下仅把已上传长度保存到本地
                TaskInfo info5 = (TaskInfo) param[1];
                SharedPreferences UUIDp5 = mContext.getSharedPreferences(info5.getTask_name(), Activity.MODE_PRIVATE);
                Editor UUIDe5 = UUIDp5.edit();
                UUIDe5.remove("task_upsize");
                // This stored value is what getalltask later compares with task_length to decide
                // whether the task is finished.
                UUIDe5.putString("task_upsize", info5.getLength() + "");
                UUIDe5.commit();
                break;
        }
    }

}
