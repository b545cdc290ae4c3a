/*
 * Binds each UserInfoFans row of a user list with identity badges, a URL-decoded nickname, an
 * avatar, a follower count, follow and unfollow buttons, and a quick-message button that sends an
 * IM text over the websocket. The fansMode flag set at construction fixes which follow button
 * shows and what it does. In fans mode, unfollowing removes the row. Otherwise, unfollowing only
 * flips the follow flag and redraws. Follow results come back through callbacks whose first array
 * element is a status code, and only code 0 changes item state and refreshes the whole list. The
 * popup field is shared with two static listeners that act only while it is showing and clear it
 * after dismissing.
 */
package com.fenvilin.showlive.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.model.EditQuickMsgBean;
import com.fenvilin.showlive.util.UserFollow;
import com.fenvilin.showlive.util.Util;
import com.fenvilin.showlive.videochat.ui.Tip;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfoFans;
import com.ws.lib_websocket.WebSocketUtils;

import java.net.URLDecoder;
import java.util.List;

public class OnlineUserAdapter extends BaseQuickAdapter<UserInfoFans, BaseViewHolder> {

    /**
     * Fixed at construction. When true, every row shows only the followed button, and clicking it
     * unfollows the user and removes the row.
     */
    private boolean fansMode;
    /**
     * Raw list set through setQuickMsgList. Only its first element, cast to EditQuickMsgBean, is
     * read when a message is sent; when Util.isEmpty reports it empty, the text "Hi" is sent.
     */
    private List quickMsgList;
    /**
     * Shared with the static listener classes through the two accessors below. Those listeners
     * dismiss it and set it back to null.
     */
    private PopupWindow popupWindow;

    public OnlineUserAdapter(int layoutResId, List<UserInfoFans> data, boolean fansMode) {
        super(layoutResId, data);
        this.fansMode = fansMode;
    }

    /**
     * Give the static listener classes access to the popup of the adapter they hold.
     */
    static PopupWindow getPopupWindow(OnlineUserAdapter adapter) {
        return adapter.popupWindow;
    }

    static void setPopupWindow(OnlineUserAdapter adapter, PopupWindow window) {
        adapter.popupWindow = window;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoFans item) {
        // Each of the four badge lookups is keyed on the user's identity. A null drawable hides
        // that badge with GONE, so the row closes up instead of leaving an empty slot.
        Drawable drawableXiField = GuizuUtil.getInstance(getContext()).getSalesIconDrawable(item.getInfo().data.identity);
        if (drawableXiField != null) {
            helper.getView(R.id.iv_xiaoshou).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_xiaoshou).setBackground(drawableXiField);
        } else {
            helper.getView(R.id.iv_xiaoshou).setVisibility(View.GONE);
        }


