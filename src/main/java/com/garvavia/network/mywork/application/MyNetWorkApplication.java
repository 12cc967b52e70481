/*
 * Starts app-wide services and keeps app-wide state. onCreate stores the instance in a static so
 * getApp and getContext can return it from anywhere, then initialises Universal Image Loader with
 * its default configuration, OkGo, the database and a LocationService built on the application
 * context. The rest is static fields with plain getters and setters for the login, the version
 * info, what the audio player is playing, the player flags and the notification texts. None of
 * them is saved, so they start as null, 0 or false in every new process, and all callers share the
 * same values.
 */
package com.garvavia.network.mywork.application;

import android.app.Application;
import android.content.Context;

import com.garvavia.network.mywork.audioservice.serviceinterface.NotifycationRefreshUiInterface;
import com.garvavia.network.mywork.dbutils.DatabaseHelper;
import com.garvavia.network.mywork.dianbo.bean.FindListBean;
import com.garvavia.network.mywork.dianbo.bean.FrequencyBean;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.DianBoAudioBean;
import com.garvavia.network.mywork.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.mywork.download.DownloadTask;
import com.garvavia.network.mywork.mine.LoginResultBean;
import com.garvavia.network.mywork.mine.VersionManagerBean;
import com.garvavia.network.mywork.mine.baoliao.LocationService;
import com.garvavia.network.mywork.sortmenu.SQLHelper;
import com.garvavia.network.mywork.untils.NetWorkUtils;
import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * The application: sets up image loading, HTTP, the database and location on start, and holds
 * the app-wide state: the logged-in user and what the audio player is playing.
 */
public class MyNetWorkApplication extends Application {
    /**
     * Assigned in onCreate; until then getApp and getContext return null.
     */
    private static MyNetWorkApplication app;

    /** Cleared once a play screen has been entered. */
    public static boolean isFirst = true;
    /**
     * Public and per instance, unlike the static state, so callers reach it through
     * getApp().locationService.
     */
    public LocationService locationService;
    /**
     * Built lazily by getSQLHelper.
     */
    private SQLHelper sqlHelper;

    // logged-in user
    private static LoginResultBean loginResultBean;
    /**
     * Kept apart from loginResultBean; neither setter changes the other field.
     */
    private static boolean loginFlag;
    private static VersionManagerBean version;

    // what is playing: on-demand column, live channel list, current item
    private static int playFlag;
    private static int playType;
    private static int bean;
    private static String channelId;
    private static String channelName;
    private static String actor;
    private static String img;
    private static String zhuchiren;
    private static String downLoad;
    private static String shareurl;
    private static String nodeid;
    /**
     * Null until setVod runs; getVod returns it as is.
     */
    private static List<VodBean> vod;
    private static List<FrequencyBean> listdata;
    private static DianBoAudioBean mDianBoAudioBean;
    private static FindListBean findbean;
    private static DownloadTask downloadTask;
    private static List<DownloadTask> downloadCompeleteList;
    private static int playposition;
    private static int playDemondPosition;
    private static int playCurrent;
    private static String playUrl;
    private static String nowPlayUrl;
    private static String mLastTimePlayUrl;
    private static String mAuthor;
    private static String mImageSource;
    private static String mProgramName;

    // player flags
    private static boolean playOrPause;
    private static boolean playIsFlag;
    private static boolean playIsInterface;
    private static boolean autoClose;
    private static boolean exitFirst;

    // notification texts and callback
    private static String notifycationName;
    private static String notifycationActor;
    private static String notifycationImage;
    private static NotifycationRefreshUiInterface notifycationRefreshUiInterface;

    /**
     * app is assigned before the library setup so that getContext already returns this instance
     * while those calls run. Universal Image Loader throws if a display call comes before init,
     * which is why it is initialised here, before any screen exists.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        OkGo.getInstance().init(this);
        // The returned database object is discarded; the call is made for its effect of opening
        // the database at startup rather than at first use.
        DatabaseHelper.getHelper(this).getWritableDatabase();
        // Given the application context so the service holds no Activity.
        locationService = new LocationService(getApplicationContext());
    }

    public static MyNetWorkApplication getApp() {
        // Returns the Application subclass itself, for callers that need its instance members such
        // as locationService or getSQLHelper.
        return app;
    }

    /**
     * Returns the same object as getApp, typed as a plain Context.
     */
    public static Context getContext() {
        return app;
    }

