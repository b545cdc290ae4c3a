/*
 * Takes the string that a PopBirthHelper reports when its OK action fires and passes it, with the
 * stored fragment, to DetailFrament.onBirthdayPicked.
 */
package com.fenvilin.showlive.setting.fragment;

import com.brirovio.sina.libcommon.widget.PopBirthHelper;

public final class DetailBirthOkListener implements PopBirthHelper.OnClickOkListener {
    public final DetailFrament detailFragment;

    public DetailBirthOkListener(DetailFrament detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public final void onOk(String str) {
        DetailFrament.onBirthdayPicked(detailFragment, str);
    }
}
