package com.brirovio.sina.libcommon.shopping.bean;

import java.util.List;

public class GoodsInfo {
    private int code;
    private List data;

    public int getCode() {
        return code;
    }

    public List getData() {
        return data;
    }
}
