/*
 * Holds the state of one mic slot: its index, audio and video config, the current and new speaker,
 * a manager id, speaking-time values, and two state codes. mState and mPushState are read and
 * written under the object's own lock, so isOpen checks both values from one moment. Equality uses
 * only the mic index.
 */
package norvitec.info;

public class MicInfo {
    /**
     * Derived values: STATE_PUSH_SET is 1 shifted left once, 2; STATE_NEAD_PUSH_SET is 2 + 1, 3;
     * STATE_OPEN_NOAUDIO is 2 shifted left twice, 8.
     */
    public final static int STATE_CLOSE = 0;

    public final static int STATE_PULL_SET = 1;
    public final static int STATE_PULL = 5;
    public final static int STATE_PUSH_SET = STATE_PULL_SET << 1;
    public final static int STATE_NEAD_PUSH_SET = STATE_PUSH_SET + STATE_PULL_SET;
    public final static int STATE_PUSH = 6;
    public final static int STATE_OPEN_NOVIDEO = 7;
    public final static int STATE_OPEN_NOAUDIO = STATE_PUSH_SET << 2;
    public final static int STATE_OPEN = 4;
    private AudioConfigInfo mstruAudioConfig;
    private VideoConfigInfo mstruVideoConfig;
    /**
     * Read by isVistor to decide whether the new speaker is a non-pushing visitor.
     */
    private SpeakerInfo NewSpeakmSpeaker;
    /**
     * Separate main and push state codes; isOpen compares them against different thresholds.
     */
    private int mState;
    private int mPushState;
    private SpeakerInfo mSpeaker;
    private boolean mbSupportVideo;
    private byte mbyMicIndex;
    //麦上人id  long
    private long mi64ManagerID;
    //持续讲话时长
    private int mlDeltaSpeakTime;
    //指示麦的状态
    private short mwMicStatue;
    //默认麦上发言时长
    private byte mwMicTimeLen;

    /**
     * Leaves mState and mPushState at 0 (STATE_CLOSE), so a new instance reads as closed.
     */
    public MicInfo() {

    }

    public MicInfo(byte mbyMicIndex, boolean mbSupportVideo, AudioConfigInfo mstruAudioConfig, VideoConfigInfo mstruVideoConfig, short mwMicStatue, byte mwMicTimeLen, long mi64ManagerID, int mlDeltaSpeakTime) {
        super();
        this.mbyMicIndex = mbyMicIndex;
        this.mbSupportVideo = mbSupportVideo;
        this.mstruAudioConfig = mstruAudioConfig;
        this.mstruVideoConfig = mstruVideoConfig;
        this.mwMicStatue = mwMicStatue;
        this.mwMicTimeLen = mwMicTimeLen;
        this.mi64ManagerID = mi64ManagerID;
        this.mlDeltaSpeakTime = mlDeltaSpeakTime;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else
            return this.getMbyMicIndex() == ((MicInfo) obj).getMbyMicIndex();
    }

    public byte getMbyMicIndex() {
        return mbyMicIndex;
    }

    public void setMbyMicIndex(byte mbyMicIndex) {
        this.mbyMicIndex = mbyMicIndex;
    }

    public long getMi64ManagerID() {
        return mi64ManagerID;
    }

    public void setMi64ManagerID(long mi64ManagerID) {
        this.mi64ManagerID = mi64ManagerID;
    }

    public int getMlDeltaSpeakTime() {
        return mlDeltaSpeakTime;
    }

    public void setMlDeltaSpeakTime(int mlDeltaSpeakTime) {
        this.mlDeltaSpeakTime = mlDeltaSpeakTime;
    }

    public AudioConfigInfo getMstruAudioConfig() {
        return mstruAudioConfig;
    }

    public void setMstruAudioConfig(AudioConfigInfo mstruAudioConfig) {
        this.mstruAudioConfig = mstruAudioConfig;
    }

    public VideoConfigInfo getMstruVideoConfig() {
        return mstruVideoConfig;
    }

    public void setMstruVideoConfig(VideoConfigInfo mstruVideoConfig) {
        this.mstruVideoConfig = mstruVideoConfig;
    }

    public short getMwMicStatue() {
        return mwMicStatue;
    }

    public void setMwMicStatue(short mwMicStatue) {
        this.mwMicStatue = mwMicStatue;
    }

    public byte getMwMicTimeLen() {
        return mwMicTimeLen;
    }

    public void setMwMicTimeLen(byte mwMicTimeLen) {
        this.mwMicTimeLen = mwMicTimeLen;
    }

    @Override
    public String toString() {
        return "MicInfo [mbSupportVideo=" + mbSupportVideo + ", mbyMicIndex=" + mbyMicIndex + ", mi64ManagerID="
                + mi64ManagerID + ", mlDeltaSpeakTime=" + mlDeltaSpeakTime + ", mstruAudioConfig=" + mstruAudioConfig
                + ", mstruVideoConfig=" + mstruVideoConfig + ", mwMicStatue=" + mwMicStatue + ", mwMicTimeLen="
                + mwMicTimeLen + "]";
    }

    public boolean isMbSupportVideo() {
        return mbSupportVideo;
    }

    public void setMbSupportVideo(boolean mbSupportVideo) {
        this.mbSupportVideo = mbSupportVideo;
    }

    public SpeakerInfo getmSpeaker() {
        return mSpeaker;
    }

    public void setmSpeaker(SpeakerInfo mSpeakerInfo) {
        this.mSpeaker = mSpeakerInfo;
    }

    public SpeakerInfo getNewSpeakmSpeaker() {
        return NewSpeakmSpeaker;
    }

    public void setNewSpeakmSpeaker(SpeakerInfo newmSpeaker) {
        this.NewSpeakmSpeaker = newmSpeaker;
    }

    /**
     * Reading under the same lock as setState and isOpen keeps the value consistent with a
     * concurrent writer.
     */
    public int getState() {
        int ret = 0;
        synchronized (this) {
            ret = mState;
        }
        return ret;
    }

    public void setState(int state) {
        synchronized (this) {
            this.mState = state;
        }

    }

    public int getPushState() {
        int ret = 0;
        synchronized (this) {
            ret = mPushState;
        }
        return ret;
    }

    public void setPushState(int pushState) {
        synchronized (this) {
            this.mPushState = pushState;
        }

    }

    /**
     * Open when mState is at least 4 (STATE_OPEN, STATE_PULL, STATE_OPEN_NOVIDEO or 8) or
     * mPushState is at least 6; for example mState 3 with mPushState 6 counts as open, and mState
     * 3 with mPushState 5 does not.
     */
    public boolean isOpen() {
        synchronized (this) {
            return mState >= STATE_OPEN || mPushState >= STATE_PUSH;
        }
    }

    /**
     * True only when a new speaker is set and that speaker is not pushing; with no new speaker it
     * returns false.
     */
    public boolean isVistor() {
        synchronized (this) {
            return NewSpeakmSpeaker != null && !NewSpeakmSpeaker.isPush();
        }
    }

}
