package com.ws.lib_websocket;

import com.ws.lib_websocket.module.bean.QueryUserBean;

/**
 * Process-wide state of the 1-to-1 call and its websocket, shared by the call screens, the
 * websocket listener and the activities.
 */
public class Content {
    /** The app is in the background. */
    public static boolean isBackGround;
    /** The user the current call is with, as the last queryUser reply gave it. */
    public static QueryUserBean queryUser;
    public static boolean chatOver;
    public static boolean isChatOver;
    /** The local user placed the current call. */
    public static boolean pushSelf;
    /** A call may start: no phone call is going on. */
    public static boolean phoneState = true;
    public static boolean isInLiveRoom;
    public static boolean isCallingRecommendAnchor;
    public static boolean isLockPhoto;
    /** A call room is open. */
    public static boolean isInRoom;
    public static boolean isInitiativeQuite;
    /** The websocket login was answered. */
    public static boolean isLogin;
    /** The websocket is open. */
    public static boolean webSocketStatus;
}
