/*
 * Builds a room's share URL for an anchor and sends it either through the Facebook share dialog or
 * as a tweet-compose intent. The anchor and app names kept from construction form the tweet text.
 * shareTwitter returns false when the intent cannot be started.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.facebook.share.model.ShareLinkContent;

/**
 * Sharing a live room: the share link of an anchor and sending it to Facebook or Twitter.
 */
public class ShareDialog extends Dialog {
    private final String anchorName;
    private final String appName;

    public ShareDialog(Context context, int themeResId, boolean live, String nickName, String avatarUrl, String anchorName,
                       String appName, Bitmap thumb) {
        super(context, themeResId);
        this.anchorName = anchorName;
        this.appName = appName;
    }

    /**
     * The room's share page for the anchor; international builds use the overseas page.
     */
    public static String buildShareUrl(long anchorId, boolean international, String channelId) {
        // The overseas base gets "uid=" appended here, while the domestic base is used as is. That
        // base must therefore already end ready to take the anchor id.
        return (international ? Contants.SHARE_URL_I18N + "uid=" : Contants.SHARE_URL) + anchorId + "&qid=" + channelId;
    }

    public boolean shareFacebook(Activity activity, String url) {
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
        com.facebook.share.widget.ShareDialog.show(activity, content);
        return true;
    }

    public boolean shareTwitter(Activity activity, String url) {
        String text = anchorName + " - " + appName;
        // Both text and URL are percent-encoded, so spaces, & or # in the names or the link don't
        // break the query string.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text="
                + Uri.encode(text) + "&url=" + Uri.encode(url)));
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
