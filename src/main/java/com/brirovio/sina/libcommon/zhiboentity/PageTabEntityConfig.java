/*
 * Serializable model of one page tab's configuration, with field names matching the JSON keys that
 * Gson reads into it. The JSON key "default" is mapped to defaultX because default is a Java
 * keyword. The tab's sub-entries are held in two lists of ChildBean. banner_param, is_banner and
 * key have getters but no setters, so only deserialization or reflection fills them.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageTabEntityConfig implements Serializable{
    private String banner_param;
    /**
     * Without this annotation Gson would look for the key "defaultX", and the tab's default value
     * would stay null.
     */
    @SerializedName("default")
    private String defaultX;
    private int is_banner;
    private String insert_time;
    private String key;
    private String url;
    private String ym_arg;
    private String tab_name;
    private int order_id;
    private String tab_ui;
    private String type;
    private String jumpto;
    private ArrayList<ChildBean> child;
    private ArrayList<ChildBean> followChild;

    public PageTabEntityConfig(){}

    /**
     * Only jumpto is set here. Every other reference field stays null and every int stays 0.
     */
    public PageTabEntityConfig(String jumpto){
        this.jumpto = jumpto;
    }

    public String getBanner_param() {
        return banner_param;
    }

    public String getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public int getIs_banner() {
        return is_banner;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getYm_arg() {
        return ym_arg;
    }

    public void setYm_arg(String ym_arg) {
        this.ym_arg = ym_arg;
    }

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getTab_ui() {
        return tab_ui;
    }

    public void setTab_ui(String tab_ui) {
        this.tab_ui = tab_ui;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJumpto() {
        return jumpto;
    }

    public void setJumpto(String jumpto) {
        this.jumpto = jumpto;
    }

    /**
     * The fields are declared as ArrayList, a Serializable class, so these lists can be serialized
     * with the object, while the getters widen the type to List. The stored list itself is
     * returned, so changes made through it alter this object.
     */
    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(ArrayList<ChildBean> child) {
        this.child = child;
    }

    public List<ChildBean> getFollowChild() {
        return followChild;
    }

    public void setFollowChild(ArrayList<ChildBean> followChild) {
        this.followChild = followChild;
    }

    /**
     * Static, so Gson and Java serialization can build instances without an enclosing
     * PageTabEntityConfig.
     */
    public static class ChildBean implements Serializable {

        private String classid;
        /**
         * Maps the JSON key tab_name to tab_nameX, as the outer class does for default.
         */
        @SerializedName("tab_name")
        private String tab_nameX;
        private String class_pic;
        /**
         * Stays -1 until set. When Gson builds the bean through its default constructor, -1 also
         * remains if the JSON has no isSelect key.
         */
        private int isSelect = -1;

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getTab_nameX() {
            return tab_nameX;
        }

        public void setTab_nameX(String tab_nameX) {
            this.tab_nameX = tab_nameX;
        }

        public String getClass_pic() {
            return class_pic;
        }

        public void setClass_pic(String class_pic) {
            this.class_pic = class_pic;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
