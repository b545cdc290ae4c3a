/*
 * Wraps a response code, a Data payload and a message. Equals and hashCode cover all three fields,
 * so two results match only when their nested Data also matches.
 */
package com.fenvilin.showlive.model.result

data class GameGResult(val code: Int, val data: Data, val msg: String, ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GameGResult) return false

        if (code != other.code) return false
        if (data != other.data) return false
        if (msg != other.msg) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + data.hashCode()
        result = 31 * result + msg.hashCode()
        return result
    }

    override fun toString(): String {
        return "GameGResult(code=$code, data=$data, msg=$msg)"
    }

}
