/*
 * Binds a list of searched users to ListView rows. Each row shows a name, a circular avatar, a fan
 * count, an optional rank badge, and either a follow or an unfollow control. getView reuses rows
 * through a tag-held ViewHolder and wires the click listeners again on each bind. Follow goes
 * through onFollowClick and gz, while unfollow starts directly in the row listener. Both show the
 * shared progress dialog and then call UserFollow.follow with a callback object built on this
 * adapter. The result handlers change the UserInfoSearch in place and call notifyDataSetChanged,
 * so rows redraw from the updated model.
 */
package com.fenvilin.showlive.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.glide.GlideApp;
import com.fenvilin.showlive.info.UserInfoSearch;
import com.fenvilin.showlive.util.UserFollow;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.SearchInfo;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
	private Context context;
	private List<UserInfoSearch> users;
	private ListView lvList;
	/**
	 * One dialog is created with the adapter and shared by every follow and unfollow request, so
	 * overlapping requests show and dismiss the same dialog.
	 */
	private LiveProgressDialog mLiveProgressDialog;

	public SearchAdapter(Context context, List<UserInfoSearch> list, ListView mListView) {
		super();
		this.context = context;
		this.users =  list;
		this.lvList = mListView;
		this.mLiveProgressDialog=new LiveProgressDialog(context);
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows and getItem is never
		// reached.
		if (users == null) {
			return 0;
		}
		return users.size();
	}

	@Override
	public Object getItem(int arg0) {
		return users.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		UtilLog.e("fanList","getItemId：" + arg0);
		// The position doubles as the id, so an id names a slot rather than a particular user once
		// the list changes.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		UtilLog.e("Adapter","getview id is : "+position);
		// Child views are inflated and looked up only for a new row; a recycled row brings its
		// holder back through the tag set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_search_item, null);
			holder = new ViewHolder();

			holder.tvName = (TextView) convertView.findViewById(R.id.tv_search_name);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_search_num);
			holder.roundImageView = (RoundImageView) convertView.findViewById(R.id.iv_search_tou);
			holder.llfensi = (LinearLayout) convertView.findViewById(R.id.ll_search_fen_s);
			holder.llgz = (LinearLayout) convertView.findViewById(R.id.ll_search_fen_n);
			holder.tvgz = (TextView) convertView.findViewById(R.id.textView_guan);
			holder.ivgz = (ImageView) convertView.findViewById(R.id.iv_guizu);
			holder.ivliangh = (ImageView) convertView.findViewById(R.id.iv_lianghao);
			holder.ivguanli = (ImageView) convertView.findViewById(R.id.iv_guanli);
			holder.ivxiaoshou = (ImageView) convertView.findViewById(R.id.iv_xiaoshou);
			holder.ivRank = (ImageView) convertView.findViewById(R.id.iv_user_top_rank);

			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both userInfo and its nick_nm are dereferenced below, so neither may be null.
		final UserInfoSearch mUser = (UserInfoSearch) getItem(position);
		final SearchInfo.UserInfo userInfo = mUser.getInfo();

		if (userInfo.nick_nm.trim().length() <= 0) {  // 判断是否有昵称
			// A blank or whitespace-only nickname falls back to the user id as the shown name.
			holder.tvName.setText(userInfo.user_id);
		}else {
			holder.tvName.setText(userInfo.nick_nm);
		}
		holder.tvName.setSelected(true);// 走马灯

		// The avatar URL is the image base followed by the user id, the photo number and a size
		// suffix, so user 123 with photo 4 gives the base plus "123_4_200*200.jpg".
		Object path = Contants.URL_IMAGE_GET() + userInfo.user_id + "_" + userInfo.photo_num + "_200*200.jpg";
		// photo_num 为 1 时显示头像丢失图
		boolean avatarLost = Integer.parseInt(userInfo.photo_num) == 1;

		// photo_num must be a numeric string because it is parsed as an int above. The placeholder
		// shows while either the resource or the URL loads, and CircleCrop rounds the result.
		GlideApp.with(holder.roundImageView).load(avatarLost ? Integer.valueOf(R.mipmap.avatar_lose) : path).placeholder(R.mipmap.default_cover)
				.transform(new CircleCrop())
				.into(holder.roundImageView);


		// 设置是否关注
		if (Long.parseLong(userInfo.user_id) == AppKernelManager.localUser.getAiUserId()) {
			// 本用户
			holder.llfensi.setVisibility(View.GONE);
			// On the local user's own row both controls are hidden, and user_id must parse as a
			// long for that comparison.
			holder.llgz.setVisibility(View.GONE);
		}else {
			// For other users, a row not yet followed shows the follow control and a followed row
			// shows the unfollow area.
			if (!mUser.isGuanzhu()) {
				holder.llfensi.setVisibility(View.GONE);
				holder.llgz.setVisibility(View.VISIBLE);
				if (userInfo.user_id.equals(String.valueOf(AppKernelManager.localUser.getAiUserId()))) {
					holder.llgz.setVisibility(View.GONE);
					holder.llfensi.setVisibility(View.VISIBLE);
					holder.tvgz.setText(context.getResources().getString(R.string.follow_title));
					holder.llfensi.setClickable(false);
				}
			}else {
				holder.llfensi.setVisibility(View.VISIBLE);
				holder.llgz.setVisibility(View.GONE);
			}
		}

		// 设置粉丝数量
		final int fansCount=mUser.getFansCount();
		// The count is captured at bind time and handed to the unfollow callback object together
		// with the user.
		holder.tvNum.setText(fansCount+"");

		// Unfollow. The progress dialog is dismissed in handleUnfollowResult, whatever the result
		// code.
		holder.llfensi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unfollowing oneself is ignored, and the click does nothing.
				if (userInfo.user_id.equals(String.valueOf(AppKernelManager.localUser.getAiUserId()))) {
					return;
				}
				// 点击取消关注
				mLiveProgressDialog.show();
				UserFollow.follow(context, Long.valueOf(userInfo.user_id), false,
						new SearchCallbackListener(SearchAdapter.this, mUser, fansCount));
			}
		});

		// The follow control uses a listener that holds this adapter, the user info and the item.
		holder.llgz.setOnClickListener(new SearchUserClickListener(this, userInfo, mUser));// 按钮关注

		// With no rank drawable the badge is hidden; otherwise the drawable is fetched a second
		// time and set as the background.
		if (mUser.getRankDrawable(context) == null) {//没有排名
			holder.ivRank.setVisibility(View.GONE);
		}else{
			holder.ivRank.setVisibility(View.VISIBLE);
			holder.ivRank.setBackgroundDrawable(mUser.getRankDrawable(context));
		}

		return convertView;
	}


	/**
	 * Clicks on the local user's own entry are ignored. When system notifications are off, a
	 * dialog offering the settings screen is shown, but the follow request is sent right after it
	 * either way.
	 */
	void onFollowClick(SearchInfo.UserInfo userInfo, UserInfoSearch mUser, View v) {
		if (userInfo.user_id.equals(String.valueOf(AppKernelManager.localUser.getAiUserId()))) {
			return;
		}
		// 点击关注
		// 如果没有打开通知,提示去设置
		if (!NotificationsUtils.areNotificationsEnabled(context)) {
			CustomDialogUtil.showDialog(context, context.getString(R.string.tishi), context.getString(R.string.jToast),
					context.getString(R.string.goto_set), context.getString(R.string.cancel),
					new SearchDialogClickListener(this), true);
		}
		// 关注该用户
		gz(userInfo.user_id, mUser);
	}

	/**
	 * Notification settings open unless the dialog was cancelled, and the context must be an
	 * Activity for the cast to succeed.
	 */
	void onNotificationChecked(boolean cancelled) {
		if (!cancelled) {
			NotificationsUtils.openNotificationSettings((Activity) context, 0);
		}
	}

	/**
	 * The progress dialog is shown before the follow request goes out, and touserID must parse as
	 * a long.
	 */
	private void gz(String touserID, final UserInfoSearch userInfo) {
		mLiveProgressDialog.show();
		UserFollow.follow(context, Long.valueOf(touserID), true, new SearchLoadCallbackListener(this, userInfo));
	}

	/**
	 * The callback result is an Object[] whose first element is an Integer status. On 0 the user
	 * is marked as followed, the fan count goes up by one and the list redraws. The progress
	 * dialog is dismissed whatever the status.
	 */
	void handleFollowResult(UserInfoSearch userInfo, Object object) {
		Object[] result = (Object[]) object;
		if ((Integer)result[0] == 0) {
			userInfo.setGuanzhu(true);
			userInfo.setFansCount(userInfo.getFansCount()+1);
			// Redrawing lets getView pick up the new follow state and the raised count.
			notifyDataSetChanged();
		}
		mLiveProgressDialog.dismiss();
	}

	/**
	 * On status 0 the user is unfollowed. The count is decremented only when the bind-time count
	 * was not zero, so a displayed 0 stays 0 instead of becoming -1. The progress dialog is
	 * dismissed whatever the status.
	 */
	void handleUnfollowResult(UserInfoSearch userInfo, int fansCount, Object object) {
		Object[] result = (Object[]) object;
		if ((Integer)result[0] == 0) {
			userInfo.setGuanzhu(false);
			if(fansCount != 0){
				userInfo.setFansCount(userInfo.getFansCount()-1);
			}
			notifyDataSetChanged();
		}
		mLiveProgressDialog.dismiss();
	}

	/**
	 * Holds a row's child views so findViewById runs once per inflated row, and travels with the
	 * row as its tag.
	 */
	public class ViewHolder {
		TextView tvName;
		TextView tvNum;
		TextView tvgz;
		RoundImageView roundImageView;
		LinearLayout llfensi;
		LinearLayout llgz;
		ImageView ivgz;
		ImageView ivliangh;
		ImageView ivguanli;
		ImageView ivxiaoshou;
		ImageView ivRank;
	}

}
