/*
 * Priced entry with a gift name, a price and a c_type. InfoLocalUser keeps two lists of these.
 */
package com.brirovio.sina.libcommon.info;

public class DanmuMoney {
    private String gift_name;
    private int price;
    private int c_type;

    public String getGift_name() {
        return gift_name;
    }

    public int getPrice() {
        return price;
    }

    public int getC_type() {
        return c_type;
    }
}
