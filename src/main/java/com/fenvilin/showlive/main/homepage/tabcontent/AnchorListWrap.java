package com.fenvilin.showlive.main.homepage.tabcontent;

import com.fenvilin.showlive.main.homepage.tabcontent.data.OkGsonSurport;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lazily created, unsynchronized singleton holding the list used to step to the previous or next
 * anchor. Every AbsInfo that is not a title is cast to AnchorInfo.
 */
public class AnchorListWrap {


    boolean isUpdated = false;
    List<AbsInfo> lstAnchorInfo;
    boolean isNeedClear = true;

    static AnchorListWrap anchorListWrap;
    ZhuboInfo.AnchorInfo[] lstSpecialAnchor;
    int nSepcialSize;
    private WeakReference<OkGsonSurport<AbsInfo>> okGsonSurport;

    private AnchorListWrap(){}

    /**
     * Title rows, rows with roomid 0 and game rows are removed in place from the passed list.
     * Callers ignore the return value.
     */
    private int filterTitle(List<AbsInfo> lstAnchorInfo){
        int lastPos = -1;
       if(lstAnchorInfo != null && lstAnchorInfo.size() > 0){
           for(Iterator<AbsInfo> itr = lstAnchorInfo.iterator();itr.hasNext();){
               AbsInfo absInfo = itr.next();
               if (absInfo.isTitle() || ((ZhuboInfo.AnchorInfo)absInfo).roomid == 0 || ((ZhuboInfo.AnchorInfo)absInfo).gameId > 0) {
                   itr.remove();
                   lastPos = lstAnchorInfo.indexOf(absInfo);
               }
           }
       }
       return lastPos;
    }

    private List<AbsInfo> getList(){
        // isUpdated stays true only if the refill left the size unchanged.
        if (isUpdated) {
            int lastSize = lstAnchorInfo.size();
            initScoller();
            isUpdated = lastSize == lstAnchorInfo.size();
            return lstAnchorInfo;
        }
        return lstAnchorInfo;
    }

    public static  AnchorListWrap getInstance(){
        if (anchorListWrap == null) {
            anchorListWrap = new AnchorListWrap();
        }
        return anchorListWrap;
    }

    private int mCurIndex;

    private boolean needSkip(AbsInfo absInfo){
        // Throws once the weakly held support object is collected. The callers catch this and
        // return null.
        return !okGsonSurport.get().isGame() && ((ZhuboInfo.AnchorInfo)absInfo).gameId > 0;
    }

    /**
     * Searches forward from mCurIndex, wrapping to 0, without moving mCurIndex. An empty list
     * throws, and the catch returns null.
     */
    public  ZhuboInfo.AnchorInfo getNext() {

        int index = mCurIndex;
        ZhuboInfo.AnchorInfo result = null;
        try {
            List<AbsInfo> lstAnchorInfo = getList();
            filterTitle(lstAnchorInfo);
            while ( true ) {
                if ( index + 1 >= lstAnchorInfo.size() ) {
                    index = -1;
                }
                index += 1;
                AbsInfo anchorInfo = lstAnchorInfo.get(index);
                if (!anchorInfo.isAD() && !anchorInfo.isTitle() && ((ZhuboInfo.AnchorInfo)anchorInfo).roomid != 0 && !needSkip(anchorInfo)) {
                    result = (ZhuboInfo.AnchorInfo) anchorInfo;
                    //接近列表末尾时加载更多
                    if (lstAnchorInfo.size() - index < 3) {
                        isUpdated = true;
                        okGsonSurport.get().onLoadMore();
                    }
                    return result;
                }
            }
        } catch ( Exception e ) {
            return result;
        }
    }

    public WeakReference<OkGsonSurport<AbsInfo>> getOkGsonSurport() {
        return okGsonSurport;
    }

