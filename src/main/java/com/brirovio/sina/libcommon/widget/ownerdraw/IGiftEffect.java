/*
 * Contract for a gift effect display: show gifts and award props, pause, raise, switch modes,
 * reset and release its resources.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.content.Context;

import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;

public interface IGiftEffect {
    void resetState();

    void setRaised(boolean raised);

    boolean showGift(Context context, InfoGiftNotify notify);

    void showAwardProp(CrsAwardPropNotify notify);

    void setPaused(boolean paused);

    void setOverlayMode(boolean mode);

    void release();

    void setGiftType(boolean isAwardProp);
}
