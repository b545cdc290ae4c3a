/*
 * HashMap of int keys to float values. getSparseArray copies every entry into one retained
 * SparseArray and returns that instance; the copy adds or overwrites keys but never removes them.
 */
package com.fenvilin.showlive.videochat.model;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;

public class SparseArrayMap extends HashMap<Integer, Float> {
    SparseArray<Float> sparseArray = new SparseArray<>();

    public SparseArray<Float> getSparseArray() {
        Iterator<Integer> iterator = keySet().iterator();
        while (iterator.hasNext()) {
            int next = iterator.next();
            this.sparseArray.put(next, get(next));
        }

        return this.sparseArray;
    }
}
