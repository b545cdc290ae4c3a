/*
 * Wraps one inflated digit item layout in a RelativeLayout and exposes its binding publicly, so
 * ContributeUserNumViewLayout can load a digit image into binding.avatarView.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.fenvilin.databinding.ItemContributeUserNumViewBinding;
import com.fenvilin.showlive.R;

public class ContributeUserNumView extends RelativeLayout {
    public ItemContributeUserNumViewBinding binding;
    public ContributeUserNumView(Context context) {
        this(context, null);
    }

    public ContributeUserNumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContributeUserNumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot false and then calling addView attaches the inflated root
        // exactly once, as a child of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_contribute_user_num_view, this, false);
        this.addView(binding.getRoot());
    }

}
