/*
 * Shows queued room-entry banners one at a time and passes entries that carry ride info to a
 * UserRideEnterViewControl. enqueue filters and queues entries. playNext looks at the head,
 * forwards its ride info, and posts message 0 one second later. TopHandler then runs showNextRoom,
 * which removes the head, fills the views, starts the slide animation and posts message 2 five
 * seconds later. Message 2 hides the banner and calls playNext again. The idle flag stays false
 * for this whole cycle, and enqueue starts a new cycle only while idle is true.
 */
package com.fenvilin.showlive.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import norvitec.info.UserIdentityInfo;
import norvitec.info.UserLiveInRoom;

public class Top3EnterViewControl {
    /**
     * Inflated once from the stub; its "x" property is what the enter, hold and exit animators
     * move.
     */
    private View rootView;
    /**
     * Pending entries. The head stays in place during playNext's one-second wait and is removed
     * only by showNextRoom or by the level-10 skip.
     */
    private LinkedList<UserLiveInRoom> roomQueue = new LinkedList<>();
    /**
     * True when no entry is scheduled or on screen; enqueue calls playNext only while this is
     * true.
     */
    private boolean idle = true;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the control must be
     * built on a thread with a Looper and all messages run there; the weak reference does not keep
     * the control alive.
     */
    private Handler handler = new TopHandler(new WeakReference<>(this));
    private RelativeLayout guizuBgLayout, levelSendLayout;
    private ImageView guizuBgImage, guiImage, liangImage;
    private ImageView shanImage;
    private TextView levelSendText, nameGuiText;
    private ImageView top3Icon;
    private ImageView top3Flash;
    private ImageView prettyBgImage;
    private Context context;
    /**
     * Set only by initRideControl; clear, stopRide, startRide and release check it for null, but
     * playNext does not.
     */
    private UserRideEnterViewControl rideEnterControl;

    /**
     * Inflating consumes the stub, so each stub can back only one control.
     */
    public Top3EnterViewControl(ViewStub viewStub, Context context) {
        rootView = viewStub.inflate();
        guizuBgLayout = rootView.findViewById(R.id.rela_guiz_bg);
        levelSendLayout = rootView.findViewById(R.id.gzjf_level_send);
        guizuBgImage = rootView.findViewById(R.id.iv_bg_guizu);
        guiImage = rootView.findViewById(R.id.iv_gui);
        liangImage = rootView.findViewById(R.id.iv_liang);
        shanImage = rootView.findViewById(R.id.iv_gzjf_shan);
        levelSendText = rootView.findViewById(R.id.tv_gzjf_level_send);
        nameGuiText = rootView.findViewById(R.id.tv_name_gui);
        top3Icon = rootView.findViewById(R.id.iv_top3_icon);
        top3Flash = rootView.findViewById(R.id.iv_top3_flash);
        prettyBgImage = rootView.findViewById(R.id.ivPrettyBg);
        // Hides the root before any entry arrives; this runs before context is assigned, which
        // works because the non-VISIBLE path never reads context.
        animateEnter(View.GONE, null);
        this.context = context.getApplicationContext();
    }

    /**
     * Sets the level badge background from the base level, and the badge text and colour from the
     * user level.
     */
    private void updateLevelView(UserLiveInRoom userLiveInRoom) {
        int baseLevel = userLiveInRoom.getUserBaseLevel();
        int userLevel = userLiveInRoom.getUserLevel();
        levelSendLayout.setBackgroundResource(UtilUserLevel.getUserChatIconCapped(baseLevel));

        // Levels 0–9 get a leading space, negatives show as " 0", and 10 and above show as is: 5
        // gives " 5", -2 gives " 0", 15 gives "15".
        if (userLevel >= 0 && userLevel <= 9) {
            levelSendText.setText(" " + userLevel);
        } else if(userLevel <= 9){
            levelSendText.setText(" 0");
        } else  {
            levelSendText.setText("" + userLevel);
        }

        if (baseLevel == Constant.SERVER_DUANWEI) {
            levelSendText.setTextColor(context.getResources().getColor(R.color.user_level_7_text));
        } else {
            levelSendText.setTextColor(context.getResources().getColor(R.color.white));
        }
        levelSendText.setVisibility(View.VISIBLE);
    }

