/*
 * Forwards each list item click from a BaseQuickAdapter to
 * SystemMessageActivity.onMessageItemClick, passing the adapter, view and position unchanged.
 */
package com.fenvilin.showlive.message;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class ItemClickListener implements OnItemClickListener {
   public final SystemMessageActivity activity;

   public ItemClickListener(SystemMessageActivity activity) {
      this.activity = activity;
   }

   @Override 
   public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.activity.onMessageItemClick(adapter, view, position);
   }
}
