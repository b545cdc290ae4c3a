package com.brirovio.sina.libcommon.info;

import com.brirovio.sina.libcommon.crs.audiomic.AnchorMicContirbuteListProxyRS;
import com.brirovio.sina.libcommon.utils.BitmapUtil;

import java.util.List;

public class VUserInfo {
    public int mic;
    /**
     * 名字
     */
    public String name;
    /**
     * 是否静音
     */
    public boolean isMute;
    /**
     * 是否麦位锁定
     */
    public boolean isLock;
    /**
     * 头像编号
     */
    public int photo;
    /**
     * 美丽值
     */
    public String meilizhi = "0";

    public String giftUrl;

    public int giftNum;

    public boolean isSelected;

    public List<AnchorMicContirbuteListProxyRS> anchorMicContirbuteListProxyRS;
    /**
     * 视频视图
     */
    public UserVideoView mVideoView;

    /**
     * 上麦用户ID
     */
    private long uid;

    /**
     * 是否在说话
     */
    private boolean mIsSpeaking;

    /**
     * 是否关闭视频
     */
    private boolean isMuteVideo;

    /**
     * 处于静音状态的原因，流是用户自己关闭的还是管理员操作的
     * 有uid表示被guid用户设置了静音状态
     */
    private long opUid;

    /**
     * Copy constructor. A null argument leaves every field at its default, with meilizhi at "0".
     * mVideoView is shared rather than duplicated. giftUrl, giftNum, isSelected and the
     * contributor list are not copied and keep their defaults.
     */
    public VUserInfo(VUserInfo info) {
        if (info == null) {
            return;
        }
        this.opUid = info.opUid;
        this.mic = info.mic;
        this.isLock = info.isLock;
        this.name = info.name;
        this.isMute = info.isMute;
        this.uid = info.uid;
        this.photo = info.photo;
        this.meilizhi = info.meilizhi;
        this.mVideoView = info.mVideoView;
        this.mIsSpeaking = info.mIsSpeaking;
        this.isMuteVideo = info.isMuteVideo;
    }

    /**
     * opUid stays 0, so isSelfMute returns true until setOpUid is called.
     */
    public VUserInfo(int mic, String name, long uid, int photo, boolean isMute,
                     boolean isLock) {
        this.mic = mic;
        this.name = name;
        this.uid = uid;
        this.isMute = isMute;
        this.isLock = isLock;
        this.photo = photo;
    }

    /**
     * Stores the list reference as given, so later changes to that list show through here.
     */
    public VUserInfo(int mic, String name, long uid, int photo, boolean isMute, boolean isLock, List<AnchorMicContirbuteListProxyRS> anchorMicContirbuteListProxyRS) {
        this.mic = mic;
        this.name = name;
        this.uid = uid;
        this.isMute = isMute;
        this.isLock = isLock;
        this.photo = photo;
        this.anchorMicContirbuteListProxyRS = anchorMicContirbuteListProxyRS;
    }


    public VUserInfo() {
    }

    /**
     * The avatar URL is built from uid and photo, so both should be set first.
     */
    public String getHead() {
        return BitmapUtil.getAvatarUrl(this.uid, this.photo);
    }

    public String getMeilizhi() {
        return meilizhi;
    }

    public int getMic() {
        return mic;
    }

    public String getName() {
        return name;
    }

    public long getOpUid() {
        return opUid;
    }

    public long getUid() {
        return uid;
    }


    public UserVideoView getVideoView() {
        return mVideoView;
    }

    public boolean isLock() {
        return isLock;
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isMuteVideo() {
        return isMuteVideo;
    }

    /**
     * True when the stream was closed by the user or by guid. For example, opUid 0 gives true for
     * any guid, and opUid 5 gives true only for guid 5.
     */
    public boolean isSelfMute(long guid) {
        //guid为0表示是其自己关闭了userid的流
        return opUid == 0 || opUid == guid;
    }

    public boolean ismIsSpeaking() {
        return mIsSpeaking;
    }

    public void setMeilizhi(String meilizhi) {
        this.meilizhi = meilizhi;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    public void setMuteVideo(boolean isMuteVideo) {
        this.isMuteVideo = isMuteVideo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpUid(long opUid) {
        this.opUid = opUid;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    /**
     * 设置说话状态
     *
     * @return 状态是否改变
     */
    public boolean setSpeaking(boolean mIsSpeaking) {
        // Setting the same value twice returns false on the second call.
        boolean isChanged = this.mIsSpeaking != mIsSpeaking;
        this.mIsSpeaking = mIsSpeaking;
        return isChanged;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Overwrites the same fields as the copy constructor except opUid, which keeps its current
     * value. info must not be null, since there is no check.
     */
    public void setUserInfo(VUserInfo info) {
        this.mic = info.mic;
        this.isLock = info.isLock;
        this.name = info.name;
        this.isMute = info.isMute;
        this.uid = info.uid;
        this.photo = info.photo;
        this.meilizhi = info.meilizhi;
        this.mVideoView = info.mVideoView;
        this.mIsSpeaking = info.mIsSpeaking;
        this.isMuteVideo = info.isMuteVideo;
    }

    /**
     * The same UserVideoView object may also be held by other VUserInfo copies.
     */
    public void setVideoView(UserVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }

    @Override
    public String toString() {
        return "VUserInfo{" +
                "mic=" + mic +
                ", name='" + name + '\'' +
                ", isMute=" + isMute +
                ", isLock=" + isLock +
                ", photo=" + photo +
                ", meilizhi='" + meilizhi + '\'' +
                ", mVideoView=" + mVideoView +
                ", uid=" + uid +
                ", mIsSpeaking=" + mIsSpeaking +
                ", isMuteVideo=" + isMuteVideo +
                ", opUid=" + opUid +
                '}';
    }
}
