/*
 * Describes a single unit of background work: the Handler it travels with, an integer type code
 * picked from the TYPE_ constants, and an untyped payload whose meaning depends on that code. The
 * fields are public and there is no constructor, so callers fill them in directly. The nested
 * MediaData pairs a media payload with a key-frame flag so the two stay together when passed as
 * taskObj.
 */
package com.fenvilin.showlive.info;

import android.os.Handler;

public class InfoTask
{
    /**
     * Handler carried with the task. It is set directly by whoever builds the task, because the
     * class has no constructor.
     */
    public Handler handler;
    /**
     * Holds one of the TYPE_ constants below. The values are neither contiguous nor declared in
     * order, so compare against the named constants rather than numeric ranges.
     */
    public int taskType;
    /**
     * Payload with no fixed type; the receiver must cast it according to taskType.
     */
    public Object taskObj;

    /**
     * User and app codes run from 1 to 19, with 4 left unassigned.
     */
    public static final int TYPE_UPDATE = 1;
    public static final int TYPE_PARSEMARKET = 2;
    public static final int TYPE_FIRSTINSTALL = 3;
    public static final int TYPE_USER_FEEDBACK = 5;
    public static final int TYPE_USER_REGIST_VCODE = 6;
    public static final int TYPE_USER_LOGIN_TWITTER = 7;
    public static final int TYPE_USER_LOGIN_FACEBOOK = 8;
    public static final int TYPE_USER_STATECHANGE = 9;
    public static final int TYPE_USER_LOGIN = 10;
    public static final int TYPE_USER_GUESTLOGIN = 11;
    public static final int TYPE_USER_LOGOUT = 12;
    public static final int TYPE_USER_LOGIN_QQ = 13;
    public static final int TYPE_USER_LOGIN_WEIBO = 14;
    public static final int TYPE_USER_REGIST = 15;
    public static final int TYPE_USER_UPDATEUSERMSG = 16;
    public static final int TYPE_USER_LOGOUT_USER = 17;
    public static final int TYPE_USER_GETVALUE = 18;
    public static final int TYPE_USER_GETOTHERINFO = 19;

    /**
     * Room codes are declared out of numeric order: 40 and 41 come after 42 and 43, and 194 and
     * 195 sit between them. Declaration order carries no meaning.
     */
    public static final int TYPE_ROOM_LOGIN = 30;
    public static final int TYPE_ROOM_LOGOUT = 31;
    public static final int TYPE_ROOM_RELEASEHANDLER = 34;
    public static final int TYPE_ROOM_GUESTLIKE = 35;
    public static final int TYPE_ROOM_INITHANDLERRECONNECTED = 36;

    public static final int TYPE_ROOM_LOAD_GIFT = 37;
    public static final int TYPE_ROOM_HIDE_CHANGE = 42;
    public static final int TYPE_ROOM_STORE_CHANGE = 43;

    public static final int TYPE_ROOM_SEND_MSG = 41;
    public static final int TYPE_ROOM_SEND_FLOWER = 40;
    public static final int TYPE_ROOM_SEND_MSG_PRIVATE = 44;
    public static final int TYPE_USER_REGIST_PHONE_VCODE = 194;
    public static final int TYPE_USER_REGIST_PHONE = 195;
    public static final int TYPE_ROOM_SEND_GIFT = 45;

    //media
    public static final int TYPE_ROOM_MEIDA_OPEN = 50;
    /**
     * Media and mic codes take the contiguous block 50 to 64.
     */
    public static final int TYPE_ROOM_MEIDA_CREATEMIC = 51;
    public static final int TYPE_ROOM_MEIDA_CLOSE = 52;
    public static final int TYPE_ROOM_MEIDA_OPENVIDEO = 53;
    public static final int TYPE_ROOM_MEIDA_CLOSEVIDEO = 54;
    public static final int TYPE_ROOM_MEIDA_CHANGEMIC = 55;
    public static final int TYPE_ROOM_MEIDA_OPENAUDIO = 56;
    public static final int TYPE_ROOM_MEIDA_CLOSEAUDIO = 57;
    public static final int TYPE_ROOM_NETCHANGE = 58;
    public static final int TYPE_ROOM_APPLYMIC = 59;
    public static final int TYPE_ROOM_SENDSPICKINFOMIC = 60;
    public static final int TYPE_ROOM_MEIDA_CONN_AVS = 61;
    public static final int TYPE_ROOM_MEIDA_CLOSEMIC = 62;
    public static final int TYPE_ROOM_MIC_SENDVIDEO = 63;
    public static final int TYPE_ROOM_MIC_SENDAUDIO = 64;


    /**
     * Extra int field placed among the constants. It starts at 0 and nothing in this class sets
     * it.
     */
    public int cardLocation;

    /**
     * The remaining codes are scattered across 160 to 770, and each value differs from every other
     * code in this class.
     */
    public static final int TYPE_BEST_IP = 204;
    public static final int TYPE_MANAGER_HANDLE = 208;

    public static final int TYPE_FGAME_AUTHOR = 217;

    public static final int TYPE_REPORT_UER_OPEN_APP = 222;
    public static final int TYPE_CHECK_UER_ID = 223;
    public static final int TYPE_EGG_GET = 160;
    public static final int TYPE_EGG_CHECK = 161;
    public static final int TYPE_EGG_PAY = 162;
    public static final int TYPE_GETSTAGEUSER_PRAISE_COMMENT_AMOUNT = 170;
    public static final int TYPE_MINER_STATE = 768;
    public static final int TYPE_MINER_START = 769;
    public static final int TYPE_MINER_OPEN_CARD = 770;

    public static final int TYPE_USER_GET_TOKEN_WECHAT =303;
    public static final int TYPE_USER_LOGIN_WECHAT =304;


    /**
     * Holds a media payload together with a key-frame flag. Both are set once in the constructor
     * and only read afterwards.
     */
    public static class MediaData
    {
        Object objData;
        boolean bKeyFrame;

        public MediaData(Object mediaData, boolean b)
        {
            objData = mediaData;
            bKeyFrame = b;
        }

        public Object getObjData()
        {
            return objData;
        }

        public boolean isbKeyFrame()
        {
            return bKeyFrame;
        }
    }
}
