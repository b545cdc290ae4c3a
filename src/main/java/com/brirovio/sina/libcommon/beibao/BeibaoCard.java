/*
 * Card page of the backpack: the grid is built lazily through getView and filled from
 * BeibaoManger's card list each time the page is shown, and a tap on a card's cell opens a use
 * dialog for that card. At most one use dialog is kept at a time, and hiding the page closes it.
 */
package com.brirovio.sina.libcommon.beibao;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoCardGridAdapter;
import com.brirovio.sina.libcommon.shopping.ExperienceCardUseDialog;
import com.brirovio.sina.libcommon.zhiboentity.GiftCardBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The backpack's card page: the user's cards in a four-column grid; tapping one offers to use it.
 */
public class BeibaoCard extends Beibao {
    /**
     * Null until createView runs; loadData calls getView first so the adapter exists before
     * setList.
     */
    private BeibaoCardGridAdapter adapter;
    private ExperienceCardUseDialog useDialog;

    public BeibaoCard(Context context, View parent) {
        super(context, parent);
    }

    @Override
    public String getTitle() {
        return "Cards";
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.item_gift_vp, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // Starts empty; the cards arrive in loadData.
        adapter = new BeibaoCardGridAdapter(context, 0, new ArrayList<GiftCardBean>());
        // Only taps on each cell's cly_gift child are reported, and they go to
        // BeibaoCardClickListener with this page and the adapter.
        adapter.addChildClickViewIds(R.id.cly_gift);
        adapter.setOnItemChildClickListener(new BeibaoCardClickListener(this, adapter));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void loadData() {
        getView();
        List<GiftCardBean> cards = BeibaoManger.getInstance().getGiftCardList();
        // A null list from the manager shows an empty grid instead of failing.
        adapter.setList(cards == null ? new ArrayList<GiftCardBean>() : cards);
    }

    void onCardItemChildClick(BeibaoCardGridAdapter cardAdapter, BaseQuickAdapter baseAdapter, View view, int position) {
        GiftCardBean card = cardAdapter.getItem(position);
        // A dialog still showing is closed first, so tapping another card replaces it rather than
        // stacking two.
        if (useDialog != null && useDialog.isShowing()) useDialog.dismiss();
        useDialog = new ExperienceCardUseDialog(context, card);
        useDialog.show();
    }

    @Override
    public void onHide() {
        if (useDialog != null && useDialog.isShowing()) useDialog.dismiss();
        // Dropping the reference lets the dialog and its card be collected while the page is
        // hidden.
        useDialog = null;
    }
}
