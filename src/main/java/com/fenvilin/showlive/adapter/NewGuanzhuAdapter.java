/*
 * Binds follow-list rows: identity badges, a URL-decoded nickname, an avatar loaded with Glide,
 * the fans count and a follow or followed button. In fans mode the followed button removes the row
 * through unfollowUser; otherwise it unfollows and flips the row's flag. The follow button first
 * offers notification settings if notifications are off, then follows. Each server result arrives
 * in a Contants.ICallBack whose first array element is a state, and only state 0 changes the item
 * before the whole list is redrawn. popupWindow is shared with the popup click listeners in this
 * package, which dismiss it and set it back to null.
 */
package com.fenvilin.showlive.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.util.UserFollow;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfoFans;

import java.net.URLDecoder;
import java.util.List;

/**
 * 关注列表adapter
 */
public class NewGuanzhuAdapter extends BaseQuickAdapter<UserInfoFans, BaseViewHolder> {

    /**
     * Package-visible so DismissPopupClickListener and UnfollowPopupClickListener can dismiss and
     * clear it; null means no popup is open.
     */
    PopupWindow popupWindow;
    /**
     * When true every row shows the followed button and unfollowing removes the row instead of
     * restyling it.
     */
    private boolean showFansMode;

    public NewGuanzhuAdapter(int layoutResId, @Nullable List<UserInfoFans> data, boolean showFansMode) {
        super(layoutResId, data);
        this.showFansMode = showFansMode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserInfoFans item) {
        // Each of the four badges below comes from GuizuUtil by the user's identity; a null
        // drawable sets the view GONE so it takes no space.
        Drawable xiaoshouIcon = GuizuUtil.getInstance(getContext()).getSalesIconDrawable(item.getInfo().data.identity);
        if (xiaoshouIcon != null) {
            helper.getView(R.id.iv_xiaoshou).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_xiaoshou).setBackground(xiaoshouIcon);
        } else {
            helper.getView(R.id.iv_xiaoshou).setVisibility(View.GONE);
        }
        Drawable bitmap = GuizuUtil.getInstance(getContext()).getIdentityDrawable(item.getInfo().data.identity);
        if (bitmap != null) {
            helper.getView(R.id.iv_user_top_rank).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_user_top_rank).setBackground(bitmap);
        } else {
            helper.getView(R.id.iv_user_top_rank).setVisibility(View.GONE);
        }
        Drawable guizuIcon = GuizuUtil.getInstance(getContext()).getGuizuBadgeDrawable(item.getInfo().data.identity);
        if (guizuIcon != null) {
            helper.getView(R.id.iv_guizu).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_guizu).setBackground(guizuIcon);
        } else {
            helper.getView(R.id.iv_guizu).setVisibility(View.GONE);
        }
        Drawable d = GuizuUtil.getInstance(getContext()).getPrettyIdentityDrawable(item.getInfo().data.identity);
        if (d != null) {
            helper.getView(R.id.iv_lianghao).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_lianghao).setBackground(d);
        } else {
            helper.getView(R.id.iv_lianghao).setVisibility(View.GONE);
        }
        // 昵称可能是URL编码的，解码失败时使用原始昵称
        String nickName = "";
        try {
            nickName = URLDecoder.decode(item.getInfo().data.nick_nm, "utf-8");
        } catch (Exception e) {
            nickName = item.getInfo().data.nick_nm;
        }
        helper.setText(R.id.tv_search_name, nickName);
        helper.getView(R.id.tv_search_name).setSelected(true);
        RequestBuilder requestBuilder;
        // When photo_num is "0" no URL is built and the default cover is loaded; otherwise user_id
        // and photo_num form the avatar URL.
        if (!"0".equals(item.getInfo().data.photo_num)) {
            String path = BitmapUtil.getAvatarUrl(Long.valueOf(item.getInfo().data.user_id), Integer.valueOf(item.getInfo().data.photo_num));
            // A failed avatar audit shows the avatar_lose image instead of the URL.
            if (item.getInfo().data.isAvatarAuditFailed()) {
                requestBuilder = GlideApp.with(getContext()).load(R.mipmap.avatar_lose);
            } else {
                requestBuilder = GlideApp.with(getContext()).load(path).placeholder(getContext().getDrawable(R.mipmap.default_cover));
            }
        } else {
            requestBuilder = GlideApp.with(getContext()).load(R.mipmap.default_cover);
        }
        // Loading into the view on every bind lets Glide replace the request left by the row's
        // previous item.
        requestBuilder.into((ImageView) helper.getView(R.id.iv_search_tou));
        ///////////////// 点击关注
        // 如果关注了才设置关注样式
        if (showFansMode || item.isGuanzhu()) {
            // setGone true hides the follow button and setVisible shows the followed one; in fans
            // mode the followed style is used whatever isGuanzhu says.
            helper.setGone(R.id.ll_search_fen_n, true);
            helper.setVisible(R.id.ll_search_fen_s, true);
        } else {
            // 没关注设置未关注的颜色
            helper.setGone(R.id.ll_search_fen_s, true);
            helper.setVisible(R.id.ll_search_fen_n, true);
        }

        // 设置粉丝数
        if (item.getFansCount() < 0) {
            // A negative count hides the number with setVisible false, which keeps its space,
            // unlike setGone.
            helper.setVisible(R.id.tv_search_num, false);
        } else {
            helper.setVisible(R.id.tv_search_num, true);
            helper.setText(R.id.tv_search_num, item.getFansCount() + "");
        }


        // Listeners are set on every bind because views are recycled; each new listener captures
        // the item being bound now.
        if (showFansMode) { // 粉丝界面，默认粉色可以取消关注
            helper.getView(R.id.ll_search_fen_s).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unfollowUser(item.getInfo(), getItemPosition(item));
                }
            });
        } else { // 非粉丝页面
            helper.getView(R.id.ll_search_fen_s).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击取消关注
                    UserFollow.follow(getContext(), Long.valueOf(item.getInfo().data.user_id), false, new Contants.ICallBack() {
                        @Override
                        public void OnCallback(Object result) {
                            // result is an Object array whose first element is the integer state;
                            // any state other than 0 leaves the item and the button as they were.
                            int state = (int) ((Object[]) result)[0];
                            if (state == 0) {
                                item.getInfo().data.setIsGuan(0);
                                item.setGuanzhu(false);
                                // The whole list is redrawn, and the next convert shows the follow
                                // button since isGuanzhu is now false.
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            });

        }
        // 点击申请关注
        helper.getView(R.id.ll_search_fen_n).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not block: the follow request below is sent whether or not
                // notifications are enabled or a button is picked.
                if (!NotificationsUtils.areNotificationsEnabled(getContext())) {
                    CustomDialogUtil.showDialog(getContext(), getContext().getString(R.string.tishi), getContext().getString(R.string.jToast), getContext().getString(R.string.goto_set), getContext().getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                        @Override
                        public void OnClick(boolean bleft) {
                            // When bleft is false the notification settings open; the cast
                            // requires the adapter's context to be an Activity.
                            if (!bleft) {
                                NotificationsUtils.openNotificationSettings((Activity) getContext(), 0);
                            }
                        }
                    }, true);
                }
                UserFollow.follow(getContext(), Long.valueOf(item.getInfo().data.user_id), true, new Contants.ICallBack() {
                    @Override
                    public void OnCallback(Object result) {
                        int state = (int) ((Object[]) result)[0];
                        if (state == 0) {
                            // Success marks both the raw info (isGuan 1) and the row flag, so the
                            // redraw shows the followed button.
                            item.getInfo().data.setIsGuan(1);
                            item.setGuanzhu(true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Removes the row once the server confirms. The row is looked up again by its info when the
     * callback runs, since earlier removals shift indexes.
     */
    public void unfollowUser(final UserInfo info, final int position) {
        // 取消关注成功后从列表中移除
        UserFollow.follow(getContext(), Long.valueOf(info.data.user_id), false, new Contants.ICallBack() {
            @Override
            public void OnCallback(Object result) {
                int state = (int) ((Object[]) result)[0];
                if (state == 0) {
                    info.data.setIsGuan(0);
                    // If the row is already gone, for example after a second tap whose earlier
                    // reply removed it, indexOfInfo returns -1 and nothing is removed.
                    int index = indexOfInfo(info);
                    if (index >= 0) {
                        // Removing from getData directly and then calling notifyDataSetChanged
                        // redraws every row rather than animating one removal.
                        getData().remove(index);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Matches by reference, not equals, so only the exact UserInfo object bound to a row is found;
     * returns -1 when none matches.
     */
    private int indexOfInfo(UserInfo info) {
        List<UserInfoFans> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getInfo() == info) {
                return i;
            }
        }
        return -1;
    }

}
