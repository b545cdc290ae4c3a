/*
 * Binds a voice co-mic seat grid: a fixed number of seats set by the mic mode, filled in order
 * from a list of anchor infos, with seats beyond the list shown as empty. Seat 0 is the main seat
 * and is drawn larger, with the avatar centred, while the other seats get smaller fixed sizes.
 * Each seat index owns one slot in a shared array of looping "speaking" animation players, which
 * binding starts or stops from the item's speaking flag. The clear and setMicList methods stop all
 * players. An avatar click is passed to an optional listener with the seat position.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;

import java.util.List;

//语音连麦adapter
public class AudioRecyclerAdapter extends RecyclerView.Adapter<AudioRecyclerAdapter.AudioViewHolder> {

    //麦的动画资源
    final int[] micAnimFrames = new int[]{R.mipmap.audio_ani1, R.mipmap.audio_ani2, R.mipmap.audio_ani3, R.mipmap.audio_ani4, R.mipmap.audio_ani5, R.mipmap.audio_ani6, R.mipmap.audio_ani7, R.mipmap.audio_ani8, R.mipmap.audio_ani9, R.mipmap.audio_ani10, R.mipmap.audio_ani11, R.mipmap.audio_ani12, R.mipmap.audio_ani13, R.mipmap.audio_ani14, R.mipmap.audio_ani15, R.mipmap.audio_ani16, R.mipmap.audio_ani17, R.mipmap.audio_ani18, R.mipmap.audio_ani19, R.mipmap.audio_ani20, R.mipmap.audio_ani21, R.mipmap.audio_ani22, R.mipmap.audio_ani23, R.mipmap.audio_ani24, R.mipmap.audio_ani25, R.mipmap.audio_ani26, R.mipmap.audio_ani27, R.mipmap.audio_ani28, R.mipmap.audio_ani29, R.mipmap.audio_ani30, R.mipmap.audio_ani31, R.mipmap.audio_ani32, R.mipmap.audio_ani33, R.mipmap.audio_ani34, R.mipmap.audio_ani35, R.mipmap.audio_ani36, R.mipmap.audio_ani37, R.mipmap.audio_ani38, R.mipmap.audio_ani39, R.mipmap.audio_ani40};
    //各个麦对应的名字资源数据
    private int[] micNameRes = new int[]{R.string.mic_1, R.string.mic_2, R.string.mic_3, R.string.mic_4, R.string.mic_5, R.string.mic_6};
    // 发言麦的播放器数组
    private AnimationDrawablePlay[] animPlayers;
    //连麦列表
    private List<AudioMicAnchorInfo> micList;
    //上下文
    private Context context;
    //连麦模式
    private int micMode;
    //简洁布局
    private boolean simpleLayout;
    /**
     * Avatar size in pixels for the main seat, from 76dp.
     */
    private int smallSize;
    /**
     * Main seat container and speaking-animation size in pixels, from 100dp.
     */
    private int largeSize;
    /**
     * Optional; when null, avatar clicks do nothing.
     */
    private OnChildClickListener childClickListener;

    /**
     * The list is stored, not copied, so clear() also empties the caller's list. The dp sizes are
     * converted once here using this context.
     */
    public AudioRecyclerAdapter(Context context, List<AudioMicAnchorInfo> micList, int mode, boolean simple) {
        this.context = context;
        this.micList = micList;
        this.micMode = mode;
        simpleLayout = simple;
        initPlayers();
        smallSize = LiveUIUtils.dipToPx(context, 76.0F);
        largeSize = LiveUIUtils.dipToPx(context, 100.0F);
    }

    /**
     * Stops every seat's player that has been created; the slots themselves are kept, so later
     * binds can check or replace them.
     */
    private void stopAllAnimations() {
        for (AnimationDrawablePlay p : animPlayers) {
            if (p != null)
                p.stop();
        }
    }

    /**
     * Returns false when the view has no tag, so a freshly inflated or reset avatar always counts
     * as changed.
     */
    private boolean isTagEqual(View view, Object tag) {
        return view.getTag() != null && view.getTag().equals(tag);
    }

    /**
     * Six slots, one per seat in the largest mode (mode 3 returns 6 items), so any bound position
     * is a valid index.
     */
    private void initPlayers() {
        animPlayers = new AnimationDrawablePlay[6];
        for (int i = 0; i < animPlayers.length; i++) {
            animPlayers[i] = null;
        }
    }

    //根据正在说话来控制动画
    private void updateSpeakingAnimation(boolean isSpeaking, ImageView imageView, int index) {
        // The player is looked up by seat index, not by holder, so a recycled view bound to the
        // same seat finds that seat's running player.
        AnimationDrawablePlay player = animPlayers[index];
        if (isSpeaking) {
            imageView.setVisibility(View.VISIBLE);
            // A new player is built only when none exists or the old one stopped. This keeps
            // repeated binds of a speaking seat from restarting the 40-frame loop.
            if (player == null || !player.isRunning()) {
                animPlayers[index] = AnimationDrawablePlay.builder().into(imageView).
                        setFrames(micAnimFrames, 100, false)
                        .setLoop(true).start();
            }
        } else {
            // Stopping keeps the player in its slot; the next speaking bind sees it is not running
            // and replaces it.
            if (player != null) {
                player.stop();
            }
            imageView.setVisibility(View.GONE);
        }
    }

    //绑定简易的布局数据，布局参数居中
    private void bindSimpleHolder(AudioViewHolder holder, int position) {
        // Alpha 3 out of 255 leaves the avatar almost invisible in the simple layout. Item data is
        // never read here, and no speaking animation is started.
        holder.avatar.setImageAlpha(3);
        holder.soundIcon.setVisibility(View.GONE);
        // These are the same main-seat sizes as the full layout: a 100dp container and speaking
        // view with a 76dp centred avatar.
        if (position == 0) {
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) holder.audioLayout.getLayoutParams();
            ll.width = largeSize;
            ll.height = largeSize;
            ll.gravity = Gravity.CENTER;
            holder.audioLayout.setLayoutParams(ll);

            RelativeLayout.LayoutParams rl2 = (RelativeLayout.LayoutParams) holder.speakingAnim.getLayoutParams();
            rl2.width = largeSize;
            rl2.height = largeSize;
            holder.speakingAnim.setLayoutParams(rl2);

            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.avatar.getLayoutParams();
            rl.width = smallSize;
            rl.height = smallSize;
            rl.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.avatar.setLayoutParams(rl);
            // The main seat keeps the anchor icon's space (INVISIBLE), while other seats drop it
            // (GONE).
            holder.anchorIcon.setVisibility(android.view.View.INVISIBLE);
        } else {
            holder.anchorIcon.setVisibility(View.GONE);
        }
        holder.audioInfoLayout.setVisibility(View.GONE);
        holder.contentText.setVisibility(View.GONE);
        holder.nameText.setVisibility(View.GONE);
        holder.speakingAnim.setVisibility(View.INVISIBLE);
    }

    /**
     * Stops animations even when the list is null. It does not notify the RecyclerView of the
     * change.
     */
    public void clear() {
        if (micList != null)
            micList.clear();
        stopAllAnimations();
    }

    public List<AudioMicAnchorInfo> getMicList() {
        return micList;
    }

    public int getMicMode() {
        return micMode;
    }

    @Override
    public int getItemCount() {
        // The seat count depends only on the mode, not the list size. For example, mode 2 with two
        // entries shows two filled seats and two empty ones. Any other mode shows nothing.
        if (micMode == 1) {
            return 1;
        } else if (micMode == 2) {
            return 4;
        } else if (micMode == 3) {
            return 6;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The ID is the seat position, so it identifies a seat rather than an anchor.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, final int position) {
        // Item是否有数据,没有则现实空麦设置
        AudioMicAnchorInfo item = null;
        // A null or short list leaves item null, which draws the empty-seat branch below.
        if (micList != null && position < micList.size()) {
            item = micList.get(position);
        }
        // A holder that showed the main seat gets the layout's seat sizes back for any other seat.
        if (position != 0) {
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) holder.audioLayout.getLayoutParams();
            ll.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll.gravity = Gravity.CENTER_HORIZONTAL;
            holder.audioLayout.setLayoutParams(ll);

            RelativeLayout.LayoutParams rl2 = (RelativeLayout.LayoutParams) holder.speakingAnim.getLayoutParams();
            rl2.width = LiveUIUtils.dipToPx(context, 64.0F);
            rl2.height = rl2.width;
            holder.speakingAnim.setLayoutParams(rl2);

            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.avatar.getLayoutParams();
            rl.width = LiveUIUtils.dipToPx(context, 56.0F);
            rl.height = rl.width;
            holder.avatar.setLayoutParams(rl);
        }

        // The simple layout takes precedence; the full binding, including the avatar load and the
        // speaking state, is skipped entirely.
        if (simpleLayout) {
            bindSimpleHolder(holder, position);
        } else {
            if (item != null) {
                String avatarUrl = BitmapUtil.getAvatarUrl(item.anchorId, item.photoId);
                // The long photoId is narrowed to int before it is compared with 1.
                Integer photoId = (int) item.photoId;
                //头像显示
                if (photoId == 1) { //失败状态
                    // The tag records what the avatar last loaded, so a rebind with the same image
                    // skips a new Fresco load.
                    if (!isTagEqual(holder.avatar, R.mipmap.avatar_lose)) {
                        holder.avatar.setTag(R.mipmap.avatar_lose);
                        FrescoUtil.loadResourceInto(R.mipmap.avatar_lose, holder.avatar, true);
                    }
                } else { //正常显示
                    // The URL is used as the tag, so a changed anchorId or photoId gives a new URL
                    // and triggers a reload.
                    if (!isTagEqual(holder.avatar, avatarUrl)) {
                        holder.avatar.setTag(avatarUrl);
                        FrescoUtil.loadImage(avatarUrl, holder.avatar);
                    }
                }
                // Only the main seat hides the info row and shows the anchor icon. Other seats
                // show the formatted uNum count.
                if (position == 0) {
                    holder.anchorIcon.setVisibility(View.VISIBLE);
                    holder.audioInfoLayout.setVisibility(View.GONE);
                    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) holder.audioLayout.getLayoutParams();
                    ll.width = largeSize;
                    ll.height = largeSize;
                    ll.gravity = Gravity.CENTER;
                    holder.audioLayout.setLayoutParams(ll);

                    RelativeLayout.LayoutParams rl2 = (RelativeLayout.LayoutParams) holder.speakingAnim.getLayoutParams();
                    rl2.width = largeSize;
                    rl2.height = largeSize;
                    holder.speakingAnim.setLayoutParams(rl2);

                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.avatar.getLayoutParams();
                    rl.width = smallSize;
                    rl.height = smallSize;
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                    holder.avatar.setLayoutParams(rl);
                } else {
                    holder.anchorIcon.setVisibility(View.GONE);
                    holder.audioInfoLayout.setVisibility(View.VISIBLE);
                    // The count text is rebuilt on every bind of a non-main seat.
                    String content = ZhiboCustomUtil.formatCountVariantK(context, item.uNum);
                    holder.contentText.setText(content);
                }
                // The name is set only when it differs from the shown text. A null anchorName
                // leaves whatever text the recycled view already had.
                if (item.anchorName != null && item.anchorName.compareTo(holder.nameText.getText().toString()) != 0) {
                    holder.nameText.setText(item.anchorName);
                }
                UtilLog.e("upMic", position + " name====== " + item.anchorName);
                holder.soundIcon.setVisibility(item.isMute ? View.VISIBLE : View.GONE);
                UtilLog.e("adapter", item.isMute ? "ismute====true" : "ismute=====false");
                // The seat position picks the animation slot, which is in range because
                // getItemCount never exceeds 6.
                updateSpeakingAnimation(item.isSpeaking, holder.speakingAnim, position);
            } else {
                // An empty main seat gets the same large sizing as a filled one, plus the
                // main-seat label.
                if (position == 0) {
                    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) holder.audioLayout.getLayoutParams();
                    ll.width = largeSize;
                    ll.height = largeSize;
                    ll.gravity = Gravity.CENTER;
                    holder.audioLayout.setLayoutParams(ll);

                    RelativeLayout.LayoutParams rl2 = (RelativeLayout.LayoutParams) holder.speakingAnim.getLayoutParams();
                    rl2.width = largeSize;
                    rl2.height = largeSize;
                    holder.speakingAnim.setLayoutParams(rl2);

                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.avatar.getLayoutParams();
                    rl.width = smallSize;
                    rl.height = smallSize;
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                    holder.avatar.setLayoutParams(rl);
                    holder.audioInfoLayout.setVisibility(View.GONE);
                    holder.anchorIcon.setVisibility(View.VISIBLE);
                    holder.nameText.setText(context.getString(R.string.main_seat));
                } else {
                    holder.audioInfoLayout.setVisibility(View.GONE);
                    holder.anchorIcon.setVisibility(View.GONE);
                    holder.soundIcon.setVisibility(View.GONE);
                    // Positions 1 to 5 map to the six-entry name table at index position-1, so
                    // seat 1 uses mic_1.
                    holder.nameText.setText(micNameRes[position - 1]);
                }
                // Clearing the tag makes the next filled bind of this view reload its avatar even
                // if the URL matches the one shown before.
                holder.avatar.setTag(null);
                FrescoUtil.loadResourceInto(R.drawable.audiomic_def, holder.avatar, false);
                holder.speakingAnim.setVisibility(View.GONE);
            }
        }

        // A new listener is set on every bind, and it captures this bind's position.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childClickListener != null) {
                    childClickListener.onChildClick(v, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is inflated without attaching it, as RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.audio_mic_adapter, parent, false);
        return new AudioViewHolder(itemView);
    }

    public void setMicList(List<AudioMicAnchorInfo> mList) {
        // 重设连麦列表的时候停止动画
        if (mList != null) {
            // Players are stopped only for a non-null list. Setting null keeps them running and
            // leaves empty seats on the next bind.
            stopAllAnimations();
        }
        // No change notification is issued here, so the new list appears on the next bind.
        micList = mList;
    }

    public void setMicMode(int mode) {
        // Changing the mode changes getItemCount, but nothing is notified here.
        micMode = mode;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        childClickListener = listener;
    }

    /**
     * 语音连麦适配器的holder
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {
        //条目根布局
        private View rootView;
        //连麦人的头像
        private SimpleDraweeView avatar;

        //麦位布局
        private RelativeLayout audioLayout;
        //静音标志
        private ImageView soundIcon;
        //主播标志
        private ImageView anchorIcon;
        //交互内容的布局
        private LinearLayout audioInfoLayout;

        //正在说话的动画
        private ImageView speakingAnim;

        //交互内容
        private TextView contentText;
        //名字
        private TextViewEx nameText;

        /**
         * The view lookups run once per inflated item, so binds reuse the cached references.
         */
        public AudioViewHolder(View view) {
            super(view);
            rootView = view;
            audioLayout = (view.findViewById(R.id.fl_audio));
            avatar = (view.findViewById(R.id.iv_audio_tou));
            soundIcon = (view.findViewById(R.id.iv_audio_sound));
            anchorIcon = (view.findViewById(R.id.iv_audio_anchor));
            audioInfoLayout = (view.findViewById(R.id.ll_audio));
            contentText = (view.findViewById(R.id.tv_audio_content));
            nameText = (view.findViewById(R.id.tv_audio_name));
            speakingAnim = (view.findViewById(R.id.iv_ani_sound));
        }
    }

    /**
     * Receives the clicked avatar view and the seat position captured at bind time.
     */
    public interface OnChildClickListener {
        void onChildClick(View view, int position);
    }

}
