package com.brirovio.sina.libcommon.crs.req;

import com.brirovio.sina.libcommon.crs.CRSBase;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.InfoMsg;

import java.util.List;

/**
 * A room chat line (5555), sent by JNIAdapter.sendChatCrs and broadcast back by the room server:
 * the sender with photo, wealth level and badges, the addressee, the text and the chat type.
 */
public class CrsChatRQRS extends CRSBase {
    public static final int CRS_MSG = 5555;
    private long srcUid;
    private int srcPhoto;
    private String srcName;
    private int consume;
    private int consumelevel;
    private List<IdentityInfo> identity;
    private long destUid;
    private String content;
    private String destName;
    private String destPhoto;
    private byte type;
    private int guizuLevel;

    public CrsChatRQRS(long srcUid, int srcPhoto, String srcName, int consume, int consumelevel, List<IdentityInfo> identity,
                       long destUid, String content, String destName, String destPhoto, byte type, int guizuLevel) {
        this.srcUid = srcUid;
        this.srcPhoto = srcPhoto;
        this.srcName = srcName;
        this.consume = consume;
        this.consumelevel = consumelevel;
        this.identity = identity;
        this.destUid = destUid;
        this.content = content;
        this.destName = destName;
        this.destPhoto = destPhoto;
        this.type = type;
        this.guizuLevel = guizuLevel;
    }

    public long getSrcUid() {
        return srcUid;
    }

    /**
     * The line as the chat list shows it.
     */
    public InfoMsg toInfoMsg() {
        InfoMsg msg = new InfoMsg(type, srcUid, destUid, srcName, destName, content);
        msg.setPhotoId((short) srcPhoto);
        msg.setBaseLevel(consume);
        msg.setLevel(consumelevel);
        msg.setFidentity(identity);
        return msg;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
