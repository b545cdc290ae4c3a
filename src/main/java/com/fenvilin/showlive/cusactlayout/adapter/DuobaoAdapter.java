/*
 * Shows a list of DuoBaoEntity items in item_person rows, each with an icon, a name and a status
 * badge. getView hides the row's send and follow parts and then branches on the status. "pass",
 * "now" and "next" each pick a badge image, and only "now" shows the progress bar and stores the
 * entry's issue id in the static currentIssueId. Clicking an icon opens a RoomHuoDongDialog on the
 * entry's URL with the anchor and room ids appended, unless the network is unavailable or the
 * click comes within a second of the last one.
 */
package com.fenvilin.showlive.cusactlayout.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.cusactlayout.CusActLayout;
import com.fenvilin.showlive.cusactlayout.entity.DuoBaoEntity;
import com.fenvilin.showlive.ui.RoomHuoDongDialog;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.widget.MarqueeTexttureView;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.widget.RoundProgressBar1;

import java.util.List;

public class DuobaoAdapter extends BaseAdapter {
    private Context context;
    private List<DuoBaoEntity> entities;
    /**
     * Time of the last icon click in milliseconds, shared by every row of this adapter for the
     * one-second guard.
     */
    private long lastClickTime =0l;
    /**
     * Each accepted click replaces this with a newly created dialog.
     */
    private RoomHuoDongDialog activityDialog;

    /**
     * Static, so it is shared by all instances and outlives them. It holds the issue id of
     * whichever "now" row was bound most recently.
     */
    public static String currentIssueId = "";
    private DisplayImageOptions displayOptions;
    public DuobaoAdapter(Context context, List<DuoBaoEntity> entities){
        this.context = context;
        this.entities = entities;
        initDisplayOptions();
    }

    private void initDisplayOptions() {
        // Loading, empty-URI and failed states all show default_cover; images are cached on disk
        // only and fade in over 200 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_cover)
                .displayer(new FadeInBitmapDisplayer(200))
                .showImageForEmptyUri(R.mipmap.default_cover)
                .showImageOnFail(R.mipmap.default_cover)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(0)
                .resetViewBeforeLoading(false)
                .build();
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly, so changes made to that list appear once the adapter
        // is told the data changed.
        return entities.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DuoBaoEntity entity = getItem(position);
        DbViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_person, null);
            holder = new DbViewHolder();
            holder.nameView = findView(convertView, R.id.tv_name_peo);
            holder.followIcon = findView(convertView, R.id.iv_guan);
            holder.sendLayout = findView(convertView, R.id.iv_send_recycler_peo);
            holder.anchorStateIcon = findView(convertView, R.id.iv_anchor_state_peo);
            holder.qiIcon = findView(convertView, R.id.iv_per_pic_qi);
            holder.picView = findView(convertView, R.id.iv_per_pic);
            holder.progressBar = findView(convertView, R.id.round_send_pro_duobao_list);
            convertView.setTag(holder);
        } else {
            holder = (DbViewHolder) convertView.getTag();
        }
        // These two parts of item_person are hidden on every bind, so they never show in this list
        // even on recycled rows.
        holder.sendLayout.setVisibility(View.GONE);
        holder.followIcon.setVisibility(View.GONE);
        // getStatus() must be non-null here. Matching ignores case, so "NOW" takes the same branch
        // as "now".
        if (entity.getStatus().equalsIgnoreCase("pass")) {
            holder.qiIcon.setVisibility(View.VISIBLE);
            holder.qiIcon.setBackgroundResource(R.mipmap.suspend_image_shangqi);
            holder.progressBar.setVisibility(View.GONE);
        } else if (entity.getStatus().equalsIgnoreCase("now")) {
            holder.qiIcon.setVisibility(View.VISIBLE);
            holder.qiIcon.setBackgroundResource(R.mipmap.suspend_image_bengqi);
            // Set during binding, so the value reflects which row the list bound last, not the
            // list's order.
            currentIssueId = entity.getIssueId();
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setMax(100);
            // Progress arrives as a string and is read against a maximum of 100, so "45" fills 45%
            // of the ring. A non-numeric string throws NumberFormatException inside getView.
            holder.progressBar.setProgress(Integer.valueOf(entity.getProgress()));

        } else if (entity.getStatus().equalsIgnoreCase("next")) {
            holder.qiIcon.setVisibility(View.VISIBLE);
            holder.qiIcon.setBackgroundResource(R.mipmap.suspend_image_xiaqi);
            holder.progressBar.setVisibility(View.GONE);
        } else {
            holder.qiIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }
        String url = entity.getIcon();
        UtilLog.e("icon","icon="+url);
        ImageLoader.getInstance().displayImage(url, holder.picView, displayOptions);
        // A new listener is set on every bind, so the click uses this row's current entity and not
        // the one the recycled view showed before.
        holder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openMode is reset to 0 on every click, including clicks the time guard then
                // ignores.
                CusActLayout.openMode=0;
                long currentTime = System.currentTimeMillis();
                // Ignore clicks within one second of the previous one
                if (currentTime - lastClickTime > 1000) {
                    if (UtilNet.isNetworkAvailable(context)) {
                        // Parameters are appended with "&", so the entity URL is expected to
                        // already contain a query string. aut gets the current anchor id and roo
                        // gets the room id, both from LogicCenter.
                        String urlS = entity.getUrl() + "&aut=" + LogicCenter.getInstance().getAnchorInfo().id + "&roo=" + LogicCenter.getInstance().getRoomId();
                        UtilLog.e("duobao", "url=" + urlS);
                        activityDialog = new RoomHuoDongDialog(context, urlS);
                        activityDialog.showDialog();
                    } else {
                        LiveUIUtils.showShortToast(MyApp.application, context.getResources().getString(R.string.netword_error));
                    }
                }
                // Ignored clicks update this too. A run of taps spaced under a second apart
                // therefore keeps being ignored until a full second passes with no tap.
                lastClickTime = currentTime;

            }
        });
        holder.nameView.setText(entity.getName());
        return convertView;
    }

    @Override
    public DuoBaoEntity getItem(int position) {
        // Typed override, so getView gets a DuoBaoEntity without a cast.
        return entities.get(position);
    }

    /**
     * Caches one row's child views so they are looked up only when the row is inflated.
     */
    static class DbViewHolder {
        MarqueeTexttureView nameView;
        ImageView followIcon;
        RelativeLayout sendLayout;
        ImageView anchorStateIcon;
        ImageView qiIcon;
        RoundImageView picView;
        RoundProgressBar1 progressBar;
    }

    /**
     * Generic helper that lets the result of findViewById be assigned to any View subtype. A
     * mismatched layout type shows up as a ClassCastException at the assignment.
     */
    private <T extends View> T findView(View parent, @IdRes int id) {
        return parent.findViewById(id);
    }

}
