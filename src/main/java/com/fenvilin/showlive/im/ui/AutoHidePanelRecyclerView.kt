/*
 * Acts as the chat list. On every touch except a cancel, it asks the attached PanelSwitchHelper to
 * hook the system back key, then lets RecyclerView handle the touch as usual. Until
 * setPanelSwitchHelper is called, touches pass straight through. The helper can also be cleared
 * again by passing null.
 */
package com.fenvilin.showlive.im.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.effective.android.panel.PanelSwitchHelper

/**
 * 触摸列表时交给[PanelSwitchHelper]处理面板的RecyclerView
 */
@SuppressLint("ClickableViewAccessibility")
class AutoHidePanelRecyclerView : RecyclerView {

  /** 面板切换帮助类  */
  private var panelSwitchHelper: PanelSwitchHelper? = null

  private var loadMoreListener: OnLoadMoreListener? = null


  @JvmOverloads
  constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context!!, attrs, defStyle)

  /**
   * Jumps to the adapter's last position. It does nothing while no adapter is set.
   */
  fun scrollToBottom() {
    adapter?.let {
      scrollToPosition(it.itemCount - 1)
    }
  }

  override fun onScrollStateChanged(state: Int) {
    super.onScrollStateChanged(state)
    if (state == SCROLL_STATE_IDLE) {
      // Requires a LinearLayoutManager; any other layout manager makes this cast throw.
      val layoutManager = layoutManager as LinearLayoutManager
      val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
      layoutManager.findLastCompletelyVisibleItemPosition()
      if (firstVisibleItemPosition == 0) {
        adapter!!.itemCount
      }
    }
  }


  override fun onTouchEvent(e: MotionEvent): Boolean {
    // Cancelled gestures skip the hook, so only real touches trigger it.
    if (panelSwitchHelper != null && e.action != MotionEvent.ACTION_CANCEL) {
      panelSwitchHelper!!.hookSystemBackByPanelSwitcher()
    }
    // The result always comes from RecyclerView's own handling, so scrolling still works after the
    // hook.
    return super.onTouchEvent(e)
  }

  fun setOnLoadMoreListener(loadMoreListener: OnLoadMoreListener) {
    this.loadMoreListener = loadMoreListener
  }

  fun setPanelSwitchHelper(panelSwitchHelper: PanelSwitchHelper?) {
    this.panelSwitchHelper = panelSwitchHelper
  }


  /** Asked for older messages; the chat screen loads its whole history at once and ignores it. */
  fun interface OnLoadMoreListener {
    fun onLoadMore()
  }
}
