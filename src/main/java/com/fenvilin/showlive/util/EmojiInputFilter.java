package com.fenvilin.showlive.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji (and other characters outside the basic plane or in the symbol blocks) out of a
 * field and limits it to maxLength characters.
 */
public class EmojiInputFilter implements InputFilter {
    private final int maxLength;

    public EmojiInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) {
                kept.append(c);
            }
        }
        int room = maxLength - (dest.length() - (dend - dstart));
        if (room <= 0) {
            return "";
        }
        if (kept.length() > room) {
            kept.setLength(room);
        }
        return kept.length() == end - start ? null : kept;
    }
}
