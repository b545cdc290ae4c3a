package com.player;

import java.util.List;

/**
 * One lyric line: its text, start time and duration in ms, its words (may be empty) and the
 * singer (0, 1 or 2), which picks the line's colour.
 */
public class LrcLine {
    public String lineText;
    public int starttime;
    public int lasttime;
    public int singerType;
    public List<LrcWord> wordArray;
}
