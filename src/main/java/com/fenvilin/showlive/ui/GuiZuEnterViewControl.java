/*
 * Drives an entry banner for arriving users: a container holding a level badge, name, identity,
 * badge and title icons that slides across the screen. It owns a queue of UserLiveInRoom entries,
 * a displaying flag and a Handler. QueueHandler reaches these private fields through the
 * package-private static accessors, and it calls setLevel and setPanelVisibility through
 * applyLevel and changePanelVisibility.
 */
package com.fenvilin.showlive.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;

import java.util.LinkedList;

import norvitec.info.UserLiveInRoom;

public class GuiZuEnterViewControl {

    private Context context;
    private Handler handler;
    private ImageView slideIcon;
    private RelativeLayout levelBackground;
    private TextView nameText;
    private ImageView identityIcon;
    private ImageView badgeIcon;
    private ImageView titleIcon;
    private TextView levelText;
    private View container;

    private boolean displaying = false;

    /**
     * Raw list whose entries QueueHandler casts to UserLiveInRoom, taking them from the front.
     */
    private LinkedList queue;

    static ImageView getIdentityIcon(GuiZuEnterViewControl control) {
        return control.identityIcon;
    }

    static ImageView getBadgeIcon(GuiZuEnterViewControl control) {
        return control.badgeIcon;
    }

    static ImageView getTitleIcon(GuiZuEnterViewControl control) {
        return control.titleIcon;
    }

    static Context getContext(GuiZuEnterViewControl control) {
        return control.context;
    }

    static Handler getHandler(GuiZuEnterViewControl control) {
        return control.handler;
    }

    static LinkedList getQueue(GuiZuEnterViewControl control) {
        return control.queue;
    }

    static TextView getNameText(GuiZuEnterViewControl control) {
        return control.nameText;
    }

    static void setDisplaying(GuiZuEnterViewControl control, boolean displaying) {
        control.displaying = displaying;
    }

    static void applyLevel(GuiZuEnterViewControl control, UserLiveInRoom info) {
        control.setLevel(info);
    }

    static void changePanelVisibility(GuiZuEnterViewControl control, int value) {
        control.setPanelVisibility(value);
    }


    private void setLevel(UserLiveInRoom info) {
        int level = info.getUserBaseLevel();
        int levelNum = info.getUserLevel();
        levelBackground.setBackgroundResource(UtilUserLevel.getLevelBackgroundRes(level));
        // Examples: a level of 5 shows " 5" with a leading space, 12 shows "12", and any negative
        // value shows " 0".
        if (levelNum >= 0 && levelNum <= 9) {
            levelText.setText(" " + levelNum);
        } else if (levelNum > 9) {
            levelText.setText(levelNum + "");
        } else {
            levelText.setText(" " + 0);
        }
        // Only the SERVER_DUANWEI base level gets the user_level_7_text color, and every other
        // level uses white.
        if (level == Constant.SERVER_DUANWEI)
            levelText.setTextColor(context.getResources().getColor(R.color.user_level_7_text));
        else
            levelText.setTextColor(context.getResources().getColor(R.color.white));
        levelText.setVisibility(View.VISIBLE);
    }


    private void setPanelVisibility(int value) {
        // The container is made visible even when hiding, so the children's visibility decides
        // what shows until the else branch hides the container too.
        container.setVisibility(View.VISIBLE);
        levelBackground.setVisibility(value);
        slideIcon.setVisibility(value);
        levelText.setVisibility(value);
        identityIcon.setVisibility(value);
        nameText.setVisibility(value);
        badgeIcon.setVisibility(value);
        titleIcon.setVisibility(value);

        if (value == View.VISIBLE) {
            // The context must be an Activity, since the screen width lookup casts it.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(container,
                    "x", LiveUIUtils.getScreenWidth((Activity) context), LiveUIUtils.dipToPx(context, 10));
            animator1.setDuration(500);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(container,
                    "x", LiveUIUtils.dipToPx(context, 10), LiveUIUtils.dipToPx(context, 10));
            animator2.setDuration(2500);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(container,
                    "x", LiveUIUtils.dipToPx(context, 10), -LiveUIUtils.getScreenWidth((Activity) context));
            animator3.setDuration(500);

            AnimatorSet animatorSet0 = new AnimatorSet();
            // The animators run in the order 1, 2, 3: slide in from the right edge to 10dp in
            // 500ms, hold at 10dp for 2500ms, then slide off past the left edge in 500ms, 3500ms
            // in all.
            animatorSet0.play(animator1).before(animator2);
            animatorSet0.play(animator2).before(animator3);
            animatorSet0.start();

            final Animation animation = new TranslateAnimation(LiveUIUtils.dipToPx(context, 10),
                    LiveUIUtils.dipToPx(context, 280) - 50, 0, 0);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(700);
            // Five repeats mean six passes of 700ms each, about 4200ms of sweeping from 10dp
            // toward the converted 280dp minus 50.
            animation.setRepeatCount(5);
            animation.setRepeatMode(Animation.RESTART);
            slideIcon.startAnimation(animation);
        } else {
            container.setVisibility(value);
            // Clearing the identity background keeps the last user's drawable from showing for the
            // next one, since QueueHandler sets it only when a drawable exists.
            identityIcon.setBackground(null);
        }
    }


}
