/*
 * Keeps direct references to six views of a list row: a container, a round head image and four
 * text views. The protected constructor receives the views already found and assigns each to a
 * public final field, so callers can use them without any lookup.
 */
package com.fenvilin.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenvilin.showlive.videochat.ui.CircleImageView;

public abstract  class ItemUnfollowBinding extends ViewDataBinding {

    public final ConstraintLayout clContent;

    public final CircleImageView ivFriendHead;

    public final TextView tvCount;

    public final TextView tvFriendName;

    public final TextView tvMessage;

    public final TextView tvTime;

    protected ItemUnfollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ConstraintLayout cl, CircleImageView iv, TextView count, TextView name, TextView message, TextView time) {
        super(_bindingComponent, _root, _localFieldCount);

        clContent = cl;
        ivFriendHead = iv;
        tvCount = count;
        tvFriendName = name;
        tvMessage = message;
        tvTime = time;

    }
}
