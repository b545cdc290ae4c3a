/*
 * Combines a code with a LuckBagSendResult in info and a LuckBagPlayInfo in my_participant, and
 * compares and hashes all three.
 */
package com.fenvilin.showlive.model.result

data class LuckBagInfoResult(val code: Int, val info: LuckBagSendResult, val my_participant: LuckBagPlayInfo) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LuckBagInfoResult) return false

        if (code != other.code) return false
        if (info != other.info) return false
        if (my_participant != other.my_participant) return false

        return true
    }

    /**
     * The hash folds in code, then info's hash, then my_participant's hash, multiplying the
     * running total by 31 at each step, so field order changes the result.
     */
    override fun hashCode(): Int {
        var result = code
        result = 31 * result + info.hashCode()
        result = 31 * result + my_participant.hashCode()
        return result
    }

    override fun toString(): String {
        return "LuckBagInfoResult(code=$code, info=$info, my_participant=$my_participant)"
    }


}
