/*
 * Event carrying one keyword string, read back through getKeyword.
 */
package com.fenvilin.showlive.eventbus;

public class SearchEvent {
    private String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
