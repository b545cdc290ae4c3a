// Stand-in for Twitter Kit (com.twitter.sdk.android:tweet-composer, not served) TweetComposer:
// composes a Tweet in the Twitter app if one is installed, else on the Twitter web intent page.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context mContext;
        private String mText = "";
        private URL mUrl;
        private Uri mImageUri;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Null or repeated text is accepted here, unlike Twitter Kit, which throws
         * IllegalArgumentException for null text and IllegalStateException when text was already
         * set.
         */
        public Builder text(String text) {
            mText = text;
            return this;
        }

        public Builder url(URL url) {
            mUrl = url;
            return this;
        }

        public Builder image(Uri imageUri) {
            mImageUri = imageUri;
            return this;
        }

        public Intent createIntent() {
            String text = mUrl == null ? mText : mText + " " + mUrl;
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, text).setPackage("com.twitter.android");
            if (mImageUri != null) {
                intent.setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, mImageUri);
            }
            if (!mContext.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                return intent;
            }
            Uri.Builder web = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                    .appendQueryParameter("text", mText);
            if (mUrl != null) {
                web.appendQueryParameter("url", mUrl.toString());
            }
            return new Intent(Intent.ACTION_VIEW, web.build());
        }

        public void show() {
            mContext.startActivity(createIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
