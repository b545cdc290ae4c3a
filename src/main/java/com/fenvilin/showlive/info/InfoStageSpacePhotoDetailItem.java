/*
 * A mutable data holder of twelve String fields, each with a plain getter and setter. Each field
 * has a public VAR_ constant holding its exact name, usable as a key when reading or writing
 * key-value data. The fields fall into three id, nick and avatar groups around user_, reply_uid
 * and space_user_, alongside cid, comment_dt and content. Nothing here validates, converts or
 * copies values.
 */
package com.fenvilin.showlive.info;

public class InfoStageSpacePhotoDetailItem {
    /**
     * Twelve constants match the twelve fields one for one, and each string equals its field's
     * name, so renaming a field without its constant breaks the pairing.
     */
    public static final String VAR_CID = "cid";
    public static final String VAR_COMMENT_DT = "comment_dt";
    public static final String VAR_CONTENT = "content";
    public static final String VAR_REPLY_UID = "reply_uid";
    public static final String VAR_REPLY_UID_AVATAR = "reply_uid_avatar";
    public static final String VAR_REPLY_UID_NICK = "reply_uid_nick";
    public static final String VAR_SPACE_USER_AVATAR = "space_user_avatar";
    public static final String VAR_SPACE_USER_ID = "space_user_id";
    public static final String VAR_SPACE_USER_NICK = "space_user_nick";
    public static final String VAR_USER_AVATAR = "user_avatar";
    public static final String VAR_USER_ID = "user_id";
    public static final String VAR_USER_NICK = "user_nick";
    /**
     * All fields are Strings that start as null, including ids and the comment time; turning them
     * into numbers or dates is the caller's job.
     */
    private String cid;
    private String comment_dt;
    private String content;
    /**
     * reply_uid carries the id for its group directly, whereas the other two groups keep the id in
     * a separate _id field.
     */
    private String reply_uid;
    private String reply_uid_avatar;
    private String reply_uid_nick;
    private String space_user_avatar;
    private String space_user_id;
    private String space_user_nick;
    private String user_avatar;
    private String user_id;
    private String user_nick;

    /**
     * Getters hand back the stored reference, so a field never set reads as null, not as an empty
     * string.
     */
    public String getCid() {
        return this.cid;
    }

    public String getComment_dt() {
        return this.comment_dt;
    }

    public String getContent() {
        return this.content;
    }

    public String getReply_uid() {
        return this.reply_uid;
    }

    public String getReply_uid_avatar() {
        return this.reply_uid_avatar;
    }

    public String getReply_uid_nick() {
        return this.reply_uid_nick;
    }

    public String getSpace_user_avatar() {
        return this.space_user_avatar;
    }

    public String getSpace_user_id() {
        return this.space_user_id;
    }

    public String getSpace_user_nick() {
        return this.space_user_nick;
    }

    public String getUser_avatar() {
        return this.user_avatar;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public String getUser_nick() {
        return this.user_nick;
    }

    /**
     * Setters take any value, null or empty included, and overwrite the previous one with no
     * checks.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setComment_dt(String comment_dt) {
        this.comment_dt = comment_dt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReply_uid(String reply_uid) {
        this.reply_uid = reply_uid;
    }

    public void setReply_uid_avatar(String reply_uid_avatar) {
        this.reply_uid_avatar = reply_uid_avatar;
    }

    public void setReply_uid_nick(String reply_uid_nick) {
        this.reply_uid_nick = reply_uid_nick;
    }

    public void setSpace_user_avatar(String space_user_avatar) {
        this.space_user_avatar = space_user_avatar;
    }

    public void setSpace_user_id(String space_user_id) {
        this.space_user_id = space_user_id;
    }

    public void setSpace_user_nick(String space_user_nick) {
        this.space_user_nick = space_user_nick;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }
}
