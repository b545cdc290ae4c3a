/*
 * One price option of a goods item: a price string plus the integer values time and single, all
 * read-only and left at their defaults until filled.
 */
package com.brirovio.sina.libcommon.shopping.bean;

public class JiageDetail {
    private String jiageByCilp;
    private int time;
    private int single;

    public String getJiageByCilp() {
        return jiageByCilp;
    }

    public int getTime() {
        return time;
    }

    public int getSingle() {
        return single;
    }
}
