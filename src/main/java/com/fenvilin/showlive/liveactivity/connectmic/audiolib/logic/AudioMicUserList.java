package com.fenvilin.showlive.liveactivity.connectmic.audiolib.logic;

import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The users on the mic seats of the current room, shared by the room screens and the mic logic.
 * Seats are numbered from 1 (seat 0 is the anchor and is not kept here).
 */
public class AudioMicUserList {
    public static final AudioMicUserList instance = new AudioMicUserList();

    private final List<MicUser> users = new ArrayList<>();
    private int micType;
    private int maxCount = 8;
    private boolean allClosed;

    public static AudioMicUserList getInstance() {
        return instance;
    }

    public static class MicUser {
        long userId;
        long opUser;
        boolean closeMic;
        boolean lockMic;
        int index;
        String name;
        int photo;

        MicUser(long userId, long opUser, boolean closeMic, boolean lockMic, int index, String name, int photo) {
            this.userId = userId;
            this.opUser = opUser;
            this.closeMic = closeMic;
            this.lockMic = lockMic;
            this.index = index;
            this.name = name;
            this.photo = photo;
        }

        public long getUserId() {
            return userId;
        }

        public long getUid() {
            return userId;
        }

        public int getIndex() {
            return index;
        }

        public int getMicIndex() {
            return index;
        }

        public int getPosition() {
            return index;
        }

        public String getName() {
            return name;
        }

        public int getPhoto() {
            return photo;
        }

        public long getOpUser() {
            return opUser;
        }

        public boolean isMicClosed() {
            return closeMic;
        }
    }

    /**
     * Puts the user on the given seat; a user already seated elsewhere leaves that seat.
     */
    public void addUser(long userId, long opUser, boolean closeMic, boolean lockMic, int index, String name, int photo) {
        removeUser(userId);
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).index == index) {
                users.remove(i);
                break;
            }
        }
        int pos = 0;
        while (pos < users.size() && users.get(pos).index < index) {
            pos++;
        }
        users.add(pos, new MicUser(userId, opUser, closeMic, lockMic, index, name, photo));
    }

    public void add(long userId, long opUser, boolean closeMic, boolean lockMic, int index, String name, int photo) {
        addUser(userId, opUser, closeMic, lockMic, index, name, photo);
    }

    public void removeUser(long userId) {
        MicUser user = getMicUser(userId);
        if (user != null) {
            users.remove(user);
        }
    }

    public void removeMicUser(long userId) {
        removeUser(userId);
    }

    public void clear() {
        users.clear();
        allClosed = false;
    }

    public int size() {
        return users.size();
    }

    public MicUser getMicUser(long userId) {
        for (MicUser user : users) {
            if (user.userId == userId) {
                return user;
            }
        }
        return null;
    }

    public MicUser findMicUser(long userId) {
        return getMicUser(userId);
    }

    /** The local user's seat, or null while the local user is not on a mic. */
    public MicUser getCurrentUser() {
        return getMicUser(com.brirovio.sina.libcommon.mananger.AppKernelManager.localUser.getAiUserId());
    }

    public boolean isOnMic(long userId) {
        return getMicUser(userId) != null;
    }

    public boolean contains(long userId) {
        return isOnMic(userId);
    }

    /** The seat of the user, or 0 when the user is not on the mic. */
    public int getMicIndex(long userId) {
        MicUser user = getMicUser(userId);
        return user == null ? 0 : user.index;
    }

    /** The user on the seat, or 0 for an empty seat. */
    public long getUserId(int index) {
        for (MicUser user : users) {
            if (user.index == index) {
                return user.userId;
            }
        }
        return 0;
    }

    /**
     * Every seat from 1 to the seat count, in order; an empty seat is a MicUser with user id 0.
     */
    public List<MicUser> getMicUsers() {
        List<MicUser> seats = new ArrayList<>();
        for (int i = 1; i <= maxCount; i++) {
            long userId = getUserId(i);
            seats.add(userId != 0 ? getMicUser(userId) : new MicUser(0, 0, false, false, i, "", 0));
        }
        return seats;
    }

    /** The users on the mic, by seat. */
    public List<MicUser> getUsers() {
        return users;
    }

    public int getFreeMicCount() {
        return maxCount - users.size();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMicType() {
        return micType;
    }

    public void setMicType(int micType) {
        this.micType = micType;
    }

    public void setType(int micType) {
        this.micType = micType;
    }

    public void setMode(int micType) {
        this.micType = micType;
    }

    public boolean isMicMuted(long userId) {
        MicUser user = getMicUser(userId);
        return user != null && user.closeMic;
    }

    /**
     * A mic closed by someone else can only be opened by them.
     */
    public boolean canUnmute(long userId) {
        MicUser user = getMicUser(userId);
        return user == null || user.opUser == 0 || user.opUser == AppKernelManager.localUser.getAiUserId();
    }

    public void setMute(long userId, long opUser, boolean mute) {
        MicUser user = getMicUser(userId);
        if (user != null) {
            user.closeMic = mute;
            user.opUser = opUser;
        }
    }

    public void setMuteState(long userId, long opUser, boolean mute) {
        setMute(userId, opUser, mute);
    }

    public void updateMute(long userId, long opUser, boolean mute) {
        setMute(userId, opUser, mute);
    }

    public void setMicLocked(int index, boolean locked) {
        for (MicUser user : users) {
            if (user.index == index) {
                user.lockMic = locked;
            }
        }
    }

    /** bState true closes every mic, false opens them again. */
    public void onAllMicClose(CrsAllMicCloseNotify notify) {
        allClosed = notify.isbState();
    }

    public boolean isAllClosed() {
        return allClosed;
    }

    /** Moves the user from the source seat to the destination seat. */
    public void onMicChange(CrsMicChangeRQNotify notify) {
        MicUser user = getMicUser(notify.getUid());
        if (user != null) {
            addUser(user.userId, user.opUser, user.closeMic, user.lockMic, notify.getDestIndex(), user.name, user.photo);
        }
    }
}
