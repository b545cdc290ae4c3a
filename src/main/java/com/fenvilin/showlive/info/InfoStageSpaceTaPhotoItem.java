/*
 * A mutable holder of six String fields with plain getters and setters, each paired with a public
 * VAR_ constant whose value is the field's name.
 */
package com.fenvilin.showlive.info;

public class InfoStageSpaceTaPhotoItem {
    /**
     * VAR_ALBUM_ID and VAR_PHOTO_ID are named differently from their fields, but their values
     * "aid" and "pid" equal the field names, as do the other four constants.
     */
    public static final String VAR_ALBUM_ID = "aid";
    public static final String VAR_COMMENTS = "comments";
    public static final String VAR_DESCRIPTION = "description";
    public static final String VAR_PHOTO_ID = "pid";
    public static final String VAR_PHOTO_PATH = "photo_path";
    public static final String VAR_UPLOAD_DT = "upload_dt";
    /**
     * Every field, ids and upload_dt included, is a String that starts as null and is stored
     * exactly as given.
     */
    private String aid;
    private String comments;
    private String description;
    private String photo_path;
    private String pid;
    private String upload_dt;

    /**
     * Getters return the stored reference with no defaulting, so an unset field reads as null.
     */
    public String getAid() {
        return this.aid;
    }

    public String getComments() {
        return this.comments;
    }

    public String getDescription() {
        return this.description;
    }

    public String getPhoto_path() {
        return this.photo_path;
    }

    public String getPid() {
        return this.pid;
    }

    public String getUpload_dt() {
        return this.upload_dt;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUpload_dt(String upload_dt) {
        this.upload_dt = upload_dt;
    }
}
