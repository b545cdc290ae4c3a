/*
 * Binds SortMicItem rows in a BaseQuickAdapter list, showing each user's name and an avatar URL
 * built from the user id and type. It also sets the remove and put-on buttons from three
 * adapter-wide flags. The flags are read on every bind, so setPutOnHidden and setMicState only
 * affect rows bound after the call, such as after a notify.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.utils.BitmapUtil;

import java.util.List;

public class SortListAdapter extends BaseQuickAdapter<SortListAdapter.SortMicItem, BaseViewHolder> {

    private boolean removable;
    private boolean putOnHidden;
    private int     micState;

    public SortListAdapter(int layoutResId, @Nullable List<SortMicItem> data, boolean removable) {
        super(layoutResId, data);
        this.removable = removable;
    }

    @Override
    protected void convert(BaseViewHolder helper, SortMicItem item) {
        helper.setText(R.id.tv_user_name , item.getName());
        SimpleDraweeView draweeView = helper.getView(R.id.sdv_user_head);
        draweeView.setImageURI(Uri.parse(BitmapUtil.getAvatarUrl(item.getUserId() , item
                .getType())));
        // The remove button is gone for every row when the adapter was built with removable false.
        helper.setGone(R.id.tv_remove_mic,!removable);
        // Disabled only when micState is exactly 2; the default 0 and any other value leave the
        // button enabled.
        helper.getView(R.id.tv_put_on_mic)
                .setEnabled(micState != 2);
        helper.setGone(R.id.tv_put_on_mic , putOnHidden);
    }

    public void setPutOnHidden(boolean putOnHidden) {
        this.putOnHidden = putOnHidden;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    public static class SortMicItem{
        private String name;
        private int type;
        private long userId;

        public SortMicItem(long userId,String name,int type) {
            this.name = name;
            this.type = type;
            this.userId = userId;
        }

        public String getName() {
            return name;
        }


        public int getType() {
            return type;
        }

        public long getUserId() {
            return userId;
        }
    }

}
