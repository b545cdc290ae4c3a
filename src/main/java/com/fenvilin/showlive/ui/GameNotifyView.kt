/*
 * Holds a floating panel of game notices, newest first, in a vertical RecyclerView, with a scale
 * button and a close button. The scale button switches the panel between a wide and a narrow size
 * by rewriting mLayoutParams and calling updateViewLayout on the PlayRoomActivity's window
 * manager. The close button hides the panel and reveals mControl. The caller must set
 * mLayoutParams before the first scale tap.
 */
package com.fenvilin.showlive.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.fenvilin.showlive.R
import com.fenvilin.showlive.adapter.GameNotifyAdapter
import com.fenvilin.showlive.liveactivity.PlayRoomActivity
import com.fenvilin.showlive.model.GameNotifyBean

class GameNotifyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Starts false; handleScaleClick passes the current value to setLayoutParam and then flips it,
     * so the first tap applies the wide layout and the next tap the narrow one.
     */
    private var expanded = false
    private lateinit var mView: View
    private lateinit var scaleImage: ImageView
    private lateinit var closeImage: ImageView
    private lateinit var notifyRecycler: RecyclerView
    private lateinit var titleView: TextView
    private lateinit var contentLayout: LinearLayout
    /**
     * Must be set by the caller before the first scale tap, because setLayoutParam writes its
     * width and hands it to updateViewLayout.
     */
    lateinit var mLayoutParams: WindowManager.LayoutParams
    /**
     * When set, handleCloseClick makes it visible as this view hides.
     */
    var mControl: ImageView? = null

    private val sampleJson =
        "{\"content\":{\"anchorId\":704164257,\"contentEn\":\"player1 win 72010 times.\",\"contentIn\":\"selamat kepada player1 telah menang 72010 kali.\",\"contentZh\":\"player2中了5倍。\"},\"type\":203}"
    private val notifyData: ArrayList<GameNotifyBean> = ArrayList()
    private val adapter = GameNotifyAdapter(notifyData)

    init {
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the newly inflated children.
        mView = LayoutInflater.from(context).inflate(R.layout.game_notify_view, this, true)
        scaleImage = mView.findViewById(R.id.ivScale)
        closeImage = mView.findViewById(R.id.ivClose)
        notifyRecycler = mView.findViewById(R.id.rvNotifyList)
        titleView = mView.findViewById(R.id.tvTitle)
        contentLayout = mView.findViewById(R.id.llContent)

        initListeners()
        setBackgroundColor(Color.TRANSPARENT)
    }

    private fun initListeners() {


        scaleImage.setOnClickListener(GameNotifyScaleClickListener(this))

        closeImage.setOnClickListener(GameNotifyCloseClickListener(this))
        notifyRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        notifyRecycler.adapter = adapter

    }

    /**
     * Does nothing unless the context is a PlayRoomActivity; change false selects the wide state
     * and true selects the narrow one.
     */
    private fun setLayoutParam(change: Boolean) {

        if (context is PlayRoomActivity) {
            val windowManager = (context as PlayRoomActivity).windowManager
            val dp =
                SizeUtils.dp2px(10f)
            if (!change) {
                SizeUtils.dp2px(320f)
                // Wide state: ScreenUtils.getScreenWidth() minus the SizeUtils.dp2px(10f) margin taken twice, once
                // per side.
                mLayoutParams.width =
                    ScreenUtils.getScreenWidth() - (dp * 2)

                // Changing a field on the existing params does not trigger a relayout; assigning
                // layoutParams back makes the RecyclerView request a new layout.
                notifyRecycler.layoutParams.apply {
                    height = SizeUtils.dp2px(250f)
                    notifyRecycler.layoutParams = this
                }

                scaleImage.setImageResource(R.drawable.game_notify_scale_small)

            } else {

                // Narrow state: the window shrinks to SizeUtils.dp2px(120f) wide, the list to 150
                // dp tall, and the icon switches to the enlarge drawable.
                mLayoutParams.width =
                    SizeUtils.dp2px(120f)
                SizeUtils.dp2px(220f)

                notifyRecycler.layoutParams.apply {
                    height = SizeUtils.dp2px(150f)
                    notifyRecycler.layoutParams = this
                }
                scaleImage.setImageResource(R.drawable.game_notify_scale_big)
            }
            // Applies the new width to the window; updateViewLayout throws unless this view was
            // added through this same window manager.
            windowManager.updateViewLayout(this, mLayoutParams)
        }


    }

    private fun setListVisibility(close: Boolean) {
        if (close) {
            notifyRecycler.visibility = View.GONE
        } else {
            notifyRecycler.visibility = View.VISIBLE
        }
    }

    /**
     * The newest notice goes on top and is reported as an insertion at row 0; the rows below are
     * rebound so their numbers move down.
     */
    fun addItem(bean: GameNotifyBean) {
        adapter.data.add(0, bean)
        adapter.notifyItemInserted(0)
        // For example, with 4 rows after the insert, rows 1 to 3 are rebound; with a single row
        // the range count is 0.
        adapter.notifyItemRangeChanged(1, adapter.itemCount - 1)
    }

    companion object {
        @JvmStatic
        fun handleScaleClick(view: GameNotifyView, clicked: View) {
            // expanded flips even when setLayoutParam does no work because the context is not a
            // PlayRoomActivity.
            view.setLayoutParam(view.expanded)
            view.expanded = !view.expanded
        }

        @JvmStatic
        fun handleCloseClick(view: GameNotifyView, clicked: View) {
            // GONE also frees this view's layout space; when mControl is null, only the hide
            // happens.
            view.mControl?.visibility = View.VISIBLE
            view.visibility = View.GONE
        }
    }
}
