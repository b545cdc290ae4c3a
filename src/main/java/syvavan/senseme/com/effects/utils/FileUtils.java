/*
 * Reads an asset fully into memory through an 8 KB buffer. A failed open or read is logged and
 * gives null, which callers must check.
 */
package syvavan.senseme.com.effects.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Reads a whole asset file; null when it cannot be read.
     */
    public static byte[] readAsset(Context context, String file) {
        try (InputStream in = context.getAssets().open(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The value -1 marks end of stream, and only the n bytes each read filled are copied.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            LogUtils.e("FileUtils", "readAsset: " + file, e);
            return null;
        }
    }
}
