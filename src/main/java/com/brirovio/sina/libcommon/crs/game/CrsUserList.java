package com.brirovio.sina.libcommon.crs.game;

import com.brirovio.sina.libcommon.crs.CRSBase;
import java.util.List;

public class CrsUserList extends CRSBase {
    private List ulist;

    public List getUlist() {
        return ulist;
    }
}
