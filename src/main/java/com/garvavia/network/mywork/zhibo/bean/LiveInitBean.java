package com.garvavia.network.mywork.zhibo.bean;

import java.io.Serializable;

/**
 * Live-room entry reply: the chat token and the room info.
 */
public class LiveInitBean implements Serializable {
    private String token;
    private LiveInteOnes data;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LiveInteOnes getData() {
        return data;
    }

    public void setData(LiveInteOnes data) {
        this.data = data;
    }
}
