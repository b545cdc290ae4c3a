/*
 * Carries one award entry: coin and lqNum counts, an img string, and a user's uname and uid.
 * Equality, hashing and text form are written by hand, but each covers the same five fields in
 * declaration order.
 */
package com.fenvilin.showlive.model.result

data class Award(val coin: Int, val lqNum: Int, val img: String, val uname: String, val uid: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Award) return false

        if (coin != other.coin) return false
        if (lqNum != other.lqNum) return false
        if (img != other.img) return false
        if (uname != other.uname) return false
        if (uid != other.uid) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from coin and folds in each later field as 31 * result + field; e.g.
        // coin=1, lqNum=2 gives 33 before img's hash is added.
        var result = coin
        result = 31 * result + lqNum
        result = 31 * result + img.hashCode()
        result = 31 * result + uname.hashCode()
        result = 31 * result + uid
        return result
    }

    override fun toString(): String {
        return "Award(coin=$coin, lqNum=$lqNum, img=$img, uname=$uname, uid=$uid)"
    }
}
