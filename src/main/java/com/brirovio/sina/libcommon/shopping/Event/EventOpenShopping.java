/*
 * An event carrying the url the shop should open, read back through getUrl.
 */
package com.brirovio.sina.libcommon.shopping.Event;

public class EventOpenShopping {
    private String url;

    public EventOpenShopping(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
