/*
 * Request parameters for one tab's anchor list, holding the tab config, target URL and page
 * number; signing is off, with isSign false and an empty sign.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data;

import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;

public class AnchorSrc extends IHttpClient.Params {
    int nPage, nType;
    String url;
    PageTabEntityConfig config;

    /**
     * The no-argument constructor leaves config null until setConfig is called.
     */
    public AnchorSrc() {
    }

    public AnchorSrc(PageTabEntityConfig config) {
        this.config = config;
    }

    public String getUrl() {
        return url;
    }

    public int getnPage() {
        return nPage;
    }

    public PageTabEntityConfig getConfig() {
        return config;
    }

    public String getSign() {
        return "";
    }

    public boolean isSign() {
        return false;
    }

    public void setConfig(PageTabEntityConfig config) {
        this.config = config;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setnPage(int nPage) {
        this.nPage = nPage;
    }
}
