/*
 * Keeps process-wide red bag state: a list of bags that can still be grabbed, ordered by required
 * online seconds, and a map from bag id to its opening result. Callers add, remove and clear
 * entries directly.
 */
package com.fenvilin.showlive.manager

import com.fenvilin.showlive.model.result.RedBagFinishResult
import com.fenvilin.showlive.model.result.RedBagStartNewResult

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

object RedBagManager {
    val redBags = ArrayList<RedBagStartNewResult>()

    var openList = HashMap<Int, RedBagFinishResult?>()

    /**
     * 移除当前可抢的红包
     */
    fun removeRedBag(redId: Int) {
        // Removes every bag with this id through the iterator, which avoids a concurrent
        // modification error while looping.
        val iterator = redBags.iterator()
        while (iterator.hasNext()) {
            val bag = iterator.next()
            if (bag.id == redId) {
                iterator.remove()
            }
        }
    }

    /**
     * 添加可抢的红包
     */
    fun addRedBag(bags: List<RedBagStartNewResult>) {
        val size = bags.size
        for (i in 0 until size) {
            // This check runs against the growing list, so repeated ids within bags are also
            // skipped and the first copy wins.
            if (redBags.none { it.id == bags[i].id }) {
                redBags.add(bags[i])
            }
        }

        // Sorts by ascending needOnlineSec, so bags needing 30 and 10 seconds end up ordered 10
        // then 30.
        Collections.sort(redBags) { l, r ->
            l.needOnlineSec - r.needOnlineSec
        }

    }

    /**
     * 清掉当前的红包
     */
    fun clearRedBags() {
        redBags.clear()
    }

    /**
     * 添加打开的红包
     */
    fun addOpenRedBag(id: Int, redBagFinishResult: RedBagFinishResult) {
        if (openList[id] == null) {
            openList[id] = redBagFinishResult
        } else {
            // A later result for the same id replaces only awardList, and the rest of the first
            // result stays.
            openList[id]?.awardList = redBagFinishResult.awardList
        }
    }

    /**
     * 获取打开的红包
     */
    fun getOpenRedBag(id: Int): RedBagFinishResult {
        // Throws NullPointerException when no result is stored for id.
        return openList[id]!!
    }


    /**
     * 是否打开过这个红包
     */
    fun isOpen(id: Int): Boolean {
        return openList.containsKey(id)
    }

    /**
     * 移除打开的红包
     */
    fun removeOpenRedBag(id: Int) {
        openList[id] = null
        openList.remove(id)
    }

    fun clearOpenList() {
    }
}
