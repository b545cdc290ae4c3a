/*
 * Lists the anchors of a FamilyAnchorList in item_person rows and lets the user switch to one of
 * them. Each row shows the anchor's name, a highlight when its id equals currentId, room badges
 * (locked, GuiZu, limiting or ticket), a bordered circular avatar and a nobility badge, and starts
 * the row's state animation. Tapping an avatar whose tag id differs from the anchor in LogicCenter
 * asks anchorList.loadAnchor for that anchor. On success inside a LookRoomActivity, an
 * EventSwitchAnchor carrying the avatar's on-screen position is posted on EventBus and the list is
 * refreshed. setCurrentId changes which row is highlighted at the next bind.
 */
package com.fenvilin.showlive.cusactlayout.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.IdRes;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.eventbus.EventSwitchAnchor;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.util.GlideUtils;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.zhiboentity.FamilyAnchorList;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import org.greenrobot.eventbus.EventBus;

public class TuijianAdapter extends BaseAdapter {
    private Context context;
    private FamilyAnchorList anchorList;
    private DisplayImageOptions displayOptions;
    private long currentId;

    /**
     * Callback handed to loadAnchor. The tapped avatar view comes back as avatar so its on-screen
     * position can travel with the event; a failure does nothing.
     */
    private FamilyAnchorList.IOnAnchorListner anchorListener = new FamilyAnchorList.IOnAnchorListner() {
        @Override
        public void onSuc(ZhuboInfo.AnchorInfo anchor, View avatar) {
            // The event is posted only when the adapter's context is a LookRoomActivity, but
            // notifyDataSetChanged runs in either case so the rows rebind.
            if (context instanceof LookRoomActivity) {
                Rect rect = UtilWindow.getVisibleRect(avatar);
                // The event carries only the left, top and width of the visible rectangle, not its
                // height.
                EventBus.getDefault().post(new EventSwitchAnchor(rect.left, rect.top, rect.width(), anchor));
            }
            notifyDataSetChanged();
        }

        @Override
        public void onFailed() {

        }
    };

    public TuijianAdapter(Context context, FamilyAnchorList anchorList, long currentId) {
        this.context = context;
        this.anchorList = anchorList;
        this.currentId = currentId;
        initDisplayOptions();
    }

