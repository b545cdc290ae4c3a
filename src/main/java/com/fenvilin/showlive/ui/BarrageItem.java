/*
 * Inflates one barrage row layout and holds its views, so that BarrageView can fill in the
 * nickname, level, avatar and content and animate rootView as one unit.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.widget.RoundImageView;

public class BarrageItem {
    public View rootView;
    public RoundImageView avatarView;
    public TextView contentText;
    /**
     * BarrageView sets textWidth, duration and topOffset before display: the slide's end distance
     * past the left edge in pixels, the slide time in milliseconds, and the row's top margin.
     */
    public int textWidth;
    public int duration;
    public int topOffset;
    private Context context;
    public TextView nicknameText;
    public RelativeLayout levelBadge;
    public TextView levelText;
    public LinearLayout bubbleLayout;

    public BarrageItem(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.danmuitem, null);
        avatarView = (RoundImageView)rootView.findViewById(R.id.iv_tou);
        contentText = (TextView)rootView.findViewById(R.id.tv);
        levelBadge = (RelativeLayout)rootView.findViewById(R.id.iv_deng);
        levelText = (TextView)rootView.findViewById(R.id.tv_dan_level);
        nicknameText = (TextView)rootView.findViewById(R.id.tv_dan_niname);
        bubbleLayout = (LinearLayout)rootView.findViewById(R.id.ll);
    }
}
