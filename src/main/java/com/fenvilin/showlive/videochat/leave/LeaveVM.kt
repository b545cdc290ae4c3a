package com.fenvilin.showlive.videochat.leave

import com.fenvilin.showlive.videochat.helper.LiveDataHelper
import com.fenvilin.showlive.videochat.videomodel.BaseVideoViewModel
import com.ws.lib_websocket.WebSocketUtils
import com.ws.lib_websocket.module.bean.RatingInfo

import java.util.ArrayList
import java.util.Random

class LeaveVM : BaseVideoViewModel() {
    /**
     * Both lists are changed directly by the activity, and selectedIds holds at most three ids.
     */
    val comments = ArrayList<RatingInfo>()
    val selectedIds = ArrayList<Int>()
    var isCommentEnabled = false
        private set

    // Sends the selected comment ids as a comma separated list
    fun submitComment(anchorID: Int) {
        if (selectedIds.isNotEmpty()) {
            // For example, selectedIds [3, 7, 12] gives "3,7,12". Nothing is sent when the list is
            // empty.
            var commentStr = ""
            for (i in selectedIds.indices) {
                commentStr += if (i != selectedIds.size - 1) {
                    "${selectedIds[i]},"
                } else {
                    "${selectedIds[i]}"
                }
            }
            WebSocketUtils.instance.addComment(anchorID.toLong(), commentStr)
        }
    }

    // Picks six distinct comments at random
    fun loadRandomComments() {
        LiveDataHelper.getItems().takeIf { it.isNotEmpty() }?.let { items ->
            val random = Random()
            // With fewer than six distinct items, it stops once all of them are added. Since
            // comments is not cleared, later calls add nothing once it holds six.
            while (comments.size < 6 && !items.all { comments.contains(it as RatingInfo) }) {
                val rand = random.nextInt(items.size)
                val item = items[rand] as RatingInfo
                if (!comments.contains(item)) {
                    comments.add(item)
                }
            }
            // Tells the activity to add the comments to its adapter.
            postMessage(10001)
        }
    }
}
