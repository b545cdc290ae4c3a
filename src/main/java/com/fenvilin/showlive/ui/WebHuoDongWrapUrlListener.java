/*
 * Handles the response of the floating-banner request by parsing it into WebHuoDongInfo and
 * passing it, with the user and room ids stored in WebHuoDongWrap, to showFloatingBanners. A
 * request failure is only logged. Error code "2" is ignored, and malformed JSON is logged without
 * showing anything.
 */
package com.fenvilin.showlive.ui;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.WebHuoDongInfo;

class WebHuoDongWrapUrlListener implements Contants.IUrlLisnter {
    @Override
    public void onFailed(String error_message) {
        UtilLog.e("getUserInfo fail", error_message);
    }

    @Override
    public void onSuc(boolean isInPidQid, String urlString, String errorCode) {
        if (errorCode.equals("2")) {
            return;
        }
        Gson son = new Gson();
        try {
            WebHuoDongInfo info = son.fromJson(urlString, WebHuoDongInfo.class);
            WebHuoDongWrap.showFloatingBanners(info, WebHuoDongWrap.userId, WebHuoDongWrap.roomId);
        } catch (JsonSyntaxException e) {
            UtilLog.log("URL_data_error", e.getMessage().toString());
        }
    }
}
