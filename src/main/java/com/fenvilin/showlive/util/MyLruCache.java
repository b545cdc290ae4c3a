package com.fenvilin.showlive.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.LruCache;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An LruCache that MMKV can store (Parcelable): for example the recently reported and blocked
 * users, user id to the time in ms.
 */
public class MyLruCache<K, V> extends LruCache<K, V> implements Parcelable {

    public MyLruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * A copy of the entries, so callers may remove from the cache while going through it.
     */
    public Map<K, V> getMap() {
        return new HashMap<>(snapshot());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxSize());
        dest.writeMap(snapshot());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyLruCache> CREATOR = new Creator<MyLruCache>() {
        @Override
        public MyLruCache createFromParcel(Parcel in) {
            MyLruCache<Object, Object> cache = new MyLruCache<>(in.readInt());
            Map<Object, Object> map = new LinkedHashMap<>();
            in.readMap(map, MyLruCache.class.getClassLoader());
            for (Map.Entry<Object, Object> entry : map.entrySet()) {
                cache.put(entry.getKey(), entry.getValue());
            }
            return cache;
        }

        @Override
        public MyLruCache[] newArray(int size) {
            return new MyLruCache[size];
        }
    };
}
