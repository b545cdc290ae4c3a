/*
 * Process-wide static list of progress listeners; CopyOnWriteArrayList lets any thread remove
 * entries without extra locking.
 */
package com.brirovio.sina.dr.util.image.glide.progress;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The image download progress listeners.
 */
public class ProgressManager {
    private static final List<OnProgressListener> listeners = new CopyOnWriteArrayList<>();

    public static void removeProgressListener(OnProgressListener listener) {
        // Removing a listener that is not in the list does nothing.
        listeners.remove(listener);
    }
}
