/*
 * Gson wrapper for a photo listing: photos under "p", the username under "u", a status code, and
 * two PhotoAV sections, with "v" read into vault and "a" read into hidden. The constructor fills
 * both sections and the list with empty defaults. So a response without those keys still gives
 * non-null objects whose flags are false and an empty list.
 */
package com.quadaren.fridae.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PhotoHTTP {
    @Expose
    @SerializedName("p")
    private ArrayList<Photo> photos;
    @Expose
    @SerializedName("a")
    private PhotoAV hidden;
    @Expose
    @SerializedName("statusCode")
    private String statusCode;
    @Expose
    @SerializedName("u")
    private String username;
    @Expose
    @SerializedName("v")
    private PhotoAV vault;

    /**
     * Gson calls this constructor before applying the JSON, so keys that are present overwrite
     * these defaults and absent keys keep them.
     */
    public PhotoHTTP() {
        vault = new PhotoAV();
        hidden = new PhotoAV();
        photos = new ArrayList<>();
    }

    public PhotoAV getHidden() {
        return hidden;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getUsername() {
        return username;
    }

    public PhotoAV getVault() {
        return vault;
    }

    public boolean isEmpty() {
        // Null-safe, covering both a list replaced by an explicit JSON null and a list set to null
        // through setPhotos.
        return (photos == null || photos.isEmpty());
    }

    public void setHidden(PhotoAV hidden) {
        this.hidden = hidden;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVault(PhotoAV vault) {
        this.vault = vault;
    }
}
