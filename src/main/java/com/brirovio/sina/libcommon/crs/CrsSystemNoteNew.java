/*
 * Parses a system-note JSON string into a note for CRS message 5669, switching on its integer
 * "type". Types 203 to 211 keep the "content" object as a JSON string through setContent. Type 2
 * wraps content and type into a HangUpSysMsg, and type 8 turns content into a HourListEntity
 * through GsonTools. Types 100 to 102 copy fields of the "duobaoInfo" object into the matching
 * DuobaoInfo entity. Callers branch on getType and read the matching getter. parse returns null
 * for unhandled types and for any parse failure.
 */
package com.brirovio.sina.libcommon.crs;

import com.brirovio.sina.libcommon.crs.duobaoentity.DuobaoInfo_100;
import com.brirovio.sina.libcommon.crs.duobaoentity.DuobaoInfo_101;
import com.brirovio.sina.libcommon.crs.duobaoentity.DuobaoInfo_102;
import com.brirovio.sina.libcommon.crs.hangup.HangUpSysMsg;
import com.brirovio.sina.libcommon.utils.GsonTools;

import org.json.JSONException;
import org.json.JSONObject;

public class CrsSystemNoteNew extends CrsSystemNoteBase {
    public static final int CRS_MSG = 5669;

    /**
     * Values of the note's "type" field; parse switches on them.
     */
    public static final int NewTYPE_FOLLOW_INFO = 206;//	直播间-关注信息
    public static final int NewTYPE_GAME_NOTIFY = 203;//	游戏通知
    public static final int NewTYPE_RED_BAG_START = 207;//	红包领取触发的弹框内容
    public static final int NewTYPE_RED_BAG_END = 208;//	红包领取触发的弹框内容
    public static final int NewTYPE_RED_BAG_RESULT = 210;//	红包领取触发的弹框内容
    public static final int NewTYPE_RED_BAG_RESULT_ALL = 209;//	红包领取触发的弹框内容	告诉主播所有人抢到的红包结果内容

    public static final int NewTYPE_GAME_WIN_LOSE_NOTIFY = 211;//	胜负通知
    public static final int NewTYPE_LUCK_BAG_INFO = 204;//	幸运红包信息
    public static final int NewTYPE_LUCK_BAG_OPEN = 205;//	幸运红包开奖结果信息
    public static final int NewTYPE_1 = 1;
    public static final int NewTYPE_2 = 2;//挂机用
    public static final int NewTYPE_3 = 3;//控制类型，增量，总量，关闭类型
    public static final int NewTYPE_4 = 4;
    public static final int NewTYPE_6 = 6;//vip升级成功
    public static final int NewTYPE_100 = 100;
    public static final int NewTYPE_101 = 101;
    public static final int NewTYPE_102 = 102;//开奖通知
    public static final int TYPE_HOURLIST_8 = 8;//豪榜碎屏通知
    public static final int TYPE_HOURLIST_9 = 9;//豪榜上榜 申请的页面
    public static final int TYPE_HOURLIST_10 = 10;//豪榜未上榜 申请的页面


    /**
     * parse sets at most one of these, the one matching the note type, and leaves the others null.
     */
    private DuobaoInfo_100 mDuobaoInfo100;
    private DuobaoInfo_101 mDuobaoInfo101;
    private DuobaoInfo_102 mDuobaoInfo102;
    private HangUpSysMsg mHangUpMsg;
    private HourListEntity mHourListEntity;


    public CrsSystemNoteNew() {
    }

