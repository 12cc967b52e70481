/*
 * Data holder mapped from a registration reply. status stays text, so a success check compares
 * strings, as LoginActivity does with "1" for its own replies.
 */
package com.garvavia.network.mywork.mine;

/**
 * Registration reply: status (numeric string), message, userID.
 */
public class RegisterBean {
    private String status;
    private String message;
    private String userID;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
