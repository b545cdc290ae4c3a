/*
 * Shows recharge tiles in a three-column grid through MoneyAdapter and decides what a tap does
 * from the tapped tile's type. The entities list backs the adapter and is also indexed by
 * onItemClicked, so a position maps straight to its tile. The roomId read from the arguments is
 * used only to pass on to the Google Pay recharge.
 */
package com.fenvilin.showlive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.adapter.MoneyAdapter;
import com.fenvilin.showlive.liveactivity.WebActivity;
import com.fenvilin.showlive.pay.GooglePayActivity;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.util.ArrayList;
import java.util.List;

/**
 * The recharge page of ChongMainFragment: three tiles a row, a coin pack (type 0) starts the
 * recharge for the room in "roomid", the consult (1) and sell (2) tiles open the agent page.
 */
public class ZhiboChongFragment extends Fragment {
    private final List<UCoinEntity> entities = new ArrayList<>();
    private int roomId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, or without a "roomid" entry, roomId stays 0.
        if (getArguments() != null) roomId = getArguments().getInt("roomid");
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_zhibo_chong, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The list is a field, so clearing it first keeps the tiles from doubling when the view is
        // created again for the same fragment instance.
        entities.clear();
        // The list holds a consult tile (type 1) and a sell tile (type 2), each with 0 coins and 0
        // money.
        entities.add(new UCoinEntity(1, 0, 0));
        entities.add(new UCoinEntity(2, 0, 0));
        MoneyAdapter adapter = new MoneyAdapter(R.layout.item_money, entities);
        adapter.setOnItemClickListener(new ZhiboChongItemClickListener(this));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Only type 0 starts a recharge; every other type, 1 and 2 included, opens the agent
        // recharge web page.
        UCoinEntity entity = entities.get(position);
        if (entity.getType() == 0) {
            GooglePayActivity.Companion.startRecharge(getActivity(), GooglePayActivity.getDefaultSource(), roomId);
        } else {
            WebActivity.start(getActivity(), Contants.URL_AGENT_RECHARGE_WEB);
        }
    }

    /** A recharge tile: type 0 a pack of coins for money, 1 the consult tile, 2 the sell tile. */
    public static class UCoinEntity {
        private final int type;
        private final long coins;
        private final int money;

        public UCoinEntity(int type, long coins, int money) {
            this.type = type;
            this.coins = coins;
            this.money = money;
        }

        public int getType() {
            return type;
        }

        public long getCoins() {
            return coins;
        }

        public int getMoney() {
            return money;
        }
    }
}
