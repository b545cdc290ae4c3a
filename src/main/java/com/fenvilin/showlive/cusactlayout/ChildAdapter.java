/*
 * Supplies the rows of a second-level list, one row per child entry of a right-side list group,
 * and opens an entry's link when its row is tapped. getView inflates a row or reuses a recycled
 * one, caches its subviews in a ViewHolder1 tag, loads the entry image through Universal Image
 * Loader and sets the name. The click handler chooses between an in-app dialog and an external
 * open based on the entry's open_type.
 */
package com.fenvilin.showlive.cusactlayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.ui.RoomHuoDongDialog;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.widget.MarqueeTexttureView;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.widget.RoundProgressBar1;
import com.brirovio.sina.libcommon.zhiboentity.RightListInfo;

import java.util.List;

/**
 * 带支持二级页面的适配器
 *
 */
public class ChildAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference as passed in; a null list makes the adapter report zero rows.
     */
    List<RightListInfo.DataResult.ChildDataResult> items;

    public ChildAdapter(Context c, List<RightListInfo.DataResult.ChildDataResult> datas) {
        this.context = c;
        this.items = datas;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // When items is non-null, position must be in range, because List.get throws otherwise.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views are looked up once. Recycled rows recover the holder from their tag instead.
        if (convertView == null) {
            // Inflating with a null parent means the root layout params from the XML are not
            // applied to the row.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_person_old, null);
            holder = new ViewHolder1();
            holder.progressBar = (RoundProgressBar1) convertView
                    .findViewById(R.id.round_send_pro_duobao_list); // 云购抽奖进度条
            holder.picture = (RoundImageView) convertView
                    .findViewById(R.id.iv_per_pic); // 头像
            holder.picQi = (ImageView) convertView
                    .findViewById(R.id.iv_per_pic_qi); // 状态
            holder.anchorState = (ImageView) convertView
                    .findViewById(R.id.iv_anchor_state_peo); // 主播状态
            holder.guanIcon = (ImageView) convertView
                    .findViewById(R.id.iv_guan); // 管理员身份
            holder.recyclerLayout = (RelativeLayout) convertView
                    .findViewById(R.id.iv_send_recycler_peo); // 荣耀值
            holder.nameView = (MarqueeTexttureView) convertView
                    .findViewById(R.id.tv_name_peo); // 逐轮显示
            holder.topLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rela_top_peo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }
        final RightListInfo.DataResult.ChildDataResult item = items.get(position);
        // Hidden on every bind, including for recycled rows, so state left from the view's earlier
        // use never shows.
        holder.anchorState.setVisibility(View.GONE);
        holder.recyclerLayout.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(item.getShow_url(),
                holder.picture);
        holder.nameView.setText(item.bar_name);
        // A new listener is set on each bind so that it captures this position's item, not the
        // item the recycled row showed before.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String open_type = item.open_type;
                // open_type "1" opens link_url in a full-width in-app dialog and "2" passes it to
                // AppUtils.openExternalUrl. Any other value, including empty or null, falls back
                // to the dialog.
                if (!TextUtils.isEmpty(open_type) && open_type.equals("1")) {
                    // 从右侧活动内拉起
                    RoomHuoDongDialog dialog = new RoomHuoDongDialog(context, item.link_url);
                    dialog.showFullWidth();
                } else if (!TextUtils.isEmpty(open_type) && open_type.equals("2")) {
                    // 站外跳转
                    AppUtils.openExternalUrl(context, item.link_url);
                } else {
                    RoomHuoDongDialog dialog = new RoomHuoDongDialog(context, item.link_url);
                    dialog.showFullWidth();
                }
            }
        });
        return convertView;
    }


    /**
     * Stored as the row view's tag, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder1 {
        private RoundProgressBar1 progressBar; // 云购进度条
        private RoundImageView picture;
        private ImageView picQi;
        private ImageView anchorState;
        private ImageView guanIcon;
        private RelativeLayout recyclerLayout;
        private MarqueeTexttureView nameView;
        private RelativeLayout topLayout;
    }

}
