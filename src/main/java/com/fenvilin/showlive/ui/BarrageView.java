/*
 * Shows chat messages as rows that slide across the view from right to left, with at most
 * maxActive rows moving at once. setMsg queues each message, putting the local user's own messages
 * at the front, and asks BarrageHandler to schedule a row. showNextItem takes the head of the
 * queue, builds a BarrageItem with level, nickname, avatar and content, picks its lane and
 * duration, and starts it through showItem. When a slide ends, activeCount drops and the next
 * queued message is shown, so the queue drains without further setMsg calls.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.graphics.Color;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BarrageView extends RelativeLayout {
    String content;
    /**
     * Counts rows currently sliding; showNextItem raises it after a row starts and onAnimationEnd
     * lowers it.
     */
    int activeCount = 0;
    int maxActive;
    private BarrageHandler handler;

    private Drawable[] levelBackgrounds;
    private int[] bgResIds;
    private Context context;
    private int textPadding;
    private int lineCount;
    private int lineHeight;
    private int viewHeight;
    private InfoMsg currentMsg;
    private int maxDuration;
    private int minDuration;
    private ArrayList<BarrageItem> activeItems;
    private List<InfoMsg> pendingMsgs;
    private List<InfoMsg> msgBuffer;
    private Random random;
    private boolean paused;
    private int spacing;
    private int[] levelColors;


    public BarrageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.maxActive = 3 >> 5;
        this.handler = new BarrageView.BarrageHandler();
        this.random = new Random(System.currentTimeMillis());
        this.maxDuration = 7000;
        this.minDuration = 3000;
        this.spacing = 30;
        this.textPadding = 15;
        this.viewHeight = 0;
        this.lineHeight = 0;
        this.lineCount = 0;
        this.paused = false;
        this.pendingMsgs = new ArrayList();
        this.msgBuffer = new ArrayList();
        this.maxActive = 5;
        // All three arrays are indexed with one random value drawn over levelBackgrounds.length,
        // so they must keep the same length (four here).
        this.bgResIds = new int[]{R.drawable.zhibo_dandan_text_bg1, R.drawable.zhibo_dandan_text_bg2, R.drawable.zhibo_dandan_text_bg3, R.drawable.zhibo_dandan_text_bg4};
        this.levelBackgrounds = new Drawable[]{getResources().getDrawable(R.drawable.bg_user_level_4), getResources().getDrawable(R.drawable.bg_user_level_3), getResources().getDrawable(R.drawable.bg_user_level_1), getResources().getDrawable(R.drawable.bg_user_level_2)};
        this.levelColors = new int[]{getResources().getColor(R.color.title), getResources().getColor(R.color.user_level_3), getResources().getColor(R.color.user_level_1), getResources().getColor(R.color.user_level_2)};
        this.context = context;
        this.activeItems = new ArrayList();

    }

    private TranslateAnimation createSlideAnimation(BarrageItem item, int startX) {
        // The row moves from startX to minus textWidth, so it enters at the right edge and leaves
        // fully past the left edge. fillAfter holds the final position until clearAnimation in
        // onAnimationEnd.
        TranslateAnimation anim = new TranslateAnimation((float)startX, (float)(-item.textWidth), 0.0F, 0.0F);
        anim.setDuration((long)item.duration);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setFillAfter(true);
        return anim;
    }

    private void showItem(final BarrageItem item) {
        if (item == null) {
            return;
        }
        // Example: a 1080 px wide view with no left padding starts the row at x 1080 and, with the
        // fixed 700 px width, ends it at -700.
        int startX = this.getRight() - this.getLeft() - this.getPaddingLeft();
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Rows are placed by top margin alone, and all are aligned to the parent's top.
        param.topMargin = item.topOffset;
        this.activeItems.add(item);
        this.addView(item.rootView, param);
        TranslateAnimation anim = this.createSlideAnimation(item, startX);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                --BarrageView.this.activeCount;
                // A free slot is filled from the queue before the finished view is removed.
                if (BarrageView.this.activeCount < BarrageView.this.maxActive) {
                    BarrageView.this.showNextItem();
                }

                item.rootView.clearAnimation();
                BarrageView.this.removeView(item.rootView);
                BarrageView.this.activeItems.remove(0);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        item.rootView.startAnimation(anim);
    }

    /**
     * Each lane is a fixed 50 px, and lineCount is the measured height divided by this value.
     */
    private int getLineHeight() {
        return 50;
    }

    public void showNextItem() {
        if (this.paused) {
            return;
        }
        // An empty queue returns without changing activeCount.
        if (this.pendingMsgs.size() <= 0) {
            return;
        }
        this.currentMsg = this.pendingMsgs.get(0);
        this.pendingMsgs.remove(0);
        // One random index picks the nickname color, badge background and avatar border color, so
        // those three always match.
        int index = this.random.nextInt(this.levelBackgrounds.length);
        BarrageItem item = new BarrageItem(this.context);
        try {

            // Levels of 0 and above show as their number; negative levels show "0".
            if (this.currentMsg.getLevel() >= 0 && this.currentMsg.getLevel() <= 9) {
                item.levelText.setText(this.currentMsg.getLevel() + "");
            } else if (this.currentMsg.getLevel() > 9) {
                item.levelText.setText(this.currentMsg.getLevel() + "");
            } else {
                item.levelText.setText("0");
            }
            item.nicknameText.setText(this.currentMsg.getStrNickName());
            item.nicknameText.setTextColor(this.levelColors[index]);
            item.levelBadge.setBackgroundResource(this.bgResIds[index]);
        } catch (Exception e) {
            UtilLog.e("dandan", e.toString());
        }

        item.avatarView.setmBorderOutsideColor(this.levelColors[index]);
        item.avatarView.setmBorderInsideColor(this.levelColors[index]);
        // For the local user's own messages the avatar uses the local user's id and photo number;
        // for other senders it uses the sender id and the message's photo id.
        ImageLoader.getInstance().displayImage(BitmapUtil.getAvatarUrl(this.currentMsg.getAi64From() == AppKernelManager.localUser.getAiUserId() ? AppKernelManager.localUser.getAiUserId() : this.currentMsg.getAi64From(), this.currentMsg.getAi64From() == AppKernelManager.localUser.getAiUserId() ? AppKernelManager.localUser.getAusPhotoNumber() : this.currentMsg.getPhotoId()), item.avatarView);
        this.content = this.currentMsg.getApszContent();
        item.contentText.setText(this.content);
        item.contentText.setTextSize(16);
        item.contentText.setTextColor(Color.WHITE);
        item.textWidth = (int) this.measureTextWidth(item, this.content, 16.0F);
        // Duration is spread evenly between 3000 and 7000 ms; a random value of 0.5 gives 5000 ms.
        item.duration = (int) ((double) this.minDuration + (double) (this.maxDuration - this.minDuration) * Math.random());
        // The line layout is computed from the measured height until more than two lines result.
        if (this.lineCount <= 2) {
            this.viewHeight = this.getMeasuredHeight();
            this.lineHeight = this.getLineHeight();
            this.lineCount = this.viewHeight / this.lineHeight;
        }

        // nextInt needs lineCount above 2, so rows use the top line until the view holds more than
        // two lines. Example: 400px gives 8 lines and offsets from 0 to 250, so the bottom two
        // lines are never used.
        item.topOffset = this.lineCount > 2 ? this.random.nextInt(this.lineCount - 2) * this.lineHeight : 0;
        this.showItem(item);
        ++this.activeCount;
    }

    public float measureTextWidth(BarrageItem item, String text, float textSize) {
        // Returns a fixed 700 px whatever the text or size, so every row ends at the same point.
        return 700.0F;
    }

    public void setMsg(InfoMsg msg) {
        // Messages from the local user jump ahead of everything already queued, so they are shown
        // next.
        if (msg.getAi64From() == AppKernelManager.localUser.getAiUserId()) {
            this.pendingMsgs.add(0, msg);
        } else {
            this.pendingMsgs.add(msg);
        }

        // Each queued message triggers one scheduling attempt; if no slot is free, the message
        // waits until a slide ends.
        this.handler.sendEmptyMessage(1);
    }

    /**
     * The handler is created in the constructor without a Looper, so it runs on the thread that
     * built the view.
     */
    class BarrageHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 schedules message 2 after a random 0 to 999 ms delay, but only while a
            // slot is free. Message 2 shows the next row if a slot is still free. When no slot is free the request is
            // dropped, and onAnimationEnd drains the queue later.
            switch (msg.what) {
                case 1:
                    if (BarrageView.this.activeCount >= BarrageView.this.maxActive) {
                        return;
                    }

                    this.sendEmptyMessageDelayed(2, (long) ((int) (1000.0D * Math.random())));
                    break;
                case 2:
                    if (BarrageView.this.activeCount < BarrageView.this.maxActive) {
                        BarrageView.this.showNextItem();
                    }
            }

        }
    }
}
