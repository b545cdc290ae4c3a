/*
 * Feeds a gift list into a RecyclerView that appears endless: the item count is Integer.MAX_VALUE
 * and each position maps to gifts[position % size]. Each row is sized to one sixth of the screen
 * width. Binding sets the name and formatted price, then swaps the Fresco icon between an
 * auto-playing animated image for a checked gift and a static image otherwise. The icon view's tag
 * holds the current URL so that the same image is not reloaded. Icon taps go to an
 * OnChildClickListener with the wrapped index and the gift.
 */
package com.fenvilin.showlive.liveactivity.connectmic.audiolib.ui.circlegift;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;

import java.util.ArrayList;
import java.util.List;

public class SampleAdapter extends RecyclerView.Adapter<SampleAdapter.SampleViewHolder> {

    private Context context;
    private List<ZhiboGift> gifts;
    private final LayoutInflater inflater;

    /**
     * A null list is replaced by an empty one; a non-null list is kept as the same object, so
     * changes made to it later appear on the next bind.
     */
    public SampleAdapter(Context context, ArrayList<ZhiboGift> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.gifts = list;
        if (gifts == null) {
            this.gifts = new ArrayList<>();
        }
    }

    @Override
    public void onBindViewHolder(SampleViewHolder holder, final int position) {
        if (gifts == null) {
            return;
        }
        // With an empty list every row is left unbound, since the modulo below would divide by
        // zero.
        if (gifts.size() == 0) {

            return;
        }
        // Wraps the position into the list, e.g. 8 gifts and position 19 give index 3.
        final int index = position % gifts.size();
        final ZhiboGift gift = gifts.get(index);
        String name = gift.getGift_name();

        holder.nameView.setText(name);

        holder.priceView.setText(ZhiboCustomUtil.formatCount(MyApp.application, gift.getGift_price()) + " " + context
                .getString(R.string.roomgift_txt_value));
        holder.iconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (childClickListener != null) {
                    // Reports the wrapped list index, not the adapter position.
                    childClickListener.onChildClick(v, index, gift);
                }
            }
        });

        // The tag records which URL the current controller shows, so rebinding a row in the same
        // state does not rebuild the controller.
        Object object = holder.iconView.getTag();
        AbstractDraweeController build = null;
        if (gift.isChecked()) {
            // The same GIF is already loaded, so its animation is only resumed.
            if (gift.getWholeGifUrl().equals(object)) {
                FrescoUtil.setAnimationRunning(holder.iconView, true);
                return;
            }
            holder.iconView.setTag(gift.getWholeGifUrl());
            build = Fresco.newDraweeControllerBuilder().setUri(gift.getWholeGifUrl()).setAutoPlayAnimations(true).build();
        } else {
            // Any animation is stopped before the static image is shown; if that PNG is already
            // loaded, nothing more is done.
            FrescoUtil.setAnimationRunning(holder.iconView, false);
            if (gift.getWholePngUrl().equals(object)) {return;}
            holder.iconView.setTag(gift.getWholePngUrl());
            build = Fresco.newDraweeControllerBuilder().setUri(gift.getWholePngUrl()).build();
        }
        // Installing the new controller starts the load; the GIF controller plays automatically.
        holder.iconView.setController(build);

    }

    @Override
    public SampleViewHolder onCreateViewHolder(ViewGroup viewParent, int viewType) {
        View view = inflater.inflate(R.layout.item_gift_circle, viewParent, false);
        RelativeLayout inflate = (RelativeLayout) view;
        // The parent's context is cast to Activity, so the list must sit in an Activity context;
        // e.g. a 1080 px screen gives rows 180 px wide.
        int screenWidth = LiveUIUtils.getScreenWidth((Activity) viewParent.getContext(), true);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        layoutParams.width = screenWidth / 6;
        inflate.setLayoutParams(layoutParams);
        return new SampleViewHolder(inflate);
    }

    class SampleViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView nameView, priceView;
        SimpleDraweeView iconView;

        public SampleViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView;
            nameView = (TextView) itemLayout.findViewById(R.id.tv_content);
            priceView = (TextView) itemLayout.findViewById(R.id.tv_price);
            iconView = (SimpleDraweeView) itemLayout.findViewById(R.id.sdv_gift_icon);
        }
    }

    @Override
    public int getItemCount() {
        // A maximal count combined with the modulo in onBindViewHolder lets the list scroll in one
        // direction practically without end.
        return Integer.MAX_VALUE;
    }

    private OnChildClickListener childClickListener;

    public void setOnChildClickListener(OnChildClickListener itemClickListener) {
        this.childClickListener = itemClickListener;
    }

    public interface OnChildClickListener {
        void onChildClick(View v, int pos,ZhiboGift gift);
    }

}
