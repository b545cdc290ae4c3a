/*
 * Shows a centered dialog that explains the gift badge icons in a vertical list. The constructor
 * builds five fixed entries from drawables, localized strings and color strings. initViews hands
 * these entries to GiftSignDesAdapter in a RecyclerView and wires the close icon, whose click
 * dismisses the dialog.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.adapter.GiftSignDesAdapter;
import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.brirovio.sina.libcommon.info.GiftSignDes;

import java.util.ArrayList;

public class GiftSignDesDialog extends BaseShowDialog implements View.OnClickListener {
    /**
     * The list is filled once in the constructor, and the order of the adds is the order of the
     * rows in the list.
     */
    private ArrayList<GiftSignDes> signDesList = new ArrayList<>();

    public GiftSignDesDialog(@NonNull Context context) {
        super(context);
        // Each entry pairs an icon with its description text and two color strings; the first
        // color differs between badges, and the second is the same for all five.
        signDesList.add(new GiftSignDes(R.drawable.ic_gift_sign_lucky, context.getString(R.string.gift_sign_des_lucky), "#51CE6C", "#2D2D2D"));
        signDesList.add(new GiftSignDes(R.drawable.ic_gift_sign_global, context.getString(R.string.gift_sign_des_global), "#51B0CE", "#2D2D2D"));
        signDesList.add(new GiftSignDes(R.drawable.ic_gift_sign_hot, context.getString(R.string.gift_sign_des_hot), "#821BFE", "#2D2D2D"));
        signDesList.add(new GiftSignDes(R.drawable.ic_gift_sign_vip, context.getString(R.string.gift_sign_des_vip), "#000000", "#2D2D2D"));
        signDesList.add(new GiftSignDes(R.drawable.ic_gift_sign_ai, context.getString(R.string.gift_sign_des_ai), "#821BFE", "#2D2D2D"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gift_sign_des;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initViews() {
        // The close icon is routed to this class's onClick, which dismisses only for the iv_close
        // id.
        findViewById(R.id.iv_close).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // The adapter gets the same list instance that the constructor filled, so it receives all
        // five entries.
        GiftSignDesAdapter adapter = new GiftSignDesAdapter(getContext(), signDesList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }



    @Override
    public void onClick(View v) {
        // Any other view that uses this listener is ignored.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }


}