    /**
     * Created on the first call and reused afterwards, so every caller gets the one SQLHelper
     * instance.
     */
    public SQLHelper getSQLHelper() {
        if (sqlHelper == null) {
            sqlHelper = new SQLHelper(this);
        }
        return sqlHelper;
    }

    /** -1 no network, 0 mobile, 1 wifi. */
    public static int getNetType() {
        // Asks NetWorkUtils with the application each time; nothing is cached, so the answer
        // follows the current connection. It needs app, which is null before onCreate.
        return NetWorkUtils.getNetType(app);
    }

    /**
     * Whether playing over the mobile network is allowed: the system-settings switch, read with
     * the same file, key and default (off) as SystemSettingActivity.
     */
    public static boolean getAllowPlay(Context context) {
        // Reads the stored value on every call, so a change saved by the settings screen takes
        // effect at the next call. Example: if the switch was never touched, the key is missing
        // and the result is false, meaning not allowed.
        return context.getSharedPreferences("allowPlay", Context.MODE_PRIVATE).getBoolean("isAllowPlay", false);
    }

    public static LoginResultBean getLoginResultBean() {
        return loginResultBean;
    }

    /**
     * Does not touch loginFlag; logging in or out has to set both, or isLoginFlag and
     * getLoginResultBean disagree.
     */
    public static void setLoginResultBean(LoginResultBean loginResultBean) {
        MyNetWorkApplication.loginResultBean = loginResultBean;
    }

    public static boolean isLoginFlag() {
        return loginFlag;
    }

    public static void setLoginFlag(boolean loginFlag) {
        MyNetWorkApplication.loginFlag = loginFlag;
    }

    public static VersionManagerBean getVersion() {
        return version;
    }

    public static int getPlayFlag() {
        return playFlag;
    }

    public static void setPlayFlag(int playFlag) {
        // Stores the value unchecked; any int is accepted, including ones that are none of the
        // Configs codes.
        MyNetWorkApplication.playFlag = playFlag;
    }

    public static int getPlayType() {
        return playType;
    }

    public static void setPlayType(int playType) {
        MyNetWorkApplication.playType = playType;
    }

    public static int getBean() {
        return bean;
    }

    public static void setBean(int bean) {
        MyNetWorkApplication.bean = bean;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String channelId) {
        MyNetWorkApplication.channelId = channelId;
    }

