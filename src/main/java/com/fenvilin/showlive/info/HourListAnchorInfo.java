/*
 * A mutable holder of seven fields, each with a plain getter and setter that store or return the
 * value without checks.
 */
package com.fenvilin.showlive.info;

import java.io.Serializable;

/**
 * Serializable, so Java serialization writes every field below; changing field names or types
 * changes the serialized form.
 */
public class HourListAnchorInfo implements Serializable {
    /**
     * Defaults to 0 like every numeric field here until a setter or deserialization fills it.
     */
    private int cur_number;
    private int hallid;
    /**
     * id and point are long, unlike the other numeric fields, so values past the int range fit
     * only in these two.
     */
    private long id;
    /**
     * The only reference field here; it stays null until set.
     */
    private String name;
    private int phid;
    private long point;
    private int pre_number;

    public int getCur_number() {
        return this.cur_number;
    }

    public int getHallid() {
        return this.hallid;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getPhid() {
        return this.phid;
    }

    public long getPoint() {
        return this.point;
    }

    public int getPre_number() {
        return this.pre_number;
    }

    public void setCur_number(int cur_number) {
        this.cur_number = cur_number;
    }

    public void setHallid(int hallid) {
        this.hallid = hallid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhid(int phid) {
        this.phid = phid;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public void setPre_number(int pre_number) {
        this.pre_number = pre_number;
    }
}
