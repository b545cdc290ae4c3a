/*
 * Folds a 64-bit long into an int hash by XORing its upper and lower 32 bits.
 */
package com.fenvilin.showlive.adapter;

public class LongHash {

    public static int hashLong(long h) {
        return (int) (h ^ (h >>> 32));
    }

}
