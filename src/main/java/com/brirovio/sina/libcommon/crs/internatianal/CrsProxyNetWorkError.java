/*
 * Holds an error type given to its constructor, with no getter or message number.
 */
package com.brirovio.sina.libcommon.crs.internatianal;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsProxyNetWorkError extends CRSBase {
    private int type;

    public CrsProxyNetWorkError(int type) {
        this.type = type;
    }
}
