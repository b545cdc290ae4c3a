/*
 * Renders an integer as a horizontal row of digit images, one 14dp square child for each character
 * of its decimal string. Each image is found by resource name and loaded with Glide.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvilin.showlive.util.ExtensionKt;
import com.fenvilin.showlive.util.GlideUtils;

public class ContributeUserNumViewLayout extends LinearLayout {

    private static final int DIGIT_SIZE = ExtensionKt.dp2px(14);
    /**
     * The negative left margin pulls each digit 5dp over the previous one, so the digits overlap
     * into a tight number.
     */
    private static final int DIGIT_SPACING = ExtensionKt.dp2px(-5);

    public ContributeUserNumViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public ContributeUserNumViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContributeUserNumViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setData(int number) {
        // Clearing first makes each call replace the earlier number instead of appending to it.
        this.removeAllViews();
        String data = String.valueOf(number);
        // The loop walks data one character at a time.
        // For example, 120 gives number_1, number_2, number_0.
        String[] dataArray = data.split("");
        for (int i = 0; i < data.length(); i++) {
            ContributeUserNumView contributeUsetView = new ContributeUserNumView(getContext());
            LinearLayout.LayoutParams layoutParam = new LayoutParams(DIGIT_SIZE, DIGIT_SIZE);
            layoutParam.setMargins(DIGIT_SPACING, 0, 0, 0);
            contributeUsetView.setLayoutParams(layoutParam);

            // getIdentifier looks up the built name among the mipmap resources of the given
            // package, and the id it returns is what Glide then loads into the digit view.
            int num = getResources().getIdentifier("number_" + data.substring(i, i + 1), "mipmap","com.fenvilin.showlive");
            GlideUtils.loadImageRes(getContext(), contributeUsetView.binding.avatarView, num, false);
            this.addView(contributeUsetView);
        }
    }

}
