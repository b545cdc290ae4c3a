/*
 * Keeps one process-wide list of integer user ids that starts with the marker -999 at index 0.
 * addList replaces the contents but puts the marker back first. findUserIdx adds an id only when
 * it is absent and removes an id only when it is present. getList returns the live list, so
 * callers share every later change.
 */
package com.fenvilin.showlive.manager;

import java.util.ArrayList;
import java.util.List;

public class FollowManager {

    private static volatile FollowManager mInstance;
    private List<Integer> list = new ArrayList<>();

    private FollowManager() {
        list.add(-999);
    }

    public static FollowManager get() {
        if (mInstance == null) {
            synchronized (FollowManager.class) {
                if (mInstance == null) {
                    mInstance = new FollowManager();
                }
            }
        }
        return mInstance;
    }

    public void addList(List<Integer> list) {
        this.list.clear();
        this.list.add(-999);
        this.list.addAll(list);
    }

    public void findUserIdx(boolean isAdd, int userId) {
        if (isAdd) {
            if (list != null && list.size() > 0) {
                for (int idx : list) {
                    if (userId == idx) {
                        return;
                    }
                }
            }
            list.add(userId);
        } else {
            if (list != null && list.size() > 0) {
                for (int idx : list) {
                    if (userId == idx) {
                        // Boxing makes remove match by value, because remove(int) would treat
                        // userId as an index. Returning right after the removal ends the for-each
                        // loop before it can touch the changed list.
                        list.remove(Integer.valueOf(userId));
                        return;
                    }
                }
            }
        }
    }

    public List<Integer> getList() {
        return list;
    }
}
