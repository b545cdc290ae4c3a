package com.brirovio.sina.libcommon.info;

import norvitec.info.UserLiveInRoom;

import java.util.Hashtable;

/**
 * The room the local user is in: the allocation LogicCenter fills in (id, server ip and port,
 * password, anchor) and the users present, by user id.
 */
public class InfoRoomLocal {
    private long id;
    private String name;
    private String password;
    private String picUrl;
    private int cur_user;
    private int lock;
    private String ip;
    private short port;
    private long anchorId;
    private int ulToken;
    private final Hashtable<Long, UserLiveInRoom> userLiveMap = new Hashtable<>();

    public void clear() {
        id = 0;
        name = null;
        password = null;
        picUrl = null;
        cur_user = 0;
        lock = 0;
        ip = null;
        port = 0;
        anchorId = 0;
        userLiveMap.clear();
    }

    /**
     * Forgets the users of an earlier session; the room server sends them again after login.
     */
    public void clearReconnected() {
        userLiveMap.clear();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setCur_user(int cur_user) {
        this.cur_user = cur_user;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public short getPort() {
        return port;
    }

    public void setPort(short port) {
        this.port = port;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * The media token the room server gave the anchor at login.
     */
    public void setUlToken(int ulToken) {
        this.ulToken = ulToken;
    }

    /**
     * How many users are in the room now.
     */
    public int getOnLineUserNO() {
        return userLiveMap.size();
    }

    public Hashtable<Long, UserLiveInRoom> getUserLiveMap() {
        return userLiveMap;
    }
}
