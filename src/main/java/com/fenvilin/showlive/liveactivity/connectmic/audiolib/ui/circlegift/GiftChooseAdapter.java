/*
 * Binds GiftNum items, each a count with a label, into quick-adapter rows and forwards clicks on a
 * row's number container to one OnItemClick listener with the holder's position. When the channel
 * feature check returns true, the label is hidden and the count is centered in its RelativeLayout
 * instead.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

import java.util.List;

public class GiftChooseAdapter extends BaseQuickAdapter<GiftChooseAdapter.GiftNum, BaseViewHolder> {

    public GiftChooseAdapter(int layoutResId, @Nullable List<GiftNum> data) {
        super(layoutResId, data);
    }

    private OnItemClick itemClickListener;

    @Override
    protected void convert(final BaseViewHolder helper, GiftNum item) {
        helper.setText(R.id.tv_gift_num, "" + item.getNum());
        // The channel check runs again on every bind, using the row's own context.
        boolean channelFeatureE = ChannelUtil.isChannelFeatureE(helper.itemView.getContext());
        if (channelFeatureE) {
            helper.setVisible(R.id.tv_content, false);
            TextView viewById = (TextView) helper.getView(R.id.tv_gift_num);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)viewById.getLayoutParams();
            // The count view's parent must be a RelativeLayout for this cast; the rule is added to
            // its existing params before they are set back.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            viewById.setLayoutParams(layoutParams);
        } else {
            // Concatenating with an empty string turns a null content into the text "null".
            helper.setText(R.id.tv_content, item.getContent() + "");
        }


        final View viewById = helper.getView(R.id.rela_num);
        // A click listener is attached on every bind and replaces the previous one; it reads
        // itemClickListener at click time, so a listener set later applies to rows already bound.
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read from the holder when the click happens, not when the
                    // row was bound.
                    itemClickListener.onItemClick(viewById, helper.getPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClick onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface OnItemClick {
        void onItemClick(View v, int pos);
    }

    /**
     * Plain holder; num defaults to 0 and content to null until set.
     */
    public static class GiftNum {
        private String content;
        private int num;

        public String getContent() {
            return content;
        }

        public int getNum() {
            return num;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
