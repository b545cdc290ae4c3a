/*
 * Shows the users in a live room as RecyclerView avatars, decorated with level, noble,
 * special-number, sales, coin-level and top-three spending marks. Updates arrive as EventRoomUser
 * events on the EventBus. onUserChange passes events for room id 1 to queueUser, which removes
 * blocked users and queues the event. A Handler message delayed by 500 ms then runs
 * applyPendingUsers, which merges every queued event into rooms position by position with
 * fine-grained notifications. onRemoveUser drops a single room directly, and callers call clear to
 * reset the list and unregister when done.
 */
package com.fenvilin.showlive.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.EventRoomUser;
import com.fenvilin.showlive.manager.BlockManager;
import com.fenvilin.showlive.manager.EventBusManager;
import com.fenvilin.showlive.util.GlideUtils;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.info.UserLiveInRoom;

public class UserRecyclerAdapter extends RecyclerView.Adapter<UserRecyclerAdapter.MyViewHolder> implements Comparator<EventRoomUser.Pair> {
    /**
     * Holds events received but not yet merged; the delayed merge drains and empties it.
     */
    private final List<EventRoomUser> pendingUsers;
    private IItemListener listener;
    private final RecyclerView recyclerView;
    private final Context context;
    private final boolean coinLevelEnabled;
    private final List<UserLiveInRoom> rooms;
    /**
     * The handler is built on the looper of the constructing thread and carries the single delayed
     * merge message of what 1.
     */
    private final Handler handler;
    private String keyword;

    private boolean refreshing;

    /**
     * Holds the Animatable of the most recently loaded ranking image; it is shared by all rows and
     * replaced by each load.
     */
    private Animatable animatable;

    public UserRecyclerAdapter(Context context, boolean coinLevelEnabled, RecyclerView recyclerView) {
        this.context = context;
        this.coinLevelEnabled = coinLevelEnabled;
        this.recyclerView = recyclerView;
        // The handler's callback holds this adapter only weakly, so a queued message does not keep
        // the adapter alive.
        handler = new Handler(new DelayLoadHandler(new WeakReference<UserRecyclerAdapter>(this)));

        // This sets a process-wide system property, so its effect reaches beyond this adapter.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        rooms = new ArrayList<>();
        pendingUsers = new ArrayList<>();
        // Registers for bus events at construction, which unregister must later balance.
        EventBusManager.register(this);
    }

    /**
     * Icons for coin levels 1 to 9, indexed in bindUser by the level minus one.
     */
    private final int[] coinLevelIcons = {R.mipmap.coin_level1, R.mipmap.coin_level2, R.mipmap.coin_level3,
            R.mipmap.coin_level4, R.mipmap.coin_level5, R.mipmap.coin_level6, R.mipmap.coin_level7,
            R.mipmap.coin_level8, R.mipmap.coin_level9};

    @Override
    public int compare(EventRoomUser.Pair o1, EventRoomUser.Pair o2) {
        // Orders pairs by descending index: for indexes 3 and 5 the result is 5 - 3 = 2, so the
        // pair with index 5 sorts first.
        return o2.getIndex() - o1.getIndex();
    }

    public void clear() {
        rooms.clear();
        refreshing = false;
        // Dropping the pending merge message keeps queued events from refilling the list after it
        // has been emptied.
        handler.removeCallbacksAndMessages(null);
        pendingUsers.clear();
        notifyDataSetChanged();
    }

    /**
     * item点击事件
     */
    public interface IItemListener{
        void onItemClick(UserLiveInRoom userLiveInRoom);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        //rotation
        private ObjectAnimator rotateAnimator;

        View rootView;

        SimpleDraweeView avatarView;

        RelativeLayout sendLayout;

        ImageView rankView;

        ImageView liangIcon;

        private final ImageView shouIcon;

        ImageView coinLevelView;

        SimpleDraweeView listAvatarView;



