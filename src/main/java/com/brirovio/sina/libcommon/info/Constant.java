package com.brirovio.sina.libcommon.info;

public class Constant {
    /**
     * Product id sent to the room server and the APIs (the same value as Contants.PID).
     */
    public static int PID = 202;
    /**
     * The app's version name, set by MyApp at start.
     */
    public static String clientVirsionCode = "";

    /**
     * Level bases (tiers) that get their own upgrade effect or colours.
     */
    public static final int BASE_LEVEL_RED_SIX = 6;
    public static final int BASE_LEVEL_BLACK_GOLD_SEVEN = 7;
    public static final int BASE_LEVEL_XUKONG_EIGHT = 8;
    public static final int SERVER_DUANWEI = 9;
}
