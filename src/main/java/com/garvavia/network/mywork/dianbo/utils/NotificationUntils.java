/*
 * Builds and posts the media player's notification from a custom layout. The layout shows a cover
 * image, the singer, a shortened song name and a play or pause icon, and has previous, play/pause
 * and next buttons that each broadcast ACTION_BUTTON with their id under INTENT_BUTTONID_TAG.
 * showCustomView first loads the cover into the shared bitmap field. It then calls
 * createNotificationChannel on API 26 and later, or createNotification below that; both fill the
 * shared remoteViews and mBuilder. canncelNotifycation clears notifications through the manager
 * that either path cached.
 */
package com.garvavia.network.mywork.dianbo.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.R;
import com.garvavia.network.mywork.untils.IsNonEmptyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * All state is static, so each call rebuilds and replaces the single shared player notification.
 * The player calls it from one background thread, as the picture is loaded over the network; one
 * call runs at a time, so no notification is posted with another call's half-built views.
 */
public class NotificationUntils {

    /**
     * 动作的tag
     */
    public static final String INTENT_BUTTONID_TAG = "ButtonId";
    /**
     * 点击上一个按钮的ID
     */
    private static final int PREVIOUS = 1;
    /**
     * 点击暂停按钮的ID
     */
    private static final int PLAY_PAUSE = 2;
    /**
     * 点击下一个按钮的ID
     */
    private static final int NEXT = 3;

    /**
     * 通知栏按钮点击广播的action
     */
    public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";

    /**
     * Rebuilt from scratch on every post, so no view state carries over between songs.
     */
    static RemoteViews remoteViews;

    /**
     * Cached by both posting paths and read by canncelNotifycation; stays null until something has
     * been posted.
     */
    private static NotificationManager manager;// 通知栏管理者
    private boolean isFirst;
    private static ImageLoader imageLoader;
    /**
     * Last loaded cover. It is reassigned only when url passes the isString check, so a call
     * without a usable url shows the previous song's cover.
     */
    private static Bitmap bitmap;
    private static DisplayImageOptions optionss;
    static NotificationCompat.Builder mBuilder;

