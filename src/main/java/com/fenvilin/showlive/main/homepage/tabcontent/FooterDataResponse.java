/*
 * Adapts a FooterViewWrap to the IDataResponse callback, passing each returned batch, its data
 * type and its end flag unchanged to onDataLoaded.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import com.fenvilin.showlive.main.homepage.tabcontent.data.IDataSurport;

import java.util.List;

public final class FooterDataResponse implements IDataSurport.IDataResponse {
    public final FooterViewWrap wrap;

    public FooterDataResponse(FooterViewWrap wrapInfo) {
        wrap = wrapInfo;
    }

    @Override
    public final void onDataReturn(List lstInfo, int dataType, boolean isEnd) {
        wrap.onDataLoaded(lstInfo, dataType, isEnd);
    }
}
