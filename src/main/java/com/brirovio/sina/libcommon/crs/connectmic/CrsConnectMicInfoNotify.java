/*
 * Notification with the code 5489 describing a connected-mic session: a common id, a push URL, a
 * connection state, the anchor's speaking state, mic type and mode, two lists of MicInfo seat
 * entries and a list of SortInfo entries. The top-level fields have no setters here. getMicInfo
 * sorts the seat list in place by index whenever it is read. Each MicInfo wraps an optional
 * MicUser and its user getters fall back to defaults when that user is absent.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CrsConnectMicInfoNotify extends CRSBase {
    public final static int CRS_MSG = 5489;

    String commonId;
    /**
     * isConnectMic treats only the value 3 as connected; any other value, including the default 0,
     * reads as not connected.
     */
    int conMicState;
    String conPushUrl;
    /**
     * isAnchorMute returns the negation of this flag, so its default false reads as muted.
     */
    boolean anSpeakState;
    int micType;
    int micMode;
    List<MicInfo> micInfo;
    List<MicInfo> micAnchorInfo;
    List<SortInfo> sortList;


    public String getCommonId() {
        return commonId;
    }

    public String getConPushUrl() {
        return conPushUrl;
    }

    public List<MicInfo> getMicAnchorInfo() {
        return micAnchorInfo;
    }

    /**
     * Sorts the stored list in place by ascending index before returning it, so each call reorders
     * the same list this object holds; a null list is returned as null. Example: seats with
     * indices 2, 0, 1 come back ordered 0, 1, 2.
     */
    public List<MicInfo> getMicInfo() {
        if (micInfo != null) {
            Collections.sort(micInfo, new Comparator<MicInfo>() {
                @Override
                public int compare(MicInfo micInfo1, MicInfo t1) {
                    // Negative when the first index is smaller, so lower indices sort first.
                    return (micInfo1.getIndex() - t1.getIndex());
                }
            });
        }
        return micInfo;
    }

    public int getMicMode() {
        return micMode;
    }

    public int getMicType() {
        return micType;
    }

    public List<SortInfo> getSortList() {
        return sortList;
    }

    public boolean isAnSpeakState() {
        return anSpeakState;
    }

    public boolean isAnchorMute() {
        return !anSpeakState;
    }

    public boolean isConnectMic() {
        return conMicState == 3;
    }

    /**
     * One mic seat. A new seat starts with isMuteSelf true, not speaking, no first frame and no
     * user; the other flags default to false and opUser to 0.
     */
    public static class MicInfo {
        boolean bCloseMic;
        long opUser;
        int index;
        MicUser userInfo;
        boolean isSpeaking;
        boolean firstFrameShow; //第一帧到齐
        boolean isMuteSelf;
        private boolean muteVideo;
        boolean bLockMic;    //true:lock            false:unlock
        boolean bCameraStat = false;    //true:open            false:close

        public MicInfo(int index) {
            isMuteSelf = true;
            this.index = index;
            isSpeaking = false;
            firstFrameShow = false;
        }

        public int getIndex() {
            return index;
        }

        public long getOpUser() {
            return opUser;
        }

        /**
         * This getter and the three user getters below return a default when userInfo is null: 0
         * for the photo and the user id, the string "0" for prop-exp and the empty string for the
         * name.
         */
        public int getPhoto() {
            if (userInfo == null) {
                return 0;
            }
            return userInfo.getPhoto();
        }

        public String getPropExp() {
            if (userInfo == null) {
                return "0";
            }

            // Concatenating an empty string turns the long into its decimal text; for example 1500
            // becomes "1500".
            return userInfo.getPropExp() + "";
        }

        public long getUserId() {
            if (userInfo == null) {
                return 0;
            }
            return userInfo.getUid();
        }

        public MicUser getUserInfo() {
            return userInfo;
        }

        public String getUserName() {
            if (userInfo == null) {
                return "";
            }

            return userInfo.getNickName();
        }

        /**
         * Returns false whatever bCloseMic holds; isbCloseMic further down returns the stored
         * flag.
         */
        public boolean isBCloseMic() {
            return false;
        }

        /**
         * Returns false in every case; no field backs this value.
         */
        public boolean isBCloseSpeak() {
            return false;
        }

        public boolean isFirstFrameShow() {
            return firstFrameShow;
        }

        public boolean isMuteSelf() {
            return isMuteSelf;
        }

        public boolean isMuteVideo() {
            return muteVideo;
        }

        public boolean isSpeaking() {
            return isSpeaking;
        }

        public boolean isbCameraStat() {
            return bCameraStat;
        }

        public boolean isbCloseMic() {
            return bCloseMic;
        }

        public boolean isbLockMic() {
            return bLockMic;
        }

        /**
         * Copies the other seat's state but leaves this seat's index and bLockMic as they were, so
         * the seat keeps its own position and lock state. userInfo is shared by reference rather
         * than copied, and a null argument throws NullPointerException.
         */
        public void resetMicInfo(MicInfo micInfo) {
            this.bCloseMic = micInfo.bCloseMic;
            this.opUser = micInfo.opUser;
            this.userInfo = micInfo.userInfo;
            this.isSpeaking = micInfo.isSpeaking;
            this.firstFrameShow = micInfo.firstFrameShow;
            this.isMuteSelf = micInfo.isMuteSelf;
            this.muteVideo = micInfo.muteVideo;
            this.bCameraStat = micInfo.bCameraStat;
        }

        public void setFirstFrameShow(boolean firstFrameShow) {
            this.firstFrameShow = firstFrameShow;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setMuteSelf(boolean muteSelf) {
            isMuteSelf = muteSelf;
        }

        public void setMuteVideo(boolean muteVideo) {
            this.muteVideo = muteVideo;
        }

        public void setSpeaking(boolean speaking) {
            isSpeaking = speaking;
        }

        public void setUserInfo(MicUser userInfo) {
            this.userInfo = userInfo;
        }

        public void setbCameraStat(boolean bCameraStat) {
            this.bCameraStat = bCameraStat;
        }

        public void setbCloseMic(boolean bCloseMic) {
            this.bCloseMic = bCloseMic;
        }

        public void setbLockMic(boolean bLockMic) {
            this.bLockMic = bLockMic;
        }

        /**
         * User shown in a seat; its fields stay null or 0 until their setters run.
         */
        public static class MicUser {
            String nickName;
            int photo;
            long propExp;
            long uid;

            public String getNickName() {
                return nickName;
            }

            public int getPhoto() {
                return photo;
            }

            public long getPropExp() {
                return propExp;
            }

            public long getUid() {
                return uid;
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

            public void setUid(long uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * One entry of the sort list, holding a name, photo number, sort time and uid, with getters
     * only.
     */
    public static class SortInfo {
        String nickName;
        int photo;
        long sortTime;
        long uid;

        public String getNickName() {
            return nickName;
        }

        public int getPhoto() {
            return photo;
        }

        public long getSortTime() {
            return sortTime;
        }

        public long getUid() {
            return uid;
        }


    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
