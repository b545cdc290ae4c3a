/*
 * Holds a single integer, isp_nu, read through getIsp_nu.
 */
package com.brirovio.sina.libcommon.info;

public class IPInfo {
    private int isp_nu;

    public int getIsp_nu() {
        return isp_nu;
    }
}
