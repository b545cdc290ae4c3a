/*
 * Request holding only a user id; it declares no message code of its own.
 */
package com.brirovio.sina.libcommon.crs.req;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsRequestFreeProp extends CRSBase {
    private long aiUserId;

    public CrsRequestFreeProp(long aiUserId) {
        this.aiUserId = aiUserId;
    }
}
