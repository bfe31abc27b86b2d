package com.quadaren.fridae.model;

/**
 * A notification waiting to be shown: who it is from and its text. type holds a PushType name.
 */
public class PushMessage {
    public enum PushType {
        MESSAGE, HEART, VAULTR, VAULTG, ADULTG
    }

    private String userId;
    private String userName;
    private String type;
    private String message;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
