package com.garvavia.network.mywork.zhibo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.mywork.Configs;
import com.garvavia.network.mywork.IMyAidlInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Live-room message feed of the bound room. Every few seconds it reads the newest image-text
 * ("1") and chat ("2") messages of the room whose token it was bound with, and broadcasts each
 * message that is new or changed as JSON in the "message" extra of org.feng.message_ACTION,
 * oldest first; each round that reaches the server also sends org.feng.heart_beat_ACTION.
 */
public class BackService extends Service {
    private static final String TAG = "BackService";
    private static final long POLL_INTERVAL = 3000;
    private static final int PAGE_SIZE = 20;
    private final IMyAidlInterface.Stub mBinder = new IMyAidlInterface.Stub() {
    };
    /**
     * The last JSON sent for each msgId.
     */
    private final Map<String, String> mSent = new HashMap<>();
    private Timer mTimer;
    private String mToken;

    @Override
    public IBinder onBind(Intent intent) {
        mToken = intent.getStringExtra("token");
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    poll();
                }
            }, 0, POLL_INTERVAL);
        }
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void poll() {
        try {
            for (String kind : new String[]{"1", "2"}) {
                JSONArray data = JSON.parseObject(get(String.format(Configs.Url_Live_histroy, mToken, "", kind, PAGE_SIZE)))
                        .getJSONArray("data");
                // The page lists the newest message first.
                for (int i = data.size() - 1; i >= 0; i--) {
                    JSONObject message = data.getJSONObject(i);
                    String json = message.toJSONString();
                    if (!json.equals(mSent.put(message.getString("msgId"), json))) {
                        sendBroadcast(new Intent("org.feng.message_ACTION").putExtra("message", json));
                    }
                }
            }
            sendBroadcast(new Intent("org.feng.heart_beat_ACTION"));
        } catch (Exception e) {
            Log.w(TAG, "live messages not read", e);
        }
    }

    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
