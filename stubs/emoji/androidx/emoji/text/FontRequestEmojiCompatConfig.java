// Stand-in for androidx.emoji (androidx.emoji:emoji, no version served) FontRequestEmojiCompatConfig:
// an EmojiCompat config whose font comes from a downloadable-font provider.
package androidx.emoji.text;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    private final Context mContext;
    private final FontRequest mRequest;

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        mContext = context.getApplicationContext();
        mRequest = request;
    }

    @Override
    Throwable load() {
        try {
            // fetchFonts runs on the thread that called EmojiCompat.init, which waits for it,
            // while the real config fetches in the background.
            FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(mContext, null, mRequest);
            if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                return new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            // Even a fetched font fails here because no metadata is read, while the real config
            // loads the emoji from it and reports onInitialized.
            return new RuntimeException("Emoji metadata cannot be read from the fetched font here");
        } catch (PackageManager.NameNotFoundException e) {
            return new RuntimeException("provider not found", e);
        }
    }
}
