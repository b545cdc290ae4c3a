/*
 * Holds one shared reference to a list of mic contribution records, so one part of the app can
 * store it with the setter and another can read it back with the getter. The field stays null
 * until the setter runs, and the getter returns the stored list object itself.
 */
package com.fenvilin.showlive.manager;

import com.brirovio.sina.libcommon.crs.audiomic.AnchorMicContirbuteListProxyRS;

import java.util.List;

public class MicAnchorContributeListManager {

    private static volatile MicAnchorContributeListManager mInstance;

    public static MicAnchorContributeListManager get() {
        if (mInstance == null) {
            synchronized (MicAnchorContributeListManager.class) {
                if (mInstance == null) {
                    mInstance = new MicAnchorContributeListManager();
                }
            }
        }
        return mInstance;
    }

    private List<AnchorMicContirbuteListProxyRS> anchorMicContirbuteListProxyRSList;

    public List<AnchorMicContirbuteListProxyRS> getAnchorMicContirbuteListProxyRSList() {
        return anchorMicContirbuteListProxyRSList;
    }

    public void setAnchorMicContirbuteListProxyRSList(List<AnchorMicContirbuteListProxyRS> anchorMicContirbuteListProxyRSList) {
        this.anchorMicContirbuteListProxyRSList = anchorMicContirbuteListProxyRSList;
    }
}
