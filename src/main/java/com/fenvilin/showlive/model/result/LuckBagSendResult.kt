/*
 * Holds the anchor id, hall id, nested LuckBagTaskInfo and fu_dai_id of a sent bag;
 * LuckBagInfoResult embeds it as info.
 */
package com.fenvilin.showlive.model.result

data class LuckBagSendResult(val anchor_id: Long, val hall_id: Int, val task_info: LuckBagTaskInfo, val fu_dai_id: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LuckBagSendResult) return false

        if (anchor_id != other.anchor_id) return false
        if (hall_id != other.hall_id) return false
        // The task_info comparison defers to LuckBagTaskInfo's own equals.
        if (task_info != other.task_info) return false
        if (fu_dai_id != other.fu_dai_id) return false

        return true
    }

    override fun hashCode(): Int {
        // anchor_id is a Long, so it enters through hashCode(), while the Int fields hall_id and
        // fu_dai_id are added directly.
        var result = anchor_id.hashCode()
        result = 31 * result + hall_id
        result = 31 * result + task_info.hashCode()
        result = 31 * result + fu_dai_id
        return result
    }

    override fun toString(): String {
        return "LuckBagSendResult(anchor_id=$anchor_id, hall_id=$hall_id, task_info=$task_info, fu_dai_id=$fu_dai_id)"
    }
}
