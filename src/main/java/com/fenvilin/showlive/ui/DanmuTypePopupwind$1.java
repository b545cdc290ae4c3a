package com.fenvilin.showlive.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.fenvilin.showlive.R;
import com.brirovio.sina.libcommon.info.DanmuMoney;

class DanmuTypePopupwind$1 implements AdapterView.OnItemClickListener {
    PopupWindow popupWindow;
    DanmuTypePopupwind owner;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i indexes both gifts and backgrounds, matching the adapter's rows.
        this.owner.selectedNameText.setBackgroundResource(this.owner.backgrounds[i]);
        this.owner.selectedNameText.setText(((DanmuMoney) this.owner.gifts.get(i)).getGift_name());
        // A price of zero clears the hint. Any other price shows the price followed by the
        // currency string.
        if (Integer.valueOf(((DanmuMoney) this.owner.gifts.get(i)).getPrice()).intValue() == 0) {
            this.owner.selectedPriceText.setHint("");
        } else {
            this.owner.selectedPriceText.setHint(((DanmuMoney) this.owner.gifts.get(i)).getPrice() + this.owner.context.getString(R.string.umoney));
        }
        // Selection closes the popup.
        this.popupWindow.dismiss();
    }
}
