/*
 * Event exposing a recharge amount and a product id through read-only getters.
 */
package com.brirovio.sina.libcommon.event;

public class EventAbroadRecharge {
    private int amount;
    private long productId;

    public EventAbroadRecharge(String arg0) {
    }

    public int getAmount() {
        return amount;
    }

    public long getProductId() {
        return productId;
    }
}
