package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.List;

/**
 * The audio room's mic state (6017): mic type and mode, the users on the mics and in the queue,
 * the push address and the room background.
 */
public class AudioConMicInfo extends CRSBase {
    public static final int CRS_MSG = 6017;
    private int micType;
    private int onMicMode;
    private int conMicState;
    private String conPushUrl;
    private String commonId;
    private int bkgType;
    private String bkgUrl;
    private List<AudioSortInfo> sortList;
    private List<AudioMicInfo> micInfo;

    public static class UserInfo {
        public long uid;
        public String nickName;
        public int photo;
        /** The user's prop (wealth) experience. */
        public long propExp;

        public long getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPhoto() {
            return photo;
        }
    }

    /**
     * One mic seat: its index, who is on it, who put them there and whether the mic is closed.
     */
    public static class AudioMicInfo {
        public int index;
        public long opUser;
        public boolean bCloseMic;
        public UserInfo userInfo;

        public int getIndex() {
            return index;
        }

        public long getOpUser() {
            return opUser;
        }

        public boolean isbCloseMic() {
            return bCloseMic;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    public static class AudioSortInfo {
        public long uid;
        public String nickName;
        public int photo;

        public long getUid() {
            return uid;
        }
    }

    public int getMicType() {
        return micType;
    }

    public int getOnMicMode() {
        return onMicMode;
    }

    public int getConMicState() {
        return conMicState;
    }

    /**
     * True while the room's connect mic is running.
     */
    public boolean isConnectMic() {
        return conMicState != 0;
    }

    public String getConPushUrl() {
        return conPushUrl;
    }

    public String getCommonId() {
        return commonId;
    }

    public int getBkgType() {
        return bkgType;
    }

    public String getBkgUrl() {
        return bkgUrl;
    }

    public List<AudioSortInfo> getSortList() {
        return sortList;
    }

    public List<AudioMicInfo> getMicInfo() {
        return micInfo;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
