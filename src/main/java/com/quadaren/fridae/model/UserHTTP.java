package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the log-in, registration and own-profile answers: the status code, the own
 * profile with its server settings, and the log-in flow flags (sso, registration token, error).
 */
public class UserHTTP {
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("requires_sso")
    private boolean requires_sso;
    @Expose
    @SerializedName("showMessage")
    private String showMessage;
    @Expose
    @SerializedName("authtoken")
    private String authtoken;
    @Expose
    @SerializedName("requiresRegister")
    private boolean requiresRegister;
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("profile")
    private UserOwnProfile ownProfile;
    @Expose
    @SerializedName("setting")
    private Setting setting;

    public String getStatusCode() {
        return statusCode;
    }

    public UserHTTP setStatusCode(String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean getRequires_sso() {
        return requires_sso;
    }

    public void setRequires_sso(boolean requires_sso) {
        this.requires_sso = requires_sso;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    public String getAuthtoken() {
        return authtoken;
    }

    public void setAuthtoken(String authtoken) {
        this.authtoken = authtoken;
    }

    public boolean isRequiresRegister() {
        return requiresRegister;
    }

    public void setRequiresRegister(boolean requiresRegister) {
        this.requiresRegister = requiresRegister;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserOwnProfile getOwnProfile() {
        return ownProfile;
    }

    public void setOwnProfile(UserOwnProfile ownProfile) {
        this.ownProfile = ownProfile;
    }

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }
}
