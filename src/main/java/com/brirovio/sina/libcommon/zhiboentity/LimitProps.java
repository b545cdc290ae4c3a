/*
 * Holds a limited prop's id, price and name as parsed fields and orders props by price. Props with
 * equal prices rank the same.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class LimitProps implements Comparable<LimitProps> {
    private long id;
    private int price;
    private String name;

    public long getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    /**
     * The cheapest prop comes first.
     */
    @Override
    public int compareTo(LimitProps o) {
        return Integer.compare(price, o.price);
    }
}
