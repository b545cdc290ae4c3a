/*
 * Builds the request URLs for one home-page tab and loads its anchor list page by page, reporting
 * each batch to the registered IDataResponse. The tab's AnchorSrc config drives the work: its
 * jumpto letter picks the endpoint and signing scheme in getUrlOld, and its tab_ui picks the
 * display type stamped on each anchor. refresh and onLoadMore share nPage, mType and two busy
 * flags. Each fetch parses the body and drops anchors already held in lstAbsInfo, updating the
 * held copy instead. onResult then filters the batch through AnchorFillter, appends the rest to
 * lstAbsInfo and passes them to the callback.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.main.homepage.tabcontent.data.international.InternationalUrl;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.AnchorListInfo;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OkGsonSurport<T> extends IDataSurport {

    /**
     * Signing schemes chosen in getSign. They are separate from the TYPE_REFRESH and TYPE_MORE
     * values kept in mType. getUrl(Context, ...) adds time and pid to the query only for values of
     * 3 or more, that is TYPE_GAMEEX.
     */
    public static final int TYPE_GAME = 1;

    public static final int TYPE_OFFICE = 2;
    public static final int TYPE_GAMEEX = 3;


    /**
     * Busy flag for onLoadMore. It is set before the request and cleared in parse, onData and the
     * Response error path, so a second load-more is ignored while one is running.
     */
    private boolean isLoadMore = false;

    /**
     * Busy flag for refresh. While it is set, both refresh and onLoadMore return without doing
     * anything.
     */
    private boolean isRefresh;

    /**
     * Kind of the current fetch, TYPE_REFRESH or TYPE_MORE, sent to the callback with the data. If
     * a refresh starts while a load-more is in flight, the load-more's callbacks see TYPE_REFRESH
     * and drop their result.
     */
    private int mType;

    /**
     * Each of these four predicates compares the config's jumpto code, ignoring case, with one
     * letter; an empty or null code gives false.
     */
    public boolean isHot() {
        String jumpTo = anchorSrc.getConfig().getJumpto();
        if (!TextUtils.isEmpty(jumpTo)) {
            return "A".equalsIgnoreCase(jumpTo);
        }
        return false;
    }

    public boolean isFollow() {
        String jumpTo = anchorSrc.getConfig().getJumpto();
        if (!TextUtils.isEmpty(jumpTo)) {
            return "B".equalsIgnoreCase(jumpTo);
        }
        return false;
    }

    /**
     * "W" and "M" have no case in getUrlOld, so those tabs load from the config url with the timed
     * signature.
     */
    public boolean isGame() {
        String jumpTo = anchorSrc.getConfig().getJumpto();
        if (!TextUtils.isEmpty(jumpTo)) {
            return "W".equalsIgnoreCase(jumpTo);
        }
        return false;
    }

    public boolean isNew() {
        String jumpTo = anchorSrc.getConfig().getJumpto();
        if (!TextUtils.isEmpty(jumpTo)) {
            return "M".equalsIgnoreCase(jumpTo);
        }
        return false;
    }


    /**
     * Every anchor and ad delivered since the last refresh. isDuplicate searches it, onResult
     * appends to it and refresh's parse clears it.
     */
    private List<AbsInfo> lstAbsInfo;

    /**
     * Only the latest batch handed to the callback. It is created on first use and replaced on
     * each onResult.
     */
    private List<AbsInfo> lstTemporary;

    private int nShowType;

    private int firtPageSize;
    /**
     * Global switch for getNgbUrl; while it is false, no edge lookup request is made for any
     * anchor.
     */
    public static boolean IS_NGB_URL = false;

    public int getFirtPageSize() {
        return firtPageSize;
    }

    public void setFirtPageSize(int firtPageSize) {
        this.firtPageSize = firtPageSize;
    }

    public OkGsonSurport(AnchorSrc anchorSrc) {
        this.anchorSrc = anchorSrc;
        // Pages are 1-based. refresh resets to 1 and onLoadMore increments before it fetches.
        nPage = 1;
        // tab_ui "0" or "3" gives display type 0, "1" gives 3 and "2" gives 2; any other value
        // leaves the field's default of 0.
        String uiStyle = anchorSrc.getConfig().getTab_ui();
        if ("0".equals(uiStyle) || "3".equals(uiStyle)) {
            nShowType = 0;
        } else if ("1".equals(uiStyle)) {
            nShowType = 3;
        } else if ("2".equals(uiStyle)) {
            nShowType = 2;
        }
        lstAbsInfo = new LinkedList<>();
    }

    @Override
    public void init() {
    }

    /**
     * 获取游戏直播的签名
     */
    private String getGameFishSign(Context context) {
        // MD5 hex of user id, app version name, a fixed key, token, MAC and the literal method
        // name, joined in that order. Changing the order or any part changes the signature.
        String userId = "" + AppKernelManager.localUser.getAiUserId();
        StringBuilder sb = new StringBuilder();
        sb.append(userId).append(AppUtils.getVersionName(context))
                .append("YOUR_GAME_SIGN_KEY")
                .append(AppKernelManager.localUser.getToken()).append(Contants.getMac()).append("get_game_anchor_list");
        return MD5.digestHex(sb.toString().getBytes());
    }

    /**
     * Signature for the timed endpoints: MD5 of user id, version name, the seconds timestamp,
     * token, the config key, page number and MAC, lowercased. Time and page are part of it, so
     * callers pass the same time and page they put in the query, as getUrl and getUrlOld do.
     */
    private String getGameSign(Context context, String userTime, int page, String key) {
        String userId = "" + AppKernelManager.localUser.getAiUserId();
        StringBuilder sb = new StringBuilder();
        sb.append(userId)
                .append(AppUtils.getVersionName(context))
                .append(userTime).append(AppKernelManager.localUser.getToken())
                .append(key).append(page).append(Contants.getMac());
        return MD5.digestHex(sb.toString().getBytes()).toLowerCase();
    }

    /**
     * 官方直播签名
     */
    private String getOfficeSign(Context context) {
        // Same layout as getGameFishSign but with the office key and method name, so it also
        // ignores time and page.
        String userId = "" + AppKernelManager.localUser.getAiUserId();
        StringBuilder sb = new StringBuilder();
        sb.append(userId)
                .append(AppUtils.getVersionName(context))
                .append("YOUR_OFFICE_SIGN_KEY")
                .append(AppKernelManager.localUser.getToken())
                .append(Contants.getMac())
                .append("get_officialSales_list");
        return MD5.digestHex(sb.toString().getBytes());
    }

    /**
     * The page number is appended straight after url, so url ends with a page= parameter. For type
     * below 3 (TYPE_GAME, TYPE_OFFICE) the query has no time or pid. TYPE_GAMEEX adds both, and
     * its sign covers the same time value, which is computed once at the top.
     */
    private String getUrl(Context context, String url, int type, int page) {
        // Unix time in whole seconds as a string; for example 12345678 ms gives "12345".
        String time = System.currentTimeMillis() / 1000 + "";
        String sign = getSign(context, type, time, page);
        StringBuilder sb = new StringBuilder();
        if (type < 3) {
            sb.append(url).append(page)
                    .append("&qid=").append(qid)
                    .append("&reg_mac=").append(Contants.getMac())
                    .append("&token=").append(AppKernelManager.localUser.getToken())
                    .append("&user_id=").append(AppKernelManager.localUser.getAiUserId())
                    .append("&version=").append(Contants.getVersion(context))
                    .append("&sign=").append(sign);
        } else {
            sb.append(url).append(page)
                    .append("&qid=").append(qid)
                    .append("&reg_mac=").append(Contants.getMac())
                    .append("&token=").append(AppKernelManager.localUser.getToken())
                    .append("&user_id=").append(AppKernelManager.localUser.getAiUserId())
                    .append("&time=").append(time)
                    .append("&version=").append(Contants.getVersion(context))
                    .append("&sign=").append(sign)
                    .append("&pid=")
                    .append(Contants.PID);
        }
        return sb.toString();
    }


    private String getSign(Context context, int type, String time, int page) {
        String sign = "";
        switch (type) {
            case TYPE_GAME:
                sign = getGameFishSign(context);
                break;
            case TYPE_GAMEEX:
                sign = getGameSign(context, time, page, anchorSrc.getConfig().getKey());
                break;
            case TYPE_OFFICE:
                sign = getOfficeSign(context);
                break;
            // Any other type gives an empty signature.
            default:
                break;

        }
        return sign;
    }

    /**
     * Builds a signed audio list URL in which type is both the value appended after url and part
     * of the signature. The signature is the MD5 of user id, version, seconds time, token, a fixed
     * key, type and MAC.
     */
    private String getAudioUrl(Context context, String url, int type) {
        String time = System.currentTimeMillis() / 1000 + "";
        String user_id = "" + AppKernelManager.localUser.getAiUserId();
        StringBuilder signSb = new StringBuilder();
        signSb.append(user_id).append(Contants.getVersion(context)).append(time)
                .append(AppKernelManager.localUser.getToken()).append("YOUR_AUDIO_SIGN_KEY").append(type).append(Contants.getMac());
        String sign = MD5.digestHex(signSb.toString().getBytes());

        StringBuilder sb = new StringBuilder();
        sb.append(url).append(type)
                .append("&qid=").append(qid)
                .append("&reg_mac=").append(Contants.getMac())
                .append("&sign=").append(sign)
                .append("&token=").append(AppKernelManager.localUser.getToken())
                .append("&user_id=").append(AppKernelManager.localUser.getAiUserId())
                .append("&version=").append(Contants.getVersion(context))
                .append("&time=").append(time)
                .append("&pid=").append(Contants.PID);
        return sb.toString();
    }

    /**
     * Set by getUrlOld only for jumpto "A"; it chooses the hot-list URL layout.
     */
    private boolean mIsHot;
    /**
     * Current page, visible in the package. It is shared by refresh, onLoadMore and the URL
     * builders.
     */
    int nPage;
    /**
     * Channel qid, read once when the object is created and reused in every URL.
     */
    private String qid = UtilManager.getInstance().getChannelInfo(MyApp.application).getQid();

    // 获取首页直播间地址
    private String getUrlOld() {
        // Reset first so that an earlier hot build does not carry over; only the "A" branch sets
        // it again.
        mIsHot = false;
        String version = UtilManager.getInstance().getChannelInfo(MyApp.application).getVersion();
        String source = ChannelUtil.isChannelFeatureH(MyApp.application) ? "wuta" : "live";
        StringBuilder sb = new StringBuilder();
        String pid = Contants.PID;
        String url;
        String type = "";
        String jumpToUrl = anchorSrc.getConfig().getJumpto();
        // Letters A to F and H map to ju_type 1 to 7. Any other letter, or a null or empty code,
        // stays at 0.
        int ju_type = 0;
        if (!TextUtils.isEmpty(jumpToUrl)) {
            switch (jumpToUrl.toUpperCase()) {
                case "A":
                    ju_type = 1;
                    break;
                case "B":
                    ju_type = 2;
                    break;
                case "C":
                    ju_type = 3;
                    break;
                case "D":
                    ju_type = 4;
                    break;
                case "E":
                    ju_type = 5;
                    break;
                case "F":
                    ju_type = 6;
                    break;
                case "H":
                    ju_type = 7;
                    break;
            }
        }
        // B, C, D and E return complete URLs from their own builders. F (6), H (7) and unmatched
        // codes fall to the default branch, which resets ju_type to 0 so the URL is built from the
        // config's own url. Only A (1) continues with a fixed base and a non-zero ju_type.
        switch (ju_type) {
            case 1://热门
                type = "1";
                url = "https://app.streamhost.example/frontend/web/index.php?r=site/indexlist&&page=";
                mIsHot = true;
                break;
            case 2://关注
                return getNewGuanZhu(nPage);
            case 3:
                return InternationalUrl.getNewUrl(nPage, Contants.getMac(), AppKernelManager.localUser.getToken(), AppKernelManager.localUser.getAiUserId(), version, pid, qid);
            case 4://游戏
                return getUrl(MyApp.application, "https://external.streamhost.example/cgi-bin/get_gamelive_list.fcgi?page=", TYPE_GAMEEX, nPage);
            case 5:
                return getUrl(MyApp.application, "https://external.streamhost.example/cgi-bin/get_officialSales_list.fcgi?page=", TYPE_OFFICE, nPage);
            default:
                // 其余类型使用配置中的地址
                ju_type = 0;
                url = "";
                break;
        }
        if (ju_type != 0) {
            if (mIsHot) {
                // On channels with feature E, the hot list comes from InternationalUrl instead,
                // built from the same page, type and identity values.
                if (ChannelUtil.isChannelFeatureE(MyApp.application)) {
                    return InternationalUrl.getHotUrl(nPage, type, Contants.getMac(), AppKernelManager.localUser.getToken(), AppKernelManager.localUser.getAiUserId(), qid, version, pid);
                } else {
                    // Hot-list query: page, identity fields, channel version, source ("wuta" on
                    // feature-H channels, otherwise "live"), type "1" and pid, with no signature.
                    sb.append(url).append(nPage)
                            .append("&qid=").append(qid)
                            .append("&reg_mac=").append(Contants.getMac()).append("&token=")
                            .append(AppKernelManager.localUser.getToken()).append("&user_id=").append(AppKernelManager.localUser.getAiUserId()).append("&version=")
                            .append(version).append("&source=").append(source).append("&type=").append(type)
                            .append("&pid=")
                            .append(pid);
                }
            } else {
                sb.append(url).append(nPage)
                        .append("&qid=").append(qid).append("&reg_mac=").append(Contants.getMac())
                        .append("&token=").append(AppKernelManager.localUser.getToken()).append("&user_id=").append(AppKernelManager.localUser.getAiUserId()).append("&version=")
                        .append(version);
            }
        } else {
            String time = System.currentTimeMillis() / 1000 + "";
            // The config url is trimmed of surrounding spaces and given "?page=", so the page
            // number follows it directly.
            String mUrl = anchorSrc.getConfig().getUrl().trim() + "?page=";
            // Signed with the same time and nPage that go into the query, keyed by the config key.
            String sign = getGameSign(MyApp.application, time, nPage, anchorSrc.getConfig().getKey());
            sb.append(mUrl).append(nPage)
                    .append("&qid=").append(qid)
                    .append("&reg_mac=").append(Contants.getMac())
                    .append("&token=").append(AppKernelManager.localUser.getToken())
                    .append("&user_id=").append(AppKernelManager.localUser.getAiUserId())
                    .append("&time=").append(time)
                    .append("&version=").append(version)
                    .append("&sign=").append(sign)
                    .append("&pid=")
                    .append(Contants.PID);
        }
        return sb.toString();
    }

    /**
     * Follow-list URL for the given page. sign is the MD5 (via digestString) of user id, version,
     * seconds time, token, the literal rule name and MAC, and the same time is sent as timestamp.
     */
    private String getNewGuanZhu(int page) {
        String time = System.currentTimeMillis() / 1000 + "";
        String guize = "follow_list";
        return "https://external.streamhost.example/cgi-bin/follow_list.fcgi?isJump=1&uid=" + AppKernelManager.localUser.getAiUserId() + "&pid=" + Contants.PID +
                "&qid=" + qid + "&page=" + page + "&reg_mac=" + Contants.getMac()
                + "&token=" + AppKernelManager.localUser.getToken() + "&version=" + Contants.getVersion(MyApp.application)
                + "&timestamp=" + time + "&sign=" + MD5.digestString(AppKernelManager.localUser.getAiUserId() + Contants.getVersion(MyApp.application) + time
                + AppKernelManager.localUser.getToken() + guize + Contants.getMac());
    }

    /**
     * Same signing as the follow list but with the rule name recommended_list, and always page 1.
     */
    public String getRecommendUrl() {
        String time = System.currentTimeMillis() / 1000 + "";
        String guize = "recommended_list";
        return "https://external.streamhost.example/cgi-bin/recommended_list.fcgi?isJump=1&uid=" + AppKernelManager.localUser.getAiUserId() + "&pid=" + Contants.PID +
                "&page=1&reg_mac=" + Contants.getMac()
                + "&token=" + AppKernelManager.localUser.getToken() + "&version=" + Contants.getVersion(MyApp.application)
                + "&timestamp=" + time + "&qid=" + qid + "&sign=" + MD5.digestString(AppKernelManager.localUser.getAiUserId() + Contants.getVersion(MyApp.application) + time
                + AppKernelManager.localUser.getToken() + guize + Contants.getMac());
    }


    /**
     * Sets nPage first, because getUrlOld reads it; the rest matches getUrl().
     */
    public String getUrl(int nPage) {
        this.nPage = nPage;
        String code;
        // The region code is the language code for jumpto A, C or H and the country code for
        // anything else, including null.
        if (!"A".equalsIgnoreCase(anchorSrc.config.getJumpto())&&!"C".equalsIgnoreCase(anchorSrc.config.getJumpto())&&!"H".equalsIgnoreCase(anchorSrc.config.getJumpto())){
            code = MultiLanguageUtil.getInstance().getCountryCode();
        }else {
            code = MultiLanguageUtil.getInstance().getLanguageCode();
        }
        // The locale tag and region code are joined with "&", which relies on every URL from
        // getUrlOld already having a query.
        StringBuilder stringBuilder = new StringBuilder().append(getUrlOld())
                .append("&languageCode=")
                .append(MultiLanguageUtil.getInstance().getLocaleTag())
                .append("&regionCode=").append(code);
        String url = stringBuilder.toString();
        UtilLog.log("tab", url);
        return url;
    }

    /**
     * Uses the current nPage; refresh and onLoadMore call this after setting it.
     */
    public String getUrl() {
        String code;
        if (!"A".equalsIgnoreCase(anchorSrc.config.getJumpto())&&!"C".equalsIgnoreCase(anchorSrc.config.getJumpto())&&!"H".equalsIgnoreCase(anchorSrc.config.getJumpto())){
            code = MultiLanguageUtil.getInstance().getCountryCode();
        }else {
            code = MultiLanguageUtil.getInstance().getLanguageCode();
        }
        String url = new StringBuilder().append(getUrlOld())
                .append("&languageCode=")
                .append(MultiLanguageUtil.getInstance().getLocaleTag())
                .append("&regionCode=")
                .append(code)
                .toString();
        UtilLog.log("tab", url);
        return url;
    }

    @Override
    public void onLoadMore() {
        // Ignored while a refresh or another load-more is running.
        if (isRefresh || isLoadMore) {
            return;
        }

        mType = TYPE_MORE;
        // The page is advanced before the request. The error path and an empty result step it
        // back, so the next attempt asks for the same page again.
        nPage++;
        isLoadMore = true;
        String url = this.getUrl();
        IHttpClient.create()
                .setUrl(url)
                .setListener(new URLListner<AnchorInfoWrap>() {
                    @Override
                    public void onError(Response<AnchorInfoWrap> response) {
                        super.onError(response);
                        isLoadMore = false;
                        // A refresh has started since this request, and it has already reset nPage
                        // to 1, so nPage is left alone and no error is reported.
                        if (mType != TYPE_MORE) {
                            return;
                        }
                        nPage--;
                        if (mDataResponse != null) {
                            mDataResponse.onDataReturn(null, IDataSurport.TYPE_ERROR, false);
                        }
                    }

                    @Override
                    public AnchorInfoWrap parse(String s) {
                        isLoadMore = false;
                        // A null parse result becomes an empty list, which onData handles as the
                        // end of data.
                        List<AbsInfo> lst = AnchorListInfo.parseAnchorAndAdsList(s);
                        if (null == lst) {
                            return new AnchorInfoWrap(new LinkedList<AbsInfo>());
                        }

                        boolean isDup = false;
                        AbsInfo info;
                        // Anchors already in lstAbsInfo are removed from the page, because
                        // isDuplicate has already copied their new data into the held entry. New
                        // anchors get the tab's display type and, when enabled, an edge URL
                        // lookup. Ads are kept unchanged.
                        for (Iterator<AbsInfo> iterator = lst.iterator();iterator.hasNext();){
                            info = iterator.next();
                            isDup = isDuplicate(info);
                            if (isDup){
                                iterator.remove();
                            }else {
                                if (!info.isAD()){
                                    info.setDataType(nShowType);
                                    OkGsonSurport.this.getNgbUrl((ZhuboInfo.AnchorInfo) info);
                                }
                            }
                        }
                        return new AnchorInfoWrap(lst);
                    }

                    @Override
                    public void onData(AnchorInfoWrap anchorInfoWrap) {
                        // Cleared before onResult, which may call onLoadMore again when every
                        // anchor is filtered out.
                        isLoadMore = false;
                        // Drops the result if a refresh took over while this request was running.
                        if (null == anchorInfoWrap || mType != TYPE_MORE) {
                            return;
                        }
                        List<AbsInfo> lst = anchorInfoWrap.lstAbs;
                        // An empty page means no more data. Stepping back keeps the next load-more
                        // on this same page, and onResult still reports it with others set.
                        if ((null == lst) || (lst.isEmpty())) {
                            nPage--;
                        }
                        onResult(anchorInfoWrap);
                    }
                })
                .execute2();
    }

    @Override
    public void refresh() {
        // Only a running refresh blocks here. A load-more in flight is overtaken, since its
        // callbacks check mType.
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        mType = TYPE_REFRESH;
        nPage = 1;
        String url = this.getUrl();
        IHttpClient.create()
                .setUrl(url)
                .setListener(new URLListner<AnchorInfoWrap>() {
                    @Override
                    public void onError(String s) {
                        // Clears the busy flag so that refresh can be tried again, then logs the
                        // message.
                        isRefresh = false;
                        UtilLog.log("tab", "error:" + s);
                        super.onError(s);
                    }

                    @Override
                    public void onError(Response<AnchorInfoWrap> response) {
                        super.onError(response);
                        isRefresh = false;
                        if (mDataResponse != null) {
                            mDataResponse.onDataReturn(null, IDataSurport.TYPE_ERROR, false);
                        }
                    }

                    @Override
                    public AnchorInfoWrap parse(String s) {
                        // On a refresh the held list is emptied before the duplicate checks, so
                        // every anchor on page one counts as new.
                        if (mType == TYPE_REFRESH) {
                            lstAbsInfo.clear();
                        }
                        UtilLog.log("tab", "suc !!! url:" + url + " \ntime:" + getCostTime() + "\n" + s);
                        List<AbsInfo> lst = AnchorListInfo.parseAnchorAndAdsList(s);
                        // Here a failed parse gives a wrapper holding null, which onResult passes
                        // to the callback with others set.
                        if (null == lst) {
                            return new AnchorInfoWrap(null);
                        }

                        boolean isDup = false;
                        AbsInfo info;
                        for (Iterator<AbsInfo> iterator = lst.iterator();iterator.hasNext();){
                            info = iterator.next();
                            isDup = isDuplicate(info);
                            if (isDup){
                                iterator.remove();
                            }else {
                                if (!info.isAD()){
                                    info.setDataType(nShowType);
                                    OkGsonSurport.this.getNgbUrl((ZhuboInfo.AnchorInfo) info);
                                }
                            }
                        }
                        return new AnchorInfoWrap(lst);
                    }

                    @Override
                    public void onData(AnchorInfoWrap anchorInfoWrap) {
                        // Cleared before onResult, because onResult may call onLoadMore, which
                        // returns early while isRefresh is set.
                        isRefresh = false;
                        OkGsonSurport.this.onResult(anchorInfoWrap);
                    }

                })

                .execute2();
    }

    /**
     * Linear search of lstAbsInfo by anchor id, so the cost grows with the number of items loaded;
     * an ad is never a duplicate. On a match the held entry is updated in place through set, so a
     * repeated anchor refreshes its earlier row instead of showing twice.
     */
    private boolean isDuplicate(AbsInfo info) {
        boolean isDuplicate = false;
        if (info.isAD()) {
            return isDuplicate;
        }
        ZhuboInfo.AnchorInfo anchorInfo = (ZhuboInfo.AnchorInfo) info;
        AbsInfo current;
        ZhuboInfo.AnchorInfo anchorInfo1;
        for (int i = 0; i < lstAbsInfo.size(); i++) {
            current = lstAbsInfo.get(i);
            if (!current.isAD()) {
                anchorInfo1 = (ZhuboInfo.AnchorInfo) current;
                if (anchorInfo1.id == anchorInfo.id) {
                    anchorInfo1.set(anchorInfo);
                    isDuplicate = true;
                    break;
                }
            }
        }
        return isDuplicate;
    }

    /**
     * When IS_NGB_URL is on, asks an edge lookup service for the anchor's stream URL, sending the
     * current security_url in a header. When the response arrives, security_url is replaced with
     * the trimmed response.
     */
    private void getNgbUrl(ZhuboInfo.AnchorInfo info) {
        if (!IS_NGB_URL){
            return;
        }
        String url = "http://sdkoptedge.chinanetcenter.com?" + info.id;
        IHttpClient.create()
                .setUrl(url)
                .addHeader("WS_URL", info.security_url)
                .addHeader("WS_RETIP_NUM", "1")
                .addHeader("WS_URL_TYPE", "2")
                .setListener(new URLListner<String>() {
                    @Override
                    public String parse(String s) {
                        return s;
                    }

                    @Override
                    public void onData(String s) {
                        info.security_url = s.trim();
                    }
                }).execute2();
    }

    /**
     * A null or empty list sets others to true. AnchorFillter then drops anchors that must not be
     * shown. Otherwise the batch replaces lstTemporary, is appended to lstAbsInfo, is sent to the
     * callback with mType, and each anchor is written to the local database. Exceptions are
     * printed and swallowed.
     */
    private void onResult(AnchorInfoWrap anchorInfoWrap) {
        try {
            List<AbsInfo> lst = null;
            if (anchorInfoWrap != null) {
                lst = anchorInfoWrap.getLstAbs();
            }

            if (null == lstTemporary) {
                lstTemporary = new LinkedList<>();
            }

            boolean others = false;
            if ((null == lst) || (lst.size() == 0)) {
                others = true;
            }
            if (lst != null) {
                final int nBefore = lst.size();
                AnchorFillter.getInstance().removeForbbitToShow(lst);
                int res = lst.size();
                //全是禁封主播，自动请求下一页
                if (nBefore > res && res <= 0) {
                    OkGsonSurport.this.onLoadMore();
                    return;
                }
                lstTemporary.clear();

                lstTemporary.addAll(lst);

                lstAbsInfo.addAll(lst);
            }


            if (mDataResponse != null) {
                mDataResponse.onDataReturn(lst, mType, others);
            }
            saveAnchorInfoToDB(lst);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void relase() {
    }

    /**
     * Holds one parsed page on its way from parse to onData. lstAbs is null after a failed parse
     * in refresh.
     */
    private static class AnchorInfoWrap {
        List<AbsInfo> lstAbs;

        public AnchorInfoWrap(List<AbsInfo> lstAbs) {
            this.lstAbs = lstAbs;
        }

        public List<AbsInfo> getLstAbs() {
            return lstAbs;
        }

        public void setLstAbs(List<AbsInfo> lstAbs) {
            this.lstAbs = lstAbs;
        }

    }

    /**
     * Returns the list itself rather than a copy, so callers see later additions and clears.
     */
    public List<AbsInfo> getLstAbsInfo() {
        return lstAbsInfo;
    }

    /**
     * Appends the given items to lstAbsInfo so that anchors among them count as duplicates when
     * they come back in later pages.
     */
    public void setSaveData(List<AbsInfo> infos) {
        if (null == lstAbsInfo) {
            lstAbsInfo = new LinkedList<>();
        }
        lstAbsInfo.addAll(infos);

    }

    public int getShowType() {
        return nShowType;
    }

    public List<AbsInfo> getLstTemporary() {
        return lstTemporary;
    }

    // 保存主播数据到本地数据库中
    private void saveAnchorInfoToDB(List<AbsInfo> lst) {
        // Ads are skipped; each anchor saves itself through toDbUser.
        for (AbsInfo absInfo : lst) {
            if (!absInfo.isAD()) {
                ((ZhuboInfo.AnchorInfo) absInfo).toDbUser();
            }
        }
    }

    /**
     * Tab config source set in the constructor; every URL builder and predicate reads its config.
     */
    private AnchorSrc anchorSrc;

    /**
     * A config ym_arg of "hot" or "game", in any case, is returned in lowercase; anything else
     * returns the config's banner_param.
     */
    public String getBannerParam() {
        if (anchorSrc.getConfig().getYm_arg().compareToIgnoreCase("hot") == 0) {
            return "hot";
        }
        if (anchorSrc.getConfig().getYm_arg().compareToIgnoreCase("game") == 0) {
            return "game";
        }
        return anchorSrc.getConfig().getBanner_param();
    }
}
