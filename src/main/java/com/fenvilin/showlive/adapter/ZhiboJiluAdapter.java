/*
 * Lists money records, each row showing the amount with a ¥ prefix, its insert time and a
 * colour-coded status label. Rows are reused through a tag-held ViewHolder, and the divider under
 * the last row is hidden.
 */
package com.fenvilin.showlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilin.showlive.R;

import java.util.List;
import java.util.Map;

public class ZhiboJiluAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Each map needs non-null "money", "insert_time" and "status" values because getView calls
	 * toString on all three. The list itself must be non-null for getCount.
	 */
	private List<Map<String, Object>> list;

	public ZhiboJiluAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zhibo_list_item, null);
			holder = new ViewHolder();

			holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
			holder.viLine = convertView.findViewById(R.id.list_line);

			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> data = (Map<String, Object>) getItem(position);
		String money = data.get("money").toString();// 钱数
		String time = data.get("insert_time").toString();// 时间
		String status = data.get("status").toString();// 状态

		holder.tvMoney.setText("￥"+money);
		holder.tvTime.setText(time);

		// Statuses "0", "1" and "2" each pick a colour and a text; any other value leaves the
		// label as the recycled row last set it.
		if ("0".equals(status)) {
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.shen));
			holder.tvStatus.setText(context.getResources().getString(R.string.shenhe));
		}else if ("1".equals(status)) {
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.title));
			holder.tvStatus.setText(context.getResources().getString(R.string.chenggong));
		}else if ("2".equals(status)) {
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.failed));
			holder.tvStatus.setText(context.getResources().getString(R.string.shibai));
		}

		// 最后一项不显示分隔线
		if (position == list.size() - 1) {
			holder.viLine.setVisibility(View.GONE);
		} else {
			holder.viLine.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Holds a row's views so the lookups run once per inflated row.
	 */
	public class ViewHolder{
		TextView tvMoney;
		TextView tvTime;
		TextView tvStatus;
		View viLine;
	}
}
