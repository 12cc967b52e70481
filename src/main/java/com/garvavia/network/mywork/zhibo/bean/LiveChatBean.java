/*
 * A plain data holder for one live-room message. Every field is a string, including the type codes
 * and the update and deleted flags, so they hold text such as "1" rather than numbers. Each field
 * has a getter and setter pair, and senderImage has a second getter so readers using either
 * spelling get the same value.
 */
package com.garvavia.network.mywork.zhibo.bean;

/**
 * One live-room message: liveMsgType "1" image-text by the host, "2" chat; msgType "1" text,
 * "2" images (content holds comma-separated URLs). update/deleted "1" edit or remove the message
 * with the same msgId.
 */
public class LiveChatBean {
    private String msgId;
    private String liveMsgType;
    private String msgType;
    /**
     * Stored exactly as received. For image messages the URL list is not split here, so it stays
     * one comma-separated string.
     */
    private String content;
    private String fontColor;
    private String senderName;
    private String senderImage;
    private String senderLevel;
    private String createTime;
    /**
     * Kept as text, like the deleted flag. Neither value is checked or converted in this class.
     */
    private String update;
    private String deleted;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getLiveMsgType() {
        return liveMsgType;
    }

    public void setLiveMsgType(String liveMsgType) {
        this.liveMsgType = liveMsgType;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderImage() {
        return senderImage;
    }

    /**
     * The image-text adapter reads the same field under this spelling.
     */
    public String getSenderimage() {
        return senderImage;
    }

    /**
     * Sets the one field that both getSenderImage and getSenderimage return.
     */
    public void setSenderImage(String senderImage) {
        this.senderImage = senderImage;
    }

    public String getSenderLevel() {
        return senderLevel;
    }

    public void setSenderLevel(String senderLevel) {
        this.senderLevel = senderLevel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }
}
