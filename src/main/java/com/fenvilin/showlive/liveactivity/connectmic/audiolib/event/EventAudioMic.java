package com.fenvilin.showlive.liveactivity.connectmic.audiolib.event;

/**
 * A mic request from the mic panels to the connect-mic logic. Action 1 is an anchor operation on
 * a seat, chosen by kind: 0 puts a queued user on the mic, 1 takes a user off, 2 clears the
 * queue, 3 mutes or unmutes one user, 5 mutes or unmutes all, 6 removes a user from the queue.
 * Action 2 starts (with a role) or stops the mic session; action 3 opens a voice room's mics.
 */
public class EventAudioMic {
    private int action;
    private int kind;
    private long uid;
    private int position;
    private boolean mute;
    private boolean fromServer;
    private boolean startMic;
    private int role;
    private int onMicMode;

    private EventAudioMic seat(int kind, long uid, int position) {
        this.action = 1;
        this.kind = kind;
        this.uid = uid;
        this.position = position;
        return this;
    }

    public EventAudioMic reportAdd(long uid) {
        return seat(6, uid, 0);
    }

    public EventAudioMic reportVolume(long uid, int position) {
        return seat(1, uid, position);
    }

    public EventAudioMic reportStart() {
        return seat(2, 0, 0);
    }

    public EventAudioMic reportJoin(long uid, int position, boolean mute) {
        this.mute = mute;
        return seat(3, uid, position);
    }

    public EventAudioMic reportSpeak(long uid, int position, boolean mute) {
        return reportJoin(uid, position, mute);
    }

    public EventAudioMic reportMute(boolean mute) {
        this.mute = mute;
        return seat(5, 0, 0);
    }

    public EventAudioMic reportRemove(long uid) {
        return seat(0, uid, 0);
    }

    public EventAudioMic reportHeld() {
        this.action = 2;
        this.startMic = true;
        return this;
    }

    public EventAudioMic reportStop() {
        this.action = 2;
        this.startMic = false;
        return this;
    }

    /**
     * Action 3: the anchor opens a voice room's mics (6000), which only the audio anchor logic takes. The seat
     * layout (11: four seats, 12: six) is both the mic type and the on-mic mode: the viewers' seats follow the
     * mic type, the anchor's the on-mic mode of the answer.
     */
    public EventAudioMic reportOpen(int micType) {
        this.action = 3;
        this.role = micType;
        this.onMicMode = micType;
        return this;
    }

    public EventAudioMic setRole(int role) {
        this.role = role;
        return this;
    }

    public int getAction() {
        return action;
    }

    public int getKind() {
        return kind;
    }

    public int getManageType() {
        return kind;
    }

    public long getUid() {
        return uid;
    }

    public int getPosition() {
        return position;
    }

    public int getMicIndex() {
        return position;
    }

    /** The mute state asked for (kinds 3 and 5). */
    public boolean isMute() {
        return mute;
    }

    public boolean isMuted() {
        return mute;
    }

    public boolean isHost() {
        return mute;
    }

    public boolean isFromServer() {
        return fromServer;
    }

    public boolean isStartMic() {
        return startMic;
    }

    public boolean isEnabled() {
        return startMic;
    }

    public int getRole() {
        return role;
    }

    public int getMicType() {
        return role;
    }

    public int getOnMicMode() {
        return onMicMode;
    }
}