    /**
     * For a non-VISIBLE value it only sets the root's visibility; for VISIBLE it shows the banner
     * parts and starts one of two animation sets, chosen by consumerank.
     */
    private void animateEnter(int visibility, UserLiveInRoom userLiveInRoom) {
        // Returns before any change, so while paused even message 2's hide call leaves the root as
        // it was.
        if (paused)
            return;
        if (visibility != View.VISIBLE) {
            rootView.setVisibility(visibility);
        } else {
            if(userLiveInRoom==null)return;

            rootView.setVisibility(View.VISIBLE);
            levelSendLayout.setVisibility(visibility);
            shanImage.setVisibility(visibility);
            levelSendText.setVisibility(visibility);
            guizuBgImage.setVisibility(visibility);
            nameGuiText.setVisibility(visibility);
            // Ranks outside 1–3 get the plain sequence; ranks 1–3 get the longer one with the
            // top-3 flash.
            if (userLiveInRoom.getConsumerank() <= 0 || userLiveInRoom.getConsumerank() > 3) {
                if (visibility == View.VISIBLE) {
                    // The banner slides from the right screen edge to 10 dp in 500 ms, holds for
                    // 2500 ms, then leaves to the left in 500 ms, so the root moves for 3500 ms in
                    // total.
                    ObjectAnimator enterAinmaion = ObjectAnimator.ofFloat(rootView, "x",
                            new float[]{LiveUIUtils.getScreenWidth(null), LiveUIUtils.dipToPx(context, 10)});
                    enterAinmaion.setDuration(500);

                    ObjectAnimator enterAinmaionShow = ObjectAnimator.ofFloat(rootView, "x",
                            new float[]{LiveUIUtils.dipToPx(context, 10), LiveUIUtils.dipToPx(context, 10)});
                    enterAinmaionShow.setDuration(2500);

                    ObjectAnimator exitAinmaion = ObjectAnimator.ofFloat(rootView, "x",
                            new float[]{LiveUIUtils.dipToPx(context, 10), -LiveUIUtils.getScreenWidth(null)});
                    exitAinmaion.setDuration(500);
                    // The highlight sweeps 0 to 200 dp in 700 ms and repeats 5 times, giving 6
                    // passes (4200 ms) from 500 ms to 4700 ms, past the banner's exit.
                    ObjectAnimator shanimation = ObjectAnimator.ofFloat(shanImage, "x",
                            new float[]{0f, LiveUIUtils.dipToPx(context, 200)});
                    shanimation.setInterpolator(new LinearInterpolator());
                    shanimation.setDuration(700);
                    shanimation.setRepeatCount(5);
                    shanimation.setRepeatMode(ObjectAnimator.RESTART);
                    // play/before chains enter, hold and exit in order; after(enterAinmaion)
                    // starts the sweep once the banner has arrived.
                    AnimatorSet interAnimatorSet = new AnimatorSet();
                    interAnimatorSet.play(enterAinmaion).before(enterAinmaionShow);
                    interAnimatorSet.play(enterAinmaionShow).before(exitAinmaion);
                    interAnimatorSet.play(shanimation).after(enterAinmaion);
                    interAnimatorSet.start();
                }
            } else {
                if (visibility == View.VISIBLE) {

                    // Same slide as the plain branch, but the hold lasts 3300 ms, so the root
                    // moves for 4300 ms.
                    ObjectAnimator enterAinmaion = ObjectAnimator.ofFloat(rootView, "x", new float[]{
                            LiveUIUtils.getScreenWidth(null), LiveUIUtils.dipToPx(context, 10)});
                    enterAinmaion.setDuration(500);

                    ObjectAnimator enterAinmaionShow = ObjectAnimator.ofFloat(rootView, "x",
                            new float[]{LiveUIUtils.dipToPx(context, 10), LiveUIUtils.dipToPx(context, 10)});
                    enterAinmaionShow.setDuration(3300);

                    ObjectAnimator exitAinmaion = ObjectAnimator.ofFloat(rootView, "x",
                            new float[]{LiveUIUtils.dipToPx(context, 10), -LiveUIUtils.getScreenWidth(null)});
                    exitAinmaion.setDuration(500);

                    // First sweep: 300 ms after a 100 ms delay. When it ends, the sweep image is
                    // hidden and the flash image is shown.
                    ObjectAnimator shanimation = ObjectAnimator.ofFloat(shanImage, "x",
                            new float[]{0f, LiveUIUtils.dipToPx(context, 200)});
                    shanimation.setInterpolator(new LinearInterpolator());
                    shanimation.setDuration(300);
                    shanimation.setStartDelay(100);

                    shanimation.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            shanImage.setVisibility(View.GONE);
                            top3Flash.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

                    // The alpha keyframes 1, 1, 0, 1, 1, 0 over 600 ms give two blinks and end at
                    // alpha 0 while the view stays VISIBLE.
                    ObjectAnimator topFlashAnimation1 = ObjectAnimator.ofFloat(top3Flash, View.ALPHA,
                            new float[]{1f, 1f, 0f, 1f, 1f, 0f});
                    topFlashAnimation1.setInterpolator(new DecelerateInterpolator());
                    topFlashAnimation1.setStartDelay(100);
                    topFlashAnimation1.setDuration(600);

                    // The second and third sweeps swap the images back at their start, hiding the
                    // flash and showing the sweep, and swap again at their end.
                    ObjectAnimator shanimation1 = ObjectAnimator.ofFloat(shanImage, "x",
                            new float[]{0f, LiveUIUtils.dipToPx(context, 200)});
                    shanimation1.setInterpolator(new LinearInterpolator());
                    shanimation1.setDuration(300);
                    shanimation1.setStartDelay(100);
                    shanimation1.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            shanImage.setVisibility(View.VISIBLE);
                            top3Flash.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            shanImage.setVisibility(View.GONE);
                            top3Flash.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

                    ObjectAnimator topFlashAnimation2 = ObjectAnimator.ofFloat(top3Flash, View.ALPHA,
                            new float[]{1f, 1f, 0f, 1f, 1f, 0f});
                    topFlashAnimation2.setInterpolator(new DecelerateInterpolator());
                    topFlashAnimation2.setStartDelay(100);
                    topFlashAnimation2.setDuration(600);

                    ObjectAnimator shanimation2 = ObjectAnimator.ofFloat(shanImage, "x",
                            new float[]{0f, LiveUIUtils.dipToPx(context, 200)});
                    shanimation2.setInterpolator(new LinearInterpolator());
                    shanimation2.setDuration(300);
                    shanimation2.setStartDelay(100);
                    shanimation2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            shanImage.setVisibility(View.VISIBLE);
                            top3Flash.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            shanImage.setVisibility(View.GONE);
                            top3Flash.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

                    ObjectAnimator topFlashAnimation3 = ObjectAnimator.ofFloat(top3Flash, View.ALPHA,
                            new float[]{1f, 1f, 0f, 1f, 1f, 0f});
                    topFlashAnimation3.setInterpolator(new DecelerateInterpolator());
                    topFlashAnimation3.setStartDelay(100);
                    topFlashAnimation3.setDuration(600);

                    // Timeline in ms: enter 0–500, sweep 600–900, flash 1000–1600, sweep
                    // 1700–2000, flash 2100–2700, sweep 2800–3100, flash 3200–3800, hold until
                    // 3800, exit 3800–4300.
                    AnimatorSet interAnimatorSet = new AnimatorSet();
                    interAnimatorSet.play(enterAinmaion).before(enterAinmaionShow);
                    interAnimatorSet.play(enterAinmaionShow).before(exitAinmaion);
                    interAnimatorSet.play(shanimation).after(enterAinmaion);
                    interAnimatorSet.play(topFlashAnimation1).after(shanimation);
                    interAnimatorSet.play(shanimation1).after(topFlashAnimation1);
                    interAnimatorSet.play(topFlashAnimation2).after(shanimation1);
                    interAnimatorSet.play(shanimation2).after(topFlashAnimation2);
                    interAnimatorSet.play(topFlashAnimation3).after(shanimation2);
                    interAnimatorSet.start();
                }
            }

        }
    }

