/*
 * Drives the row of connect-mic seats by binding a list of MicInfo slots to item views. Each item
 * is sized from the screen size and the current mode, and shows either the seated user (nickname,
 * prop value, avatar, frame and speaking animation) or an add or lock icon for an empty seat. The
 * constructor sets the list and activity, and refresh later replaces the list, mode and activity
 * and stops every running animation; the adapter must then be notified before the views change.
 * Per-seat animations live in two three-entry arrays indexed by adapter position. swapMics
 * exchanges two seats by slot index, and onItemClick forwards a seat click to the listener set
 * with setOnItemClickListener.
 */
package com.fenvilin.showlive.liveactivity.connectmic.videolib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.connectmic.videolib.util.MicPositionUtil;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;

import java.lang.ref.WeakReference;
import java.util.List;

public class MicInfoAdapter extends RecyclerView.Adapter<MicInfoAdapter.ViewHolder> {

    /**
     * Held weakly so the adapter does not keep the activity alive; every use calls get() at the
     * moment it needs a context.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Seat data in adapter order; the list may be shorter than getItemCount, and positions past
     * its end are drawn as empty seats.
     */
    private List<CrsConnectMicInfoNotify.MicInfo> micInfos;
    /**
     * Chooses the item count (2 gives one seat, any other value gives three) and the item size (3
     * uses the triple-seat size). It stays 0 until refresh is called.
     */
    private int micMode;
    private OnItemClickListener itemClickListener; // 监听器
    /**
     * Two frames that alternate on the mic icon while the seat's user is speaking.
     */
    final int voiceIcons[] = {R.mipmap.iv_mic_yuyin, R.mipmap.iv_mic_yuyin2};

    //声音动画
    private AnimationDrawablePlay[] voiceAnims;
    //背景动画
    final int[] bgFrames = {};
    /**
     * Both animation arrays have one entry per seat position, 0 to 2, matching the largest item
     * count; an entry is null until that seat first animates.
     */
    private AnimationDrawablePlay[] bgAnims;



