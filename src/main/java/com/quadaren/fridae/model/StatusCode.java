package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a plain server answer that carries only its status code ("0000" OK, "0005" login
 * needed, others per request).
 */
public class StatusCode {
    @Expose
    @SerializedName("statusCode")
    private String code;

    public String getCode() {
        return code;
    }
}
