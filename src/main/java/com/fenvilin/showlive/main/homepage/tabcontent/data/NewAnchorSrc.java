/*
 * Anchor source that always reports being signed, with an empty signature.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data;

public class NewAnchorSrc extends AnchorSrc {

    @Override
    public String getSign() {
        return "";
    }

    @Override
    public boolean isSign() {
        return true;
    }
}
