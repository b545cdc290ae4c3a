/*
 * Holds a gift id, a price and a prop count, readable only through getters.
 */
package com.brirovio.sina.libcommon.info;

public class TicketGift {
    private int prop_numbers;
    private int price;
    private int g_id;

    public int getProp_numbers() {
        return prop_numbers;
    }

    public int getPrice() {
        return price;
    }

    public int getG_id() {
        return g_id;
    }
}
