/*
 * Holds one broadcast message for CRS message 5661. It carries f* and t* user fields, gift and
 * point values, and content in Chinese, English and Indonesian. getContent picks the content for
 * the current locale, with fallbacks ending at gcontent. toAwardString fills the $0..$c
 * placeholders in that content, and getTextSpan colors each filled value in the same result.
 * distype sets the kind of broadcast, its priority through the priority table, and the is* checks.
 * setGame and createNoble fill an instance from a game notice or from noble info.
 */
package com.brirovio.sina.libcommon.crs;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.brirovio.sina.libcommon.crs.game.CrsSGameNofity;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.ManageInfo;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrsSuperDanmuBroadcast extends CRSBase {

    public static final int CRS_MSG = 5661;
    public static final int TYPE_XITONG_UBB = 0;
    public static final int TYPE_ALLMSG = 1;
    public static final int TYPE_TRANSFERGATE = 2;
    public static final int TYPE_ROOMDAMU = 3;
    public static final int TYPE_AWRAD = 4;
    public static final int TYPE_GAME = 5;
    public static final int TYPE_NOBLE = 6;
    public static final int TYPE_GAME_NOBLE = 7;
    private int scope;
    private Object ObjUserData;
    /**
     * Final and set to -1, so getIndex always returns -1. The local list named index in
     * getTextSpan is a separate variable.
     */
    private final int index = -1;
    /**
     * Indexed by distype. getPriority reads entries 0..7, so for distype 2
     * (TYPE_TRANSFERGATE) it returns 5.
     */
    static int priority[] = {2, 3, 5, 1, 4, 4, 4, 4};
    private long aid;
    private String aname;
    private int distype;//1是全站公告，2是传音门，3是房间大米，4是中奖
    private long fid;
    private String fname;
    /**
     * Localized templates that getContent chooses between by locale. They may hold the $0..$c
     * placeholders that toAwardString and getTextSpan fill.
     */
    private String content_zh, content_en, content_in;
    private int fpnum;
    private int fhl1;
    private int fpl1;
    private int fhl2;
    private int fpl2;
    private List<ManageInfo> fmanage;
    private List<IdentityInfo> fidentity;
    private long tid;
    private String tname;
    private int tpnum;
    private int thl1;
    private int tpl1;
    private int thl2;
    private int tpl2;
    private List<ManageInfo> tmanage;
    private int gcount;
    private int gid;
    private String gname;
    /**
     * setGame fills it from the game notice. getContent returns it only when the localized choice
     * is still null after its fallbacks.
     */
    private String gcontent;
    private long ppoint;
    private int pcount;
    private String sgimgurl;//sg链接的拼接部分，使用时需构建完整URL去请求结果
    private CrsSystemNoteBase note;
    private int mGameId;
    /**
     * Becomes true on any setSgimgurl call, whatever the URL value, and nothing in this class
     * resets it.
     */
    private boolean isSG;
    private boolean isGameResult;//是否是游戏结果清屏信息
    private String game_url;
    private float game_ratio;
    private long zone_id;
    /** The item slides in, holds while its text scrolls, then slides out. */
    private boolean needPasueAnim;

    private int type;
    private int barrage_type;//弹幕类型0小弹幕1大弹幕
    public CrsSuperDanmuBroadcast() {
        super();
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }


    public Object getObjUserData() {
        return ObjUserData;
    }


    public void setObjUserData(Object objUserData) {
        ObjUserData = objUserData;
    }


    /**
     * A distype outside 0..7 (negative, 8 or above) returns 0 instead of reading the table.
     */
    public int getPriority() {
        int priPos = 0;
        if (distype >= 0 && distype < priority.length) {
            priPos = priority[distype];
        }
        return priPos;

    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public int getDistype() {
        return distype;
    }

    public void setDistype(int distype) {
        this.distype = distype;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setContent_zh(String content_zh) {
        this.content_zh = content_zh;
    }

    public void setContent_en(String content_en) {
        this.content_en = content_en;
    }

    public void setContent_in(String content_in) {
        this.content_in = content_in;
    }


    public int getFpnum() {
        return fpnum;
    }

    public void setFpnum(int fpnum) {
        this.fpnum = fpnum;
    }

    public int getFhl1() {
        return fhl1;
    }

    public void setFhl1(int fhl1) {
        this.fhl1 = fhl1;
    }

    public int getFpl1() {
        return fpl1;
    }

    public void setFpl1(int fpl1) {
        this.fpl1 = fpl1;
    }

    public int getFhl2() {
        return fhl2;
    }

    public void setFhl2(int fhl2) {
        this.fhl2 = fhl2;
    }

    public int getFpl2() {
        return fpl2;
    }

    public void setFpl2(int fpl2) {
        this.fpl2 = fpl2;
    }

    public List<ManageInfo> getManage() {
        return fmanage;
    }

    public void setManage(List<ManageInfo> manage) {
        this.fmanage = manage;
    }

    public List<IdentityInfo> getIdentity() {
        return fidentity;
    }

    public void setIdentity(List<IdentityInfo> identity) {
        this.fidentity = identity;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public int getTpnum() {
        return tpnum;
    }

    public void setTpnum(int tpnum) {
        this.tpnum = tpnum;
    }

    public int getThl1() {
        return thl1;
    }

    public void setThl1(int thl1) {
        this.thl1 = thl1;
    }

    public int getTpl1() {
        return tpl1;
    }

    public void setTpl1(int tpl1) {
        this.tpl1 = tpl1;
    }

    public int getThl2() {
        return thl2;
    }

    public void setThl2(int thl2) {
        this.thl2 = thl2;
    }

    public int getTpl2() {
        return tpl2;
    }

    public void setTpl2(int tpl2) {
        this.tpl2 = tpl2;
    }

    public int getGcount() {
        return gcount;
    }

    public void setGcount(int gcount) {
        this.gcount = gcount;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    /**
     * 获取要显示的礼物名称
     */
    public String getGname() {

        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    /**
     * 获取要显示的内容
     */
    public String getGcontent() {
        // Returns the locale-chosen content from getContent, so the gcontent field is seen only as
        // its last fallback.
        return getContent();

    }

    public void setGcontent(String gcontent) {
        this.gcontent = gcontent;
    }

    public long getPpoint() {
        return ppoint;
    }

    public void setPpoint(long ppoint) {
        this.ppoint = ppoint;
    }

    public int getPcount() {
        return pcount;
    }

    public void setPcount(int pcount) {
        this.pcount = pcount;
    }

    public boolean isAward() {
        boolean ret = false;
        if (distype == TYPE_AWRAD) {//中奖
            ret = true;
        }
        return ret;

    }

    public boolean isAllMsg() {
        boolean ret = false;
        if (distype == TYPE_ALLMSG) {//全站广播
            ret = true;
        }
        return ret;
    }

    public boolean isTransferGate() {
        boolean ret = false;
        if (distype == TYPE_TRANSFERGATE) {//传音门
            ret = true;
        }
        return ret;
    }

    public boolean isRoomDanmu() {
        boolean ret = false;
        if (distype == TYPE_ROOMDAMU) {//房间大米
            ret = true;
        }
        return ret;
    }


    /**
     * 获取系统公告的原始model
     */
    public CrsSystemNoteBase getCrsSystemNote() {
        return note;
    }

    public void setCrsSystemNote(CrsSystemNoteBase note) {
        this.note = note;
    }


    /**
     * 获取 游戏id
     */
    public String getGame_url() {
        return game_url;
    }

    public float getGame_ratio() {
        return game_ratio;
    }

    public long getZone_id() {
        return zone_id;
    }

    public boolean isNeedPasueAnim() {
        return needPasueAnim;
    }

    public int getGameId() {
        return mGameId;
    }

    public void setGameId(int gameId) {
        this.mGameId = gameId;
    }

    /**
     * 是否是游戏返回的广播结果
     */
    public boolean isGameResult() {
        return isGameResult;
    }

    public void setGameResult(boolean isGameResult) {
        this.isGameResult = isGameResult;
    }

    public String getSgimgurl() {
        return sgimgurl;
    }

    public void setSgimgurl(String sgimgurl) {
        this.sgimgurl = sgimgurl;
        this.isSG = true;
    }

    public boolean isSG() {
        return isSG;
    }

    /**
     * Turns this into a TYPE_GAME broadcast. Both level pairs get one value each from the notice
     * (fpl1 and fpl2 the base level, fhl1 and fhl2 the level). The notice content goes to
     * gcontent, so it shows only when the localized contents are null.
     */
    public void setGame(CrsSGameNofity crsSGameNofity) {
        distype = TYPE_GAME;
        fid = crsSGameNofity.getUserId();
        fname = crsSGameNofity.getUname();
        fpnum = crsSGameNofity.getPhoto();
        fpl1 = crsSGameNofity.getUbaseLevel();
        fpl2 = crsSGameNofity.getUbaseLevel();
        fhl1 = crsSGameNofity.getUlevel();
        fhl2 = crsSGameNofity.getUlevel();
        gcontent = crsSGameNofity.getContent();
        ppoint = crsSGameNofity.getCoin();
        distype = TYPE_GAME;
        mGameId = crsSGameNofity.getGameId();
    }

    /**
     * Builds a TYPE_NOBLE broadcast. mGameId holds the info's miLevel, so getGameId returns that
     * level for these items. userNobleInfo must not be null.
     */
    public static CrsSuperDanmuBroadcast createNoble(IdentityInfo userNobleInfo) {
        CrsSuperDanmuBroadcast nobleBroadcast = new CrsSuperDanmuBroadcast();
        nobleBroadcast.distype = TYPE_NOBLE;
        nobleBroadcast.aname = userNobleInfo.nickName;
        nobleBroadcast.mGameId = userNobleInfo.miLevel;
        return nobleBroadcast;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSmall500() {
        // True when barrage_type is 0, which is also the field's default value.
        return 0 == barrage_type;
    }

    /**
     * Replaces placeholders $0..$c in the localized content. $4 becomes num and $5 becomes
     * sitename, the values getTextSpan receives. getContent() must not return null here, or
     * replace() throws.
     */
    public String toAwardString(int num, String sitename) {
        // Example: with content "$2 won $4 at $5", fname "A", num 3 and sitename "S", the result
        // is "A won 3 at S".
        String tmp = getContent();
        // Names go through place first, so a "$" inside a name cannot form a new placeholder that
        // a later replace in the chain would consume. fid, tid and the numbers cannot contain "$".
        String newFnname = place(fname);
        String newTnname = place(tname);

        // Replacements run in order from $0 to $c. $a is removed, and $9 and $c both become
        // ppoint.
        return (tmp.replace("$0", fid + "").replace("$1", tid + "").replace("$2", newFnname + "")
                .replace("$3", newTnname + "").replace("$4", num + "").replace("$5", sitename + "")
                .replace("$6", gid + "").replace("$7", gname + "").replace("$8", getContent() + "")
                .replace("$9", ppoint + "").replace("$a", "").replace("$b", pcount + "")
                .replace("$c", ppoint + ""));
    }

    /**
     * Candidate characters for place, tried in this order. The first one absent from the content
     * stands in for "$" in names.
     */
    String[] sTmpReplace = {"~", "!", "@", "#", "%", "^", "&", "*", "(", ")", "-",
            "+",};
    /**
     * Reset at the start of each place call. If every candidate occurs in the content it stays
     * empty, and "$" is then just dropped from names.
     */
    String sCanReplace = "";

    // 替换整个路径中含$符号的地方
    private String place(String strLocation) {
        sCanReplace = "";// 替换$的字符
        // With no "$" in the content there is nothing to substitute, so the name is returned
        // unchanged, even when null.
        if (getContent().contains("$")) {
            for (String sTmp : sTmpReplace) {
                if (!(getContent().contains(sTmp))) {
                    sCanReplace = sTmp;
                    break;
                }
            }

            // A null or empty name becomes "".
            if (TextUtils.isEmpty(strLocation)) {
                return "";
            }
            return strLocation.replace("$", sCanReplace);// 替换路径中的含$的地方到合适的字符
        } else {
            return strLocation;
        }
    }


    /**
     * 创建占位内容高亮显示的文本
     */
    public SpannableStringBuilder getTextSpan(int num, String sitename) {
        // Scans the raw content for placeholders, works out where each filled value starts in the
        // toAwardString result, and colors that range.
        int start = 0;
        List<Integer> index = new ArrayList<>();
        Map<Integer, Integer> map = new HashMap<>();
        for (int i = 0; i < getContent().length(); i++) {
            // Each placeholder is two characters wide. i - map.size() shifts it left by one for
            // each distinct earlier digit, and extra later adds value length - 1 per earlier span.
            // Example: content "$2 sent $7" with fname "Ann" and gname "Rose" gives map {2:0,
            // 7:7}. The text "Ann sent Rose" then gets spans 0..3 and 7+2=9..13. A repeated digit
            // overwrites its earlier position in map.
            if (getContent().charAt(i) == '$' && i + 1 < getContent().length()
                    && Character.digit(getContent().charAt(i + 1), 16) >= 0) {
                // Character.digit with radix 16 accepts 0-9 and a-f in either case. A digit with
                // no entry in key, such as d, ends span creation through the catch block.
                int in = Integer.parseInt("" + getContent().charAt(i + 1), 16);

                map.put(in, i - map.size());
                index.add(in);
                // Skips the digit so it is not scanned again.
                i++;
            }
        }

        // Same values per digit as toAwardString, but with the raw fname and tname. place swaps
        // "$" for a single character, so the lengths match when a candidate character is free.
        HashMap<Integer, String> key = new HashMap<>();

        key.put(0x0000, fid + "");
        key.put(0x0001, tid + "");
        key.put(0x0002, fname);
        key.put(0x0003, tname);
        key.put(0x0004, "" + num);
        key.put(0x0005, sitename);
        key.put(0x0006, gid + "");
        key.put(0x0007, gname);
        key.put(0x0008, getContent() + "");
        key.put(0x0009, ppoint + "");
        key.put(0x000a, "");
        key.put(0x000b, pcount + "");
        key.put(0x000c, ppoint + "");

        int extra = 0;
        String tt = toAwardString(num, sitename);
        SpannableStringBuilder ssb = new SpannableStringBuilder(tt);
        // Any exception, such as a null value or a range past the end of the text, stops further
        // spans. Spans already set are kept and the text is still returned.
        try {
            for (int i = 0; i < index.size(); i++) {
                int in = index.get(i);
                start = map.get(in);
                start = start + extra;
                String value = key.get(in);

                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor
                        ("#fff31c"));
                ssb.setSpan(span, start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // map.size() already took one character off per earlier placeholder, so only value
                // length - 1 is added here.
                extra += value.length() - 1;
            }
        } catch (Exception e) {

        }

        return ssb;
    }

    public String getContent_zh() {
        return content_zh;
    }

    public String getContent_en() {
        return content_en;
    }

    public String getContent_in() {
        return content_in;
    }

    /**
     * Exact tags "zh" or "zh-CN" pick content_zh, Indonesian picks content_in, and every other
     * locale picks content_en. An empty result falls back to content_zh for any tag starting with
     * "zh", else to content_en. For example, "zh-TW" first gets content_en, then content_zh if
     * that is empty. gcontent is used only when the result is still null, so an empty string is
     * returned as is.
     */
    public String getContent() {
        String res = null;
        if (0 == MultiLanguageUtil.getInstance().getLocaleTag().compareTo("zh") || 0 == MultiLanguageUtil.getInstance()
                .getLocaleTag().compareTo("zh" +
                        "-CN")) {
            res = content_zh;
        } else {
            if (!MultiLanguageUtil.getInstance().isEnglish()) {
                if (MultiLanguageUtil.getInstance().isIndonesian()) {
                    res = content_in;

                } else {
                    res = content_en;
                }
            } else {
                res = content_en;
            }

        }

        if (TextUtils.isEmpty(res)) {
            if (MultiLanguageUtil.getInstance().getLocaleTag().startsWith("zh")) {
                res = content_zh;
            } else {
                res = content_en;
            }
        }
        if (res == null) {
            return gcontent;
        }
        return res;
    }
}
