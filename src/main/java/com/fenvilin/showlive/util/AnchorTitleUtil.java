package com.fenvilin.showlive.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.zhiboentity.AnchorTitle;

/**
 * Shows an anchor's rank in last week's competition (the weekly-star icon with the rank) in the
 * given layout; users who are not anchors, or anchors without a rank, show nothing.
 */
public class AnchorTitleUtil {

    public static void bindCompetitionLevel(boolean isAnchor, LinearLayout layout, AnchorTitle title) {
        if (!isAnchor || title == null || title.getLast_week() == null || title.getLast_week().getLevel_id() <= 0) {
            layout.setVisibility(View.GONE);
            return;
        }
        TextView rankText;
        if (layout.getChildCount() > 0 && layout.getChildAt(0) instanceof TextView) {
            rankText = (TextView) layout.getChildAt(0);
        } else {
            rankText = new TextView(layout.getContext());
            rankText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.week_start_rank_icon, 0, 0, 0);
            layout.addView(rankText, 0);
        }
        rankText.setText(String.valueOf(title.getLast_week().getLevel_id()));
        layout.setVisibility(View.VISIBLE);
    }

    public static void showAnchorTitle(boolean isAnchor, LinearLayout layout, AnchorTitle title) {
        bindCompetitionLevel(isAnchor, layout, title);
    }
}
