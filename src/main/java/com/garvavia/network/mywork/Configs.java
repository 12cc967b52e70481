package com.garvavia.network.mywork;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

/**
 * Global settings: backend routes (filled with String.format, every slot is %s), play-type and
 * play-mode codes, and the player/upload globals shared between screens.
 * The backend address is one setting: system property "mywork.server".
 */
public final class Configs {

    /** Backend root, e.g. http://127.0.0.1:18080 (no trailing slash). */
    public static String SERVER = System.getProperty("mywork.server", "http://127.0.0.1:18080");
    private static String API = SERVER + "/api";

    /** Site root; relative image paths are appended to it. */
    public static String Base_Url = SERVER + "/";
    /** Baoliao upload root, no trailing slash (FileUpManageActivity appends the upload paths). */
    public static String Upload_Url = SERVER;

    // home / news / topics
    public static String getColumUrl = API + "/news/columns";
    public static String Url_DingRecomm = API + "/home/top";
    public static String url_getzixunredian = API + "/home/hot";
    public static String Url_Home_Scroll_img = API + "/home/focus";
    public static String Url_home_hunpai_middle = API + "/home/feed?page=%s&size=%s";
    public static String getNewsList = API + "/news/list?nodeId=%s&page=%s&size=%s";
    public static String url_getZhuanti = API + "/news/topics?nodeId=";
    public static String url_xinwenDetail = API + "/news/detail?id=%s&nodeId=%s";
    /** Callers put "id&nodeid=N" into the slot. */
    public static String url_xinwenDetailurl = API + "/news/lookup?id=%s";
    public static String getXiangguan = API + "/news/related?title=%s";
    public static String URL_getXinWenYinShiPinFenXiang = SERVER + "/page/share?msg=%s&img=%s";

    // comments
    public static String Url_paike_comment_send = API + "/comment/send?flagId=%s&type=%s&flag=%s&userId=%s&content=%s&flagName=%s";
    public static String sendZhiboPingLun = API + "/comment/chat?userId=%s&flagId=%s&type=%s&flag=%s&content=%s";
    public static String Url_paike_comment_list = API + "/comment/list?userId=%s&flagId=%s&start=%s&size=%s&type=%s";
    public static String getZhiboPingLun = API + "/comment/mine?userId=%s&size=%s&type=%s";

    // search
    public static String Search_word_query = API + "/search?keyword=%s&size=%s&page=%s";
    public static String Hot_word_query = API + "/search/hot";

    // live radio / TV / interactive live
    public static String getTingGuangbo = API + "/live/radio";
    public static String getZhiboKandianshi = API + "/live/tv";
    public static String getZhiboPinlvLanmu = API + "/live/now?ids=%s";
    public static String getZhiboJieMudan = API + "/live/epg?channelId=%s&date=%s";
    public static String getZhibotangshan = API + "/live/events";
    public static String Url_Live_room = API + "/live/room?viewer=%s&liveId=%s&name=%s&photo=%s&device=%s&level=%s";
    public static String Url_Live_send = API + "/live/send?liveId=%s&sender=%s&content=%s&device=%s";
    /** Also polled by zhibo.service.BackService with the room token in place of liveId and an empty msgId. */
    public static String Url_Live_histroy = API + "/live/history?liveId=%s&msgId=%s&kind=%s&size=%s";

    // on-demand, paike
    public static String getNewsGuangbo = API + "/vod/radio/tabs";
    public static String getNewsCoumls = API + "/vod/tv/tabs";
    public static String getNewsGuangboTtuijian = API + "/vod/radio/recommend";
    public static String getNewsCoumlsTuiJian = API + "/vod/tv/recommend";
    public static String getNewPinLvnews = API + "/vod/columns?channelId=%s";
    public static String getDianBoAudio = API + "/vod/audio?nodeId=%s";
    public static String url_dianboliebiao = API + "/vod/episodes?nodeId=%s&page=%s&size=%s";
    public static String Url__paike = API + "/paike/tabs";