    /** Same property as setChannelId. */
    public static void setChannid(String channelId) {
        // Writes the same channelId field as setChannelId, so whichever of the two runs last wins.
        MyNetWorkApplication.channelId = channelId;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static void setChannelName(String channelName) {
        MyNetWorkApplication.channelName = channelName;
    }

    public static String getActor() {
        return actor;
    }

    public static void setActor(String actor) {
        MyNetWorkApplication.actor = actor;
    }

    public static String getImg() {
        return img;
    }

    public static void setImg(String img) {
        MyNetWorkApplication.img = img;
    }

    public static String getZhuchiren() {
        return zhuchiren;
    }

    public static void setZhuchiren(String zhuchiren) {
        MyNetWorkApplication.zhuchiren = zhuchiren;
    }

    public static String getDownLoad() {
        return downLoad;
    }

    public static void setDownLoad(String downLoad) {
        MyNetWorkApplication.downLoad = downLoad;
    }

    public static String getShareurl() {
        return shareurl;
    }

    public static void setShareurl(String shareurl) {
        MyNetWorkApplication.shareurl = shareurl;
    }

    public static String getNodeid() {
        return nodeid;
    }

    public static void setNodeid(String nodeid) {
        MyNetWorkApplication.nodeid = nodeid;
    }

    public static List<VodBean> getVod() {
        return vod;
    }

    /**
     * The list reference is stored as given, not copied; changes the caller makes to the list
     * later are seen through getVod, and setListdata and setDownloadCompeleteList behave the same
     * way.
     */
    public static void setVod(List<VodBean> vod) {
        MyNetWorkApplication.vod = vod;
    }

    public static List<FrequencyBean> getListdata() {
        return listdata;
    }

    public static void setListdata(List<FrequencyBean> listdata) {
        MyNetWorkApplication.listdata = listdata;
    }

    public static void setmDianBoAudioBean(DianBoAudioBean mDianBoAudioBean) {
        MyNetWorkApplication.mDianBoAudioBean = mDianBoAudioBean;
    }

    public static void setFindbean(FindListBean findbean) {
        MyNetWorkApplication.findbean = findbean;
    }

    public static void setDownloadTask(DownloadTask downloadTask) {
        MyNetWorkApplication.downloadTask = downloadTask;
    }

    public static List<DownloadTask> getDownloadCompeleteList() {
        return downloadCompeleteList;
    }

    public static void setDownloadCompeleteList(List<DownloadTask> downloadCompeleteList) {
        MyNetWorkApplication.downloadCompeleteList = downloadCompeleteList;
    }

    public static int getPlayposition() {
        return playposition;
    }

    public static void setPlayposition(int playposition) {
        MyNetWorkApplication.playposition = playposition;
    }

    public static void setPlayDemondPosition(int playDemondPosition) {
        MyNetWorkApplication.playDemondPosition = playDemondPosition;
    }

    public static void setPlayCurrent(int playCurrent) {
        MyNetWorkApplication.playCurrent = playCurrent;
    }

    public static String getPlayUrl() {
        return playUrl;
    }

    public static void setPlayUrl(String playUrl) {
        MyNetWorkApplication.playUrl = playUrl;
    }

    public static void setNowPlayUrl(String nowPlayUrl) {
        MyNetWorkApplication.nowPlayUrl = nowPlayUrl;
    }

    public static void setmLastTimePlayUrl(String mLastTimePlayUrl) {
        MyNetWorkApplication.mLastTimePlayUrl = mLastTimePlayUrl;
    }

    public static String getmAuthor() {
        return mAuthor;
    }

    public static void setmAuthor(String mAuthor) {
        MyNetWorkApplication.mAuthor = mAuthor;
    }

    public static void setmImageSource(String mImageSource) {
        MyNetWorkApplication.mImageSource = mImageSource;
    }

    public static void setmProgramName(String mProgramName) {
        MyNetWorkApplication.mProgramName = mProgramName;
    }

    public static boolean isPlayOrPause() {
        return playOrPause;
    }

    public static void setPlayOrPause(boolean playOrPause) {
        MyNetWorkApplication.playOrPause = playOrPause;
    }

    public static boolean isPlayIsFlag() {
        return playIsFlag;
    }

    public static void setPlayIsFlag(boolean playIsFlag) {
        MyNetWorkApplication.playIsFlag = playIsFlag;
    }

    public static boolean isPlayIsInterface() {
        return playIsInterface;
    }

    public static void setPlayIsInterface(boolean playIsInterface) {
        MyNetWorkApplication.playIsInterface = playIsInterface;
    }

    public static boolean isAutoClose() {
        return autoClose;
    }

    public static void setAutoClose(boolean autoClose) {
        MyNetWorkApplication.autoClose = autoClose;
    }

    public static void setExitFirst(boolean exitFirst) {
        MyNetWorkApplication.exitFirst = exitFirst;
    }

    public static void setNotifycationName(String notifycationName) {
        MyNetWorkApplication.notifycationName = notifycationName;
    }

    public static void setNotifycationActor(String notifycationActor) {
        MyNetWorkApplication.notifycationActor = notifycationActor;
    }

    public static void setNotifycationImage(String notifycationImage) {
        MyNetWorkApplication.notifycationImage = notifycationImage;
    }

    /**
     * Only one callback is held at a time; a new call replaces the earlier one, and passing null
     * clears it.
     */
    public static void setNotifycationRefreshUiInterface(NotifycationRefreshUiInterface notifycationRefreshUiInterface) {
        MyNetWorkApplication.notifycationRefreshUiInterface = notifycationRefreshUiInterface;
    }
}