    /**
     * 显示下一个进房
     */
    private void showNextRoom() {
        // An empty queue ends the cycle, so the next enqueue calls playNext directly.
        if (roomQueue.isEmpty()) {
            idle = true;
            return;
        }
        idle = false;
        // Takes the head that playNext left in place.
        UserLiveInRoom liveInRoom = roomQueue.removeFirst();
        if (liveInRoom.isGuiZu()) {
            // Entries with isGuiZu get a 35 dp row with drawables from GuizuUtil; other entries
            // get a 25 dp row with the fixed top3_bg image.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    LiveUIUtils.dipToPx(context, 35));
            params.addRule(RelativeLayout.START_OF);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            guizuBgLayout.setPadding(LiveUIUtils.dipToPx(context, 10), 0, LiveUIUtils.dipToPx(context, 10), 0);
            guizuBgLayout.setLayoutParams(params);

            Drawable bgDrawable = GuizuUtil.getInstance(context).getGuizuBgDrawable(liveInRoom.getIdentitys());
            // A null drawable leaves the previous entry's background on the image.
            if (bgDrawable != null) {
                guizuBgImage.setBackground(bgDrawable);
            }

            Drawable IconDrawable = GuizuUtil.getInstance(context).getGuizuIconDrawable(liveInRoom.getIdentitys());
            if (IconDrawable != null) {
                guiImage.setVisibility(View.VISIBLE);
                guiImage.setBackground(IconDrawable);
            } else {
                guiImage.setVisibility(View.GONE);
            }
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    LiveUIUtils.dipToPx(context, 25));
            params.addRule(RelativeLayout.START_OF);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            guizuBgLayout.setPadding(LiveUIUtils.dipToPx(context, 10), 0, LiveUIUtils.dipToPx(context, 10), 0);
            guizuBgLayout.setLayoutParams(params);
            guizuBgImage.setBackgroundResource(R.mipmap.top3_bg);
            guiImage.setVisibility(View.GONE);
            liangImage.setVisibility(View.GONE);
        }

