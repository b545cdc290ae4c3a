/*
 * Click listener that captures one adapter and one recommendation bean when it is created, and on
 * every click passes both, plus the clicked view, to the adapter's static onAvatarClick.
 */
package com.fenvilin.showlive.adapter;

import android.view.View;

/**
 * 推荐列表头像点击监听器
 */
public final class AnchorRecommendClickListener implements View.OnClickListener {
    public final AnchorRecommendAdapter adapter;
    public final AnchorRecommendAdapter.AnchorRecommendBean bean;

    public AnchorRecommendClickListener(AnchorRecommendAdapter adapter, AnchorRecommendAdapter.AnchorRecommendBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        AnchorRecommendAdapter.onAvatarClick(this.adapter, this.bean, view);
    }
}
