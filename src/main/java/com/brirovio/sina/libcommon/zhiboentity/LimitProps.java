package com.brirovio.sina.libcommon.zhiboentity;

public class LimitProps {
    private long id;
    private int price;
    private String name;

    public long getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }
}
