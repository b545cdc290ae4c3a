/*
 * Keeps the player roster of a room game and mirrors its count and its list into a custom activity
 * layout. Native callbacks arrive through the nested listener classes, which forward messages into
 * onUserList, onUserEnter and onChat. The two roster handlers remove duplicates by uid, append the
 * new users and may add a placeholder entry. refreshView then shows the count of non-zero uids out
 * of six and hands the whole list to the CusActLayout. The activity and the CusActLayout are held
 * through weak references.
 */
package com.fenvilin.showlive.cusactlayout;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.game.BoradMsg;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.brirovio.sina.libcommon.crs.game.CrsUserChat;
import com.brirovio.sina.libcommon.crs.game.CrsUserInfo;
import com.brirovio.sina.libcommon.crs.game.CrsUserList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;

public class GameLogic {
    private WeakReference<Activity> activityRef;
    private WeakReference<CusActLayout> actLayoutRef;
    private RelativeLayout layout;
    /**
     * Holds incoming users plus, at times, a trailing entry made by new CrsUserInfo();
     * removeUser(0) clears one uid-0 entry before each update.
     */
    private List<CrsUserInfo> users = new ArrayList<>();
    public boolean loaded;

    /**
     * Counts only entries with a non-zero uid, so uid-0 entries do not add to the number shown
     * over six.
     */
    private int countUsers() {
        int size = 0;
        for (int i = 0; i < users.size(); ++i) {
            CrsUserInfo info = users.get(i);
            if (info.getUid() != 0) {
                ++size;
            }
        }
        return size;
    }

    final void onChat(CrsUserChat chat) {
        if (!(activityRef.get() instanceof LookRoomActivity)) return;
        if (activityRef.get() == null) return;
        LookRoomActivity lookRoomActivity = (LookRoomActivity) activityRef.get();

        BoradMsg msgs = new BoradMsg();
        BoradMsg.SubMsg msg = new BoradMsg.SubMsg(255, 255, 255, chat.getContent(), chat.getUid());
        msgs.addSubMsg(msg);
    }

    final void onUserEnter(CrsUserInfo userInfo) {
        // Drops one uid-0 entry and any earlier copy of this user before appending, so a user who
        // enters again is not listed twice. removeUser removes only the first match.
        removeUser(0);
        removeUser(userInfo.getUid());
        users.add(userInfo);
        // With four users, adding a fifth gives size 5, so a placeholder is appended. When the
        // roster reaches six, no placeholder is added.
        if (users.size() < 6) {
            users.add(new CrsUserInfo());
        }
        refreshView();
    }

    final void onUserList(CrsUserList userList) {
        try {
            if (userList.getUlist() == null) return;
            if (userList.getUlist().size() <= 0) return;

            // Reached only when the list holds at least one user; the layout is shown and loaded
            // is set before the roster is merged.
            layout.setVisibility(View.VISIBLE);
            loaded = true;
            actLayoutRef.get().refreshRightList();
            removeUser(0);
            for (CrsUserInfo user : userList.getUlist()) {
                removeUser(user.getUid());
            }
            users.addAll(userList.getUlist());
            // Unlike onUserEnter, this compares the incoming list's size, not the roster's,
            // against six.
            if (userList.getUlist().size() < 6) {
                users.add(new CrsUserInfo());
            }
            refreshView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first entry with the given uid, refreshes the view when one was found and
     * swallows any exception.
     */
    private void removeUser(long uid) {
        try {
            int find = -1;
            for (int i = 0; i < users.size(); ++i) {
                if (users.get(i).getUid() == uid) {
                    find = i;
                    break;
                }
            }
            if (find == -1) return;
            users.remove(find);
            refreshView();
        } catch (Exception ignored) {
        }
    }


    private void refreshView() {
        try {
            int size = countUsers();
            ((TextView) layout.findViewById(R.id.tv_buyu_num)).setText(size + "/6");
            actLayoutRef.get().setRelaAndListHeight(users, 1);
        } catch (Exception ignored) {
        }
    }

    /**
     * Casts the native payload to CrsUserList. The logic field must be assigned before the first
     * message, or this call throws NullPointerException outside onUserList's try block.
     */
    static class UserListListener implements JNICallBackManager.IJNIListner {
        GameLogic logic;
        @Override
        public void onMessage(boolean b, Object o) {
            logic.onUserList((CrsUserList) o);
        }
    }

    static class UserEnterListener implements JNICallBackManager.IJNIListner {
        GameLogic logic;
        @Override
        public void onMessage(boolean b, Object o) {
            logic.onUserEnter((CrsUserInfo) o);
        }
    }

    static class ChatListener implements JNICallBackManager.IJNIListner {
        GameLogic logic;
        @Override
        public void onMessage(boolean b, Object o) {
            logic.onChat((CrsUserChat) o);
        }
    }
}