    /**
     * Searches backward from mCurIndex, wrapping to the last entry, without moving mCurIndex. An
     * empty list returns null.
     */
    public  ZhuboInfo.AnchorInfo getPre() {
        int index = mCurIndex;
        try {
            List<AbsInfo> lstAnchorInfo = getList();
            filterTitle(lstAnchorInfo);
            while ( true ) {
                if ( index - 1 < 0 ) {
                    index = lstAnchorInfo.size();
                }
                AbsInfo anchorInfo = lstAnchorInfo.get(index - 1);
                if (!anchorInfo.isAD()  && !anchorInfo.isTitle() && ((ZhuboInfo.AnchorInfo)anchorInfo).roomid != 0 && !needSkip(anchorInfo)) {
                    return (ZhuboInfo.AnchorInfo) anchorInfo;
                }
                index -= 1;
            }
        } catch ( Exception e ) {
            return null;
        }
    }

    public  void initScoller() {
        try {
            if ( okGsonSurport.get() != null ) {
                okGsonSurport.get().isHot();
            }

            if (lstAnchorInfo == null) {
                lstAnchorInfo = new ArrayList<>();
            }
            // After updateAnchorList, isNeedClear is false and the list is appended to instead of
            // replaced. The temporary list is added only while isUpdated is true.
            if ( isNeedClear ) {
                lstAnchorInfo.clear();
            }
            nSepcialSize = 0;

            if (okGsonSurport.get() != null) {
                if (isUpdated) {
                    lstAnchorInfo.addAll(okGsonSurport.get().getLstTemporary());
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

    }
    //给定插入特殊数组
    public  void insertSpecialAnchor(int pos,ZhuboInfo.AnchorInfo anchorInfo) {
        if ( lstSpecialAnchor == null ) {
            lstSpecialAnchor = new ZhuboInfo.AnchorInfo[]{null,null};
        }
        lstSpecialAnchor[pos] = anchorInfo;
    }
    public  void removeSpecialAnchor(int pos){
        if ( null == lstSpecialAnchor ) {
            return;
        }
        lstSpecialAnchor[pos] = null;
    }

    /**
     * Moves mCurIndex past ad rows only. Forward wraps to the start from the last entry; backward
     * wraps to the end from index 0 or below.
     */
    public  void scroll(boolean isPre) {
        List<AbsInfo> lstAnchorInfo = getList();
        int index;
        AbsInfo anchorInfo;
        if ( !isPre ) {
            if ( mCurIndex + 1 >= lstAnchorInfo.size() ) {
                mCurIndex = -1;
            }
            index = mCurIndex;
            do {
                index += 1;
                if ( index >= lstAnchorInfo.size() ) {
                    return;
                }
                anchorInfo = lstAnchorInfo.get(index);
                ++mCurIndex;
            } while ( anchorInfo.isAD() );

        } else {
            if ( mCurIndex <= 0 ) {
                mCurIndex = lstAnchorInfo.size();
            }
            for ( index = mCurIndex - 1; index >= 0; --index ) {
                anchorInfo = lstAnchorInfo.get(index);
                --mCurIndex;
                if ( !anchorInfo.isAD() ) {
                    break;
                }
            }
        }

    }
    //找到某个主播并设为当前
    public  void setCurrent(long zhuboId, boolean isScoller) {
        try {
            int index;
            if ( isScoller ) {
                index = 0;
            } else {
                index = nSepcialSize;
            }
            List<AbsInfo> lstAnchorInfo = getList();
            filterTitle(lstAnchorInfo);
            while ( index < lstAnchorInfo.size() ) {
                AbsInfo anchorInfo = lstAnchorInfo.get(index);
                if ( ((ZhuboInfo.AnchorInfo)anchorInfo).id == zhuboId ) {
                    mCurIndex = index;
                    break;
                }

                ++index;
            }
        } catch ( Exception e ) {
            ;
        }

    }

    public  void setSpecialCurrent(long zhuboId) {
    }

    public  void update(OkGsonSurport<AbsInfo> okGsonSurport) {
        // Held weakly, so this class does not keep the support object alive.
        this.okGsonSurport = new WeakReference<>(okGsonSurport);
    }

    //存储主播列表
    public  void updateAnchorList(List<AbsInfo> anchorInfos) {
        // The caller's list object itself is kept, so later filtering removes entries from that
        // list.
        lstAnchorInfo = anchorInfos;
        isNeedClear = false;
    }

    public  ZhuboInfo.AnchorInfo getSpecialPre() {
        return null;
    }

    public  ZhuboInfo.AnchorInfo getSpecialNext() {
        return null;
    }
}
