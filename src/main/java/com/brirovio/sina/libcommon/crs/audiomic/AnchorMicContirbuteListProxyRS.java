/*
 * Plain data holder for one entry of the list carried by AnchorMicContirbuteProxyRS. It pairs a
 * user's id, nickname and photo number with a long prop-exp value, a sort time, four integer
 * fields named fhl1, fhl2, fpl1 and fpl2, and a list of IdentityInfo, each readable and writable
 * through its own getter and setter.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.info.IdentityInfo;

import java.util.List;

public class AnchorMicContirbuteListProxyRS {
    private long uid;
    private String nickName;
    private int photo;
    private long propExp;
    private long sortTime;
    private int fhl1;
    private int fhl2;
    private int fpl1;
    private int fpl2;
    /**
     * Public as well as reachable through getIdentity and setIdentity, so callers may assign it
     * directly; it is null until set.
     */
    public List<IdentityInfo> identity; // 身份信息列表


    /**
     * Sets only these three fields; propExp, sortTime and the four fhl/fpl fields stay 0 and
     * identity stays null until their setters run.
     */
    public AnchorMicContirbuteListProxyRS(long uid, String nickName, int photo) {
        this.uid = uid;
        this.nickName = nickName;
        this.photo = photo;
    }

    public int getFhl1() {
        return fhl1;
    }

    public int getFhl2() {
        return fhl2;
    }

    public int getFpl1() {
        return fpl1;
    }

    public int getFpl2() {
        return fpl2;
    }

    public List<IdentityInfo> getIdentity() {
        return identity;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPhoto() {
        return photo;
    }

    public long getPropExp() {
        return propExp;
    }

    public long getSortTime() {
        return sortTime;
    }

    public long getUid() {
        return uid;
    }

    public void setFhl1(int fhl1) {
        this.fhl1 = fhl1;
    }

    public void setFhl2(int fhl2) {
        this.fhl2 = fhl2;
    }

    public void setFpl1(int fpl1) {
        this.fpl1 = fpl1;
    }

    public void setFpl2(int fpl2) {
        this.fpl2 = fpl2;
    }

    public void setIdentity(List<IdentityInfo> identity) {
        this.identity = identity;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    public void setPropExp(long propExp) {
        this.propExp = propExp;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