        public MyViewHolder(View rootView) {

            super(rootView);
            this.rootView = rootView;
            avatarView = (SimpleDraweeView) rootView.findViewById(R.id.circle_tou);

            sendLayout = (RelativeLayout) rootView.findViewById(R.id.iv_send_recycler);

            rankView = (ImageView) rootView.findViewById(R.id.user_top_rank);
            liangIcon = (ImageView) rootView.findViewById(R.id.iv_lianghao);
            shouIcon = (ImageView) rootView.findViewById(R.id.iv_shou);
            coinLevelView = (ImageView) rootView.findViewById(R.id.iv_coin_level);
            listAvatarView = (SimpleDraweeView) rootView.findViewById(R.id.iv_user_list);

        }
    }

    /**
     * 按用户id获取 room 所在 adapter 的 index
     */
    private int indexOfUser(long uid) {
        // A linear scan over the shown rows that returns the first match, or -1 when the user is
        // not present.
        int index = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (getRoom(i).getUserId() == uid) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 判断 RoomUser 的数据是否有变化
     */
    private boolean isRoomChanged(UserLiveInRoom r1, UserLiveInRoom r2) {
        // Only user id, consume rank, user level and base level count as a change, so updates to
        // other fields alone do not rebind a row during a merge.
        if (r1.getUserId() != r2.getUserId()) return true;
        return r1.getConsumerank() != r2.getConsumerank() ||
                r1.getUserLevel() != r2.getUserLevel() ||
                r1.getUserBaseLevel() != r2.getUserBaseLevel();
    }

    /**
     * Runs the merge only while the adapter is still reachable. It returns false and prints any
     * exception instead of letting it reach the looper.
     */
    private static class DelayLoadHandler implements Handler.Callback {

        private final WeakReference<UserRecyclerAdapter> adapterRef;

        public DelayLoadHandler(WeakReference<UserRecyclerAdapter> adapterRef) {
            this.adapterRef = adapterRef;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                if (adapterRef.get() == null) {
                    return false;
                }
                adapterRef.get().applyPendingUsers();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

    }
    /**
     * Each queued event is treated as the whole new list and laid over rooms by position. New
     * positions are appended, differing rows are replaced, and leftover tail rows are removed from
     * the end backwards. With 5 shown rows and an event of 3 users, rows 0 to 2 are compared and
     * then rows 4 and 3 are removed. Events apply in arrival order, so the last one decides the
     * final content.
     */
    private void applyPendingUsers() {
        if (pendingUsers.size() == 0) return;

        for (EventRoomUser pendingUser : pendingUsers) {
            int oldSize = rooms.size();
            List<EventRoomUser.Pair> users = pendingUser.getUsers();
            int i = 0;
            for (; i < users.size(); i++) {
                EventRoomUser.Pair user = users.get(i);
                // Positions at or past the length the list had when this event started are new
                // rows.
                if (i >= oldSize) {
                    rooms.add(user.getRoom());
                    notifyItemInserted(i);
                } else {
                    if (isRoomChanged(user.getRoom(), rooms.get(i))) {
                        rooms.set(i, user.getRoom());
                        notifyItemChanged(i);
                    }
                }
            }
            // Removal runs from the last old index down to i, so lower indexes stay valid after
            // each removal. When the event was at least as long as the old list, i has reached
            // oldSize and nothing is removed.
            for (int end = oldSize - 1; i < oldSize && end >= i; end--) {
                rooms.remove(end);
                notifyItemRemoved(end);
            }
        }
        pendingUsers.clear();
    }

    /*
     *
     *      1、是否是机器人        判断节点：       isRobot()
	 *      2、是否是靓号			判断节点：		isLiangHao() || isExperiLiangHao()
	 *      3、是否是销售:		判断节点：		isXiaoShou()
	 *      4、金币等级：			判断节点：		getCoin_level() > 0
	 */
    private void bindUser(final UserLiveInRoom room, final MyViewHolder holder, int position) {
        if (room == null) return;
        // The avatar below is fully opaque for robots, for a manage level of 80 or less, or when
        // isShow is set; any other user is dimmed to 0.3.
        UtilLog.e("setImage", "pos:" + position + "userid=" + room.getUserId() + "    " +
            "&level=" + room.getUserLevel() + "   &BaseLevel=" + room.getUserBaseLevel() +
                "      coin==" + room.getCoin()+"    coin_level==" + room.getCoin_level());

        // 点亮 头像
        holder.avatarView.setAlpha((room.isRobot() || (room.getMiManageLevel() <= 80) || room.isShow()) ? 1.0f : 0.3f);
        // 头像
        if (room.isRobot()) {//如果是机器人
            // Robots get an avatar URL built from their id and sex. Other users load their photo
            // URL, or the default cover when the photo number is 0.
            FrescoUtil.loadImage(Contants.URL_REBOTAVATOR_IMAGE(context, room.getUserId(), room.getSex()), holder.avatarView);
        }else {
            if (room.getPhotoNum() != 0) {//不是机器人
                String url = BitmapUtil.getAvatarUrl(room.getUserId(), room.getPhotoNum());
                GlideUtils.loadUrlWithOptions(holder.avatarView, url, true);
            } else {
                if (null != holder.avatarView) {
                    GlideUtils.loadResWithOptions(holder.avatarView, R.mipmap.default_cover, true);
                }
            }
        }

        // The level background is shown here by default, and the sales check further down can hide
        // it again.
        holder.sendLayout.setVisibility(View.VISIBLE);// 设置等级背景图
        int level = room.getUserBaseLevel();
        int resId = UtilUserLevel.getLevelIcon(level);
        holder.sendLayout.setBackgroundResource(resId);

        // 设置点击事件
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Log.e("flx", room.getUserNickName());
                    listener.onItemClick(room);
                }
            }
        });

        // 头顶显示
        Drawable resource = null;
        // The top badge comes only from noble identities, and it is hidden when no drawable
        // results.
        if (room.isGuiZu()) {
            resource = GuizuUtil.getInstance(context).getTopIconDrawable(room.getIdentitys());
        }
        if (resource != null) {
            holder.rankView.setVisibility(View.VISIBLE);
            holder.rankView.setBackground(resource);
        } else {
            holder.rankView.setVisibility(View.GONE);
        }

        // 设置靓号 头像横幅
        if (room.isLiangHao() || room.isExperiLiangHao()) {//如果是靓号
            holder.liangIcon.setVisibility(View.VISIBLE);//显示横幅
            // Any animator from an earlier bind is ended before a new one starts, so rebinding the
            // same holder does not stack rotations. One full turn takes 6 seconds and repeats
            // forever.
            if (holder.rotateAnimator != null) {
                holder.rotateAnimator.end();
                holder.rotateAnimator = null;
            }
            holder.rotateAnimator = ObjectAnimator.ofFloat(holder.liangIcon, "rotation", 0f, 360f);
            holder.rotateAnimator.setInterpolator(new LinearInterpolator());
            holder.rotateAnimator.setDuration(6000);
            holder.rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            holder.rotateAnimator.start();
        } else {
            holder.liangIcon.setVisibility(View.GONE);
        }

        // 是否显示销售
        if (room.isXiaoShou()) {
            holder.sendLayout.setVisibility(View.GONE);//如果是销售，就不显示直播等级
            holder.shouIcon.setVisibility(View.VISIBLE);//直接显示销售标签
        } else {
            holder.sendLayout.setVisibility(View.VISIBLE);//显示直播等级
            holder.shouIcon.setVisibility(View.GONE);
        }

        // 管理等级为 240 的用户总能看到金币等级
        int level1 = GuizuUtil.getInstance(context).getRoomManageLevel(AppKernelManager.localUser.getAiUserId());//获取房间管理等级
        boolean isSuper = level1 == 240;
        // The coin level shows when coin levels are enabled or the local user manages at level
        // 240. With coin levels enabled, a user who is not noble and has any positive level gets
        // the level-1 icon, so level 7 becomes 1 and uses coinLevelIcons[0]. Levels outside 1 to 9
        // hide the icon.
        if (coinLevelEnabled || isSuper) {
            boolean isShowTip = room.isGuiZu();
            holder.coinLevelView.setVisibility(View.VISIBLE);
            int coinLevel = room.getCoin_level();
            if (coinLevelEnabled && !isShowTip) {
                if (coinLevel > 0) {
                    coinLevel = 1;
                }
            }
            if (coinLevel > 0 && coinLevel < 10) {
                holder.coinLevelView.setBackgroundResource(coinLevelIcons[coinLevel - 1]);
            } else {
                holder.coinLevelView.setVisibility(View.GONE);
            }
        } else {
            holder.coinLevelView.setVisibility(View.GONE);
        }

        // 消费排行前三
        if (room.getConsumerank() > 0 && room.getConsumerank() <= 3) {
            holder.listAvatarView.setVisibility(View.VISIBLE);
            String listImageUrl = "res://" + AppUtils.getPackageName(context) + "/" + rankIcons[room.getConsumerank() - 1];
            Object loadTag = holder.listAvatarView.getTag();
            if (loadTag == null || !listImageUrl.equals(loadTag)) {
                Uri uri = Uri.parse(listImageUrl);
                BaseControllerListener<ImageInfo> baseControllerListener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable1) {
                        animatable = animatable1;
                    }
                };
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                        .setControllerListener(baseControllerListener).setAutoPlayAnimations(true).build();
                holder.listAvatarView.setController(controller);//为控件设置图片
                holder.listAvatarView.setTag(listImageUrl);
            }
            holder.liangIcon.setVisibility(View.GONE);
            holder.rankView.setVisibility(View.GONE);
        } else {
            // Clearing the tag and controller makes a later top-three bind load its image anew.
            holder.listAvatarView.setTag(null);
            holder.listAvatarView.setVisibility(View.GONE);
            holder.listAvatarView.setController(null);
        }
    }

    int[] rankIcons = {
            R.mipmap.ranking_list_1,
            R.mipmap.ranking_list_2,
            R.mipmap.ranking_list_3,
    };


    private void queueUser(EventRoomUser events) {
        if (handler == null) return;

        //过滤黑名单用户
        Iterator<EventRoomUser.Pair> iterator = events.getUsers().iterator();
        // Blocked users are removed in place from the event's own list before it is queued.
        while (iterator.hasNext()) {
            if (BlockManager.get().findBlock(String.valueOf(iterator.next().getRoom().getUserId()))) {
                iterator.remove();
            }
        }

        pendingUsers.add(events);
        Message msg = handler.obtainMessage(1);
        // Only one merge message stays pending, so events arriving within the 500 ms window join
        // the queue and ride on the message already scheduled.
        if (handler.hasMessages(1)) return;
        handler.sendMessageDelayed(msg, 500);
    }

    public void refreshUser(long uid) {
        // Only that user's row is rebound, and a user not on the list is ignored.
        int index = indexOfUser(uid);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public UserLiveInRoom getRoom(int index) {
        return rooms.get(index);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UserLiveInRoom room = rooms.get(position);
        bindUser(room, holder, position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.zhibo_item_user, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Backgrounds are cleared and the rotation ended so a recycled holder carries no stale
        // drawable or running animator into its next bind.
        holder.sendLayout.setBackground(null);
        holder.rankView.setBackground(null);
        if (holder.rotateAnimator != null) {
            holder.rotateAnimator.end();
            holder.rotateAnimator = null;
        }
    }

    public void unregister() {
        // Balances the registration made in the constructor; until this is called the bus keeps
        // the adapter and delivers events to it.
        EventBusManager.unregister(this);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveUser(UserLiveInRoom room){
        // Removal relies on UserLiveInRoom equality, and a matched room is removed before the
        // whole list redraws.
        if(this.rooms.contains(room)){
            if(this.rooms.remove(room)){
                notifyDataSetChanged();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChange(EventRoomUser events) {
        // Only events whose room id is 1 are queued, and all others are ignored.
        if (events.getRoomId() == 1) {
            queueUser(events);
        }
    }
    public void setItemListener(IItemListener itemListener){
        this.listener = itemListener;
    }
}
