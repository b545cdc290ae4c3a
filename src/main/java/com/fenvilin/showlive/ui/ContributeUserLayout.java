/*
 * Draws up to three contributor avatars as an overlapping row inside a FrameLayout and rebuilds
 * its children on each setData call. Each avatar is a fixed 25dp square shifted in 15dp steps. Its
 * image comes from a URL built from uid and photo, or from the default cover when photo is 0.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.util.ExtensionKt;
import com.fenvilin.showlive.util.GlideUtils;
import com.fenvilin.showlive.util.Util;
import com.brirovio.sina.libcommon.crs.audiomic.AnchorMicContirbuteListProxyRS;
import com.brirovio.sina.libcommon.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContributeUserLayout extends FrameLayout {

    private static final int AVATAR_SIZE = ExtensionKt.dp2px(25);
    private static final int AVATAR_OFFSET = ExtensionKt.dp2px(15);

    public ContributeUserLayout(@NonNull Context context) {
        this(context, null);
    }

    public ContributeUserLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContributeUserLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setData(List<AnchorMicContirbuteListProxyRS> list) {
        // When Util.isEmpty reports the list empty, the method returns before removeAllViews, so
        // avatars from an earlier call stay on screen.
        if (Util.isEmpty(list)) {
            return;
        }
        // 最多显示前三名，倒序添加
        List<AnchorMicContirbuteListProxyRS> contributeList = new ArrayList<>();
        if (list.size() > 3) {
            contributeList.addAll(list.subList(0, 3));
        } else {
            contributeList.addAll(list);
        }
        Collections.reverse(contributeList);

        this.removeAllViews();
        // Example with three entries: the offset starts at 30dp, so the reversed order places the
        // third entry at 30dp, the second at 15dp and the first at 0dp. The first entry is added
        // last, so it is drawn on top.
        int avatarOffset = (contributeList.size() - 1) * AVATAR_OFFSET;
        for (int i = 0; i < contributeList.size(); i++) {
            ContributeUserView contributeUsetView = new ContributeUserView(getContext());
            FrameLayout.LayoutParams layoutParam = new LayoutParams(AVATAR_SIZE, AVATAR_SIZE);
            layoutParam.setMargins(avatarOffset, 0, 0, 0);
            contributeUsetView.setLayoutParams(layoutParam);
            if (contributeList.get(i).getPhoto() != 0) {
                String photoUrl = BitmapUtil.getAvatarUrl(contributeList.get(i).getUid(), contributeList.get(i).getPhoto());
                GlideUtils.loadImage(getContext(), contributeUsetView.binding.avatarView, photoUrl, true);
            } else {
                GlideUtils.loadImageRes(getContext(), contributeUsetView.binding.avatarView, R.mipmap.default_cover, true);
            }
            this.addView(contributeUsetView);
            // Decrementing after each add moves the next avatar 15dp further left.
            avatarOffset -= AVATAR_OFFSET;
        }
    }
}
