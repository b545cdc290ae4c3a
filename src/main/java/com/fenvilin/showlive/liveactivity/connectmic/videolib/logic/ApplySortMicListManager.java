/*
 * Holds one process-wide list of user ids that have applied for a mic slot. Each add or remove
 * that changes the list posts an EventUpdateApplySortMicList with the id and whether it was added.
 * getValidList prunes ids that are no longer in the room's live user map. Both getList and
 * getValidList return the internal list itself, not a copy.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib.logic;

import com.fenvilin.showlive.liveactivity.connectmic.videolib.EventUpdateApplySortMicList;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * script info:申请排麦的列表管理
 */
public class ApplySortMicListManager {

    private static ApplySortMicListManager instance;

    private ApplySortMicListManager() {
        applyList = new ArrayList<>();
    }

    public static ApplySortMicListManager getInstance() {
        // Lazy creation under the class lock, so concurrent first calls still produce only one
        // instance.
        synchronized (ApplySortMicListManager.class) {
            if (instance == null) {
                instance = new ApplySortMicListManager();
            }
            return instance;
        }
    }

    private List<Long> applyList;

    public void addApply(Long userId) {
        // Duplicates are ignored, and no event is posted for them.
        if (!applyList.contains(userId)) {
            applyList.add(userId);
            EventBus.getDefault().post(new EventUpdateApplySortMicList(userId, true));
        }
    }

    public void removeApply(Long userId) {
        if (applyList.contains(userId)) {
            // userId is a Long, so this calls remove(Object) and removes by value, not by index.
            applyList.remove(userId);
            EventBus.getDefault().post(new EventUpdateApplySortMicList(userId, false));
        }
    }

    public void clear() {
        applyList.clear();
    }

    public boolean contains(Long useId) {
        return applyList.contains(useId);
    }

    public List<Long> getList() {
        return applyList;
    }

    public List<Long> getValidList() {
        synchronized (this) {
            Iterator<Long> iterator = applyList.iterator();
            while (iterator.hasNext()) {
                Long next = iterator.next();
                // Removes in place through the iterator, so the stored list shrinks as well as the
                // returned one.
                if (!AppKernelManager.localUser.getInfoRoom().getUserLiveMap().containsKey(next)) {
                    iterator.remove();
                }
            }
            return applyList;
        }
    }

    public int size() {
        synchronized (this) {
            return applyList.size();
        }
    }
}
