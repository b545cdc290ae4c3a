// Stand-in for androidx.emoji (androidx.emoji:emoji, no version served) EmojiCompat. The emoji font
// comes from a downloadable-font provider (Google Play services) that these machines lack, so
// init reports onFailed to the registered callbacks, as the real loader does when the font cannot
// be fetched; text is then shown with the system's own emoji.
package androidx.emoji.text;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {
    private static volatile EmojiCompat sInstance;

    private final Config mConfig;

    private EmojiCompat(Config config) {
        mConfig = config;
    }

    public static EmojiCompat init(Config config) {
        if (sInstance == null) {
            synchronized (EmojiCompat.class) {
                if (sInstance == null) {
                    sInstance = new EmojiCompat(config);
                    final Throwable failure = config.load();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for (InitCallback callback : sInstance.mConfig.mInitCallbacks) {
                                if (failure == null) {
                                    callback.onInitialized();
                                } else {
                                    callback.onFailed(failure);
                                }
                            }
                        }
                    });
                }
            }
        }
        return sInstance;
    }

    public abstract static class Config {
        final List<InitCallback> mInitCallbacks = new ArrayList<>();
        boolean mReplaceAll;

        protected Config() {
        }

        /** Loads the emoji metadata; returns why it failed, or null. */
        abstract Throwable load();

        public Config registerInitCallback(InitCallback initCallback) {
            mInitCallbacks.add(initCallback);
            return this;
        }

        public Config setReplaceAll(boolean replaceAll) {
            mReplaceAll = replaceAll;
            return this;
        }
    }

    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }
}
