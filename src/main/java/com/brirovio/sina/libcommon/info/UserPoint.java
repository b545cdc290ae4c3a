package com.brirovio.sina.libcommon.info;

/**
 * The local user's exchangeable score (JSON of the score API): the score that can be exchanged
 * and the coins one point gives.
 */
public class UserPoint {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int ex_score_complete;
        private double ex_ratio;

        public int getEx_score_complete() {
            return ex_score_complete;
        }

        public double getEx_ratio() {
            return ex_ratio;
        }
    }
}
