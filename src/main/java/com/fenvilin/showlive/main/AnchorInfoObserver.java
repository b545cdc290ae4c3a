/*
 * LiveData observer that casts each emitted value to ZhuboInfo.AnchorInfo and passes it to
 * MainActivity.openAnchorRoom; a different type throws ClassCastException.
 */
package com.fenvilin.showlive.main;

import androidx.lifecycle.Observer;

import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

public final class AnchorInfoObserver implements Observer {
    public final MainActivity activity;

    public AnchorInfoObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        this.activity.openAnchorRoom((ZhuboInfo.AnchorInfo) obj);
    }
}
