/*
 * Keeps the users present in a live room in a ranked list on its own HandlerThread and publishes
 * the top of that list as EventRoomUser events on EventBus. addRoomUser, addRoomUsers,
 * updateRoomUser and removeRoomUser only queue messages; handleMessage applies them on userThread,
 * re-sorts with compareRoomUsers and posts the first pendingCount users. setPendingCount sets how
 * many users are shown and schedules the first load or later refreshes, while reset clears the
 * state and release also stops the thread. Both handleMessage and reset lock on roomUsers, since
 * reset clears the list from the calling thread.
 */
package com.fenvilin.showlive.adapter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.fenvilin.showlive.eventbus.EventRoomUser;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import norvitec.info.UserIdentityInfo;
import norvitec.info.UserLiveInRoom;

/**
 * 主线程调用
 * 写总是在userThread线程执行
 * 所以 添加syn同步操作
 */
public class RoomUserManager implements Handler.Callback, Comparator<UserLiveInRoom> {
    private static final int MSG_ADD_USER = 0;
    private static final int MSG_UPDATE_USER = 1;
    private static final int MSG_REMOVE_USER = 2;
    private static final int MSG_LOAD_USER = 10;
    private static final int MSG_FILTER_USER = 11;
    private static final int MSG_REFRESH_USER = 12;
    private static final int MSG_RESET = 13;
    /**
     * Number of users the list view asks for; each post sends at most this many from the top, and
     * 0 means none has been requested yet.
     */
    AtomicInteger pendingCount = new AtomicInteger(0);
    private boolean refreshing;
    private final HandlerThread userThread = new HandlerThread("user", 10);
    private final Handler userHandler;

    private LinkedList<UserLiveInRoom> roomUsers;

    public RoomUserManager() {
        userThread.start();
        userHandler = new Handler(userThread.getLooper(), this);
        roomUsers = new LinkedList<>();
    }

    /**
     * Skips a user already in the list by equals, so repeated adds of a reused object do not
     * duplicate it.
     */
    private void addRoomIfAbsent(UserLiveInRoom userLiveInRoom) {
        if (roomUsers == null)
            return;
        if (roomUsers.indexOf(userLiveInRoom) == -1) {
            roomUsers.add(userLiveInRoom);
        }

    }

    /**
     * 刷新用户数据，从第一个用户开始
     */
    private void refreshRoomUsers(int firstViewIndex, int lastViewIndex) {
        // Posts from index 0 up to the pending count whatever indexes are passed.
        postRoomUsers(false, 0, getPendingCount());
    }

    private void refreshFirstPage() {
        postRoomUsers(false, 0, getPendingCount());
    }

    private void refreshWithLoading() {
        postRoomUsers(true, 0, getPendingCount());
    }

    private void refreshTop() {
        reloadRoomUsers();
    }

