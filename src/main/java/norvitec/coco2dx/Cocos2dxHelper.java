/*
 * Holds the Java side of a native gift-animation player: it keeps two waiting queues of PlayNode
 * entries, one for big gifts and one for No1 gifts, and forwards setup, playback and teardown to
 * native methods. Callers reach it through getInstance, call init_java before playback so the
 * native side is set up and given its resource folders, then push nodes, read the head of a queue,
 * and remove each node once handled. The static onPlayEnd and onPlayVibrate methods post
 * EventCocos messages on the default EventBus. clearRoom and releaseEx empty both queues before
 * their native teardown call.
 */
package norvitec.coco2dx;

import com.brirovio.sina.libcommon.crs.CrsBigGiftAndNo1;
import com.brirovio.sina.libcommon.event.EventCocos;
import com.brirovio.sina.libcommon.info.BigGift;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.ImageDownload;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Cocos2dxHelper {
    /**
     * Queue selectors for pushGift and removeNode: only gift_type_bigGift (0) picks the big-gift
     * queue, and every other value picks the No1 queue.
     */
    public static final int gift_type_bigGift = 0;
    public static final int gift_type_No1Gift = 1;
    /**
     * Every path here is registered by init_java, in array order, whatever the language.
     */
    public static final String sPathNead[] = new String[]{
            "baochuan",
            "baochuan/fx",
            "baochuan/fx_image",
            "jinbi",   //简单金币路径
            "jinbi/fx_lizi",
            "500bei",
            "startAnimation",

            "500bei/MonkeyDLuffy/lufei1",
            "500bei/MonkeyDLuffy/lufei2",
            "500bei/MonkeyDLuffy/lufei3",
            "500bei/MonkeyDLuffy/lufei4",
            "500bei/MonkeyDLuffy/lufei5",

            "500bei/Boss5stages/1k/dead/kbiaoqing1", //死亡表情
            "500bei/Boss5stages/1k/hit/k1",   //被攻击状态
            "500bei/Boss5stages/1k/hit/k2",
            "500bei/Boss5stages/1k/hit/k3",
            "500bei/Boss5stages/1k/hit/k4",
            "500bei/Boss5stages/1k/hit/k5",

            "500bei/Boss5stages/2y/dead/ybiaoqing2", //死亡表情
            "500bei/Boss5stages/2y/hit/y1",   //被攻击状态
            "500bei/Boss5stages/2y/hit/y2",
            "500bei/Boss5stages/2y/hit/y3",
            "500bei/Boss5stages/2y/hit/y4",
            "500bei/Boss5stages/2y/hit/y5",

            "500bei/Boss5stages/3m/dead/mbiaoqing3", //死亡表情
            "500bei/Boss5stages/3m/hit/m1",   //被攻击状态
            "500bei/Boss5stages/3m/hit/m2",
            "500bei/Boss5stages/3m/hit/m3",
            "500bei/Boss5stages/3m/hit/m4",
            "500bei/Boss5stages/3m/hit/m5",

            "500bei/Boss5stages/4j/dead/jbiaoqing4", //死亡表情
            "500bei/Boss5stages/4j/hit/j1",   //被攻击状态
            "500bei/Boss5stages/4j/hit/j2",
            "500bei/Boss5stages/4j/hit/j3",
            "500bei/Boss5stages/4j/hit/j4",
            "500bei/Boss5stages/4j/hit/j5",

            "500bei/Boss5stages/5e/dead/ebiaoqing5", //死亡表情
            "500bei/Boss5stages/5e/hit/e1",   //被攻击状态
            "500bei/Boss5stages/5e/hit/e2",
            "500bei/Boss5stages/5e/hit/e3",
            "500bei/Boss5stages/5e/hit/e4",
            "500bei/Boss5stages/5e/hit/e5",

            "500bei/Wanted/tongjiling1k", //通缉令1k
            "500bei/Wanted/tongjiling2y", //通缉令2y
            "500bei/Wanted/tongjiling3m", //通缉令3m
            "500bei/Wanted/tongjiling4j", //通缉令4j
            "500bei/Wanted/tongjiling5e", //通缉令5e

            "500bei/final_no_xiangzi",
            "500bei/final",
            "500bei/beitaokong",
            "500bei/xuetiao/x1"       //房间血条样式
                         ,
            "500bei/yu"};
    /**
     * Only one of these two locale sets is registered per init_java call, chosen by its isZH flag.
     */
    public static final String[] sPathNeadLocal_ZH = new String[]{"textImages", "textImages/fx", "textImages/fx_image"};
    public static final String[] sPathNeadLocal_EN = new String[]{"textImages_en", "textImages_en/fx", "textImages_en/fx_image"};
    private static Cocos2dxHelper sCocos2dxHelper;
    /**
     * Both queues are first-in first-out: pushGift appends, topBigGift and topNo1Gift read index 0
     * without removing it, and removeNode drops the entry.
     */
    private List<PlayNode> mPlayBigGiftList = null;
    private List<PlayNode> mPlayNo1GiftList = null;


    private Cocos2dxHelper() {
        mPlayBigGiftList = new ArrayList<>();
        mPlayNo1GiftList = new ArrayList<>();
    }

    /**
     * Creates the helper lazily on first use; after removeListner clears the field, the next call
     * builds a new helper whose queues start empty.
     */
    public static Cocos2dxHelper getInstance() {
        if (sCocos2dxHelper == null) {
            sCocos2dxHelper = new Cocos2dxHelper();
        }
        return sCocos2dxHelper;
    }


    /**
     * The first EventCocos argument tells the two static posts apart: 0 here, carrying the gift
     * type, and 1 in onPlayVibrate, where the second argument is always 0.
     */
    public static void onPlayEnd(int type) {
        EventBus.getDefault().post(new EventCocos(0, type));
    }


    public static void onPlayVibrate() {
        EventBus.getDefault().post(new EventCocos(1, 0));
    }

    public native void clear500();

    /**
     * Same queue clearing as releaseEx, but ends with clear500 rather than the native release.
     */
    public void clearRoom() {
        if (mPlayBigGiftList != null)
            mPlayBigGiftList.clear();
        if (mPlayNo1GiftList != null)
            mPlayNo1GiftList.clear();
        clear500();
    }

    /**
     * Reports queue lengths as text, for example "big:2 no1:0" when two big gifts wait and no No1
     * gift does.
     */
    public String getSizeCount() {
        return "big:" + mPlayBigGiftList.size() + " no1:" + mPlayNo1GiftList.size();
    }

    public native void init(boolean haoMa);

    /**
     * The native init runs first; the root path "" is added next, then every shared path, then the
     * locale paths, so the native side gets its folders in that fixed order.
     */
    public void init_java(boolean haoMa, boolean isZH) {
        init(haoMa);
        navtiveAddResourcePath("");//增加根路径
        for (String strPathNead : sPathNead) {
            navtiveAddResourcePath(strPathNead);
        }

        if (isZH) {
            for (String strPathNead : sPathNeadLocal_ZH) {
                navtiveAddResourcePath(strPathNead);
            }
        } else {
            for (String strPathNead : sPathNeadLocal_EN) {
                navtiveAddResourcePath(strPathNead);
            }
        }
    }

    /**
     * True only when the native call returns exactly 1; 0 or any other value reads as not playing.
     */
    public boolean isPlaying(int giftType) {
        return nativeisPlaying(giftType) == 1;
    }

    public native int nativeGetDuration(String path);

    public native int nativeInitStartAnimation();

    public native void nativePlay500Times(int x, int y, int z, boolean f, String name, int len,
                                          long a, int b, int c, long d, int e,
                                          int scene_width, int scene_height, int type);

    public native int nativePlayStartAnimation();

    public native int nativeisPlaying(int type);

    public native void navtiveAddResourcePath(String path);


    public native void playNo1Gift(String sName, String url_sender,
                                   String rName, String url_receiver, String url_gift, int no);

    /**
     * Appends to the tail, so a node is returned by the top method only after every node pushed
     * before it is removed; a type of 1 or 7 both land in the No1 queue.
     */
    public void pushGift(PlayNode info, int type) {
        (type == gift_type_bigGift ? mPlayBigGiftList : mPlayNo1GiftList).add(info);
    }


    public native void release();

    public void releaseEx() {
        if (mPlayBigGiftList != null)
            mPlayBigGiftList.clear();
        if (mPlayNo1GiftList != null)
            mPlayNo1GiftList.clear();
        release();
    }

    public void removeListner() {
        sCocos2dxHelper = null;
    }

    /**
     * List.remove matches with equals, which PlayNode does not override, so the same instance that
     * was pushed must be passed; only the first match is removed, and a node not present leaves
     * the queue unchanged.
     */
    public void removeNode(int type, PlayNode info) {
        (type == gift_type_bigGift ? mPlayBigGiftList : mPlayNo1GiftList).remove(info);
    }

    /**
     * Peeks without removing; returns null on an empty queue, so callers must removeNode after
     * playing or they will keep getting the same node.
     */
    public PlayNode topBigGift() {
        return mPlayBigGiftList.size() > 0 ? mPlayBigGiftList.get(0) : null;
    }

    public PlayNode topNo1Gift() {
        return mPlayNo1GiftList.size() > 0 ? mPlayNo1GiftList.get(0) : null;
    }

    public native void updateUserHead(String headPath, int micIndex, int micSize);

    /**
     * Each role is one distinct bit (lufei 2, namei 4, suolong 8, qiaoba 16), so values can be
     * ORed into one mask, e.g. lufei with namei gives 6.
     */
    public enum role {
        lufei(1 << 1),
        namei(1 << 2),
        suolong(1 << 3),
        qiaoba(1 << 4);


        private int nInt;

        role(int bit) {
            this.nInt = bit;
        }

        public int getnInt() {
            return nInt;

        }
    }


    /**
     * One queued gift: its gift data, the sender and receiver head image paths with their download
     * handles, and a played flag that starts false.
     */
    public static class PlayNode {
        private ZhiboGift mZhiboGift;
        private CrsBigGiftAndNo1 GiftInfo;
        private String sUserHeadPath;
        private String rUserHeadPath;
        private ImageDownload RDownload, SDownload;
        private boolean isPlayed;

        public PlayNode(ZhiboGift mZhiboGift, CrsBigGiftAndNo1 GiftInfo, String sUserHeadPath, String rUserHeadPath, boolean CanPlay) {
            this.mZhiboGift = mZhiboGift;
            this.GiftInfo = GiftInfo;
            this.sUserHeadPath = sUserHeadPath;
            this.rUserHeadPath = rUserHeadPath;
        }

        /**
         * Afterwards isPrepare returns false, because the big gift is gone and both head paths are
         * empty.
         */
        public void clearInfo() {
            rUserHeadPath = "";
            sUserHeadPath = "";
            mZhiboGift.setBigGift(null);
        }

        public CrsBigGiftAndNo1 getGiftInfo() {
            return GiftInfo;
        }

        public void setGiftInfo(CrsBigGiftAndNo1 giftInfo) {
            GiftInfo = giftInfo;
        }

        public ZhiboGift getZhiboGift() {
            return mZhiboGift;
        }

        public void setZhiboGift(ZhiboGift mZhiboGift) {
            this.mZhiboGift = mZhiboGift;
        }

        public String getrUserHeadPath() {
            return rUserHeadPath;
        }

        /**
         * Setting a new receiver path drops the stored download handle, so a handle never stays
         * paired with an older path.
         */
        public void setrUserHeadPath(String rUserHeadPath) {
            this.rUserHeadPath = rUserHeadPath;
            RDownload = null;
        }

        public String getsUserHeadPath() {
            return sUserHeadPath;
        }

        public void setsUserHeadPath(String sUserHeadPath) {
            this.sUserHeadPath = sUserHeadPath;
            SDownload = null;
        }

        public void setRDownload(ImageDownload RDownload) {
            this.RDownload = RDownload;
        }

        public void setSDownload(ImageDownload SDownload) {
            this.SDownload = SDownload;
        }

        /**
         * Ready when the ZhiboGift holds a big gift and either that gift is an mp4 gift, which
         * needs no head images, or both head paths are non-empty; for example a non-mp4 gift with
         * only the sender path set returns false.
         */
        public boolean isPrepare() {

            boolean canShow = false;
            if (mZhiboGift.getBigGift() != null) {
                if (mZhiboGift.getBigGift().isMp4Gift()) {
                    canShow = true;
                } else if (!rUserHeadPath.isEmpty() && !sUserHeadPath.isEmpty())
                    canShow = true;
            }
            return canShow;
        }

        public boolean isPlayed() {
            return isPlayed;
        }

        public void setPlayed(boolean played) {
            isPlayed = played;
        }

        @Override
        public String toString() {
            return "PlayNode{" +
                    "mZhiboGift=" + mZhiboGift +
                    ", GiftInfo=" + GiftInfo +
                    ", sUserHeadPath='" + sUserHeadPath + '\'' +
                    ", rUserHeadPath='" + rUserHeadPath + '\'' +
                    ", RDownload=" + RDownload +
                    ", SDownload=" + SDownload +
                    ", isPlayed=" + isPlayed +
                    '}';
        }


    }

}
