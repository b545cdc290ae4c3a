package com.player;

/**
 * The measured size of one lyric line: its text size (smaller than the view's when the line had
 * to shrink to fit), its width and the width of each word with the width before it.
 */
public class LineWidth {
    public int size;
    public boolean sizeChanged;
    public float width;
    public WordWidth[] words;

    public static class WordWidth {
        public float preWidth;
        public float width;
    }
}