    /**
     * Queues MSG_LOAD_USER after 1000 ms; postRoomUsers queues it again while the list is empty,
     * so loading retries once a second until a user arrives.
     */
    private void scheduleLoading() {
        Message msg = userHandler.obtainMessage(MSG_LOAD_USER);
        msg.arg1 = 1;
        userHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * 重新加载用户，从第一个用户开始
     */
    private void reloadRoomUsers() {
        refreshRoomUsers(0, 0);
    }

    /**
     * 更新列表排序
     */
    private void sortAndRefresh() {
        Collections.sort(roomUsers, this);
        // 更新列表显示
        refreshRoomUsers(0, 0);
    }

    private void scheduleDelayedRefresh() {
        Message msg = userHandler.obtainMessage(MSG_REFRESH_USER);
        userHandler.sendMessageDelayed(msg, 5);
    }

    //添加房间列表，房间对象可以重用
    public void addRoomUsers(List<UserLiveInRoom> userLiveInRooms) {
        // arg1 1 tells handleMessage that obj is a list; the list is read later on userThread.
        Message msg = userHandler.obtainMessage(MSG_ADD_USER);
        msg.obj = userLiveInRooms;
        msg.arg1 = 1;
        userHandler.sendMessage(msg);
    }

    //添加房间用户，房间对象可以重用
    public void addRoomUser(UserLiveInRoom userLiveInRoom) {
        Message msg = userHandler.obtainMessage(MSG_ADD_USER);
        msg.obj = userLiveInRoom;
        msg.arg1 = 0;
        userHandler.sendMessage(msg);
    }

    /**
     * Runs on the caller's thread: clears count and list at once, drops queued load, filter and
     * refresh messages, then queues MSG_RESET so the list is cleared again after any add, update
     * or remove messages already waiting have run.
     */
    public void reset() {
        pendingCount.set(0);
        synchronized (roomUsers) {
            roomUsers.clear();
        }
        refreshing = false;
        if (userHandler.hasMessages(MSG_LOAD_USER)) {
            userHandler.removeMessages(MSG_LOAD_USER);
        }
        if (userHandler.hasMessages(MSG_FILTER_USER)) {
            userHandler.removeMessages(MSG_FILTER_USER);
        }
        if (userHandler.hasMessages(MSG_REFRESH_USER)) {
            userHandler.removeMessages(MSG_REFRESH_USER);
        }
        userHandler.sendEmptyMessage(MSG_RESET);
    }

    /**
     * 比较
     */
    @Override
    public int compare(UserLiveInRoom lUser, UserLiveInRoom rUser) {
        return compareRoomUsers(lUser, rUser);
    }

    /**
     * Orders users for display, highest first: nulls go last and the same user id is equal. A
     * manage level of 230 or more on either side puts the higher level first; e.g. 250 against 100
     * gives 100 - 250 = -150, so the left user comes first.
     */
    public int compareRoomUsers(UserLiveInRoom lUser, UserLiveInRoom rUser) {
        int r = 0;
        if (lUser == null) {
            if (rUser == null) {
                return 0;
            }
            return 1;
        } else if (rUser == null) {
            return -1; //如果左边不为null，右边为null，返回-1，使左边排在前面
        }
        if (lUser.getUserId() == rUser.getUserId())
            return 0;
        if (rUser.getMiManageLevel() >= 230 || lUser.getMiManageLevel() >= 230) {
            r = rUser.getMiManageLevel() - lUser.getMiManageLevel();
        }
        // Then a positive consume rank wins over none, and between two positive ranks the smaller
        // comes first, e.g. rank 1 before rank 3.
        if (r == 0) {
            if (lUser.getConsumerank() > 0 && rUser.getConsumerank() > 0) {
                r = lUser.getConsumerank() - rUser.getConsumerank();
            } else if (lUser.getConsumerank() > 0) {
                return -1;
            } else if (rUser.getConsumerank() > 0) {
                return 1;
            }
        }
        // Remaining ties go by guizu level descending, isExperiGuiZu false before true, isXiaoShou
        // true before false, isLiangHao (2) over isExperiLiangHao (1) over neither, base level and
        // user level descending, and last the lower user id first.
        if (r == 0) {
            r = rUser.getGuiZuLevel() - lUser.getGuiZuLevel();
            if (r == 0) {
                r = (rUser.isExperiGuiZu() ? 0 : 1) - (lUser.isExperiGuiZu() ? 0 : 1);
                if (r == 0) {
                    r = (rUser.isXiaoShou() ? 1 : 0) - (lUser.isXiaoShou() ? 1 : 0);
                    if (r == 0) {
                        int rl = 0;
                        int ll = 0;
                        if (rUser.isLiangHao()) {
                            rl = 2;
                        } else if (rUser.isExperiLiangHao()) {
                            rl = 1;
                        }
                        if (lUser.isLiangHao()) {
                            ll = 2;
                        } else if (lUser.isExperiLiangHao()) {
                            ll = 1;
                        }
                        r = rl - ll;
                        if (r == 0) {
                            r = rUser.getUserBaseLevel() - lUser.getUserBaseLevel();
                            if (r == 0) {
                                r = rUser.getUserLevel() - lUser.getUserLevel();
                                if (r == 0) {
                                    r = (int) (lUser.getUserId() - rUser.getUserId());
                                }
                            }
                        }
                    }
                }
            }
        }
        return r;
    }

    public int getPendingCount() {
        int pendingSize = 0;
        synchronized (this) {
            pendingSize = pendingCount.get();
        }
        return pendingSize;
    }

    /**
     * userThread 线程中执行的
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Runs on userThread. Any exception is logged, and the message is dropped.
        synchronized (roomUsers) {
        // Runs under the roomUsers lock so reset's clear on the caller's thread cannot interleave
        // with these changes.
        try {
            switch (msg.what) {
                case MSG_FILTER_USER:
                    refreshTop();
                    return false;
                case MSG_REFRESH_USER: {
                    refreshFirstPage();
                }
                return false;
                // After adding, control falls through into the update case so the list is sorted
                // and posted.
                case MSG_ADD_USER:
                    if (msg.arg1 == 0) {
                        addRoomIfAbsent((UserLiveInRoom) msg.obj);
                    } else { //默认为1
                        List<UserLiveInRoom> userLiveInRooms = (List<UserLiveInRoom>) msg.obj;
                        for (UserLiveInRoom room : userLiveInRooms) {
                            addRoomIfAbsent(room);
                        }
                    }
                    // 添加后继续排序并刷新
                case MSG_UPDATE_USER:
                    // Only a real update message checks for null; a null update is dropped without
                    // sorting.
                    if (msg.what == MSG_UPDATE_USER) {
                        UserLiveInRoom ru = (UserLiveInRoom) msg.obj;
                        if (ru == null)
                            return false;
                    }
                    sortAndRefresh();
                    break;
                // Removal reposts the top without sorting, since removing keeps the remaining
                // order.
                case MSG_REMOVE_USER:
                    UserLiveInRoom ru2 = (UserLiveInRoom) msg.obj;
                    roomUsers.remove(ru2);
                    refreshTop();
                    break;
                case MSG_LOAD_USER: {
                    refreshWithLoading();
                }
                break;
                // Clears entries added by messages that were queued before reset ran.
                case MSG_RESET:
                    roomUsers.clear();
                    break;
            }
        } catch (Exception ex) {
            Log.e("RoomUserManager", "handleMessage failed: " + msg.what, ex);
        }
        }
        return false;
    }

    /**
     * 更新用户标识
     */
    public void updateIdentity(long userid, List<UserIdentityInfo> losl) {
        // Looks the user up in the local user's room map; updateRoomUser is still queued when it
        // is missing, and the null is dropped on userThread.
        UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userid);
        if (userLiveInRoom != null) {
            userLiveInRoom.setIdentty(losl);
        }
        updateRoomUser(userLiveInRoom);
    }

