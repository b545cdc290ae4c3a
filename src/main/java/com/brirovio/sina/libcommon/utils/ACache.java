/*
 * Keeps one instance per cache folder in a static map keyed by absolute path, so repeated get
 * calls for the same name share one instance and its lock. Each key maps to a file named after the
 * key's hashCode; the file holds either UTF-8 text or a Java-serialized object. Reads and writes
 * are synchronized per instance. Write failures are logged, and read failures turn into null.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small key-value cache kept as one file per key in a folder of the app's cache directory
 * ("ACache" by default, or a named one).
 */
public class ACache {
    /**
     * Accessed only inside the static synchronized get, and entries are never removed.
     */
    private static final Map<String, ACache> caches = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The result of mkdirs is ignored; if the folder cannot be made, later writes fail and are
        // logged.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return get(context, "ACache");
    }

    public static synchronized ACache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        // Keyed by absolute path, so callers with different contexts but the same cache directory
        // share one instance.
        ACache cache = caches.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            caches.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, so two keys with equal hash codes map to
        // the same file.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            UtilLog.e("ACache", "put " + key + ": " + e);
        }
    }

    /**
     * The stored text, or null when the key has none.
     */
    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        try (FileInputStream in = new FileInputStream(f)) {
            // The buffer is sized from the file length at open; reading stops early at end of
            // stream, and n keeps the count actually read.
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            // Only the n bytes actually read are decoded.
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any read error returns null, the same answer as a missing key.
            return null;
        }
    }

    /**
     * Text and objects use the same file for a key, so a later put of either kind replaces the
     * other.
     */
    public synchronized void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            UtilLog.e("ACache", "put " + key + ": " + e);
        }
    }

    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            // Returns null on any failure, including when the file holds text that is not a
            // serialized stream.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // False when the key has no file or when the delete fails.
        return file(key).delete();
    }
}
