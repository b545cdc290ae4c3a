/*
 * Holds an integer code, a message string and a list of HourListAnchorInfo entries, all freely
 * readable and replaceable.
 */
package com.fenvilin.showlive.info;

import java.io.Serializable;
import java.util.List;

public class HourListInfo implements Serializable {
    private int code;
    /**
     * Null until setInfo runs; serializing this object also serializes the list and each element,
     * so the List implementation must itself be serializable.
     */
    private List<HourListAnchorInfo> info;
    private String msg;

    public int getCode() {
        return this.code;
    }

    public List<HourListAnchorInfo> getInfo() {
        return this.info;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(List<HourListAnchorInfo> info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