        Drawable drawable = GuizuUtil.getInstance(getContext()).getTopIconDrawable(item.getInfo().data.identity);
        if (drawable != null) {
            helper.getView(R.id.iv_user_top_rank).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_user_top_rank).setBackground(drawable);
        } else {
            helper.getView(R.id.iv_user_top_rank).setVisibility(View.GONE);
        }
        Drawable drawableGz = GuizuUtil.getInstance(getContext()).getGuizuIconDrawable(item.getInfo().data.identity);
        if (drawableGz != null) {
            helper.getView(R.id.iv_guizu).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_guizu).setBackground(drawableGz);
        } else {
            helper.getView(R.id.iv_guizu).setVisibility(View.GONE);
        }

        Drawable drawableLh = GuizuUtil.getInstance(getContext()).getPrettyIdentityDrawable(item.getInfo().data.identity);
        if (drawableLh != null) {
            helper.getView(R.id.iv_lianghao).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_lianghao).setBackground(drawableLh);
        } else {
            helper.getView(R.id.iv_lianghao).setVisibility(View.GONE);
        }

        String name;
        try {
            // Decoding also turns "+" into a space. A failure, for example a lone "%" in the name,
            // falls back to the raw nickname.
            name = URLDecoder.decode(item.getInfo().data.nick_nm, "utf-8");
        } catch (Exception e) {
            name = item.getInfo().data.nick_nm;
        }
        helper.setText(R.id.tv_search_name, name);
        // Selecting the text view lets a marquee scroll, if the layout enables one.
        helper.getView(R.id.tv_search_name).setSelected(true);

        // A photo_num of "0" loads the default cover without building a URL. Otherwise the URL
        // comes from user id and photo number, both parsed as numbers, and an avatar that failed
        // audit shows the lost-avatar image instead.
        if (!"0".equals(item.getInfo().data.photo_num)) {
            String url = BitmapUtil.getAvatarUrl(Long.valueOf(item.getInfo().data.user_id), Integer.valueOf(item.getInfo().data.photo_num));

            if (item.getInfo().data.isAvatarAuditFailed()) {
                GlideApp.with(getContext()).load(R.mipmap.avatar_lose).into((ImageView) helper.getView(R.id.iv_search_tou));
            } else {
                GlideApp.with(getContext()).load(url).placeholder(getContext().getDrawable(R.mipmap.default_cover)).into((ImageView) helper.getView(R.id.iv_search_tou));
            }
        } else {
            GlideApp.with(getContext()).load(R.mipmap.default_cover).into((ImageView) helper.getView(R.id.iv_search_tou));
        }
        // setGone(id, true) hides the view. Fans mode always shows the followed button; otherwise
        // the item's follow flag picks the follow button when not followed and the followed button
        // when followed.
        if (fansMode) {
            helper.setGone(R.id.ll_search_fen_n, true);
            helper.setGone(R.id.ll_search_fen_s, false);
        } else {
            if (!item.isGuanzhu()) {
                helper.setGone(R.id.ll_search_fen_s, true);
                helper.setGone(R.id.ll_search_fen_n, false);
            } else {
                helper.setGone(R.id.ll_search_fen_n, true);
                helper.setGone(R.id.ll_search_fen_s, false);
            }
        }
        // A negative count hides the number with setVisible, which keeps its space. Zero or more
        // is shown as text.
        if (item.getFansCount() < 0) {
            helper.setVisible(R.id.tv_search_num, false);
        } else {
            helper.setVisible(R.id.tv_search_num, true);
            helper.setText(R.id.tv_search_num, item.getFansCount() + "");
        }
        // Listeners are set again on every bind because rows are reused, so each one captures the
        // item currently bound.
        if (fansMode) {
            helper.getView(R.id.ll_search_fen_s).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getItemPosition looks the item up in the data at click time.
                    unfollowUser(item.getInfo(), getItemPosition(item));
                }
            });
        } else {
            helper.getView(R.id.ll_search_fen_s).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // false requests an unfollow. On code 0 the item is marked not followed and
                    // the list is redrawn, so the follow button comes back while the row stays.
                    UserFollow.follow(getContext(), Long.valueOf(item.getInfo().data.user_id), false, new Contants.ICallBack() {
                        @Override
                        public void OnCallback(Object result) {
                            int code = (int) (((Object[]) result)[0]);
                            if (code == 0) {
                                item.getInfo().data.setIsGuan(0);
                                item.setGuanzhu(false);
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        }

        helper.getView(R.id.ll_search_fen_n).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When notifications are off, a dialog offers the settings screen, but the follow
                // request below is sent whatever the answer.
                if (!NotificationsUtils.areNotificationsEnabled(getContext())) {
                    CustomDialogUtil.CustomDlgOnClick listener = new CustomDialogUtil.CustomDlgOnClick() {
                        public void OnClick(boolean isRight) {
                            if (!isRight) {
                                // The left choice (isRight false) opens settings. The cast
                                // requires the adapter's context to be an Activity.
                                NotificationsUtils.openNotificationSettings((Activity) getContext(), 0);
                            }
                        }
                    };

                    CustomDialogUtil.showDialog(getContext(),
                            getContext().getString(R.string.tishi), getContext().getString(R.string.jToast),
                            getContext().getString(R.string.goto_set), getContext().getString(R.string.cancel), listener, true);
                }

                // true requests a follow. On code 0 the item is marked followed and the list is
                // redrawn, so the followed button shows.
                UserFollow.follow(getContext(), Long.valueOf(item.getInfo().data.user_id), true, new Contants.ICallBack() {
                    @Override
                    public void OnCallback(Object result) {
                        int code = (int) (((Object[]) result)[0]);
                        if (code == 0) {
                            item.getInfo().data.setIsGuan(1);
                            item.setGuanzhu(true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });

        helper.getView(R.id.ll_video_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfo.Result data = item.getInfo().data;
                String message = "Hi";
                // The first stored quick message replaces "Hi" only when it is a non-null bean
                // with non-empty text.
                if (!Util.isEmpty(quickMsgList)) {
                    EditQuickMsgBean quickMsgBean = (EditQuickMsgBean) quickMsgList.get(0);
                    if (quickMsgBean != null && !TextUtils.isEmpty(quickMsgBean.getMessage())) {
                        message = quickMsgBean.getMessage();
                    }
                }

                // user_id and photo_num must be numeric strings, or parsing throws. The text goes
                // out as type "txt" with an empty last argument, and the tip appears right away
                // without waiting for any reply.
                WebSocketUtils.Companion.getInstance().sendImMsg(message, Integer.parseInt(data.user_id), data.nick_nm,
                        BitmapUtil.getAvatarUrl(Long.valueOf(data.user_id), Integer.parseInt(data.photo_num)),
                        "txt", "");

                Tip.show(R.string.msg_already_send_title);
            }
        });
    }

    /**
     * The row holding userInfo is removed only after a success code of 0. Any other code leaves the
     * list unchanged.
     */
    public void unfollowUser(UserInfo userInfo, int position) {
        // 执行实际的取消关注操作
        UserFollow.follow(getContext(), Long.valueOf(userInfo.data.user_id), false, new Contants.ICallBack() {
            @Override
            public void OnCallback(Object result) {
                // The result must be an Object[] whose first element is an Integer code, or the
                // cast throws.
                int code = (int) (((Object[]) result)[0]);
                if (code == 0) {
                    userInfo.data.setIsGuan(0);
                    // The row is found by the identity of its UserInfo object, not by the position
                    // argument, so only the first row holding that exact object is removed, even
                    // if the list has shifted since the click.
                    for (int i = 0; i < getData().size(); i++) {
                        if (getData().get(i).getInfo() == userInfo) {
                            getData().remove(i);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Only the reference is stored, so later changes to the caller's list are seen when a message
     * is sent.
     */
    public void setQuickMsgList(List quickMsgList) {
        this.quickMsgList = quickMsgList;
    }

    /**
     * Confirms an unfollow from the popup. Its adapter, userInfo and position fields must be
     * filled before use. It acts only while the popup is showing, then clears the field, so a
     * repeated click does nothing.
     */
    static class UnfollowConfirmListener implements View.OnClickListener {
    	OnlineUserAdapter adapter;
    	UserInfo userInfo;
    	int position;

    	@Override
    	public void onClick(View v) {
    		if (OnlineUserAdapter.getPopupWindow(adapter) != null && OnlineUserAdapter.getPopupWindow(adapter).isShowing()) {
    			adapter.unfollowUser(userInfo, position);
    			OnlineUserAdapter.getPopupWindow(adapter).dismiss();
    			OnlineUserAdapter.setPopupWindow(adapter, null);
    		}
    	}
    }

    /**
     * Closes the adapter's popup without unfollowing, clearing the field in the same way so later
     * clicks do nothing.
     */
    static class PopupCancelListener implements View.OnClickListener {
    	OnlineUserAdapter adapter;

    	@Override
    	public void onClick(View view) {
    		if (OnlineUserAdapter.getPopupWindow(adapter) != null && OnlineUserAdapter.getPopupWindow(adapter).isShowing()) {
    			OnlineUserAdapter.getPopupWindow(adapter).dismiss();
    			OnlineUserAdapter.setPopupWindow(adapter, null);
    		}
    	}
    }
}