    /**
     * Blocking: loadImageSync below waits for the download, so callers must stay off the main
     * thread. The class lock keeps a second call from reassigning bitmap, remoteViews or mBuilder
     * while one is being built.
     */
    @SuppressLint("InlinedApi")
    public static synchronized void showCustomView(Context context, String singerStr,
                                      String songName, String url, boolean isPlay) {
        // 初始化图片加载配置
        optionss = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.umeng_socialize_share_music)
                .showImageForEmptyUri(R.drawable.umeng_socialize_share_music)
                .showImageOnFail(R.drawable.umeng_socialize_share_music).cacheInMemory(true).cacheOnDisk(true).build();
        // The shared loader must be initialised with a configuration before the first call.
        imageLoader = ImageLoader.getInstance();
        if (IsNonEmptyUtils.isString(url)) {
            if (url.startsWith("http://")) {
                bitmap = imageLoader.loadImageSync(url);
            } else {
                bitmap = imageLoader.loadImageSync(Configs.Base_Url + url);
            }
        }
        // API 26 is where notifications need a channel, so only that path uses the channel-aware
        // builder.
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel(context, singerStr, songName, url, isPlay);
        } else {
            createNotification(context, singerStr, songName, url, isPlay);
        }
    }

    /**
     * 创建通知内容
     * @param context
     * @param singerStr
     * @param songName
     * @param url
     * @param isPlay
     */
    private static void createNotification(Context context, String singerStr,
                                           String songName, String url, boolean isPlay) {
        // The builder constructor without a channel is enough here because this path only runs
        // below API 26.
        mBuilder = new NotificationCompat.Builder(context);
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.view_custom_button);
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.custom_song_icon, bitmap);
        } else {
            remoteViews.setImageViewResource(R.id.custom_song_icon, R.drawable.replace);
        }

        remoteViews.setTextViewText(R.id.tv_custom_song_singer, singerStr);
        if (IsNonEmptyUtils.isString(songName)) {
            // Names over 8 chars keep their first 8 and gain "...", e.g. a 10-char name shows 8
            // chars followed by "..."; shorter names are shown whole.
            if (songName.length() > 8) {
                remoteViews.setTextViewText(R.id.tv_custom_song_name,
                        songName.substring(0, 8) + "...");
            } else {
                remoteViews.setTextViewText(R.id.tv_custom_song_name, songName);
            }
        } else {
            remoteViews.setTextViewText(R.id.tv_custom_song_name, "");
        }
        // The icon shows the action a tap would take: a pause icon while playing, a play icon
        // while stopped.
        if (isPlay) {
            remoteViews.setImageViewResource(R.id.cb_custom_play,
                    R.drawable.remote_pause_selector);
        } else {
            remoteViews.setImageViewResource(R.id.cb_custom_play,
                    R.drawable.remote_play_selector);
        }

        // All three button intents share the action and differ only in extras, which PendingIntent
        // matching ignores. The distinct request codes 1, 2 and 3 keep them as separate
        // PendingIntents, and FLAG_UPDATE_CURRENT refreshes the extras of one that already exists.
        // Reusing a request code would make two buttons send the same id.
        Intent intentPrev = new Intent(ACTION_BUTTON);
        intentPrev.putExtra(INTENT_BUTTONID_TAG, PREVIOUS);
        PendingIntent pIntentPrev = PendingIntent.getBroadcast(context,
                PREVIOUS, intentPrev, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn_custom_prev, pIntentPrev);

        Intent intentPlay = new Intent(ACTION_BUTTON);
        intentPlay.putExtra(INTENT_BUTTONID_TAG, PLAY_PAUSE);
        PendingIntent pIntentPlay = PendingIntent.getBroadcast(context,
                PLAY_PAUSE, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews
                .setOnClickPendingIntent(R.id.cb_custom_play, pIntentPlay);

        Intent intentNext = new Intent(ACTION_BUTTON);
        intentNext.putExtra(INTENT_BUTTONID_TAG, NEXT);
        PendingIntent pIntentNext = PendingIntent.getBroadcast(context, NEXT,
                intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn_custom_next, pIntentNext);

        Intent resultIntent = new Intent();
        // 跳转
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 1, resultIntent, 2);
        // setOngoing keeps the user from swiping the notification away.
        mBuilder.setContent(remoteViews)
                .setContentIntent(mPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setTicker("正在播放")
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSmallIcon(R.drawable.notify_music_default);
        Notification notify = mBuilder.build();
        // Plain assignment replaces every flag build() set, leaving only the ongoing flag.
        notify.flags = Notification.FLAG_ONGOING_EVENT;
        manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again under id 200 replaces the previous player notification instead of adding
        // another.
        manager.notify(200, notify);
    }

    /**
     * cancelAll removes every notification this app has posted, not just the player's. Before any
     * post, manager is null and the call does nothing.
     */
    public static void canncelNotifycation() {
        if (manager != null)
            manager.cancelAll();
    }


    /**
     * Same layout and button wiring as createNotification. The differences are the channel-bound
     * builder, no content intent or ongoing flag, and posting under id 3.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(Context context, String singerStr, String songName, String url, boolean isPlay) {
        // getNotificationBuilder also registers the channel, so registration runs on every post.
        mBuilder = getNotificationBuilder(context);
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.view_custom_button);
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.custom_song_icon, bitmap);
        } else {
            remoteViews.setImageViewResource(R.id.custom_song_icon, R.drawable.replace);
        }

        remoteViews.setTextViewText(R.id.tv_custom_song_singer, singerStr);
        if (IsNonEmptyUtils.isString(songName)) {
            if (songName.length() > 8) {
                remoteViews.setTextViewText(R.id.tv_custom_song_name,
                        songName.substring(0, 8) + "...");
            } else {
                remoteViews.setTextViewText(R.id.tv_custom_song_name, songName);
            }
        } else {
            remoteViews.setTextViewText(R.id.tv_custom_song_name, "");
        }
        if (isPlay) {
            remoteViews.setImageViewResource(R.id.cb_custom_play,
                    R.drawable.remote_pause_selector);
        } else {
            remoteViews.setImageViewResource(R.id.cb_custom_play,
                    R.drawable.remote_play_selector);
        }

        Intent intentPrev = new Intent(ACTION_BUTTON);
        intentPrev.putExtra(INTENT_BUTTONID_TAG, PREVIOUS);
        PendingIntent pIntentPrev = PendingIntent.getBroadcast(context,
                PREVIOUS, intentPrev, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn_custom_prev, pIntentPrev);

        Intent intentPlay = new Intent(ACTION_BUTTON);
        intentPlay.putExtra(INTENT_BUTTONID_TAG, PLAY_PAUSE);
        PendingIntent pIntentPlay = PendingIntent.getBroadcast(context,
                PLAY_PAUSE, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews
                .setOnClickPendingIntent(R.id.cb_custom_play, pIntentPlay);

        Intent intentNext = new Intent(ACTION_BUTTON);
        intentNext.putExtra(INTENT_BUTTONID_TAG, NEXT);
        PendingIntent pIntentNext = PendingIntent.getBroadcast(context, NEXT,
                intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn_custom_next, pIntentNext);


        mBuilder.setCustomContentView(remoteViews);
        // Later posts under the same id, such as a play/pause toggle, update the notification
        // without alerting again.
        mBuilder.setOnlyAlertOnce(true);
        // Id 3 differs from the legacy id 200, so each path replaces only its own notification.
        getNotificationManager(context).notify(3, mBuilder.build());
    }

    @NonNull
    private static NotificationCompat.Builder getNotificationBuilder(Context context) {
        // Creating a channel with an id that already exists does not add a second one, so repeated
        // registration still leaves one channel.
        String id = "channel_id";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, "channel_name", NotificationManager.IMPORTANCE_LOW);
            // Low importance plus a null sound keeps track changes silent.
            mChannel.setSound(null, null);
            getNotificationManager(context).createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id);
        builder.setContentTitle("新消息来了");
        builder.setContentText("周末到了，不用上班了");
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        return builder;
    }


    /**
     * Fetches the system service lazily and caches it in the shared manager field, which
     * createNotification also writes.
     */
    private static NotificationManager getNotificationManager(Context context) {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
