/*
 * Sorts a list of regions into letter groups for an indexed list and remembers where each group
 * starts, so a RecyclerView can jump to it. sortAndGroupRegions gives each region a pinyin and a
 * group letter and sorts the list in place. It then marks the first item of each group and records
 * each group's range in letterIndexMap, returning the map's keys in display order. scrollToLetter
 * reads that map, so it does nothing until grouping has run.
 */
package com.brirovio.sina.libcommon.utils;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.brirovio.sina.libcommon.info.Region;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SortUtil {
    private int currentIndex = -1;

    /**
     * Maps a letter to {first index, index just past the group}; the last group's end stays -1.
     * LinkedHashMap keeps the keys in sorted order.
     */
    private Map<String, int[]> letterIndexMap;//字母索引
    private List<Region> regions;

    private List<String> getKeys(Map<String, int[]> map) {
        if (map == null) {
            return new ArrayList<String>();
        }
        List<String> keys = new ArrayList<String>();
        for (Map.Entry<String, int[]> entry : map.entrySet()) {
            String key = entry.getKey();
            keys.add(key);
        }
        return keys;
    }

    public void scrollToLetter(String key, RecyclerView recyclerView) {
        if (recyclerView != null && letterIndexMap != null) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // GridLayoutManager also passes, since it extends LinearLayoutManager; other managers
            // are ignored.
            if (lm != null && lm instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                int[] index = letterIndexMap.get(key);
                if (index != null) {
                    // Offset 0 puts the group's first item at the top edge. An unknown key does
                    // nothing.
                    llm.scrollToPositionWithOffset(index[0], 0);
                }
            }
        }
    }

    public List<String> sortAndGroupRegions(List<Region> result) {
        boolean isZh = MultiLanguageUtil.getInstance().isChinese();
        // Reset on every call, so a null or empty input clears the index and returns an empty list
        // while regions keeps its earlier value.
        letterIndexMap = new LinkedHashMap<>();
        if (result != null && result.size() > 0) {


            int l = result.size();
            for (int i = 0; i < l; i++) {
                Region item = result.get(i);

                String name = "";
                if(item == null || TextUtils.isEmpty(item.getName_zh())) {
                    name = item.getName();
                }else {
                    name = item.getName_zh();
                }
                String py = Pinyin.toPinyin(name, "");
                String key = "";
                // In Chinese mode the group comes from the pinyin's first character. Otherwise it
                // comes from getName's first character, even when a Chinese name exists.
                if (isZh) {
                    if (!TextUtils.isEmpty(py)) {
                        String c = py.substring(0, 1);
                        key = c.toUpperCase();
                    }
                }else
                {
                    if (!TextUtils.isEmpty(item.getName())) {
                        String c = item.getName().substring(0, 1);
                        key = c.toUpperCase();
                    }
                }

                // For example, "9 Island" gives "☆", and "Ébla" gives "#" because É stays outside
                // A-Z after uppercasing.
                if (key.matches("[0-9]")) {
                    key = "☆";
                } else if (!key.matches("[A-Z]")) {
                    key = "#";
                }
                // Common regions are forced into "#" whatever their name, which puts them first
                // after sorting.
                if (item.isCommon_region()) {
                    key = "#";
                    LogUtil.error("letter=" + item.getName_zh());
                }
                item.setPinyin(py);
                item.setLetter(key);
                // The boolean overload clears the group-header flag, which the later pass sets on
                // each group's first item.
                item.setLetter(false);
            }

            final boolean finalIsZh = isZh;
            Collections.sort(result, new Comparator<Region>() {

                @Override
                public int compare(Region lhs, Region rhs) {
                    // "#" sorts before everything. Other items compare by pinyin in Chinese,
                    // otherwise by getName, both ignoring case, so digit-led "☆" items usually
                    // come next.
                    if (TextUtils.equals(lhs.getLetter(), "#")
                            && !TextUtils.equals(rhs.getLetter(), "#")) {
                        return -1;
                    }
                    if (!TextUtils.equals(lhs.getLetter(), "#")
                            && TextUtils.equals(rhs.getLetter(), "#")) {
                        return 1;
                    }
                    String lh = lhs.getPinyin();
                    String rh = rhs.getPinyin();
                    if (finalIsZh)
                        return lh.compareToIgnoreCase(rh);
                    else
                        return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            });

            String current = null;
            int[] index = null;
            // For example, sorted letters #, #, A, A, B give #→{0,2}, A→{2,4} and B→{4,-1}.
            // Headers go at 0, 2 and 4, and the keys returned are [#, A, B].
            for (int i = 0; i < l; i++) {
                Region item = result.get(i);
                if (!TextUtils.equals(current, item.getLetter())) {
                    current = item.getLetter();
                    item.setLetter(true);
                    if (index != null) {
                        index[1] = i;
                    }
                    index = new int[] { i, -1 };
                    letterIndexMap.put(current, index);
                }
            }
            // The sorted input list itself is kept; no copy is made.
            regions = result;
            return getKeys(letterIndexMap);
        }
        return new ArrayList<String>();
    }
}
