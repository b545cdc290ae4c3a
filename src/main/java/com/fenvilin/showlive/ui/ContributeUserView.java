/*
 * Wraps one inflated contributor avatar item in a RelativeLayout and exposes its binding publicly,
 * so ContributeUserLayout can load a picture into binding.avatarView.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.fenvilin.databinding.ItemContributeUserViewBinding;
import com.fenvilin.showlive.R;

public class ContributeUserView extends RelativeLayout {
    public ItemContributeUserViewBinding binding;
    public ContributeUserView(Context context) {
        this(context, null);
    }

    public ContributeUserView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContributeUserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is false here, so the explicit addView is what makes the inflated root this
        // view's single child after construction.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_contribute_user_view, this, false);
        this.addView(binding.getRoot());
    }

}
