package com.player;

/**
 * One sung word of a lyric line: its text, start time and duration in ms.
 */
public class LrcWord {
    public String word;
    public int starttime;
    public int lasttime;
}
