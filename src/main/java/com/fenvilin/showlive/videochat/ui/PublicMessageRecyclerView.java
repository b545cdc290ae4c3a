/*
 * RecyclerView whose height is set by code rather than by layout: onMeasure replaces the measured
 * height with currentHeight, which starts at 120dp and is changed by setFontSize.
 */
package com.fenvilin.showlive.videochat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class PublicMessageRecyclerView extends RecyclerView {
    protected int baseHeight;
    protected int currentHeight;
    public PublicMessageRecyclerView(Context context) {
        this(context, null);
    }

    public PublicMessageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicMessageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseHeight = SizeUtils.dp2px(120);
        currentHeight=baseHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        setMeasuredDimension(getMeasuredWidth(),currentHeight);
    }

    public void setFontSize(int sp){
        // Each sp above 15 adds 5dp; at density 2, size 17 gives 240 + 2 × 10 = 260px, and sizes
        // below 15 shrink the list below its base height.
        currentHeight = baseHeight+(sp-15)*SizeUtils.dp2px(5);
        ViewGroup.LayoutParams layoutParams=getLayoutParams();
        layoutParams.height=currentHeight;
        setLayoutParams(layoutParams);
    }


}
