/*
 * Lists the conversations from MessageHomeDB whose user id is positive and absent from
 * FollowManager's list, sorted by timestamp descending, and rebuilds that list on each resume. The
 * adapter shares the same list object, so every change is followed by notifyDataSetChanged. Row
 * callbacks either delete a conversation in four places, or open MessageActivity or
 * UserDetailActivity for its user id. The four places are the shown list, both local stores and
 * the server over the web socket.
 */
package com.fenvilin.showlive.liveactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvilin.showlive.im.adapter.MessageConversionAdapter;
import com.fenvilin.showlive.im.db.MessageDB;
import com.fenvilin.showlive.im.db.MessageHomeDB;
import com.fenvilin.showlive.im.model.ImConversionInfo;
import com.fenvilin.showlive.im.ui.MessageActivity;
import com.fenvilin.showlive.manager.FollowManager;
import com.fenvilin.showlive.videochat.activity.UserDetailActivity;
import com.brirovio.sina.libcommon.mananger.BaseActivity;
import com.ws.lib_websocket.WebSocketUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The conversations with users the local user does not follow, opened from the "unfollowed" row of
 * the message home page, newest first. The rows act as on the home page: the button opens the
 * chat, the avatar the user's page, and the delete swipe removes the conversation and its history.
 */
public class UnFollowUserMsgActivity extends BaseActivity {
    private final List<ImConversionInfo> conversations = new ArrayList<>();
    private MessageConversionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MessageConversionAdapter(this, conversations);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new MessageConversionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ImConversionInfo conversation) {
                // The row leaves the screen first. The stored conversation, its messages and the
                // server copy are removed afterwards.
                conversations.remove(conversation);
                adapter.notifyDataSetChanged();
                MessageHomeDB.getInstance().deleteConversation(conversation.getUserId());
                MessageDB.getInstance().deleteChatByUserId(conversation.getUserId());
                WebSocketUtils.Companion.getInstance().sendImDelete(conversation.getUserId());
            }

            @Override
            public void onButtonClick(View view, ImConversionInfo conversation) {
                Intent intent = new Intent(UnFollowUserMsgActivity.this, MessageActivity.class);
                // Both opened screens read the id under "userId", passed as a Long.
                intent.putExtra("userId", Long.valueOf(conversation.getUserId()));
                startActivity(intent);
            }

            @Override
            public void onAvatarClick(ImConversionInfo conversation) {
                Intent intent = new Intent(UnFollowUserMsgActivity.this, UserDetailActivity.class);
                intent.putExtra("userId", Long.valueOf(conversation.getUserId()));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so follows and chats made meanwhile are reflected.
        List<Integer> followed = FollowManager.get().getList();
        // Cleared first so repeated resumes do not add the same rows twice.
        conversations.clear();
        for (Object o : MessageHomeDB.getInstance().getConversations()) {
            ImConversionInfo conversation = (ImConversionInfo) o;
            // For example, with followed ids [7], conversations with ids 7, 9 and 0 leave only 9.
            if (conversation.getUserId() > 0 && !followed.contains(conversation.getUserId())) {
                conversations.add(conversation);
            }
        }
        // Comparing o2 before o1 puts the larger ts first: ts 200 is shown above ts 100.
        Collections.sort(conversations, (o1, o2) -> Long.compare(o2.getTs(), o1.getTs()));
        adapter.notifyDataSetChanged();
    }
}