    // user account
    /** Suffix: a bare phone number. */
    public static String Url_IS_PHONE_REGISTERED = API + "/user/registered?phone=";
    /** Formatted with the encrypted payload (register) or with a plain phone (unregister). */
    public static String Url_send_identify_code = API + "/code/send?type=1&phone=%s";
    public static String Url_send_identify_code_forget = API + "/code/send?type=2&phone=%s";
    public static String Url_send_identify_code_thirdlogin = API + "/code/send?type=3&phone=";
    public static String Url_is_code_right = API + "/code/check?phone=%s&code=%s";
    public static String Url_register = API + "/user/register?nickname=%s&password=%s&code=%s&phone=%s";
    public static String Url_MODIFY_PWD = API + "/user/password?phone=%s&code=%s&password=%s";
    public static String Url_bind = API + "/user/bind?userId=%s&phone=%s&code=%s";
    public static String Url_is_code_unright = API + "/user/cancel?userId=%s&code=%s";
    public static String Url_is_name_exist = API + "/user/nameFree?name=";
    public static String Url_SAVE_USER_NAME = API + "/user/name?userId=%s&name=%s";
    public static String Url_SAVE_USER_AGE = API + "/user/age?age=%s&userId=%s";
    public static String Url_SAVE_USER_HOBBY = API + "/user/hobby?hobby=%s&userId=%s";
    public static String Url_SAVE_USER_DATA = API + "/user/profile?username=%s&userId=%s&address=%s&comefrom=%s"
            + "&birthday=%s&gender=%s&age=%s&incomeLevel=%s&hobby=%s&zodiac=%s&education=%s&profession=%s";
    public static String Url_Upload_picture = API + "/user/photo?userId=%s";
    public static String Url_MY_Collection = API + "/user/collections?userId=%s&page=%s&size=%s";
    /** LoginActivity: fmt(phone, password); [{"status":"1","message":"登录成功", user keys}]. */
    public static String Url_login = API + "/user/login?phone=%s&password=%s";
    /** LoginActivity (third-party login): fmt(platform, openId, name, photo); same reply as Url_login. */
    public static String Url_login_third = API + "/user/thirdLogin?platform=%s&openId=%s&name=%s&photo=%s";
    /** FeedbackActivity: fmt(userId, content, contact); [{"status":"1","message":"提交成功"}]. */
    public static String Url_feedback = API + "/feedback?userId=%s&content=%s&contact=%s";

    // points / invites
    public static String SharIntegralAdd = API + "/points/share?userId=%s";
    public static String DemandIntegralAdd = API + "/points/listen?userId=%s";
    public static String FocusCollectionAdd = API + "/points/follow?userId=%s&targetId=%s";
    public static String Url_JIfenGuize = API + "/points/rules?userId=";
    public static String GetCreditsList = API + "/points/tasks?userId=%s";
    public static String GetCreditsdetailt = API + "/points/history?userId=%s";
    public static String GetH5 = API + "/h5?kind=%s";
    public static String IsIntegral = API + "/points/mallOpen";
    public static String url_jifenshangchengurl = SERVER + "/page/mall?userId=%s";
    public static String newCode = API + "/invite/use?userId=%s&code=%s";
    public static String newNumberUsers = API + "/invite/count?userId=%s";

    // settings / version / web / services / ads
    public static String Version_manager = API + "/version";
    public static String Url_WebViewUrl = API + "/doc?id=%s";
    public static String IsOpenOneKeyAsh = API + "/gray";
    public static String getFuwuManager = API + "/services";
    public static String Url_Advers = API + "/ad";

    public static final boolean DebugLog = false;

    // play types (intent extra "type", MyNetWorkApplication play flag)
    public static final int LivePlayLeiXing = 10002; // TimeManager tells live (10002) from on-demand (10001)
    public static final int DemendPlayLeiXing = 10001;
    public static final int HuiFangLeiXing = 3;
    public static final int DownloadCompleteLeiXiang = 4;

    // play modes
    public static final int SequenceCode = 0;
    public static final int RandomCode = 1;
    public static final int CirculationCode = 2;
    public static final int SingleCode = 3;
    public static int playmodle = SequenceCode;

    // request codes for getData
    public static final int feedBackCode = 1111;
    public static final int attr_is_phone_registered = 700;
    public static final int attr_modify_pwd = 701;
    public static final int attr_save_user_age = 702;
    public static final int attr_save_user_data = 703;
    public static final int attr_save_user_name = 704;

    // player globals
    public static int playPosition = 0;
    public static int PlayType = 1;
    public static int demondPlayPosition = 0;
    public static int groupPlayPosition = 0;
    public static String UpDemandPlayFileId = "";
    public static int current = 0;
    public static int duration = 0;
    public static String currentTime = "";
    public static String totalTime = "";
    public static boolean isMediaPlay = false;
    public static boolean isRegistLockScreen = false;
    public static Activity mActivity;
    public static XfPlayerInterface xfPlayerInterface;

    /** Download folder; callers append "0/". */
    public static String DownLoadPath = Environment.getExternalStorageDirectory() + "/garvavia/download/";

    // avatar upload and baoliao location
    public static String filePath = "";
    public static Bitmap bitmap;
    public static com.lidroid.xutils.HttpUtils http = new com.lidroid.xutils.HttpUtils();
    public static String city = "";
    public static String country = "";
    public static String province = "";

    /** Lets the floating player refresh the four screens that show what is playing. */
    public interface XfPlayerInterface {
        void Broadcast();

        void Community();

        void FindProgra();

        void RadioPlay();
    }
}
