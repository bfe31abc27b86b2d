/*
 * Pairs a picture path with a thumbnail bitmap. Its setters return the object, so both values can
 * be set in one chained expression.
 */
package com.quadaren.fridae.model;

import android.graphics.Bitmap;

public class ChatPicture {
    private String path;
    private Bitmap thumbnail;

    public String getPath() {
        return path;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public ChatPicture setPath(String path) {
        this.path = path;
        return this;
    }

    public ChatPicture setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }
}
