package com.brirovio.sina.libcommon.mananger;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the native sensitive-word filter (AppKernelManager.wordFilter). Both checks answer 0
 * when the text holds a blocked word and 1 when it is legal. The native filter's word list is not
 * in the tree, so the list is empty and every text is legal.
 */
public class WordFilter {
    private final Set<String> words = new HashSet<>();

    public int isLegalWithinMem(String text) {
        for (String w : words) {
            if (text != null && text.contains(w)) return 0;
        }
        return 1;
    }

    public int isLegalWithinFile(String text) {
        return isLegalWithinMem(text);
    }
}
