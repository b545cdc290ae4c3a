/*
 * Holds a response code and a list of ADBean entries, each a plain record of ad fields with
 * matching getters and setters. getUrl is the only derived value: it appends the stored picture
 * key to a fixed prefix and passes the result through DomainCheck.replaceDomain. ADBean is
 * Serializable itself and Parcelable through AbsInfo. Its construction leaves entyType at TYPE_AD,
 * so isAD is true for a new bean.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import com.brirovio.sina.libcommon.utils.DomainCheck;

import java.io.Serializable;
import java.util.List;

/**
 * 广告实体类
 */
public class ADSplassEntity {

    /**
     * 启动页广告跳转指令
     */
    public static final String JUMP_PRETAG = "jumpto=";
    /**
     * 图片地址前缀
     */
    private static final String PIC_PRETAG = "https://img.live.example/pic/";

    /**
     * Kept as received; this class attaches no meaning to any value.
     */
    private int code;
    /**
     * May be null when unset; getData hands out this same list, so a caller that changes it
     * changes the entity.
     */
    private List<ADBean> data;


    public int getCode() {
        return code;
    }

    public List<ADBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<ADBean> data) {
        this.data = data;
    }

    /**
     * writeToParcel is inherited unchanged, so parceling writes only the three AbsInfo fields.
     * AbsInfo itself is not Serializable, so Java serialization keeps the ad fields but rebuilds
     * the AbsInfo part through its no-argument constructor, which resets dataType to 0 and
     * entyType to TYPE_AD.
     */
    public static class ADBean extends AbsInfo implements Serializable {

        //广告id：%s
        private String ad_id;
        //用户id：%d
        private int op_id;
        //广告名称：%s
        private String ad_name;
        //广告描述：%s
        private String desciption;
        //广告位置(1：首页，2：开屏页，3：直播间)：%d
        private int position;
        //广告类型(ad：图片，link：链接)：%s
        private String type;
        //广告开始日期：%s
        private String star_date;
        //广告结束日期：%s
        private String end_date;
        //广告开始时间：%s
        private String star_time;
        //广告结束时间：%s
        private String end_time;
        //广告跳转方式(mobile：手机，PC：电脑)：%s
        private String client;
        //跳转地址：%s
        private String to_address;
        //广告计费方法(1：点击，2：展示)：%d
        private int charging;
        //计费数：%d
        private long exposure;
        //图片地址（存储的key）：%s
        private String materical;
        //针对首页推荐使用，推荐位序号：%d
        private int index;
        //广告点击量：%d
        private long click_time;
        //是否本页屏蔽广告(1：不屏蔽，2：屏蔽)：%d
        private int is_shield;
        //状态：%d
        private int status;
        //录入时间：%s
        private String insert_time;

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        /**
         * Raw code as delivered; nothing here checks it against the 1 or 2 listed in the field
         * note.
         */
        public int getCharging() {
            return charging;
        }

        public long getClick_time() {
            return click_time;
        }

        public String getClient() {
            return client;
        }

        public String getDesciption() {
            return desciption;
        }

        /**
         * Dates and times stay as the raw strings from the data; no parsing or range check happens
         * in this class.
         */
        public String getEnd_date() {
            return end_date;
        }

        public String getEnd_time() {
            return end_time;
        }

        public long getExposure() {
            return exposure;
        }

        public int getIndex() {
            return index;
        }

        public String getInsert_time() {
            return insert_time;
        }

        public int getIs_shield() {
            return is_shield;
        }

        public String getMaterical() {
            return materical;
        }

        public int getOp_id() {
            return op_id;
        }

        /**
         * Raw position code; this class does not compare it with any value.
         */
        public int getPosition() {
            return position;
        }

        public String getStar_date() {
            return star_date;
        }

        public String getStar_time() {
            return star_time;
        }

        public int getStatus() {
            return status;
        }

        public String getTo_address() {
            return to_address;
        }

        public String getType() {
            return type;
        }

        /**
         * Computed on each call by plain concatenation, so the key abc.png gives the prefix
         * followed by abc.png before domain replacement; a null materical puts the text null at
         * the end.
         */
        public String getUrl() {
            return DomainCheck.replaceDomain(PIC_PRETAG+ materical);
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public void setAd_name(String ad_name) {
            this.ad_name = ad_name;
        }

        public void setCharging(int charging) {
            this.charging = charging;
        }

        public void setClick_time(long click_time) {
            this.click_time = click_time;
        }

        public void setClient(String client) {
            this.client = client;
        }

        public void setDesciption(String desciption) {
            this.desciption = desciption;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setExposure(long exposure) {
            this.exposure = exposure;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setInsert_time(String insert_time) {
            this.insert_time = insert_time;
        }

        public void setIs_shield(int is_shield) {
            this.is_shield = is_shield;
        }

        /**
         * Changes what getUrl returns, since the address is not stored.
         */
        public void setMaterical(String materical) {
            this.materical = materical;
        }

        public void setOp_id(int op_id) {
            this.op_id = op_id;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setStar_date(String star_date) {
            this.star_date = star_date;
        }

        public void setStar_time(String star_time) {
            this.star_time = star_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTo_address(String to_address) {
            this.to_address = to_address;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
