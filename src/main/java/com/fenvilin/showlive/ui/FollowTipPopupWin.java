/*
 * Offers a follow prompt for the current anchor one minute after the anchor is bound. A bottom
 * popup shows the avatar, URL-decoded name and nobility icon, and its follow button dismisses the
 * popup and notifies the listener. If the tip is marked hidden when the minute ends, the fire is
 * counted and the timer dropped, and the popup appears as soon as setTipVisible(true) is called.
 * bindAnchor restarts the timer. release cancels it, drops the listener, closes any open popup and
 * nulls the handler, which ends the object's use.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.util.GlideUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class FollowTipPopupWin {
    private Context context;
    private Handler handler;
    /**
     * One-shot delay of 60,000 ms, or one minute, between bindAnchor and the tip.
     */
    private final int timeoutMs = 60 * 1000;

    /**
     * Held weakly, so it may already be null by the time the tip is shown.
     */
    private WeakReference<View> anchorRef;
    private boolean visible = true;
    /**
     * Counts timer fires that happened while the tip was hidden; any positive value makes the next
     * setTipVisible(true) show the tip at once.
     */
    private int hiddenCount = 0;
    private Runnable timerTask;
    private ZhuboInfo.AnchorInfo anchorInfo;

    private SimpleDraweeView avatarView;
    private TextView nameView;
    private ImageView rankView;
    private OnDismissListener dismissListener;
    private PopupWindow popupWindow;

    public FollowTipPopupWin(@NonNull Context context, View anchor) {
        anchorRef = new WeakReference<>(anchor);
        this.context = context;
        handler = new Handler();
    }

    private void showTip() {
        View popView = LayoutInflater.from(context).inflate(R.layout.dialog_follow_tip, null);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the width and wraps its
        // height; true makes it focusable.
        final PopupWindow popWnd = new PopupWindow(popView, -1, -2, true);
        popupWindow = popWnd;
        avatarView = (SimpleDraweeView) popView.findViewById(R.id.ImageView_top_head);
        rankView = (ImageView) popView.findViewById(R.id.iv_user_top_rank);
        nameView = (TextView) popView.findViewById(R.id.tv_nikename);

        // Both values are stored as strings and parsed here, so non-numeric text throws; the timer
        // task catches that, but setTipVisible does not.
        long id = Long.valueOf(anchorInfo.id);
        int phid = Integer.valueOf(anchorInfo.phid);
        String url = BitmapUtil.getAvatarUrl(id, phid);
        // A phid of 1 shows a bundled image instead of loading the built URL.
        if (phid == 1) {
            GlideUtils.loadResource(avatarView, R.mipmap.avatar_lose, true);
        } else {
            GlideUtils.loadUrl(avatarView, url, true);
        }

        try {
            // The name arrives URL-encoded, so "a%20b" and "a+b" both display as "a b".
            nameView.setText(URLDecoder.decode(anchorInfo.name, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Drawable rankBg = GuizuUtil.getInstance(context).getLevelIconDrawable(anchorInfo.nobility);
        if (rankBg != null) {
            rankView.setVisibility(View.VISIBLE);
            rankView.setBackground(rankBg);
        } else {
            // INVISIBLE keeps the icon's space when there is no level icon.
            rankView.setVisibility(View.INVISIBLE);
        }

        popView.findViewById(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception here, including one from a listener that was released or never
                // set, is caught and ignored.
                try {
                    popWnd.dismiss();
                    dismissListener.onFollow();
                } catch (Exception ignore) {
                }
            }
        });

        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) dismissListener.onDismiss();
            }
        });
        // Outside touch together with a non-null background drawable lets taps outside the popup
        // dismiss it.
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setAnimationStyle(R.style.mystyle);
        try {
            // If the anchor has been collected or the window cannot be shown, the exception is
            // swallowed and no tip appears.
            popWnd.showAtLocation(anchorRef.get(), Gravity.BOTTOM, 0, 0);
        } catch (Exception ignore) {
        }
    }

    private void scheduleTimer() {
        timerTask = new Runnable() {
            @Override
            public void run() {
                // A hidden tip is not rescheduled; it is recorded in hiddenCount and shown later
                // by setTipVisible.
                if (visible) {
                    try {
                        showTip();
                    } catch (Exception ignore) {
                    }
                } else {
                    hiddenCount++;
                    cancelTimer();
                }
            }
        };
        UtilLog.e("FollowTipPopupWin", "sendTimer");
        handler.postDelayed(timerTask, timeoutMs);
    }



    public void release() {
        UtilLog.e("FollowTipPopupWin", "releaseTimer");
        cancelTimer();
        dismissListener = null;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        handler = null;
    }

    /**
     * Removes every pending callback and message on the handler; after release the handler is
     * null, and the resulting exception is ignored.
     */
    public void cancelTimer() {
        try {
            handler.removeCallbacksAndMessages(null);
            timerTask = null;
        }catch (Exception ignore){

        }

    }

    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setTipVisible(boolean visible) {
        this.visible = visible;
        // Shows the tip right away only when a fire was missed while hidden; the count is reset
        // after showTip returns.
        if (visible && hiddenCount > 0) {
            showTip();
            hiddenCount = 0;
        }
    }

    public interface OnDismissListener {
        void onFollow();

        void onDismiss();
    }

    public void bindAnchor(ZhuboInfo.AnchorInfo anchor) {
        // Clears any earlier timer, so rebinding restarts the full minute. anchorInfo is assigned
        // after scheduling, but it is read only when the timer fires.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        scheduleTimer();
        this.anchorInfo = anchor;
    }
}
