/*
 * Keeps a room's chat messages in a RecyclerView, newest at index 0. The constructor sets a
 * reversed layout manager and an adapter over messages. addMessage wraps each RoomMsgResult in a
 * Chat and inserts it at 0, then refreshLatest notifies the adapter and scrolls only if the newest
 * end is in view. Tapping a system message opens the Google Pay screen for the current room.
 */
package com.fenvilin.showlive.videochat.helper;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.showlive.pay.GooglePayActivity;
import com.fenvilin.showlive.videochat.adapter.PublicMessageAdapter;
import com.fenvilin.showlive.videochat.model.Chat;
import com.fenvilin.showlive.videochat.ui.WrapContentLinearLayoutManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.ws.lib_websocket.module.entity.RoomMsgResult;

import java.util.ArrayList;
import java.util.List;

public class CallMessagerHelper {
    private FragmentActivity activity;
    private PublicMessageAdapter adapter;

    private RecyclerView recyclerView;
    
    public List messages = new ArrayList();

    /**
     * Only CHAT_SYSTEM items act on a tap; other types match no case.
     */
    private void onChatItemClick(final Chat chat, int position) {
        switch (chat.getType()) {
            case Chat.CHAT_SYSTEM:
                GooglePayActivity.Companion.start(activity,"google", LogicCenter.getInstance().getRoomId());
                break;
        }
    }

    private void doNothing() {
    }

    private void initAdapter(final List list) {
        new Chat().setType(Chat.CHAT_GUARD);
        adapter = new PublicMessageAdapter(activity, list);
        adapter.setOnItemClickListener((chat, position) -> onChatItemClick(chat, position));
        adapter.setHideLeadingIcon(true);

        recyclerView.setVerticalFadingEdgeEnabled(true);
        recyclerView.setFadingEdgeLength(50);

        
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);
    }

    private void setupLayoutManager(RecyclerView r) {
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this.activity);
        // Reverse layout puts position 0 at the bottom edge, so each message inserted at index 0
        // shows up at the bottom.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        r.setLayoutManager(linearLayoutManager);
    }
    

    public CallMessagerHelper(FragmentActivity fragmentActivity, RecyclerView r, TextView online) {
        activity = fragmentActivity;
        recyclerView = r;
        setupLayoutManager(r);
        initAdapter(messages);
        doNothing();
    }

    public void addMessage(RoomMsgResult msg) {
        Chat chat = new Chat(msg);

        // A uid of 0 marks a system message; other messages keep the default type CHAT_PUBLIC.
        if (msg.getD().getUid() == 0) {
            chat.setType(Chat.CHAT_SYSTEM);
        }
        messages.add(0, chat);
        refreshLatest();
    }
    
    public void refreshLatest() {
        int findFirstVisibleItemPosition;
        
        if (this.adapter == null) {
            return;
        }
        
        RecyclerView rv = recyclerView;
        findFirstVisibleItemPosition = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
        List lst = messages;
        // An empty list, or a newest item not flagged as changed, is handled as a fresh insert at
        // 0.
        boolean itemChanged = lst.size() > 0 && ((Chat) lst.get(0)).isItemChanged();

        // -1 means nothing is visible and 0 means the newest message is on screen; only then does
        // the view follow it, so a user reading older messages is not pulled back.
        if (findFirstVisibleItemPosition == 0 || findFirstVisibleItemPosition == -1) {
            if (itemChanged) {
                adapter.notifyItemChanged(0);
            } else {
                adapter.notifyItemInserted(0);
            }
            rv.scrollToPosition(0);
        } else {
            if (itemChanged) {
                adapter.notifyItemChanged(0);
            } else {
                adapter.notifyItemInserted(0);
            }
        }
    }
}