    /**
     * The list is used directly and is not copied. initAnimators must run before stopAnimations,
     * because stopAnimations iterates both arrays and would fail on null arrays.
     */
    public MicInfoAdapter(Activity activity, List<CrsConnectMicInfoNotify.MicInfo> micInfos) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.micInfos = micInfos;
        initAnimators();
        stopAnimations();
    }

    /**
     * Stops every background animation that has been created; null entries are seats that never
     * animated.
     */
    private void stopBgAnims() {
        for (AnimationDrawablePlay bgGift : bgAnims) {
            if (bgGift != null) {
                bgGift.stop();
            }
        }
    }

    /**
     * Linear search by seat index (not list position). It returns the first match, or null when no
     * slot carries that index.
     */
    private CrsConnectMicInfoNotify.MicInfo findMicInfo(int nIndex){
        CrsConnectMicInfoNotify.MicInfo micInfo = null;
        for(int i=0; i < micInfos.size(); i++) {
            CrsConnectMicInfoNotify.MicInfo micInfofind = micInfos.get(i);
            if(micInfofind.getIndex() == nIndex) {
                micInfo = micInfofind;
                break;
            }
        }
        return micInfo;
    }

    /**
     * 初始化动画
     */
    private void initAnimators() {
        // Java already fills a new array with null, so each loop below only makes the starting
        // state explicit.
        voiceAnims = new AnimationDrawablePlay[3];
        for (int i = 0; i < voiceAnims.length; i++) {
            voiceAnims[i] = null;
        }

        bgAnims = new AnimationDrawablePlay[3];
        for (int i = 0; i < bgAnims.length; i++) {
            bgAnims[i] = null;
        }
    }

    /**
     * Forwards only the seat and its position; nothing happens when no listener has been set.
     */
    private void dispatchItemClick(CrsConnectMicInfoNotify.MicInfo micInfo, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onClick(micInfo, position);
        }
    }

    /**
     * The view's tag remembers the last URL loaded into it. Binding the same URL again returns at
     * once, so a rebind does not restart the blur request and make the image flicker. Any
     * exception, such as a bad URL, is printed and the view keeps its previous image.
     */
    public static void loadBlurredImage(SimpleDraweeView sdView, String url, int radius, int iterations) {
        try {
            ImageRequest request = null;
            String sdImageIcon = (String) sdView.getTag();
            if(!TextUtils.isEmpty(sdImageIcon) && sdImageIcon.equals(url)) {
                return;
            } else {
                // IterativeBoxBlurPostProcessor blurs the decoded bitmap with a box of the given
                // radius, repeated for the given number of passes. The adapter calls it with 10
                // and 10.
                request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))//根据Url拿到图片
                        .setPostprocessor(new IterativeBoxBlurPostProcessor(radius, iterations))//指定多次迭代模糊处理图片
                        .build();
                // Passing the old controller lets Fresco reuse it rather than build a fresh one
                // for each bind.
                sdView.setController(
                        Fresco.newDraweeControllerBuilder().setOldController(sdView.getController())//使用原来的controller
                                .setImageRequest(request)
                                .build());
            }
            if(request != null) {
                // The tag is written only after a request has been set, so a failed attempt is
                // retried on the next bind.
                sdView.setTag(url);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * position indexes the three-entry animation arrays, so it must be 0 to 2. When bShowVoice is
     * false, nothing here changes.
     */
    private void updateVoiceAnim(boolean bShowVoice, ImageView voiceAnim, ImageView bgAnim, int position) {
        if(voiceAnim != null) {
            AnimationDrawablePlay voiceAnimDraw = voiceAnims[position];
            if (bShowVoice) {
                if(voiceAnimDraw != null && voiceAnimDraw.isRunning()) {
                    // The running animation is kept rather than restarted. This return also skips
                    // the background step below for the same call.
                    return;
                }

                voiceAnim.setVisibility(View.VISIBLE);
                // Loops the two voice frames at 100 ms each, replacing any stopped animation for
                // this seat.
                voiceAnims[position] = AnimationDrawablePlay.create()
                        .setImageView(voiceAnim)
                        .setFrames(voiceIcons, 100, false)
                        .setRepeat(true)
                        .start();
            }
        }

        if(bgAnim != null) {
            // The background frame animation is not started for the seat whose uid equals the
            // local user's AI user id.
            if (micInfos.get(position).getUserInfo().getUid() != AppKernelManager.localUser.getAiUserId()) {
                AnimationDrawablePlay bgAnimDraw = bgAnims[position];
                if (bShowVoice) {
                    if(bgAnimDraw != null && bgAnimDraw.isRunning()) {
                        return;
                    }

                    bgAnim.setVisibility(View.VISIBLE);
                    // Loops bgFrames at 50 ms per frame in the background view for this seat.
                    bgAnims[position] = AnimationDrawablePlay.create()
                            .setImageView(bgAnim)
                            .setFrames(bgFrames, 50, false)
                            .setRepeat(true)
                            .start();
                }
            }
        }
    }

    /**
     * Stops every voice animation and then every background animation. The created objects stay in
     * the arrays, so a later updateVoiceAnim call can see them as not running and start new ones.
     */
    public void stopAnimations() {

        for (AnimationDrawablePlay voiceAnim : voiceAnims) {
            if (voiceAnim != null) {
                voiceAnim.stop();
            }
        }

        stopBgAnims();
    }

    public List<CrsConnectMicInfoNotify.MicInfo> getMicInfos(){
        return micInfos;
    }

    /**
     * Public entry that empty-seat click handlers use to reach the registered listener.
     */
    public void onItemClick(CrsConnectMicInfoNotify.MicInfo micInfo, int nPosition, View view) {
        dispatchItemClick(micInfo, nPosition, view);
    }


    @Override
    public int getItemCount() {
        // Mode 2 shows a single seat; every other mode, including the default 0, shows three.
        return micMode == 2 ? 1 : 3;
    }


    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(MicInfoAdapter.ViewHolder holder, final int position) {
        View v = holder.itemView;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Size is recomputed on every bind because micMode may have changed since the holder was
        // created.
        PointF point = MicPositionUtil.getScreenSize(activityRef.get());

        // A recycled view normally keeps the params set at creation; this fallback only covers a
        // view that has none.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }


        Point miSize = null;
        if(micMode == 3) {
            miSize = MicPositionUtil.getTripleMicSize(point.x,point.y);
        } else {
            miSize = MicPositionUtil.scaledPoint(point.x);
        }
        layoutParams.width = miSize.x;
        layoutParams.height = miSize.y;

        v.setLayoutParams(layoutParams);
        MicInfoClickListener clickListener = null;
        CrsConnectMicInfoNotify.MicInfo micInfo = null;
        // Guards against a list shorter than the item count; micInfo stays null for those
        // positions.
        if(micInfos.size() > position) {
            micInfo = micInfos.get(position);
        }


        // A seat counts as occupied only when it has a slot with a non-zero user id. A null or
        // zero-user slot falls through to the empty-seat branch.
        if(micInfos != null && micInfos.size() > position && micInfo != null && micInfo.getUserId() != 0) {
            holder.root.setBackgroundColor(Color.TRANSPARENT);
            holder.micStateIcon.setVisibility(View.GONE);
            holder.micInfoLayout.setVisibility(View.VISIBLE);

            // Icon drawn left of the prop value text, 15 dp square.
            Drawable drawableFengcai = activityRef.get().getResources().getDrawable(R.mipmap.icon_mic_fengcai);
            drawableFengcai.setBounds(0, 0, LiveUIUtils.dipToPx(activityRef.get(),15),
                    LiveUIUtils.dipToPx(activityRef.get(), 15));//必须设置图片大小，否则不显示
            holder.fengcaiText.setCompoundDrawables(drawableFengcai, null, null, null);


            if(micInfo.getUserInfo() != null) {
                holder.nicknameText.setText(micInfo.getUserInfo().getNickName());
                // The prop value is turned into a string and shortened with a unit by
                // truncateWithUnit before display.
                String richString = ZhiboCustomUtil.truncateWithUnit(activityRef.get(),micInfo.getUserInfo().getPropExp() + "");
                holder.fengcaiText.setText(richString);

                boolean hasAI = false;
                // Checks whether any seat holds the AI user; the blur and small avatar below
                // depend on that.
                for(int i=0; i < micInfos.size(); i++) {
                    CrsConnectMicInfoNotify.MicInfo micInfofind = micInfos.get(i);
                    if(micInfofind != null && micInfofind.getUserInfo() != null){
                        if(micInfofind.getUserInfo().getUid() == AppKernelManager.localUser.getAiUserId()) {
                            hasAI = true;
                            break;
                        }
                    }
                }

                // Example: the AI sits in seat 0 and a viewer in seat 1. Seat 1 gets the blurred
                // and small avatars. Seat 0 gets them only while its video is muted. With no AI
                // seated, no seat loads them.
                if (hasAI && (micInfo.getUserInfo().getUid() != AppKernelManager.localUser.getAiUserId() || micInfo.isMuteVideo())) {
                    String photo = BitmapUtil.getAvatarUrl(micInfo.getUserInfo().getUid(), micInfo.getUserInfo().getPhoto());
                    Uri imageUri = Uri.parse(photo);
                    loadBlurredImage(holder.userImage, photo, 10, 10);
                    // The small avatar uses the same URL as the blurred one, without blur.
                    holder.userImageSmall.setImageURI(imageUri);
                } else {
                    // 隐藏模糊图
                    holder.floatLayout.setVisibility(View.GONE);
                }

                //贵族边框
                Drawable GuiDrawable = GuizuUtil.getInstance(activityRef.get()).getRoomFrameDrawable(micInfo.getUserInfo().getUid());
                if(GuiDrawable != null){
                    holder.guiFrameView.setVisibility(View.VISIBLE);
                    holder.guiFrameView.setBackground(GuiDrawable);
                }else{
                    holder.guiFrameView.setVisibility(View.GONE);
                }
            }else{
                holder.guiFrameView.setVisibility(View.GONE);
            }

            //更新动画
            if(micInfo.isbCloseMic() || !micInfo.isSpeaking()) {
                // Once the first video frame has shown, the blurred cover is hidden; until then it
                // stays over the seat.
                if(micInfo.isFirstFrameShow()) {
                    // 隐藏模糊图
                    holder.floatLayout.setVisibility(View.GONE);
                } else {
                    holder.floatLayout.setVisibility(View.VISIBLE);
                }
                // Only this slot's animations stop; other slots may still be speaking.
                if (voiceAnims[position] != null) voiceAnims[position].stop();
                if (bgAnims[position] != null) bgAnims[position].stop();
                // The enabled state picks the selector's state. The icon is disabled when the mic
                // is closed and enabled when it is open but silent.
                holder.micIcon.setImageResource(R.drawable.selector_mic_voice);
                holder.micIcon.setEnabled(micInfo.isbCloseMic() ? false : true);
            } else {
                if(micInfo.isFirstFrameShow()) {
                    // With video showing, the background frame is stopped, and null is passed
                    // below so updateVoiceAnim only runs the mic icon animation.
                    if (bgAnims[position] != null) bgAnims[position].stop();
                    holder.floatLayout.setVisibility(View.GONE);
                } else {
                    // 显示模糊图
                    holder.floatLayout.setVisibility(View.VISIBLE);
                }
                updateVoiceAnim(micInfo.isSpeaking(), holder.micIcon, micInfo.isFirstFrameShow() ? null : holder.bgAnimView, position);
            }

            // Both branches attach the click handling to the root view.
            v = holder.root;
        } else {
            holder.root.setBackgroundColor(Color.TRANSPARENT);
            holder.micStateIcon.setVisibility(View.VISIBLE);
            holder.micInfoLayout.setVisibility(View.INVISIBLE);
            // The lock icon needs a slot that exists and is locked; a missing slot shows the add
            // icon.
            holder.micStateIcon.setImageResource(micInfo != null && micInfo.isbLockMic() ?
                    R.mipmap.icon_mic_lock_ex : R.mipmap.icon_mic_add);
            v = holder.root;
            // 只有空麦位可点击
            clickListener = new MicInfoClickListener(this, micInfo, position);
        }

        // For occupied seats clickListener is still null, which clears any listener left on a
        // recycled holder from an earlier empty-seat bind.
        if(v != null){
            v.setOnClickListener(clickListener);
        }

    }

    /**
     * Both temporaries are filled from the old slots before either list entry is rewritten.
     * Filling dstMic after the source entry changed would give both seats the same user.
     */
    public void swapMics(CrsMicChangeRQNotify notify) {
        CrsConnectMicInfoNotify.MicInfo srcMic = new CrsConnectMicInfoNotify.MicInfo(notify.getSrcIndex());
        CrsConnectMicInfoNotify.MicInfo oldSrcMic = findMicInfo(notify.getSrcIndex());
        srcMic.resetMicInfo(oldSrcMic);

        CrsConnectMicInfoNotify.MicInfo dstMic = new CrsConnectMicInfoNotify.MicInfo(notify.getDestIndex());
        CrsConnectMicInfoNotify.MicInfo oldDstMic = findMicInfo(notify.getDestIndex());
        dstMic.resetMicInfo(oldDstMic);

        for(CrsConnectMicInfoNotify.MicInfo info:micInfos){
            if (info.getIndex() == notify.getSrcIndex()){
                info.resetMicInfo(dstMic);
                // Slot index is passed as the adapter position, which assumes each slot's index
                // equals its place in the list.
                notifyItemChanged(info.getIndex());
            }
        }

        for(CrsConnectMicInfoNotify.MicInfo info:micInfos){
            if (info.getIndex() == notify.getDestIndex()){
                info.resetMicInfo(srcMic);
                notifyItemChanged(info.getIndex());
            }
        }
    }

    /**
     * 创建ViewHolder*
     */
    @Override
    public MicInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with the parent but not attached, so the params the RecyclerView needs are then
        // set by the ViewHolder constructor.
        View v = LayoutInflater.from(activityRef.get()).inflate(R.layout.item_mic_info, viewGroup, false);
        MicInfoAdapter.ViewHolder holder = new MicInfoAdapter.ViewHolder(v);


        PointF point = MicPositionUtil.getScreenSize(activityRef.get());
        // These are the MATCH_PARENT params just set by the ViewHolder constructor, now narrowed
        // to the seat size.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        Point miSize = null;
        if(micMode == 3) {
            miSize = MicPositionUtil.getTripleMicSize(point.x,point.y);
        } else {
            miSize = MicPositionUtil.scaledPoint(point.x);
        }
        layoutParams.width = miSize.x;
        layoutParams.height = miSize.y;
        v.setLayoutParams(layoutParams);

        return holder;
    }

    /**
     * Replaces any earlier listener; passing null turns off click dispatch.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /* OnItemClickListener 点击接口 */
    public interface OnItemClickListener{
        void onClick(CrsConnectMicInfoNotify.MicInfo channelInfo, int position);
    }

    /**
     * Replaces mode, activity and list together and stops all animations. No notify method is
     * called here, so the seat count and views change only once the adapter is notified.
     */
    public void refresh(Activity activity,int mode, List<CrsConnectMicInfoNotify.MicInfo> dataList) {
        this.micMode = mode;
        this.activityRef = new WeakReference<Activity>(activity);
        this.micInfos = dataList;
        this.stopAnimations();
    }

    /**
     * Inner class so each holder belongs to one adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private FrameLayout root;
        private ImageView micStateIcon;//麦克锁定、+
        private RelativeLayout micInfoLayout;
        private ImageView micIcon;
        private TextView fengcaiText;
        private TextView nicknameText;
        private SimpleDraweeView userImage;
        private SimpleDraweeView userImageSmall;
        private ImageView bgAnimView;//发言时背景框动画
        private RelativeLayout floatLayout;
        private ImageView guiFrameView;//贵族麦位边框

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a FrameLayout, or this cast throws.
            root = (FrameLayout)itemView;
            // Placeholder params so the root has RecyclerView params; onCreateViewHolder and
            // onBindViewHolder then overwrite width and height with the seat size.
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            micStateIcon   = (ImageView) itemView.findViewById(R.id.iv_mic_state);
            micInfoLayout  = (RelativeLayout) itemView.findViewById(R.id.rly_mic_info);
            micIcon        = (ImageView) itemView.findViewById(R.id.iv_mic);
            fengcaiText    = (TextView) itemView.findViewById(R.id.tv_fengcai);
            nicknameText   = (TextView) itemView.findViewById(R.id.tv_nickname);
            userImage      = (SimpleDraweeView) itemView.findViewById(R.id.iv_image_user);
            userImageSmall = (SimpleDraweeView) itemView.findViewById(R.id.iv_image_user_small);
            bgAnimView     = (ImageView) itemView.findViewById(R.id.iv_bg_anim);
            floatLayout    = (RelativeLayout) itemView.findViewById(R.id.rela_float);
            guiFrameView   = (ImageView) itemView.findViewById(R.id.iv_gui_frame);
        }
    }

}
