/*
 * Opens the user agreement, the privacy policy or the anchor protocol page in WebActivity. Each
 * method passes the caller's context and one of three static URLs.
 */
package com.fenvilin.showlive.setting;

import android.content.Context;

import com.brirovio.sina.libcommon.web.WebActivity;

public class UserAgreenmentWrap {

    /**
     * These fields are package-private and not final, so code in this package can reassign them
     * before an open call.
     */
    static String agreementUrl = "http://www.provider.example/provision/agreement2.html";
    static String privacyUrl = "http://www.provider.example/provision/privacy_new.html";
    static String anchorProtocolUrl = "http://www.provider.example/provision/anchor_protocol2.html";

    public static void openUserAgreement(Context context) {
        WebActivity.start(context, agreementUrl);
    }

    public static void openPrivacyPolicy(Context context) {
        WebActivity.start(context, privacyUrl);
    }

    public static void openAnchorProtocol(Context context) {
        WebActivity.start(context, anchorProtocolUrl);
    }

}