    /**
     * Writes the type and content fields inherited from CrsSystemNoteBase directly. parse uses the
     * no-argument constructor and setters instead.
     */
    public CrsSystemNoteNew(int type, String content) {
        this.type = type;
        this.content = content;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    /**
     * Returns null in these cases: malformed JSON, a missing or non-integer "type", types 1, 3, 4
     * and 6, any unlisted type, or a missing payload. Both catch blocks print the stack trace and
     * turn every exception into null.
     */
    public static CrsSystemNoteNew parse(String note) {
        CrsSystemNoteNew ret = null;
        try {
            JSONObject t = new JSONObject(note);
            int type = t.getInt("type");
            switch (type) {
                case NewTYPE_FOLLOW_INFO:
                    // For types 203 to 211 "content" must be a JSON object. getJSONObject throws
                    // when it is missing or not an object, which makes parse return null. The
                    // object is stored back as its JSON text.
                    JSONObject newJson5 = t.getJSONObject("content");
                    ret = new CrsSystemNoteNew();
                    ret.setType(NewTYPE_FOLLOW_INFO);
                    ret.setContent(newJson5.toString());
                    break;
                case NewTYPE_GAME_NOTIFY:
                    JSONObject newJson4 = t.getJSONObject("content");
                    ret = new CrsSystemNoteNew();
                    ret.setType(NewTYPE_GAME_NOTIFY);
                    ret.setContent(newJson4.toString());
                    break;
                case NewTYPE_RED_BAG_START:
                    JSONObject newJson7 = t.getJSONObject("content");
                    ret = new CrsSystemNoteNew();
                    ret.setType(NewTYPE_RED_BAG_START);
                    ret.setContent(newJson7.toString());
                    break;
                case NewTYPE_RED_BAG_END:
                    JSONObject newJson6 = t.getJSONObject("content");
                    ret = new CrsSystemNoteNew();
                    ret.setType(NewTYPE_RED_BAG_END);
                    ret.setContent(newJson6.toString());
                    break;
                case NewTYPE_RED_BAG_RESULT:
                    JSONObject newJson9 = t.getJSONObject("content");
                    ret = new CrsSystemNoteNew();
                    ret.setType(NewTYPE_RED_BAG_RESULT);
                    ret.setContent(newJson9.toString());
                    break;
                case NewTYPE_RED_BAG_RESULT_ALL:
                    JSONObject newJson8 = t.getJSONObject("content");
                    ret = new CrsSystemNoteNew();
                    ret.setType(NewTYPE_RED_BAG_RESULT_ALL);
                    ret.setContent(newJson8.toString());
                    break;
                case NewTYPE_GAME_WIN_LOSE_NOTIFY:
                    JSONObject newJson10 = t.getJSONObject("content");
                    ret = new CrsSystemNoteNew();
                    ret.setType(NewTYPE_GAME_WIN_LOSE_NOTIFY);
                    ret.setContent(newJson10.toString());

                    break;
                case NewTYPE_LUCK_BAG_INFO:
                    JSONObject newJson2 = t.getJSONObject("content");
                    ret = new CrsSystemNoteNew();
                    ret.setType(NewTYPE_LUCK_BAG_INFO);
                    ret.setContent(newJson2.toString());
                    break;
                case NewTYPE_LUCK_BAG_OPEN:
                    JSONObject newJson3 = t.getJSONObject("content");
                    ret = new CrsSystemNoteNew();
                    ret.setType(NewTYPE_LUCK_BAG_OPEN);
                    ret.setContent(newJson3.toString());
                    break;
                // Types 1, 3, 4 and 6 match a case but build no note, so parse returns null for
                // them.
                case NewTYPE_1:
                    break;
                case NewTYPE_2:
                    ret = new CrsSystemNoteNew();
                    ret.setType(NewTYPE_2);


                    // Reads content and type again from a fresh parse of the same text. mType is
                    // always 2 on this branch.
                    JSONObject newJson = new JSONObject(note);
                    String content = newJson.getString("content");
                    int mType = newJson.getInt("type");
                    // Prints the raw note to standard output for each type 2 message.
                    System.out.println("harley:" + note);
                    ret.setHangUpMsg(new HangUpSysMsg(content, mType));
                    break;
                case NewTYPE_3:
                    break;
                case NewTYPE_4:
                    break;
                case NewTYPE_6:
                    break;
                // Types 9 and 10 yield a note that carries only its type. Only type 8 reads a
                // payload.
                case TYPE_HOURLIST_8:
                case TYPE_HOURLIST_9:
                case TYPE_HOURLIST_10:
                    ret = new CrsSystemNoteNew();
                    ret.setType(type);
                    //豪榜碎屏通知
                    if (type == TYPE_HOURLIST_8) {
                        // optString gives "" when content is missing, so this line throws nothing.
                        // The entity comes from GsonTools.fromJson.
                        String content1 = t.optString("content");
                        HourListEntity entity = GsonTools.fromJson(content1, HourListEntity.class);
                        ret.setHourListEntity(entity);
                    }
                    break;
                case NewTYPE_100:
                    // The cast throws when duobaoInfo is not an object, and the general catch
                    // turns that into null. The fields inside use opt* getters, so a missing one
                    // becomes 0 or "".
                    JSONObject object = (JSONObject) t.get("duobaoInfo");

                    ret = new CrsSystemNoteNew();
                    ret.setType(NewTYPE_100);
                    DuobaoInfo_100 entity = new DuobaoInfo_100();
                    int duobaoId = object.optInt("duobaoId");
                    String msg = object.optString("msg");
                    int type_msg = object.optInt("type");
                    entity.setDuobaoId(duobaoId);
                    entity.setMsg(msg);
                    entity.setType(type_msg);
                    ret.setmDuobaoInfo100(entity);
                    break;
                case NewTYPE_101:
                    // Same rules as type 100, but only duobaoId and progress are copied.
                    JSONObject object1 = (JSONObject) t.get("duobaoInfo");

                    ret = new CrsSystemNoteNew();
                    ret.setType(NewTYPE_101);
                    DuobaoInfo_101 entity1 = new DuobaoInfo_101();
                    int duobaoId1 = object1.optInt("duobaoId");
                    int progress = object1.optInt("progress");
                    entity1.setDuobaoId(duobaoId1);
                    entity1.setProgress(progress);
                    ret.setmDuobaoInfo101(entity1);
                    break;
                case NewTYPE_102:
                    // authorId and num are read as longs and become 0 when absent.
                    JSONObject object2 = (JSONObject) t.get("duobaoInfo");
                    ret = new CrsSystemNoteNew();
                    ret.setType(NewTYPE_102);
                    DuobaoInfo_102 entity2 = new DuobaoInfo_102();
                    int duobaoId2 = object2.optInt("duobaoId");
                    long authorId = object2.optLong("authorId");
                    long num = object2.optLong("num");
                    entity2.setDuobaoId(duobaoId2);
                    entity2.setAuthorId(authorId);
                    entity2.setNum(num);
                    ret.setmDuobaoInfo102(entity2);
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Still null here when the type matched no case or one of the empty cases.
        return ret;
    }

    public void setHourListEntity(HourListEntity hourListEntity) {
        mHourListEntity = hourListEntity;
    }

    public HourListEntity getHourListEntity() {
        return mHourListEntity;
    }

    public void setHangUpMsg(HangUpSysMsg msg) {
        this.mHangUpMsg = msg;
    }

    public HangUpSysMsg getHangUpMsg() {
        return mHangUpMsg;
    }

    public DuobaoInfo_100 getmDuobaoInfo100() {
        return mDuobaoInfo100;
    }

    public void setmDuobaoInfo100(DuobaoInfo_100 duobaoInfo100) {
        this.mDuobaoInfo100 = duobaoInfo100;
    }

    public DuobaoInfo_101 getmDuobaoInfo101() {
        return mDuobaoInfo101;
    }

    public void setmDuobaoInfo101(DuobaoInfo_101 duobaoInfo101) {
        this.mDuobaoInfo101 = duobaoInfo101;
    }

    public DuobaoInfo_102 getmDuobaoInfo102() {
        return mDuobaoInfo102;
    }

    public void setmDuobaoInfo102(DuobaoInfo_102 duobaoInfo102) {
        this.mDuobaoInfo102 = duobaoInfo102;
    }
}
