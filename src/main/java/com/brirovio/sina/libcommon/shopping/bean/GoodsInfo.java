/*
 * Holds a goods-list response: a status code and a list of DataBean entries. Each DataBean carries
 * the raw values that GoodsDetail's constructor takes, including the three names it chooses
 * between by locale.
 */
package com.brirovio.sina.libcommon.shopping.bean;

import java.util.List;

/**
 * The shop's goods list (code 0 on success).
 */
public class GoodsInfo {
    private int code;
    /**
     * Has no initial value, so it stays null unless it is filled.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One effect on sale: its picture and animation, names (default, traditional Chinese,
     * English), type and price options.
     */
    public static class DataBean {
        private int effect_id;
        /**
         * A type of 1 marks a VIP card, which is how GoodsDetail reads it.
         */
        private int type;
        private String g_pic;
        private String g_gif;
        private String effect_name;
        private String tc_name;
        private String en_name;
        /**
         * The price options; these JiageDetail objects can be handed straight to GoodsDetail.
         */
        private List<JiageDetail> price_list;

        public int getEffect_id() {
            return effect_id;
        }

        public int getType() {
            return type;
        }

        public String getG_pic() {
            return g_pic;
        }

        public String getG_gif() {
            return g_gif;
        }

        public String getEffect_name() {
            return effect_name;
        }

        public String getTc_name() {
            return tc_name;
        }

        public String getEn_name() {
            return en_name;
        }

        public List<JiageDetail> getPrice_list() {
            return price_list;
        }
    }
}
