/*
 * Binds game user records to list rows. getView either inflates a new row or reuses a recycled
 * one, keeps its avatar and name views in a holder stored as the row's tag, and then bindHolder
 * fills them in. A uid of 0 marks an empty slot, which gets a fixed drawable image and no name.
 * Any other uid shows the user's name and an avatar URL built from the uid and pnum, loaded
 * through the shared ImageLoader.
 */
package com.fenvilin.showlive.cusactlayout.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.crs.game.CrsUserInfo;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.widget.MarqueeTexttureView;
import com.brirovio.sina.libcommon.widget.RoundImageView;

public class ByAdapter extends ArrayAdapter<CrsUserInfo> {
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ByAdapterVierHolder holder;
        if (convertView == null) {
            // Inflating with a null root and attachToRoot false means the list attaches the row
            // itself; the layout's root params are not resolved against parent here.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_game_user, null, false);
            holder = new ByAdapterVierHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was created, so the view
            // lookups are not repeated.
            holder = (ByAdapterVierHolder) convertView.getTag();
        }
        CrsUserInfo info = getItem(position);
        bindHolder(holder, info);
        return convertView;
    }

    private void bindHolder(ByAdapterVierHolder holder, CrsUserInfo info) {
        // No user in this slot: show the placeholder image and hide the name
        if (info.getUid() == 0) {
            String uri = "drawable://2131232769";
            ImageLoader.getInstance().displayImage(uri, holder.avatarView, buildDisplayOptions());
            holder.nameView.setVisibility(View.GONE);
        } else {
            holder.nameView.setText(info.getName());
            // Visibility is set in both branches because a recycled row may arrive hiding its name
            // from an earlier empty slot.
            holder.nameView.setVisibility(View.VISIBLE);
            String photo = BitmapUtil.getAvatarUrl(info.getUid(), info.getPnum());
            ImageLoader.getInstance().displayImage(photo, holder.avatarView, buildDisplayOptions());
        }
    }

    /**
     * A new options object is built on every bind: cache on disk only, decode as RGB_565, stretch
     * exactly to the view, fade in over 50 ms, and show default_cover if loading fails.
     */
    private DisplayImageOptions buildDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.default_cover)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(0)
                .resetViewBeforeLoading(false)
                .displayer(new FadeInBitmapDisplayer(50))
                .build();

    }

    public static class ByAdapterVierHolder {
        public RoundImageView avatarView;
        public MarqueeTexttureView nameView;

        /**
         * The lookups run once per inflated row, and the casts assume list_item_game_user holds
         * these widget types under these ids.
         */
        public ByAdapterVierHolder(View convertView) {
            avatarView = (RoundImageView) convertView.findViewById(R.id.iv_game_user);
            nameView = (MarqueeTexttureView) convertView.findViewById(R.id.mtv_game_user);
        }
    }

    protected ByAdapter() {
        super(null, 0);
    }
}
