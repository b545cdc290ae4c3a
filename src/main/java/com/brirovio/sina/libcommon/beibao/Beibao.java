package com.brirovio.sina.libcommon.beibao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;

/**
 * A page of the backpack (gifts, cards, effects) inside the gift panel. The page builds its own
 * view (createView, on first getView) and shares the panel's bottom bar with the others: the
 * balance, recharge and send/use button, the description and validity lines. 8 items per grid
 * page.
 */
public abstract class Beibao {
    protected final Context context;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final int pageSize = 8;
    protected View rootView;
    protected final View rechargeView;
    protected final View balanceView;
    protected final View buyView;
    protected final View priceView;
    protected final TextView actionButton;
    protected final TextView detailView;
    protected final TextView validityView;
    protected final View optionView;
    protected final View optionExtraView;

    public Beibao(Context context, View parent) {
        this.context = context;
        rechargeView = parent.findViewById(R.id.tv_recharge_btn);
        balanceView = parent.findViewById(R.id.tv_u_balance);
        buyView = parent.findViewById(R.id.ic_shopping);
        priceView = parent.findViewById(R.id.tv_gift_receiver);
        actionButton = parent.findViewById(R.id.tv_gift_send_btn);
        detailView = parent.findViewById(R.id.tv_beibao_des);
        validityView = parent.findViewById(R.id.tv_beibao_validity);
        optionView = parent.findViewById(R.id.lly_model);
        optionExtraView = parent.findViewById(R.id.cly_gesture);
    }

    public abstract String getTitle();

    /**
     * 1 for the gift page (its button sends), others use their item.
     */
    public abstract int getType();

    public abstract View createView();

    public abstract void loadData();

    public View getView() {
        if (rootView == null) rootView = createView();
        return rootView;
    }

    public void onShow() {
        loadData();
    }

    public void onHide() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * Uses the selected item (effects and cards); the gift page sends instead.
     */
    public void applyEffect() {
    }

    protected void showRemark(String remark) {
        detailView.setVisibility(TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
        detailView.setText(remark);
    }

    /**
     * Shows how many days the selected item stays valid; -1 hides the line.
     */
    protected void showPeriodValidity(int days) {
        validityView.setVisibility(days < 0 ? View.GONE : View.VISIBLE);
        validityView.setText(days + "d");
    }
}
