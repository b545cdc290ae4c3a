package com.fenvilin.showlive.activity.custom;

import com.torvinor.im.IMService;

/**
 * Stateless singleton that forwards each network change callback onNetworkChange() to MyApp.onNetworkChanged.
 */
public final class NetworkChangeListener implements IMService.NetworChangeCallBack {
    public static final NetworkChangeListener INSTANCE = new NetworkChangeListener();

    private NetworkChangeListener() {
    }

    @Override
    public final void onNetworkChange() {
        MyApp.onNetworkChanged();
    }
}