        // Runs after the branch above, so isPotential decides the final state of liangImage and
        // prettyBgImage.
        if (liveInRoom.isPotential()) {
            liangImage.setVisibility(View.VISIBLE);
            prettyBgImage.setVisibility(View.VISIBLE);
        } else {
            liangImage.setVisibility(View.GONE);
            prettyBgImage.setVisibility(View.GONE);
        }

        // Only ranks 1, 2 and 3 get an icon; any other value hides it.
        switch (liveInRoom.getConsumerank()) {
            case 1:
                top3Icon.setVisibility(View.VISIBLE);
                top3Icon.setBackgroundResource(R.mipmap.top3_icon_1);
                break;
            case 2:
                top3Icon.setVisibility(View.VISIBLE);
                top3Icon.setBackgroundResource(R.mipmap.top3_icon_2);
                break;
            case 3:
                top3Icon.setVisibility(View.VISIBLE);
                top3Icon.setBackgroundResource(R.mipmap.top3_icon_3);
                break;
            default:
                top3Icon.setVisibility(View.GONE);
                break;
        }
        updateLevelView(liveInRoom);
        nameGuiText.setText(liveInRoom.getUserNickName());
        animateEnter(View.VISIBLE, liveInRoom);
        // Message 2 fires 5000 ms after the start, later than either sequence ends (3500 ms or
        // 4300 ms for the root).
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.sendMessageDelayed(msg, 5000);
    }

    /**
     * 添加
     */
    public void enqueue(UserLiveInRoom liveInRoom) {
        // Only the add and the first playNext run under this lock; handler-driven playNext and
        // showNextRoom do not take it.
        synchronized (this) {
            final UserIdentityInfo rideInfo = liveInRoom.getRideInfo();
            // Only entries with isGuiZu, a consumerank of 1–3, or ride info are queued; all others
            // are dropped silently.
            if (liveInRoom.isGuiZu() || (liveInRoom.getConsumerank() > 0 && liveInRoom.getConsumerank() <= 3) || rideInfo != null) {
                // The local user's own entry jumps to the head and is shown next.
                if (liveInRoom.getUserId() == AppKernelManager.localUser.getAiUserId()) {
                    roomQueue.add(0, liveInRoom);
                } else {
                    roomQueue.add(liveInRoom);
                }
                // When a cycle is already running, the entry is picked up later by message 2's
                // playNext.
                if (idle) {
                    playNext();
                }
            }
        }
    }

    public void clear() {
        roomQueue.clear();
        if(rideEnterControl != null)
            rideEnterControl.reset();
        if( rootView != null)
            rootView.setVisibility(View.GONE);
    }

    /**
     * 查看是否有下一个
     */
    public void playNext() {
        // Looks at the head without removing it, forwards ride info, then either skips the head or
        // schedules showNextRoom one second later.
        if (roomQueue.size() > 0) {
            UserLiveInRoom liveInRoom = roomQueue.get(0);
            final UserIdentityInfo rideCarInfo = liveInRoom.getRideInfo();
            if (rideCarInfo != null) {
                int mitype = rideCarInfo.getMiType();
                // When not paused, every ride is forwarded; while paused, rides with mitype 9, 64
                // or 251 are held back.
                if (!paused || (mitype != 9 && mitype != 64 && mitype != 251)) {
                    rideEnterControl.enqueue(liveInRoom);
                }
            }

            if (!roomQueue.isEmpty()) {
                // Entries with an identity level of 10 are removed without a banner, after any
                // ride info was already forwarded, and the method recurses to the new head.
                int userLevel = GuizuUtil.getInstance(context).getIdentityLevel(liveInRoom.getIdentitys());
                if (userLevel == 10) {
                    roomQueue.removeFirst();
                    playNext();
                } else {
                    // idle becomes false before the one-second delay, so an enqueue during the
                    // wait does not start a second cycle.
                    idle = false;
                    Message msg = handler.obtainMessage(0);
                    handler.sendMessageDelayed(msg, 1000);
                }
            } else {
                idle = true;
            }
        } else {
            idle = true;
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        // INVISIBLE keeps the layout space, and the running animation carries on unseen.
        if (isVisible()) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示
     */
    public void show() {
        if (isVisible()) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports whether an entry is scheduled or showing, not the view's actual visibility.
     */
    public boolean isVisible() {
        return !idle && rootView != null;
    }

    private static class TopHandler extends Handler {

        WeakReference<Top3EnterViewControl> owner;

        public TopHandler(WeakReference<Top3EnterViewControl> owner) {
            this.owner = owner;
        }

        public Top3EnterViewControl getOwner() {
            return owner.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the owner has been collected, getOwner() returns null and the call throws; the
            // catch block prints that exception like any other.
            try {
                switch (msg.what) {
                    case 0:
                        getOwner().showNextRoom();
                        break;
                    case 2:
                        getOwner().animateEnter(View.GONE, null);
                        getOwner().playNext();
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Read only by animateEnter and playNext; stopRide and startRide do not change it.
     */
    public boolean paused = false;
    /**
     * Pauses and resumes only the ride control, not this banner queue.
     */
    public void stopRide() {
        if(rideEnterControl!=null) rideEnterControl.pause();
    }
    public void startRide() {
        if(rideEnterControl!=null) rideEnterControl.resume();
    }

    /**
     * Empties the queue and hides the banner through clear, then releases the ride control.
     */
    public void release(){
        clear();
        if(rideEnterControl!=null){
            rideEnterControl.release();
        }
    }

    /**
     * Must run before playNext meets an entry with ride info; it passes the stored application
     * context, and calling it again replaces the previous control.
     */
    public void initRideControl(ViewStub viewStub, View root){
        rideEnterControl = new UserRideEnterViewControl(viewStub, root, context);
    }
}
