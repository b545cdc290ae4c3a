/*
 * Exposes three tool entries of a window layout, each a LinearLayout row with its ImageView, as
 * public final fields. The protected constructor takes the three images first and the three rows
 * second, each group in box, game, task order, and stores each view once.
 */
package com.fenvilin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract  class LookRoomToolWindowBinding extends ViewDataBinding {

    public final ImageView ivBox;

    public final ImageView ivGame;

    public final ImageView ivTask;

    public final LinearLayout llBox;

    public final LinearLayout llGame;

    public final LinearLayout llTask;


    protected LookRoomToolWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView box, ImageView game, ImageView task, LinearLayout lBox, LinearLayout lGame, LinearLayout lTask) {
        super(_bindingComponent, _root, _localFieldCount);

        ivBox = box;
        ivGame = game;
        ivTask = task;
        llBox = lBox;
        llGame = lGame;
        llTask = lTask;
    }
}
