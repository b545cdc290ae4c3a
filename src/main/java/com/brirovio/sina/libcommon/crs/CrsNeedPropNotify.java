/*
 * Message code 5455 with a user id, an anchor id, a switch value and a list of LimitProps, which
 * getProps returns sorted.
 */
package com.brirovio.sina.libcommon.crs;

import com.brirovio.sina.libcommon.zhiboentity.LimitProps;

import java.util.Collections;
import java.util.List;

public class CrsNeedPropNotify extends CRSBase{

    public static final int CRS_MSG = 5455;

    long uid;
    List<LimitProps> props;
    /**
     * Starts at 0 until setPropSwitch changes it.
     */
    int propSwitch=0;
    long anchor;

    public long getAnchor() {
        return anchor;
    }

    public int getPropSwitch() {
        return propSwitch;
    }

    public List<LimitProps> getProps() {
        // Sorts the stored list itself, in LimitProps' natural order, on every call, so the list
        // passed to setProps is reordered too. A null list throws NullPointerException, and an
        // unmodifiable list throws UnsupportedOperationException.
        Collections.sort(props);
        return props;
    }

    public long getUid() {
        return uid;
    }

    public void setAnchor(long anchor) {
        this.anchor = anchor;
    }

    public void setPropSwitch(int propSwitch) {
        this.propSwitch = propSwitch;
    }

    public void setProps(List<LimitProps> props) {
        this.props = props;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
