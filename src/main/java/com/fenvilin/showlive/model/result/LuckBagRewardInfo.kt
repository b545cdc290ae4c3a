/*
 * Describes a reward: a Winner list of LuckBagWinnerInfo, plus anchor and fu_dai ids and pack_coin
 * and pack_count values, with hand-written equality, hashing and text.
 */
package com.fenvilin.showlive.model.result

data class LuckBagRewardInfo(val Winner: ArrayList<LuckBagWinnerInfo>, val anchor_id: Long, val fu_dai_id: Long, val pack_coin: Int, val pack_count: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LuckBagRewardInfo) return false

        // ArrayList equality checks element by element and depends on order, so the same winners
        // in another order compare unequal.
        if (Winner != other.Winner) return false
        if (anchor_id != other.anchor_id) return false
        if (fu_dai_id != other.fu_dai_id) return false
        if (pack_coin != other.pack_coin) return false
        if (pack_count != other.pack_count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = Winner.hashCode()
        // Long ids hash by folding their high and low 32 bits together, so large ids still change
        // the result.
        result = 31 * result + anchor_id.hashCode()
        result = 31 * result + fu_dai_id.hashCode()
        result = 31 * result + pack_coin
        result = 31 * result + pack_count
        return result
    }

    override fun toString(): String {
        return "LuckBagRewardInfo(Winner=$Winner, anchor_id=$anchor_id, fu_dai_id=$fu_dai_id, pack_coin=$pack_coin," +
                " pack_count=$pack_count)"
    }
}
