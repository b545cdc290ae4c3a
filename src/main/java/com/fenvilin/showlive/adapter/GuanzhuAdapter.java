/*
 * Backs a list of users, with fansMode choosing how the follow controls behave. Each row shows the
 * decoded nickname, an avatar loaded through Glide, the fan count and up to four identity badges
 * from GuizuUtil. Taps call UserFollow.follow and, on success, update the record in place and
 * refresh. In fans mode a successful unfollow also takes the user out of the list, and once the
 * list is empty a MyPullListView gets an empty-state view. popupWindow is shared with the two
 * nested listener classes, which act only while it is showing.
 */
package com.fenvilin.showlive.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.ksy.statlibrary.util.ContextUtil;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.liveactivity.FansActivity;
import com.fenvilin.showlive.ui.MyPullListView;
import com.fenvilin.showlive.util.UserFollow;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfoFans;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class GuanzhuAdapter extends BaseAdapter {
	private Context context;
	private boolean fansMode;
	private android.widget.ListView listView;
	private List<UserInfoFans> users;
	PopupWindow popupWindow;

	public GuanzhuAdapter(Context context, List<UserInfoFans> users, android.widget.ListView listView,
			boolean fansMode) {
		super();
		this.context = context;
		this.users = users;
		this.listView = listView;
		this.fansMode = fansMode;
	}

	@Override
	public int getCount() {

		return users.size();
	}

	@Override
	public Object getItem(int position) {

		return users.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder = null;
		UtilLog.e("Adapter", "getview id is : "+position);
		// New rows inflate the layout and cache every child lookup in a ViewHolder tag; recycled
		// rows take the holder back from the tag.
		if (convertview == null) {

			convertview = LayoutInflater.from(context).inflate(
					R.layout.list_search_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertview
					.findViewById(R.id.tv_search_name);
			holder.fansCountView = (TextView) convertview
					.findViewById(R.id.tv_search_num);
			holder.avatarView = (RoundImageView) convertview
					.findViewById(R.id.iv_search_tou);
			holder.followLayout = (LinearLayout) convertview
					.findViewById(R.id.ll_search_fen_s);
			holder.unfollowLayout = (LinearLayout) convertview
					.findViewById(R.id.ll_search_fen_n);
			holder.guizuIcon = (ImageView) convertview.findViewById(R.id.iv_guizu);
			holder.lianghaoIcon = (ImageView) convertview.findViewById(R.id.iv_lianghao);
			holder.manageIcon = (ImageView) convertview.findViewById(R.id.iv_guanli);
			holder.salesIcon = (ImageView) convertview.findViewById(R.id.iv_xiaoshou);
			holder.topRankIcon = (ImageView) convertview.findViewById(R.id.iv_user_top_rank);
			convertview.setTag(holder);

		} else {
			
			holder = (ViewHolder) convertview.getTag();
		}
		
		final UserInfoFans fansInfo = (UserInfoFans) getItem(position);
		// Every badge is looked up from the same identity value; a null drawable hides its icon,
		// which also clears an icon left visible by a recycled row.
		Drawable identitySales = GuizuUtil.getInstance(context).getSalesIconDrawable(fansInfo.getInfo().data.identity);
		if (identitySales!=null) {
			holder.salesIcon.setVisibility(View.VISIBLE);
			holder.salesIcon.setBackground(identitySales);
		}else {
			holder.salesIcon.setVisibility(View.GONE);
		}
		Drawable identityTopRank = GuizuUtil.getInstance(context).getIdentityDrawable(fansInfo.getInfo().data.identity);
		if (identityTopRank!=null) {
			holder.topRankIcon.setVisibility(View.VISIBLE);
			holder.topRankIcon.setBackground(identityTopRank);
		}else {
			holder.topRankIcon.setVisibility(View.GONE);
		}
		Drawable guizu = GuizuUtil.getInstance(context).getGuizuBadgeDrawable(fansInfo.getInfo().data.identity);
		if (guizu!=null) {
			holder.guizuIcon.setVisibility(View.VISIBLE);
			holder.guizuIcon.setBackground(guizu);
		}else {
			holder.guizuIcon.setVisibility(View.GONE);
		}
		Drawable lianghao = GuizuUtil.getInstance(context).getPrettyIdentityDrawable(fansInfo.getInfo().data.identity);
		if (lianghao!=null) {
			holder.lianghaoIcon.setVisibility(View.VISIBLE);
			holder.lianghaoIcon.setBackground(lianghao);
		}else {
			holder.lianghaoIcon.setVisibility(View.GONE);
		}


		String nickName;
		try {
			// Nicknames are URL-decoded as UTF-8, falling back to the raw value if the charset is
			// unsupported.
			nickName = URLDecoder.decode(fansInfo.getInfo().data.nick_nm, "utf-8");
		} catch (UnsupportedEncodingException e) {
			nickName = fansInfo.getInfo().data.nick_nm;
		}
		holder.nameView.setText(nickName);
		holder.nameView.setSelected(true);
		String url;
		RequestBuilder req;
		// When photo_num is "0" the default cover is loaded. Otherwise the avatar URL is built
		// from the user id and photo number, both parsed from strings, so a non-numeric value
		// throws NumberFormatException.
		if (!"0".equals(fansInfo.getInfo().data.photo_num)) {
			url = BitmapUtil.getAvatarUrl(Long.valueOf(fansInfo.getInfo().data.user_id), Integer.valueOf(fansInfo.getInfo().data.photo_num));
			// An avatar flagged as failing audit shows a fixed image instead of loading the URL.
			if(fansInfo.getInfo().data.isAvatarAuditFailed()){
				holder.avatarView.setImageResource(R.mipmap.avatar_lose);
			}else{
				req = GlideApp.with(ContextUtil.getContext()).load(url).placeholder(ContextUtil.getContext().getDrawable(R.mipmap.default_cover));
				req.into(holder.avatarView);
			}
		}else{
			req = GlideApp.with(ContextUtil.getContext()).load(R.mipmap.default_cover);
			req.into(holder.avatarView);
		}

		// In fans mode followLayout is always shown; otherwise the record's guanzhu flag picks
		// followLayout or unfollowLayout.
		if (fansMode) {
			holder.unfollowLayout.setVisibility(View.GONE);
			holder.followLayout.setVisibility(View.VISIBLE);

		} else {
			if (fansInfo.isGuanzhu()) {
				holder.unfollowLayout.setVisibility(View.GONE);
				holder.followLayout.setVisibility(View.VISIBLE);
			} else {
				holder.followLayout.setVisibility(View.GONE);
				holder.unfollowLayout.setVisibility(View.VISIBLE);
			}
		}
		
		// A negative fan count hides the number with INVISIBLE rather than GONE, so the row keeps
		// its space and does not shift.
		if (fansInfo.getFansCount() < 0) {
			holder.fansCountView.setVisibility(View.INVISIBLE);
		}else {
			holder.fansCountView.setVisibility(View.VISIBLE);
			holder.fansCountView.setText(fansInfo.getFansCount() + "");
		}
		// In fans mode followLayout goes through unfollowUser, which removes the user from the
		// list; otherwise it only flips the record's flags, so the row switches to unfollowLayout.
		if (fansMode) {
			holder.followLayout.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
	
					unfollowUser(fansInfo.getInfo(), position);
				}
			});
		} else {
			
			holder.followLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Passing false asks UserFollow.follow to unfollow; the result is an Object
					// array whose first element is 0 on success.
					UserFollow.follow(context, Long.valueOf(fansInfo.getInfo().data.user_id), 
							false, new Contants.ICallBack() {
								
								@Override
								public void OnCallback(Object result) {
									if ((int)((Object[])result)[0]==0) {
										fansInfo.getInfo().data.setIsGuan(0);
										fansInfo.setGuanzhu(false);
										notifyDataSetChanged();
									}
								}
							});
				}
			});
		}

		holder.unfollowLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With notifications off, a dialog offers the settings screen, but the follow
				// request is sent either way. Opening settings casts context to Activity, so this
				// path needs an Activity context.
				boolean isEnabled = NotificationsUtils.areNotificationsEnabled(context);
				if(!isEnabled){
					CustomDialogUtil.showDialog(context, context.getString(R.string.tishi), context.getString(R.string.jToast),  context.getString(R.string.goto_set),
							context.getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {

								@Override
								public void OnClick(boolean closeDlg) {
									if (!closeDlg) {
										NotificationsUtils.openNotificationSettings((Activity)context,0);
									}
								}
							}, true);
				}
				// Success sets isGuan to 1 and the guanzhu flag, and the refresh redraws the row
				// with followLayout.
				UserFollow.follow(context, Long.valueOf(fansInfo.getInfo().data.user_id),
						true, new Contants.ICallBack() {

					@Override
					public void OnCallback(Object result) {
						if ((int) ((Object[]) result)[0] == 0) {
							fansInfo.getInfo().data.setIsGuan(1);
							fansInfo.setGuanzhu(true);
							notifyDataSetChanged();
						}
					}
				});
			}
		});
		return convertview;
	}

	public class ViewHolder {
		TextView nameView;
		TextView fansCountView;
		RoundImageView avatarView;
		LinearLayout followLayout;
		LinearLayout unfollowLayout;
		ImageView guizuIcon;
		ImageView lianghaoIcon;
		ImageView manageIcon;
		ImageView salesIcon;
		ImageView topRankIcon;
	}

	/**
	 * On result code 0 the record is removed by comparing its UserInfo object by identity, not by
	 * position, since the list may have changed after the row was drawn; only the first match
	 * goes.
	 */
	public void unfollowUser(final UserInfo info, final int position) {
		UserFollow.follow(context, Long.valueOf(info.data.user_id),
				false, new Contants.ICallBack() {
					
					@Override
					public void OnCallback(Object result) {
						if ((int)((Object[])result)[0]==0) {
							info.data.setIsGuan(0);
							for (int i = 0; i < users.size(); i++) {
								if (users.get(i).getInfo() == info) {
									users.remove(i);
									break;
								}
							}
							notifyDataSetChanged();
							// Once the last user is gone, a MyPullListView gets an empty-state
							// view, stops refreshing and turns off loading more. The view is the
							// fans layout when context is a FansActivity and the follow layout
							// otherwise.
							if (users.size()==0) {
								if (listView instanceof MyPullListView) {
									((MyPullListView)listView).setEmptyAdapter(View.inflate(context, context instanceof FansActivity ? R.layout.empty_fans_view: R.layout.empty_guanzhu_view_video, null));
									((MyPullListView)listView).stopRefresh();
									((MyPullListView)listView).setPullLoadEnable(false);
								}
							}
						}
					}
				});
	}

    /**
     * Confirm handler for the adapter's popup: it unfollows only while the popup is showing, then
     * dismisses and clears it. Its fields must be set before it is attached.
     */
    static class UnfollowConfirmListener implements View.OnClickListener {
    		UserInfo info;
    		int position;
    		GuanzhuAdapter adapter;

    		public void  onClick(View v) {
    			if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
    				adapter.unfollowUser(info, position);
    				adapter.popupWindow.dismiss();
    				adapter.popupWindow = null;
    			}
    		}

    }

    /**
     * Dismisses and clears the adapter's popup without changing any data, and does nothing when no
     * popup is showing.
     */
    static class PopupCancelListener implements View.OnClickListener {
    		GuanzhuAdapter adapter;

    		public void  onClick(View v) {
    			if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
    				adapter.popupWindow.dismiss();
    				adapter.popupWindow = null;
    			}
    		}

    }
}