    public void release() {
        // quitSafely lets already-due messages such as the queued MSG_RESET run, then stops the
        // looper and drops delayed ones.
        reset();
        userThread.quitSafely();
    }

    /**
     * 拉出列表
     */
    public void removeRoomUser(UserLiveInRoom userLiveInRoom) {
        Message msg = userHandler.obtainMessage(MSG_REMOVE_USER);
        msg.obj = userLiveInRoom;
        msg.arg1 = 1;
        userHandler.sendMessage(msg);
    }

    /**
     * 加载用户数据，在userThread线程调用，通过eventbus通知
     */
    public void postRoomUsers(boolean clickloadMoreBtn, int firstViewIndex, int lastViewIndex) {
        int size = roomUsers.size();
        // With firstViewIndex 0 this only triggers on an empty list: a load request then retries
        // after a second, and nothing is posted.
        if (size <= firstViewIndex) {
            if (clickloadMoreBtn) { // 再次启动加载
                scheduleLoading();
            }
            return;
        }
        if (clickloadMoreBtn) {
            refreshing = true;
        }
        EventRoomUser msg = new EventRoomUser(1);
        msg.setFlag(true);
        // Takes up to lastViewIndex users from firstViewIndex, stopping at the end; e.g. 3 users
        // and a pending count of 20 post indexes 0, 1 and 2, and a count of 0 posts an event with
        // no users.
        for (int index = 0; index < lastViewIndex; index++) {
            if (firstViewIndex + index >= size) {
                break;
            }
            msg.addUser((firstViewIndex + index), roomUsers.get(firstViewIndex + index));
        }
        EventBus.getDefault().post(msg);
    }

    /**
     * Ignores counts of 0 or less and a repeat of the current value. The first count after 0
     * queues a load with the loading flag after 1 s; a later change, e.g. 20 to 30, queues a
     * refresh in 5 ms that posts the first 30 users.
     */
    public void setPendingCount(int count) {
        synchronized (this) {
            if (count <= 0) {
                return;
            }
            int prev = pendingCount.getAndSet(count);
            if (prev == count)
                return;
            if (prev == 0) {
                scheduleLoading();
            } else {
                scheduleDelayedRefresh();
            }
        }

    }

    /**
     * 更新用户，用户对象可以重用
     */
    public void updateRoomUser(UserLiveInRoom userLiveInRoom) {
        Message msg = userHandler.obtainMessage(MSG_UPDATE_USER);
        msg.obj = userLiveInRoom;
        userHandler.sendMessage(msg);
    }
}
