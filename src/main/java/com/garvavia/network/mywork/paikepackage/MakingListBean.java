/*
 * Holder for a comment list reply. fastjson, as CommentListActivity calls it, fills msgList
 * through the setters, so each field name must match its JSON key exactly. msgList stays null when
 * the reply lacks that key, and callers check for null together with emptiness. MsgListBean holds
 * one comment with its author and the item it belongs to.
 */
package com.garvavia.network.mywork.paikepackage;

import java.util.List;

/**
 * Comment list reply: {"msgList":[...]}.
 */
public class MakingListBean {
    private List<MsgListBean> msgList;

    public List<MsgListBean> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MsgListBean> msgList) {
        this.msgList = msgList;
    }

    /**
     * One comment; flagId/flagName name the commented item.
     */
    public static class MsgListBean {
        /**
         * Every field is a String and stays null when its key is missing from the reply, so row
         * code must allow for null.
         */
        private String commentContent;
        private String commentUserImg;
        private String commentUserNickname;
        private String commentUserPhoneNum;
        /**
         * Kept as the raw text from the reply; nothing here parses it into a date.
         */
        private String createTime;
        private String flagId;
        private String flagName;

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getCommentUserImg() {
            return commentUserImg;
        }

        public void setCommentUserImg(String commentUserImg) {
            this.commentUserImg = commentUserImg;
        }

        public String getCommentUserNickname() {
            return commentUserNickname;
        }

        public void setCommentUserNickname(String commentUserNickname) {
            this.commentUserNickname = commentUserNickname;
        }

        public String getCommentUserPhoneNum() {
            return commentUserPhoneNum;
        }

        public void setCommentUserPhoneNum(String commentUserPhoneNum) {
            this.commentUserPhoneNum = commentUserPhoneNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFlagId() {
            return flagId;
        }

        public void setFlagId(String flagId) {
            this.flagId = flagId;
        }

        public String getFlagName() {
            return flagName;
        }

        public void setFlagName(String flagName) {
            this.flagName = flagName;
        }
    }
}
