/*
 * Records a user id, a current count and a finished flag, compared and hashed field by field.
 */
package com.fenvilin.showlive.model.result

data class LuckBagPlayInfo(val user_id: Long, val cur_count: Int, val is_finish: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LuckBagPlayInfo) return false

        if (user_id != other.user_id) return false
        if (cur_count != other.cur_count) return false
        if (is_finish != other.is_finish) return false

        return true
    }

    override fun hashCode(): Int {
        var result = user_id.hashCode()
        result = 31 * result + cur_count
        // The flag adds 1 when true and 0 when false; e.g. user_id=5, cur_count=3 and finished
        // gives 31*(31*5+3)+1 = 4899.
        result = 31 * result + if (is_finish) 1 else 0
        return result
    }

    override fun toString(): String {
        return "LuckBagPlayInfo(user_id=$user_id, cur_count=$cur_count, is_finish=$is_finish)"
    }
}
