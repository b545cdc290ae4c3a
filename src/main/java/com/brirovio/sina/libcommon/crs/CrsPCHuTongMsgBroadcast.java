package com.brirovio.sina.libcommon.crs;

import com.brirovio.sina.libcommon.info.InfoMsg;

/**
 * A message from the PC client to a user of this room (5670): the sender (source), the addressee,
 * the anchor, the text and its kind (distype: 0 a chat line, 1-3 a super danmu).
 */
public class CrsPCHuTongMsgBroadcast extends CRSBase {
    public static final int CRS_MSG = 5670;
    private String source;
    private long destuid;
    private String anchorname;
    private String content;
    private String macControl;
    private int distype;

    public String getSource() {
        return source;
    }

    public long getDestuid() {
        return destuid;
    }

    public String getAnchorname() {
        return anchorname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMacControl() {
        return macControl;
    }

    public InfoMsg toChatMsg() {
        return new InfoMsg((byte) distype, 0L, destuid, source, anchorname, content);
    }

    public CrsSuperDanmuBroadcast toSuperDanmuMsg() {
        CrsSuperDanmuBroadcast danmu = new CrsSuperDanmuBroadcast();
        danmu.setDistype(distype);
        danmu.setFname(source);
        danmu.setAname(anchorname);
        danmu.setTname(anchorname);
        danmu.setContent_zh(content);
        danmu.setContent_en(content);
        danmu.setContent_in(content);
        return danmu;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
