/*
 * Shows one GoodsDetail in a dialog: its image, its name and a three-column grid of its
 * JiageDetail price options. initView binds the views and fills the grid from the GoodsDetail
 * given to the constructor. Tapping a cell moves the highlight through the inner adapter. Confirm
 * posts the highlighted JiageDetail on the default EventBus and closes the dialog, while close
 * only dismisses it.
 */
package com.brirovio.sina.libcommon.shopping;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.brirovio.sina.libcommon.shopping.bean.GoodsDetail;
import com.brirovio.sina.libcommon.shopping.bean.JiageDetail;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailDialog extends BaseShowDialog implements View.OnClickListener, OnItemClickListener {
    private GoodsDetail goodsDetail;
    private SimpleDraweeView coverView;
    private RecyclerView priceListView;
    private RideJiageAdapter priceAdapter;
    private TextView nameView;

    public GoodsDetailDialog(@NonNull Context context, GoodsDetail detail) {
        super(context);
        this.goodsDetail = detail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ride_detial;
    }

    @Override
    protected void initView() {
        coverView = (SimpleDraweeView) findViewById(R.id.sdv_ride_img);
        nameView = (TextView) findViewById(R.id.tv_ride_name);
        priceListView = (RecyclerView) findViewById(R.id.rv_ride_price_list);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        priceAdapter = new RideJiageAdapter(R.layout.item_ride_jiage);
        priceListView.setAdapter(priceAdapter);
        priceListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The grid keeps the order that getJiageList returns. Its first entry is the reference for
        // every discount label, and it is the selected entry when the dialog opens.
        priceAdapter.addData(goodsDetail.getJiageList());

        FrescoUtil.loadImage(goodsDetail.getImgUrl(), coverView);
        nameView.setText(goodsDetail.getName());
        priceAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm posts the highlighted JiageDetail, which ShoppingWrap.onJiageSelect receives on
        // the main thread to place the order. Close skips the post. Any other view returns early,
        // so the dialog stays open.
        if (v.getId() == R.id.tv_confirm) {
            EventBus.getDefault().post(priceAdapter.getSelectedJiage());
        } else if (v.getId() != R.id.iv_close) {
            return;
        }
        dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This only moves the highlight; nothing is posted until confirm is tapped.
        priceAdapter.selectPosition(position);
    }

    class RideJiageAdapter extends BaseQuickAdapter<JiageDetail, BaseViewHolder> {
        /**
         * Index of the highlighted price. It starts at 0, so the first entry stays selected until
         * another cell is tapped.
         */
        private int selectedPosition;

        public RideJiageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, JiageDetail item) {
            // Only the second entry shows the hot badge.
            helper.setVisible(R.id.tv_hot, helper.getAdapterPosition() == 1);
            helper.setText(R.id.tv_ride_time, item.getTime() + "");
            helper.setText(R.id.tv_jiage, item.getJiageByCilp() + "");
            if (helper.getAdapterPosition() != 0) {
                try {
                    // discount relative to the unit price of the first entry
                    JiageDetail jiageDetail = getItem(0);
                    // The ratio is computed in tenths with integer arithmetic. For example, a
                    // first single of 100 and this single of 80 give 800 / 100 = 8, which is shown
                    // because it lies strictly between 0 and 10; in non-Chinese text this becomes
                    // save 100 - 80 = 20%. A single of 85 also gives 8 because the division
                    // truncates. A single equal to or above the first gives 10 or more and hides
                    // the label. A zero first single throws, and the catch leaves the label as it
                    // was.
                    int priceTenths = item.getSingle() * 10 / jiageDetail.getSingle();
                    helper.setVisible(R.id.tv_percent, priceTenths > 0 && priceTenths < 10);
                    helper.setText(R.id.tv_percent, MultiLanguageUtil.getInstance().isChinese() ? (priceTenths + getContext().getString(R.string.percent)) : ("save " + (100 - priceTenths * 10) + "%"));
                } catch (Exception e) {
                }
            } else {
                helper.setVisible(R.id.tv_percent, false);
            }
            // Comparing the layout position with selectedPosition lets every rebind triggered by
            // selectPosition repaint the border and the text color for selected and unselected
            // cells.
            boolean isSelect = helper.getLayoutPosition() == selectedPosition;
            helper.setBackgroundResource(R.id.cl_root, isSelect ? R.drawable.shape_border_size_8_7744f7 : R.drawable.shape_border_size_8_e7e7ea);
            int color = Color.parseColor(isSelect ? "#7A45F8" : "#B2B5BA");
            helper.setTextColor(R.id.tv_day, color);
            helper.setTextColor(R.id.tv_jiage, color);
            helper.setTextColor(R.id.tv_percent, color);
        }

        public JiageDetail getSelectedJiage() {
            // Returns the entry at the highlighted index, which is 0 unless a cell was tapped.
            return getItem(selectedPosition);
        }

        public void selectPosition(int position) {
            // The old index is notified before the update and the new index after it, so both
            // cells rebind through convert: the old highlight is cleared and the new one is drawn.
            priceAdapter.notifyItemChanged(selectedPosition);
            selectedPosition = position;
            priceAdapter.notifyItemChanged(selectedPosition);
        }
    }
}
