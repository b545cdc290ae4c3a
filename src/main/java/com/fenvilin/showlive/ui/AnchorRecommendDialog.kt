/*
 * Shows recommended anchors in a three-column grid. When the confirm button is tapped, it sends a
 * follow request for each listed anchor whose needFollow flag is set, then closes. The follow pass
 * reads the adapter's data, so the flag values at the moment of the tap decide who is followed.
 * Follow results are ignored, and the dialog does not wait for them.
 */
package com.fenvilin.showlive.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvilin.showlive.R
import com.fenvilin.showlive.adapter.AnchorRecommendAdapter
import com.fenvilin.showlive.adapter.AnchorRecommendAdapter.AnchorRecommendBean
import com.fenvilin.showlive.util.UserFollow
import com.brirovio.sina.dr.mvpbase.baseImpl.BaseDialog

class AnchorRecommendDialog(context : Context, private val anchorList: List<AnchorRecommendBean>) : BaseDialog(context, R.style.dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs after setContentView because it looks up views in that layout.
        setContentView(R.layout.dialog_anchor_recommend)
        initView()
    }

    private lateinit var confirmButton: ImageView
    private lateinit var anchorListView: RecyclerView
    private val adapter by lazy { AnchorRecommendAdapter() }
    private val displayList = ArrayList<AnchorRecommendBean>()

    private fun initView() {
        // The window width is set to match the parent so the grid spans the screen width. The
        // attributes must be written back for the change to apply.
        val lp = this.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        this.window?.attributes = lp
        confirmButton = findViewById(R.id.ivConfirm)
        confirmButton.setOnClickListener(AnchorRecommendClickListener(this))
        anchorListView = findViewById(R.id.rvAnchorList)
        anchorListView.layoutManager = GridLayoutManager(context, 3)
        anchorListView.adapter = adapter
        // The adapter gets a copy of anchorList's items rather than the caller's list itself.
        displayList.addAll(anchorList)
        adapter.setList(displayList)
    }

    private fun followAnchors(){
        adapter.data.forEach {
            if (it.needFollow){
                UserFollow.follow(context, it.user_id, true, AnchorRecommendCallback.instance)
            }
        }
    }

    companion object {
        /** The confirm button (AnchorRecommendClickListener): follows the chosen anchors and closes. */
        @JvmStatic
        fun handleClick(dialog: AnchorRecommendDialog, view: View) {
            dialog.followAnchors()
            // dismiss runs straight after the requests are sent, so their results may arrive after
            // the dialog is gone.
            dialog.dismiss()
        }

        /** Result of each follow request (AnchorRecommendCallback); it is not looked at. */
        @JvmStatic
        fun onRecommendCallback(result: Any?) {
        }
    }
}
