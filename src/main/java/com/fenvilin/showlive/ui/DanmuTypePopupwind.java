/*
 * Provides the list adapter and click handling for a popup that chooses a barrage type. The
 * adapter shows each DanmuMoney's name over a background picked by row position. The item click
 * listener copies the chosen row's name, background and price hint into two shared text views,
 * then dismisses the popup. Both inner types read the enclosing object's fields directly, so
 * context, gifts and the two text views must be set before the list appears.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.info.DanmuMoney;

import java.util.List;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.util.Log;
import android.view.MotionEvent;

public class DanmuTypePopupwind {

    Context context;
    List<DanmuMoney> gifts;
    TextView selectedNameText;
    TextView selectedPriceText;

    /**
     * Row position indexes this array directly, so the list can hold at most three entries; row 0
     * uses the third drawable listed.
     */
    int[] backgrounds = {R.drawable.danmu_round_bg3,
            R.drawable.danmu_round_bg2, R.drawable.danmu_round_bg1};

    public class lvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row's holder, so the name view is looked up only when a row is
            // first inflated.
            ViewHolderDan viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.danmu_type_item, null);
                viewHolder = new ViewHolderDan();
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_type_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderDan) convertView.getTag();
            }
            DanmuMoney gift = (DanmuMoney) getItem(position);

            viewHolder.nameText.setText(gift.getGift_name());
            viewHolder.nameText.setBackgroundResource(backgrounds[position]);

            return convertView;
        }

    }

    public class ViewHolderDan {

        TextView nameText;
    }

    /**
     * popupWindow and owner must be assigned before the first click, since onItemClick uses both
     * without checks.
     */
    static class TypeItemClickListener implements AdapterView.OnItemClickListener {
        PopupWindow popupWindow;
        DanmuTypePopupwind owner;

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // position indexes both gifts and backgrounds, matching the adapter's rows.
            this.owner.selectedNameText.setBackgroundResource(this.owner.backgrounds[position]);
            this.owner.selectedNameText.setText(this.owner.gifts.get(position).getGift_name());
            // Price is a string parsed as an integer, so non-numeric text throws. "0" clears the
            // hint, while "20" shows 20 followed by the currency string.
            if (Integer.valueOf(this.owner.gifts.get(position).getPrice()).intValue() == 0) {
                this.owner.selectedPriceText.setHint("");
            } else {
                this.owner.selectedPriceText.setHint(this.owner.gifts.get(position).getPrice() + this.owner.context.getString(R.string.umoney));
            }
            this.popupWindow.dismiss();
        }
    }

    static class TouchLogger implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Logs every touch and returns false, which leaves the event to the view's normal
            // handling.
            Log.i("DanmuTouch", "onTouch : ");
            return false;
        }
    }
}
