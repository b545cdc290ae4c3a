package com.brirovio.sina.libcommon.zhiboentity;

import java.util.HashSet;
import java.util.Set;

/**
 * The users who liked in the current room: isHasLike answers whether the user liked before and
 * records the like.
 */
public class UserLikeInfo {
    private static UserLikeInfo inst;
    private final Set<Long> likers = new HashSet<>();

    public static synchronized UserLikeInfo getInst() {
        if (inst == null) inst = new UserLikeInfo();
        return inst;
    }

    public synchronized boolean isHasLike(long uid) {
        return !likers.add(uid);
    }

    public synchronized void clear() {
        likers.clear();
    }
}
