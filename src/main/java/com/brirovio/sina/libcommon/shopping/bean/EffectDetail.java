/*
 * A read-only record of one effect: its id, name, resource url and the MD5 string given for that
 * url; nothing in the class sets these fields.
 */
package com.brirovio.sina.libcommon.shopping.bean;

public class EffectDetail {
    private int effect_id;
    private String name;
    private String url;
    private String urlMD5;

    public int getEffect_id() {
        return effect_id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlMD5() {
        return urlMD5;
    }
}
