/*
 * Shows a placeholder row for each item in the list: the row is the View given to setEmptyView, or
 * else an inflated default empty layout. The items themselves are never bound into the row.
 */
package com.fenvilin.showlive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvilin.showlive.R;

import java.util.List;

public class EmptyAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private View emptyView;

	public View getEmptyView() {
		return emptyView;
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
	}

	public EmptyAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EmptyAdapter.ViewHolder holder = null;

		if (convertView == null) {

			holder = new ViewHolder();
			/* 优先使用设置的emptyview */
			convertView = emptyView == null ? View.inflate(context,
					R.layout.empty_guanzhu_view_video, null) : emptyView;

			// Holder fields are looked up only in the default layout; with a custom view they stay
			// null.
			if (emptyView == null) {
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_nofollow);
				holder.text = (TextView) convertView.findViewById(R.id.textview_empty);
			}
			convertView.setTag(holder);

		} else {

			holder = (EmptyAdapter.ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	static class ViewHolder {

		ImageView icon;
		TextView text;
	}

	/**
	 * Wraps a single position number; this adapter never reads it.
	 */
	public static class EmptyMpdel {

		int position;

		public EmptyMpdel(int pos) {
			position = pos;
		}
	}
}
