/*
 * A mutable holder of eight fields with plain getters and setters; seven fields are Strings and
 * one is a list of InfoStageSpacePersonalDynamicContentItem objects. Seven public VAR_ constants
 * repeat field names as key strings, and logContent is the only field with no matching constant.
 * The list starts out empty, so a fresh item can be read and appended to before any setter runs.
 */
package com.fenvilin.showlive.info;

import java.util.ArrayList;
import java.util.List;

public class InfoStageSpacePersonalDynamicItem {
    /**
     * Each constant's value is the exact name of a field; content names the list field, not a
     * String field.
     */
    public static final String VAR_CNUM = "cnum";
    public static final String VAR_CONTENT = "content";
    public static final String VAR_ID = "id";
    public static final String VAR_ISPRAISED = "ispraised";
    public static final String VAR_PNUM = "pnum";
    public static final String VAR_TIME = "time";
    public static final String VAR_TYPE = "type";
    private String cnum;
    /**
     * Initialised to a new empty ArrayList so getContent is not null on a fresh object; only
     * setContent(null) makes it null.
     */
    private List<InfoStageSpacePersonalDynamicContentItem> content = new ArrayList<>();
    private String id;
    private String ispraised;
    /**
     * Has no VAR_ key constant, unlike every other field here.
     */
    private String logContent;
    private String pnum;
    private String time;
    private String type;

    public String getCnum() {
        return this.cnum;
    }

    /**
     * Returns the stored list itself, so adding to or clearing it changes this item's contents.
     */
    public List<InfoStageSpacePersonalDynamicContentItem> getContent() {
        return this.content;
    }

    public String getId() {
        return this.id;
    }

    public String getIspraised() {
        return this.ispraised;
    }

    public String getLogContent() {
        return this.logContent;
    }

    public String getPnum() {
        return this.pnum;
    }

    public String getTime() {
        return this.time;
    }

    public String getType() {
        return this.type;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    /**
     * Replaces the list reference outright; the passed list is kept as given, not copied, and may
     * be null.
     */
    public void setContent(List<InfoStageSpacePersonalDynamicContentItem> content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIspraised(String ispraised) {
        this.ispraised = ispraised;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
