/*
 * Detects repeated chat text using one lazily created shared instance. isRepeated compares a
 * message with up to three recent ones by substring containment in either direction. Each matching
 * stored entry updates its own quick-repeat count, and the message is reported once a match has
 * reached flooding. Messages that report no flood are stored, and the oldest is dropped when three
 * are held.
 */
package com.brirovio.sina.libcommon.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息重复检查工具类
 */
public class MsgCheckUtil {

    private static MsgCheckUtil instance;

    List<LastMsg> recentMsgs = new ArrayList<LastMsg>(3);

    long lastUpdateTime;
    long timeout;
    int count;

    private MsgCheckUtil() {

    }

    public static MsgCheckUtil getInstance() {
        if (instance == null) {
            instance = new MsgCheckUtil();
        }
        return instance;
    }

    public void updateLastTime() {
        lastUpdateTime = System.currentTimeMillis();
    }

    public int getCount() {
        return count;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isRepeated(String content) {

        // Messages shorter than six chars are never checked or stored.
        if (content.length() < 6) {
            return false;
        }
        LastMsg msg = new LastMsg(content);
        boolean isRepeat = false;
        Iterator<LastMsg> iterator = recentMsgs.iterator();
        while (iterator.hasNext()) {
            // Stops at the first flooding entry, so the counts of later entries are not updated
            // for this message.
            if (iterator.next().isFlooding(msg)) {
                isRepeat = true;
                break;
            }
        }
        // A matching entry that is not yet flooding still lets the message be stored, so the list
        // can hold several copies of one text, each counting on its own.
        if (!isRepeat) {
            if (recentMsgs.size() == 3) {
                recentMsgs.remove(0);
            }
            recentMsgs.add(msg);
        }
        return isRepeat;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public static class LastMsg {
        public LastMsg(String content) {
            this.content = content;
            this.repeatCount = 1;
            this.lastTime = System.currentTimeMillis();
        }

        int repeatCount;
        long lastTime;
        String content;

        public String getContent() {
            return content;
        }

        public boolean isFlooding(LastMsg msg) {
            long currentTime = System.currentTimeMillis();
            // Containment works both ways: "hello world" and "hello" match each other.
            boolean matches = content.contains(msg.getContent()) || msg.getContent().contains(content);
            if (matches) {
                // repeated within 1s counts, over 10s resets
                if (currentTime - lastTime < 1000) {
                    repeatCount++;
                }

                if (currentTime - lastTime > 10 * 1000) {
                    repeatCount = 1;
                }
                lastTime = currentTime;
            }
            // The count starts at 1, so the fifth quick repeat (count 6) is the first to flood.
            // From then on every match floods until a match after a 10s gap resets it; other
            // messages never do.
            if (!matches || repeatCount <= 5) {
                return false;
            }
            return true;
        }
    }

}
