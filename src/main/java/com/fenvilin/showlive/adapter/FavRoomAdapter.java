/*
 * Lists favourite rooms from a list of anchor records, showing each room's id, decoded topic and
 * picture. Tapping a row's buttons opens a full-width confirmation popup at the bottom of the
 * screen; confirming calls FavRoom.collectHall, and when that reports a completed request with
 * code 1 the room with the matching id leaves the list and the view refreshes. popupWindow holds
 * at most one popup at a time, and both popup buttons dismiss and clear it.
 */
package com.fenvilin.showlive.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.util.AsyncImageLoader;
import com.fenvilin.showlive.util.FavRoom;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class FavRoomAdapter extends BaseAdapter {
	private Context context;
	private boolean editable;
	private PopupWindow popupWindow;
	private List<ZhuboInfo.AnchorInfo> anchors;
	private android.widget.ListView listView;
	private AsyncImageLoader  imageLoader;

	public FavRoomAdapter(Context context, List<ZhuboInfo.AnchorInfo> anchors,
						  android.widget.ListView listView, boolean editable) {

		super();
		this.context = context;
		this.anchors = anchors;
		this.listView = listView;
		this.editable = editable;
		imageLoader = new AsyncImageLoader();
	}

	/**
	 * The room is found again by id rather than by position, since the list may have changed after
	 * the row was drawn; only the first match is removed.
	 */
	private void removeFavRoom(Context context, long id, final int position) {
		FavRoom.collectHall(context, id, new FavRoom.ICallBack() {

			@Override
			public void onResult(boolean isRequest, int code, int extra) {
				// Any result other than a completed request with code 1 leaves the list untouched.
				if (isRequest) {
					if (code == 1) {
						for (int i = 0; i < anchors.size(); i++) {
							if (anchors.get(i).roomid == id) {
								anchors.remove(i);
								break;
							}
						}
						notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * A new listener is made for each bind, so a recycled row acts on the room it now shows, not
	 * an earlier one.
	 */
	private View.OnClickListener createClickListener(final long id,
			final int position) {      
		return new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCancelPopup(v, id, position);
			}
		};
	}
	@Override
	public int getCount() {
		return anchors.size();
	}
	
	@Override
	public Object getItem(int position) {
		
		return anchors.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder = null;
		
		// Child views are looked up once when a row is inflated and cached in its tag; recycled
		// rows take that holder back.
		if (convertview == null) {

			convertview = LayoutInflater.from(context).inflate(
					R.layout.list_favroom_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertview
					.findViewById(R.id.tv_favroom_name);
			holder.idView = (TextView) convertview
					.findViewById(R.id.tv_favroom_id);
			holder.avatarView = (RoundImageView) convertview
					.findViewById(R.id.iv_favroom_pic);
			holder.addLayout = (LinearLayout) convertview
					.findViewById(R.id.ll_favroom_add);
			holder.addedLayout = (LinearLayout) convertview
					.findViewById(R.id.ll_favroom_added);
			convertview.setTag(holder);

		} else {
			
			holder = (FavRoomAdapter.ViewHolder) convertview.getTag();
		}
		
		ZhuboInfo.AnchorInfo info = (ZhuboInfo.AnchorInfo) getItem(position);
		
		if (info != null) {
			holder.idView.setText(info.roomid+"");
			try {
				// Topics are URL-decoded as GBK; a malformed escape such as a stray % throws
				// IllegalArgumentException and the raw topic is shown, while an
				// UnsupportedEncodingException only prints the trace and leaves whatever text the
				// recycled row had.
				String utfTitle = URLDecoder.decode(info.topic,"gbk");
				holder.nameView.setText(utfTitle);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				holder.nameView.setText(info.topic);
			}

			// Each row is drawn in the added state, with the add layout hidden.
			holder.addedLayout.setVisibility(View.VISIBLE);
			holder.addLayout.setVisibility(View.GONE);

			// The picture URL is the room-image base from Contants followed by the record's dpic
			// value.
			String url = Contants.URL_ROOMIMAGE_GET() + info.dpic;

			ImageLoader.getInstance().displayImage(url, holder.avatarView);
			
			holder.addedLayout.setOnClickListener(createClickListener(info.roomid, position));
			holder.addLayout.setOnClickListener(createClickListener(info.roomid, position));
		}
		
		return convertview;
	}
	
	
	public class ViewHolder {
		TextView nameView;
		TextView idView;
		RoundImageView avatarView;
		LinearLayout addLayout;
		LinearLayout addedLayout;
	}
	
	public void showCancelPopup(View v, final long id, final int position) {
		// While a popup is already showing, further taps return early and no second popup is
		// stacked.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				return;
			}
		}
		View popupView = LayoutInflater.from(context).inflate(R.layout.pop_cancel_favroom, null);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		popupWindow = new PopupWindow(popupView,
				windowManager.getDefaultDisplay().getWidth(),
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView commit = (TextView) popupView.findViewById(R.id.tv_cancle_commit);
		TextView cancle = (TextView) popupView.findViewById(R.id.tv_cancle);
		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					// Removal is only requested here; the list changes later, when the callback
					// reports success.
					removeFavRoom(context, id, position);
					popupWindow.dismiss();
					popupWindow = null;
				}

			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});
		// When the popup is dismissed by an outside touch, popupWindow keeps the old window, but
		// the isShowing check still lets a new popup be created next time.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can dismiss the popup on older
		// platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.ZhiBoPopWindowAnim);
		popupWindow.showAtLocation(v,

				Gravity.BOTTOM, 0, 0);

	}
	
	
}
