/*
 * Pairs a ZhuboInfo.AnchorInfo anchor record with a reward_coin count, with hand-written equality,
 * hashing and text over both fields.
 */
package com.fenvilin.showlive.model.result

import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo

data class Data(val first_game_room: ZhuboInfo.AnchorInfo, val reward_coin: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Data) return false

        // The room comparison defers to AnchorInfo's own equals, so how deep it checks depends on
        // that type.
        if (first_game_room != other.first_game_room) return false
        if (reward_coin != other.reward_coin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = first_game_room.hashCode()
        result = 31 * result + reward_coin
        return result
    }

    override fun toString(): String {
        return "Data(first_game_room=$first_game_room, reward_coin=$reward_coin)"
    }

}
