/*
 * A mutable holder of six String fields with plain getters and setters, each paired with a public
 * VAR_ constant naming it.
 */
package com.fenvilin.showlive.info;

public class InfoStageSpacePhotoDetailListItem {
    /**
     * Six constants, each string identical to one field's name, so they line up one for one with
     * the fields below.
     */
    public static final String VAR_COMMENTS = "comments";
    public static final String VAR_DESCRIPTION = "description";
    public static final String VAR_PHOTO_PATH = "photo_path";
    public static final String VAR_PID = "pid";
    public static final String VAR_SID = "sid";
    public static final String VAR_UPLOAD_DT = "upload_dt";
    /**
     * All fields, including pid, sid and upload_dt, are Strings that start as null; nothing parses
     * or checks them.
     */
    private String comments;
    private String description;
    private String photo_path;
    private String pid;
    private String sid;
    private String upload_dt;

    /**
     * Getters return the stored value unchanged, so unset fields read as null.
     */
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

    public String getSid() {
        return this.sid;
    }

    public String getUpload_dt() {
        return this.upload_dt;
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

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUpload_dt(String upload_dt) {
        this.upload_dt = upload_dt;
    }
}
