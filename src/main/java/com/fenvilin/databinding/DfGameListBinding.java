/*
 * Holds typed references to the views of the game-list layout: a ranking row with three avatar and
 * coin-text pairs, plus a RecyclerView. inflate creates the layout and passes the new root to
 * bind. bind looks up each child by id in a fixed order and either builds the binding or throws an
 * exception naming the first id it could not find. The constructor only stores the references, so
 * every public field is non-null once an instance exists.
 */
package com.fenvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvilin.R;
import com.fenvilin.showlive.videochat.ui.CircleImageView;

public final class DfGameListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout gameRank;

    public final TextView gameRankCoin1;

    public final TextView gameRankCoin2;

    public final TextView gameRankCoin3;

    public final CircleImageView gameRankHead1;

    public final CircleImageView gameRankHead2;

    public final CircleImageView gameRankHead3;

    /**
     * Same object as rootView, because bind casts the root itself instead of looking up a child.
     */
    public final LinearLayout rootLayout;

    public final RecyclerView gameRy;

    private DfGameListBinding(LinearLayout rootView, LinearLayout gameRank,
            TextView gameRankCoin1, TextView gameRankCoin2,
            TextView gameRankCoin3, CircleImageView gameRankHead1,
            CircleImageView gameRankHead2, CircleImageView gameRankHead3,
            LinearLayout rootLayout, RecyclerView gameRy) {
        this.rootView = rootView;
        this.gameRank = gameRank;
        this.gameRankCoin1 = gameRankCoin1;
        this.gameRankCoin2 = gameRankCoin2;
        this.gameRankCoin3 = gameRankCoin3;
        this.gameRankHead1 = gameRankHead1;
        this.gameRankHead2 = gameRankHead2;
        this.gameRankHead3 = gameRankHead3;
        this.rootLayout = rootLayout;
        this.gameRy = gameRy;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DfGameListBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached to one.
        return inflate(inflater, null, false);
    }

    public static DfGameListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passes parent only for layout params and always inflates with attachToRoot false, then
        // adds the root itself when asked; attachToParent true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.df_game_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DfGameListBinding bind(View rootView) {
        // Looks up each required child; the first missing id is reported in the exception.
        int id;
        // The labeled block lets each failed lookup break out while id still holds the id being
        // searched for, and the code after the block turns that id into the message.
        missingId: {
            id = R.id.game_rank;
            LinearLayout gameRank = ViewBindings.findChildViewById(rootView, id);
            if (gameRank == null) {
                break missingId;
            }

            id = R.id.game_rank_coin1;
            TextView gameRankCoin1 = ViewBindings.findChildViewById(rootView, id);
            if (gameRankCoin1 == null) {
                break missingId;
            }

            id = R.id.game_rank_coin2;
            TextView gameRankCoin2 = ViewBindings.findChildViewById(rootView, id);
            if (gameRankCoin2 == null) {
                break missingId;
            }

            id = R.id.game_rank_coin3;
            TextView gameRankCoin3 = ViewBindings.findChildViewById(rootView, id);
            if (gameRankCoin3 == null) {
                break missingId;
            }

            id = R.id.game_rank_head1;
            CircleImageView gameRankHead1 = ViewBindings.findChildViewById(rootView, id);
            if (gameRankHead1 == null) {
                break missingId;
            }

            id = R.id.game_rank_head2;
            CircleImageView gameRankHead2 = ViewBindings.findChildViewById(rootView, id);
            if (gameRankHead2 == null) {
                break missingId;
            }

            id = R.id.game_rank_head3;
            CircleImageView gameRankHead3 = ViewBindings.findChildViewById(rootView, id);
            if (gameRankHead3 == null) {
                break missingId;
            }

            // The inflated root must be a LinearLayout; any other root type throws
            // ClassCastException here.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.game_ry;
            RecyclerView gameRy = ViewBindings.findChildViewById(rootView, id);
            if (gameRy == null) {
                break missingId;
            }

            return new DfGameListBinding((LinearLayout) rootView, gameRank, gameRankCoin1,
                    gameRankCoin2, gameRankCoin3, gameRankHead1, gameRankHead2, gameRankHead3,
                    rootLayout, gameRy);
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name, and the failure is reported as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