    private void initDisplayOptions() {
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
        // Reads the family list on every call, so the count follows changes made inside
        // anchorList.
        return anchorList.getLstFamily().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ZhuboInfo.AnchorInfo item = getItem(position);
        TjViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_person, null);
            holder = new TjViewHolder();
            holder.nameView = findView(convertView, R.id.tv_name_peo);
            holder.followIcon = findView(convertView, R.id.iv_guan);
            holder.sendLayout = findView(convertView, R.id.iv_send_recycler_peo);
            holder.anchorStateIcon = findView(convertView, R.id.iv_anchor_state_peo);
            holder.qiIcon = findView(convertView, R.id.iv_per_pic_qi);
            holder.avatarView = findView(convertView, R.id.iv_per_pic);
            holder.rankIcon = findView(convertView, R.id.iv_user_top_rank);
            holder.familyBgIcon = findView(convertView, R.id.iv_family_tou_bg);
            holder.lockedIcon = findView(convertView, R.id.iv_room_locked);
            holder.vipIcon = findView(convertView, R.id.iv_vip_room);
            holder.limitIcon = findView(convertView, R.id.iv_limiting_room);
            // Captured once at inflation, before any setImageResource call. This lets a recycled
            // row restore the layout's original limit image when it later shows a ticket room
            // rather than a limiting one.
            holder.defaultLimitDrawable = holder.limitIcon.getDrawable();
            convertView.setTag(holder);
        } else {
            holder = (TjViewHolder) convertView.getTag();
        }
        holder.qiIcon.setVisibility(View.GONE);
        holder.nameView.setText(item.name);
        // The row whose anchor id matches currentId gets the online background and the family
        // frame; every other row gets the alternate background with the frame hidden.
        if (item.id == currentId) {
            holder.sendLayout.setBackgroundResource(R.drawable.zhibo_round_family_online_bg);
            holder.familyBgIcon.setVisibility(View.VISIBLE);
        } else {
            holder.familyBgIcon.setVisibility(View.GONE);
            holder.sendLayout.setBackgroundResource(R.drawable.zhibo_round_family_online_bg_fen);
        }
        //其他认证标记
        holder.lockedIcon.setVisibility(item.isRoomLocked() ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE rather than GONE keeps each badge's space reserved, so the row layout stays
        // the same whichever badges apply.
        holder.vipIcon.setVisibility(item.isGuiZuRoom() ? View.VISIBLE : View.INVISIBLE);
        // The limit badge shows for limiting rooms and for ticket rooms. When both apply, the
        // limiting image wins because of the check below.
        holder.limitIcon.setVisibility(item.isLimitingRoom() || item.isTicketRoom() ? View.VISIBLE : View.INVISIBLE);
        if (item.isLimitingRoom()) {
            holder.limitIcon.setImageResource(R.drawable.ic_limiting_room_logo);
        } else {
            holder.limitIcon.setImageDrawable(holder.defaultLimitDrawable);
        }
        // 头像加载
        String url = BitmapUtil.getAvatarUrl(item.id, item.phid);
        final int roundColor;
        if (item.id == currentId) {
            // Color 0 as an ARGB int is fully transparent, so the current anchor's avatar border
            // is invisible while every other anchor gets #ffaaaa.
            roundColor = 0;
        } else {
            roundColor = Color.parseColor("#ffaaaa");
        }
        // Final copy so the click listener can reach this row's avatar view.
        final TjViewHolder clickedHolder = holder;
        Context loadingContext = holder.avatarView.getContext();
        // Loading is skipped when the avatar's context is not an Activity or is an already
        // destroyed one; the recycled view then keeps whatever image it showed before.
        if (loadingContext instanceof Activity && !((Activity) loadingContext).isDestroyed()) {
            // When phid is 1, the local avatar_lose image is shown with border color 0 and url is
            // not fetched.
            if (item.phid == 1) {
                GlideUtils.loadBorderedCircleRes(holder.avatarView, R.mipmap.avatar_lose, 0);
            } else {
                GlideUtils.loadBorderedCircleUrl(clickedHolder.avatarView, url, roundColor);
            }
        }
        // The listener reads the anchor id from the view's tag, set just below, so a recycled view
        // acts on the anchor it currently shows.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Unboxing cast: a missing or non-Long tag throws, the exception is caught
                    // below, and the tap does nothing.
                    long tagId = (Long) v.getTag();
                    if (tagId != LogicCenter.getInstance().getAnchorInfo().id && context instanceof LookRoomActivity) {
                        anchorList.loadAnchor(context, tagId, anchorListener, clickedHolder.avatarView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // item.id is boxed to a Long here, which matches the cast in onClick.
        holder.avatarView.setTag(item.id);
        //主播状态
        startAnimation(holder.anchorStateIcon);
        //贵族角标
        Drawable nobilityDrawable = GuizuUtil.getInstance(context).getLevelDrawable(item.nobility);
        // When no drawable comes back for this nobility level the badge is hidden. Both branches
        // set visibility so a recycled row does not keep an old badge.
        if (nobilityDrawable != null) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankIcon.setBackground(nobilityDrawable);
        } else {
            holder.rankIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public ZhuboInfo.AnchorInfo getItem(int position) {
        // Typed override over the family list, so getView gets an AnchorInfo without a cast.
        return anchorList.getLstFamily().get(position);
    }

    /**
     * Assumes the state icon's drawable is an AnimationDrawable. start runs on every bind and has
     * no effect while the animation is already running.
     */
    private void startAnimation(ImageView animIco) {
        AnimationDrawable animationDrawable;
        animationDrawable = ((AnimationDrawable) animIco.getDrawable());
        animationDrawable.start();
    }

    /**
     * Does not refresh the list itself; the new highlight appears when rows are next bound, for
     * example after notifyDataSetChanged.
     */
    public void setCurrentId(long currentId) {
        this.currentId = currentId;
    }

    /**
     * Caches one row's child views, plus the limit icon's original drawable, for reuse across
     * binds.
     */
    static class TjViewHolder {
        TextViewEx nameView;
        ImageView followIcon;
        ViewGroup sendLayout;
        ImageView anchorStateIcon;
        ImageView qiIcon;
        SimpleDraweeView avatarView;
        ImageView rankIcon;
        ImageView familyBgIcon;
        public View lockedIcon;
        public View vipIcon;
        public ImageView limitIcon;
        Drawable defaultLimitDrawable;
    }

    private <T extends View> T findView(View parent, @IdRes int id) {
        return parent.findViewById(id);
    }
}
