/*
 * Shows the message home screen: a list of conversations with followed users, plus summary rows
 * for system messages, online users and conversations with users not followed. Full lists arrive
 * from the view model's LiveData after each resume, and single conversations arrive from the
 * socket's room-leave LiveData. Both are split into followedConversations, which backs the
 * adapter, and otherConversations, which only feeds the unfollowed row's time and unread badge.
 * Both lists are sorted newest first by MyComparator. Deleting a row removes it locally and in
 * both databases, and also on the server for non-server users.
 */
package com.fenvilin.showlive.im.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fenvilin.databinding.FragmentImHomeMessageBinding;
import com.fenvilin.showlive.im.adapter.MessageConversionAdapter;
import com.fenvilin.showlive.im.db.MessageDB;
import com.fenvilin.showlive.im.db.MessageHomeDB;
import com.fenvilin.showlive.im.model.ImConversionInfo;
import com.fenvilin.showlive.im.viewmodel.MessageHomeViewModel;
import com.fenvilin.showlive.liveactivity.OnlineUserListActivity;
import com.fenvilin.showlive.liveactivity.UnFollowUserMsgActivity;
import com.fenvilin.showlive.manager.FollowManager;
import com.fenvilin.showlive.util.Util;
import com.fenvilin.showlive.videochat.activity.UserDetailActivity;
import com.fenvilin.showlive.videochat.service.LiveDataSocket;
import com.brirovio.sina.libcommon.mananger.BaseBindingFragment;
import com.brirovio.sina.libcommon.utils.TimeUtil;
import com.ws.lib_websocket.WebSocketUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageHomeFragment extends BaseBindingFragment<FragmentImHomeMessageBinding> implements View.OnClickListener {

    private FragmentImHomeMessageBinding binding;
    private MessageHomeViewModel viewModel;

    /**
     * Ids from FollowManager, reread on every update and used to decide which conversations go
     * into the followed list.
     */
    private List followedUserIds;
    /**
     * The same list object is handed to the adapter in initView, so updates clear and refill it in
     * place and then notify the adapter.
     */
    private List followedConversations = new ArrayList();
    /**
     * Conversations with users not in followedUserIds; they are never shown as rows here, only
     * summed into the unfollowed row's badge and time.
     */
    private List otherConversations = new ArrayList();

    private MessageConversionAdapter adapter;

    @Override
    protected void initData() {

    }

    @Override
    protected ViewBinding getViewBinding() {
        binding = FragmentImHomeMessageBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initObserver() {

        // viewModel is assigned in onCreate, so it must already exist when the observers are
        // registered here.
        viewModel.getConversionList().observe(this, this::updateConversations);
        // Single pushed conversations go to updateConversation instead of triggering a full list
        // reload.
        LiveDataSocket.INSTANCE.getRoomLeave().observe(this, this::updateConversation);
    }

    @Override
    protected void initView() {
        binding.setClickListener(this);
        BarUtils.addMarginTopEqualStatusBarHeight(binding.appBarLayout);

        adapter = new MessageConversionAdapter(requireContext(), followedConversations);
        binding.messageList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.messageList.setAdapter(adapter);
        binding.messageList.setItemAnimator(null);
        // Adds a 1dp gap below every row.
        binding.messageList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = SizeUtils.dp2px(1);
            }
        });
        adapter.setOnItemClickListener(new MessageConversionAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ImConversionInfo conversation) {

                // remove conversation from list
                int index;
                // If the conversation is not in the followed list, index is -1 and only the row
                // removal is skipped; the database and server deletes below still run.
                index = followedConversations.indexOf(conversation);
                if (index >= 0) {
                    followedConversations.remove(index);
                    adapter.notifyItemRemoved(index);
                }

                int userId = conversation.getUserId();
                // The conversation entry and its chat rows are both deleted by user id.
                MessageHomeDB.getInstance().deleteConversation(userId);
                MessageDB.getInstance().deleteChatByUserId(userId);

                // -999 is Server
               if (userId != -999) {
                    // send to server
                    WebSocketUtils.Companion.getInstance().sendImDelete(userId);
                }

                checkEmpty();

                // Posts true to the socket's hang-up LiveData after every deletion.
                LiveDataSocket.INSTANCE.getHangUp().setValue(true);

            }

            @Override
            public void onButtonClick(View view, ImConversionInfo conversation) {
                Intent intent = new Intent(requireContext(), MessageActivity.class);
                // The id is boxed as Long, so the extra is stored as a long value.
                intent.putExtra("userId", Long.valueOf(conversation.getUserId()));
                startActivity(intent);
            }

            @Override
            public void onAvatarClick(ImConversionInfo conversation) {
                int userId = conversation.getUserId();
                // Avatar taps on the server conversation (-999) are ignored; every other id opens
                // UserDetailActivity.
                if (userId == -999) {
                    return;
                }

                Intent intent = new Intent(getContext(), UserDetailActivity.class);
                intent.putExtra("userId", Long.valueOf(userId));
                requireActivity().startActivity(intent);

            }
        });

        // Each of the three summary rows opens its own activity through the handlers below.
        binding.serverBinding.getRoot().setOnClickListener(this::onSystemMsgClick);
        binding.onlineUserBinding.getRoot().setOnClickListener(this::onOnlineUsersClick);
        binding.unfollowBinding.getRoot().setOnClickListener(this::onUnFollowClick);
    }

    private void checkEmpty() {
        followedConversations.size();
    }

    private void updateConversations(List conversations) { //更新对话
        // An empty list returns early, leaving both lists and the unfollowed row as they were.
        if (Util.isEmpty(conversations)) {
            return;
        }

        followedUserIds = FollowManager.get().getList();

        // Both lists are rebuilt from scratch on every full update.
        followedConversations.clear();
        otherConversations.clear();

        //处理关注用户消息; 1.拿到关注用户id
        for (Integer userId : (List<Integer>) followedUserIds) {
            for (ImConversionInfo conversation : (List<ImConversionInfo>) conversations) {
                int conUserId = conversation.getUserId(); //拿到消息列表的userid
                if (userId == conUserId) { //相等添加到关注id
                    followedConversations.add(conversation);
                    break;
                }
            }
        }

        // Sorting afterwards replaces the follow-list order with newest-first order.
        Collections.sort(followedConversations, new MyComparator());
        adapter.notifyDataSetChanged();
        checkEmpty();

        // Removes the followed entries from the passed list itself, so what remains is the
        // unfollowed set.
        conversations.removeAll(followedConversations);
        otherConversations.addAll(conversations);
        if (!Util.isEmpty(otherConversations)) {
            Collections.sort(otherConversations, new MyComparator());
            int count = 0;
            // Sums unread counts over all unfollowed conversations; e.g. counts 2, 0 and 3 give a
            // badge of 5. Only i == 0, the newest after sorting, sets the time label.
            for (int i = 0; i < otherConversations.size(); i++) {
                ImConversionInfo conversation = (ImConversionInfo) otherConversations.get(i);
                count += conversation.getUnreadCount();
                if (i == 0) {
                    binding.unfollowBinding.tvTime.setText(TimeUtil.formatTime(getContext(),conversation.getTs(), false));
                    binding.unfollowBinding.tvTime.setVisibility(View.VISIBLE);
                }
            }
            // A zero total hides the badge instead of showing 0.
            if (count > 0) {
                binding.unfollowBinding.tvCount.setText(String.valueOf(count));
                binding.unfollowBinding.tvCount.setVisibility(View.VISIBLE);
            } else {
                binding.unfollowBinding.tvCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles one pushed conversation in three cases. An existing followed entry has its fields
     * overwritten and the list is resorted. A followed user without an entry is added. Any other
     * conversation is merged into otherConversations and the unfollowed row is recomputed.
     */
    private void updateConversation(ImConversionInfo conversation) { //单个更新对话

        followedUserIds = FollowManager.get().getList();

        int userId = conversation.getUserId();
        boolean hasFound = false;  // 已经找到用户
        for (Object con : followedConversations) {
            ImConversionInfo followedConversation = (ImConversionInfo) con;
            if (followedConversation.getUserId() == userId) {
                // Fields are copied into the existing object instead of swapping in the new one,
                // so the adapter's list keeps the same entries.
                followedConversation.setUnreadCount(conversation.getUnreadCount());
                followedConversation.setAvater(conversation.getAvater());
                followedConversation.setContent(conversation.getContent());
                followedConversation.setConType(conversation.getConType());
                followedConversation.setTs(conversation.getTs());
                followedConversation.setUserName(conversation.getUserName());

                hasFound = true;
                Collections.sort(followedConversations, new MyComparator());
                // The resort may move rows, so the whole range is refreshed rather than a single
                // index.
                adapter.notifyItemRangeChanged(0, followedConversations.size());
                break;
            }
        }

        if (!hasFound) {  // 未找到用户
            boolean isFollowed = false;
            for (Integer id : (List<Integer>) followedUserIds) {
                // The Integer id is unboxed here, so this compares values, not references.
                if (id == userId) {  // 用户为已关注用户
                    isFollowed = true;
                    followedConversations.add(conversation);
                    Collections.sort(followedConversations, new MyComparator());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }

            // Unfollowed users are merged by user id, and a new entry is added only when none
            // matches.
            if (!isFollowed) {
                boolean hasFound2 = false;
                for (Object con : otherConversations) {
                    ImConversionInfo otherConversation = (ImConversionInfo) con;
                    if (otherConversation.getUserId() == userId) {
                        otherConversation.setUnreadCount(conversation.getUnreadCount());
                        otherConversation.setAvater(conversation.getAvater());
                        otherConversation.setContent(conversation.getContent());
                        otherConversation.setConType(conversation.getConType());
                        otherConversation.setTs(conversation.getTs());
                        otherConversation.setUserName(conversation.getUserName());

                        hasFound2 = true;
                        break;
                    }
                }
                if (!hasFound2) {
                    otherConversations.add(conversation);
                }

                // Same badge and time computation as in updateConversations, now including the
                // merged entry.
                if (!Util.isEmpty(otherConversations)) {
                    Collections.sort(otherConversations, new MyComparator());
                    int count = 0;
                    for (int i = 0; i < otherConversations.size(); i++) {
                        ImConversionInfo con = (ImConversionInfo) otherConversations.get(i);
                        count += con.getUnreadCount();
                        if (i == 0) {
                            binding.unfollowBinding.tvTime.setText(TimeUtil.formatTime(getContext(),con.getTs(), false));
                            binding.unfollowBinding.tvTime.setVisibility(View.VISIBLE);
                        }
                    }
                    if (count > 0) {
                        binding.unfollowBinding.tvCount.setText(String.valueOf(count));
                        binding.unfollowBinding.tvCount.setVisibility(View.VISIBLE);
                    } else {
                        binding.unfollowBinding.tvCount.setVisibility(View.GONE);
                    }
                }
            }
        }

        checkEmpty();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void onSystemMsgClick(View view) {
        Intent intent = new Intent(requireContext(), SystemMsgActivity.class);
        startActivity(intent);
    }

    private void onOnlineUsersClick(View view) {
        Intent intent = new Intent(requireContext(), OnlineUserListActivity.class);
        startActivity(intent);
    }

    private void onUnFollowClick(View view) {
        Intent intent = new Intent(requireContext(), UnFollowUserMsgActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(MessageHomeViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; the result reaches updateConversations through the LiveData
        // observed in initObserver.
        viewModel.loadMsgList();
    }

    // Newest first; server (-999) timestamps are scaled by 1000 before comparing
    static class MyComparator implements Comparator<ImConversionInfo> {

        /**
         * Returns Long.compare(v2, v1), so larger values sort first; e.g. a user entry with ts
         * 1500 and a server entry with ts 2 compare as 1500 against 2000, which places the server
         * entry first.
         */
        @Override
        public int compare(ImConversionInfo o1, ImConversionInfo o2) {
            long v1 = o1.getTs();
            long v2 = o2.getTs();
            if (o1.getUserId() == -999) {
                v1 *= 1000L;
            }
            if (o2.getUserId() == -999) {
                v2 *= 1000L;
            }
            return Long.compare(v2, v1);
        }
    }
}
