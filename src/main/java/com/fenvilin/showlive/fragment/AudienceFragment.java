/*
 * Lists room viewers in a vertical RecyclerView and listens on the event bus for entry, level and
 * other room events. onCreate takes the starting list from its arguments and registers,
 * onViewCreated binds the RecyclerView to a LinearLayoutManager, and onDestroy unregisters, so
 * subscriptions cover the fragment's whole life rather than just its view. Full entry batches pass
 * through removeSelf, which drops the user whose id matches the allocated user id from
 * LogicCenter, before the list scrolls to the top.
 */
package com.fenvilin.showlive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.LevelExpChangeNotifyEvent;
import com.fenvilin.showlive.eventbus.RoomUserEnterEvent;
import com.fenvilin.showlive.eventbus.RoomUserLeaveEvent;
import com.fenvilin.showlive.eventbus.StateChangeEvent;
import com.fenvilin.showlive.manager.EventBusManager;
import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.logic.LogicCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.info.UserLiveInRoom;

/**
 * 观众列表
 */
public class AudienceFragment extends Fragment {
    private RecyclerView recyclerView;
    private ArrayList<UserLiveInRoom> audience;

    private int findUserIndex(long id) {
        return -1;
    }

    /**
     * Only notifications with effect 1 and a type other than 2 go on; for example effect 1 with
     * type 3 reaches the user lookup, while effect 0, or type 2, returns at once. A -1 from
     * findUserIndex ends the handling as well.
     */
    private void handleLevelChange(CrsLevelChangeNotify note) {
        if (note.getEffect() != 1) {
            return;
        }
        if (note.getType() == 2) {
            return;
        }

        long uid = note.getUid();
        int userPos = findUserIndex(uid);
        if (userPos == -1) {
            return;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read under the key SHOW_AUDIENCE; audience stays null when the fragment was created
            // without arguments.
            audience = getArguments().getParcelableArrayList("SHOW_AUDIENCE");
        }

        // Paired with the unregister in onDestroy; registration happens here, before the view
        // exists.
        EventBusManager.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audience, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEnterLeave(RoomUserLeaveEvent event) {
    }
    /**
     * ThreadMode.MAIN makes EventBus call these handlers on the Android main thread, so they may
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEnterRoom(RoomUserEnterEvent event) {
        if (event == null) {
            return;
        }

        Object user = event.getUsers();
        // The flag decides the cast: a UserLiveInRoom array when true, a single UserLiveInRoom
        // when false; a payload of the other type throws ClassCastException.
        if (event.getAll()) {
            UserLiveInRoom[] users = (UserLiveInRoom[]) user;
            // Copied into an ArrayList because the fixed-size list from Arrays.asList would throw
            // UnsupportedOperationException on the iterator removal inside removeSelf.
            List<UserLiveInRoom> newUser = new ArrayList<>();
            newUser.addAll(Arrays.asList(users));
            removeSelf(newUser);
            recyclerView.smoothScrollToPosition(0);
        } else {
            UserLiveInRoom u = (UserLiveInRoom) user;
            // Relies on onViewCreated having assigned recyclerView and installed a
            // LinearLayoutManager, so this branch needs the view to exist.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLevelExpChangeNotify(LevelExpChangeNotifyEvent event) {
        if (event == null) {
            return;
        }
        handleLevelChange(event.getNotify());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStateChange(StateChangeEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerview_tou_look);
        // onEventEnterRoom casts the layout manager back to LinearLayoutManager, so swapping in
        // another manager type here would break that cast.
        LinearLayoutManager linearLayoutManagerSrc = new LinearLayoutManager(getContext());
        linearLayoutManagerSrc.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManagerSrc);

    }

    /**
     * 过滤自身的id
     */
    public void removeSelf(List<UserLiveInRoom> users){
        // Removing through the iterator drops entries mid-loop without
        // ConcurrentModificationException; every entry matching the allocated user id is removed,
        // duplicates included, so the list passed in must be mutable.
        Iterator<UserLiveInRoom> itr = users.iterator();
        while (itr.hasNext()) {
            UserLiveInRoom user = itr.next();
            if (user.getUserId() == LogicCenter.getInstance().getAllocUserId()) {
                itr.remove();
            }
        }
    }

}
