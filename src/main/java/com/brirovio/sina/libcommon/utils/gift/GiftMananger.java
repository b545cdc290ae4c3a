/*
 * Keeps the app's gift catalogue in memory and loads it from several sources. Per-scene gift lists
 * are read from ACache first and refreshed from the network when older than 30 minutes or missing.
 * They are parsed on a worker thread, merged into giftsById and announced through EventBus.
 * fetchAllGifts replaces that map with the full catalogue and starts resource downloads. Other
 * members fetch award texts, the user's backpack and a ticket gift, and unpack a big gift's zip
 * package into a directory whose Info.json becomes a BigGift. The network callbacks and the loader
 * thread all go through the one shared instance.
 */
package com.brirovio.sina.libcommon.utils.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.info.BigGift;
import com.brirovio.sina.libcommon.info.Gift;
import com.brirovio.sina.libcommon.info.GiftAwardBeans;
import com.brirovio.sina.libcommon.info.GiftBeans;
import com.brirovio.sina.libcommon.info.TicketGift;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.UriDownloadManager;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.Zip;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.brirovio.sina.libcommon.zhiboentity.GiftBeiBao;
import com.brirovio.sina.libcommon.zhiboentity.GiftBeibaoBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物管理
 */
public class GiftMananger {

    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    static GiftMananger instance;

    @Deprecated
    private Map<Integer, GiftBeans> giftBeansById = new HashMap<>(3);
    /**
     * Gift id to gift, read and written only while holding the manager's monitor. It stays null
     * until loadGiftsAsync merges items into it or fetchAllGifts replaces it, so both lookups
     * return null before any load.
     */
    private HashMap<Integer, ZhiboGift> giftsById;

    /**
     * Set from the cached copy and from the network in loadAwardInfo. While it is null,
     * getAwardContent returns "".
     */
    private GiftAwardBeans awardBeans;


    /**
     * The last parsed backpack response. It is kept even when the owner checks in loadBeibao fail.
     */
    GiftBeiBao backpack;
    /**
     * loadBeibao replaces this with an empty map before parsing, so a failed or rejected response
     * leaves it empty rather than stale.
     */
    HashMap<Integer, GiftBeibaoBean> backpackItemsById;

    /**
     * Created lazily by loadGifts or loadAwardInfo. GiftListener.onData does nothing while it is
     * null.
     */
    private ACache cache;

    /**
     * Once set, fetchTicketGift returns it without another request.
     */
    private TicketGift ticketGift;

    /**
     * 下载大礼物（缓存中没有时）
     * @param context
     * @param gift
     */
    private void downloadBigGift(Context context, ZhiboGift gift) {
        // Only big or NO1 gifts carry an animation package, and one that already has a parsed
        // BigGift needs nothing. A download is started only when the download manager has no
        // cached copy; unlike loadBigGiftFromCache, this never attaches the cached object to the
        // gift.
        if (!gift.isBigGift() && !gift.isNO1Gift()) {
            return;
        }
        if (gift.getBigGift() != null) {
            return;
        }

        Object biggift = UriDownloadManager.getInstance(context).getCachedBigGift(gift);
        if (biggift == null) {
            UriDownloadManager.getInstance(context).startDownload(gift);
        }
    }

    /**
     * Holder for the full catalogue response. gifts is created on the first successful parse and
     * reused on later calls, so repeated calls accumulate entries.
     */
    static class AllGift {
        private HashMap<Integer, ZhiboGift> gifts;

        public HashMap<Integer, ZhiboGift> getGifts() {
            return gifts;
        }

        /**
         * Each array element is deserialized on its own and keyed by gift id, so a later duplicate
         * id overwrites an earlier one. Empty input or any exception returns false; the map may
         * then be partly filled, but fetchAllGifts discards the holder in that case.
         */
        public boolean parseGifts(String json) {
            boolean suc = false;
            if (TextUtils.isEmpty(json)) {
                return suc;
            }
            try {
                JSONArray jso = new JSONArray(json);
                if (gifts == null) {
                    gifts = new HashMap<>();
                }
                for (int i = 0; i < jso.length(); i++) {
                    ZhiboGift gift = GsonTools.fromJson(jso.optString(i), ZhiboGift.class);
                    gifts.put(gift.getGift_id(), gift);
                }
                suc = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return suc;
        }
    }

    /**
     * 解析大礼物
     * @param jso
     * @return
     */
    public static BigGift parseBigGift(JSONObject jso, int gift_property) {
        String mname = jso.optString("mname");
        int type = jso.optInt("type", 0);
        int isLeftMask = jso.optInt("isLeftMask", 0);
        String vname = jso.optString("vname");
        String shead = jso.optString("shead");
        String rhead = jso.optString("rhead");
        BigGift biggift = new BigGift(mname, shead, rhead, vname,
                type, isLeftMask);

        // attr is optional; without it the BigGift has no AttrBean.
        JSONObject attrJson = jso.optJSONObject("attr");
        if (attrJson != null) {
            BigGift.AttrBean bean = new BigGift.AttrBean();
            bean.setNamePrev(attrJson.optString("namePrev"));
            bean.setContentLast(attrJson.optString("contentLast"));
            bean.setContentPrev(attrJson.optString("contentPrev"));
            bean.setOffsetY(attrJson.optInt("offsetY"));
            biggift.setAttr(bean);
        }

        // oversea holds a JSON list encoded as a string. A bad list is logged and skipped, and the
        // gift is still returned without the extra attributes.
        String json_ex = jso.optString("oversea");
        if (!TextUtils.isEmpty(json_ex)) {
            try {
                List<BigGift.AttrBean_EX> attrBeanExes = GsonTools.jsonToList(json_ex, BigGift.AttrBean_EX.class);
                biggift.setAttrBeanExes(attrBeanExes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return biggift;
    }
    /**
     * 异步加载礼物数据
     *
     * @param context
     * @param json
     */
    private void loadGiftsAsync(final Context context, final String json, final int giftScenesId, final String suffix, final boolean isLocalsData) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    List<Gift> listgifts = GsonTools.jsonToList(json, Gift.class);
                    GiftBeans beans = new GiftBeans();
                    beans.setGifts(listgifts);
                    // 从缓存加载大礼物
                    if (listgifts != null) {
                        for (Gift gift : listgifts) {
                            //收拾版的东西就不添加进入内存缓存
                            {
                                if (gift != null && gift.getGift_item() != null) {
                                    // The explicit iterator is needed so property63 items can be
                                    // removed from the group's list while walking it. The
                                    // GiftBeans posted later therefore excludes them, and they
                                    // never enter giftsById through this path.
                                    for (ListIterator<ZhiboGift> it = gift.getGift_item().listIterator(); it.hasNext(); ) {
                                        ZhiboGift item = it.next();
                                        if (item.isProperty63()) {
                                            it.remove();  // 收拾版移除
                                        } else {
                                            loadBigGiftFromCache(context, item);
                                            // The lock guards giftsById against the getters and
                                            // fetchAllGifts running on other threads. Entries are
                                            // merged, so gifts from other scenes loaded earlier
                                            // stay in the map.
                                            synchronized (GiftMananger.this) {
                                                if (giftsById == null) {
                                                    giftsById = new HashMap<>();
                                                }
                                                giftsById.put(item.getGift_id(), item);
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // 本地缓存数据为空时再从网络请求
                    if ((listgifts == null || listgifts.size() == 0) && isLocalsData) {
                        requestGifts(context, giftScenesId, suffix);
                        return;
                    }
                    // Posted from this worker thread; subscribers decide which thread they handle
                    // it on.
                    EventBus.getDefault().post(beans);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * 读取文件
     * @param f
     * @return
     */
    public static String readFile(File f) {
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        try {
            reader = new BufferedReader(new FileReader(f));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        return sb.toString();
    }

    private static class GiftListener extends URLListner<String> {
        private Context context;
        private GiftMananger manager;
        private int giftScenesId;
        private String suffix;

        /**
         * The manager is taken from the weak reference once, here. If it was already cleared,
         * manager is null and onData does nothing.
         */
        public GiftListener(Context context, WeakReference<GiftMananger> mananger, int giftScenceId, String suffix) {
            this.context = context;
            this.manager = mananger.get();
            this.giftScenesId = giftScenceId;
            this.suffix = suffix;
        }

        /**
         * The raw body is passed through unchanged so onData can compare it byte for byte with the
         * cached copy.
         */
        @Override
        public String parse(String json) {
            return json;
        }

        /**
         * The cache and timestamp are rewritten, and the gifts reloaded, only when the body
         * differs from the cached string or nothing was cached. An identical reply leaves the old
         * timestamp, so the next loadGifts will find it stale and request again. Exceptions are
         * dropped without logging.
         */
        @Override
        public void onData(String s) {
            try {
                if (manager != null && manager.cache != null) {
                    String key = manager.getGiftCacheKey(giftScenesId, suffix);
                    String filedata = "";
                    if (!TextUtils.isEmpty(key)) {
                        filedata = manager.cache.getAsString(key);
                    }
                    // 数据有变化时才更新缓存并重新加载
                    if (TextUtils.isEmpty(filedata) || !filedata.equals(s)) {
                        if (!TextUtils.isEmpty(key)) {
                            manager.cache.put(key, s);
                        }
                        key = manager.getGiftTimeKey(giftScenesId, suffix);
                        if (!TextUtils.isEmpty(key)) {
                            manager.cache.put(key, String.valueOf(System.currentTimeMillis()));
                        }
                        // isLocalsData is false so an empty network list is posted as is instead
                        // of triggering another request.
                        manager.loadGiftsAsync(context, s, giftScenesId, suffix, false);
                    }
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * request gifts by scene id
     * @param context
     * @param giftScenesId
     */
    private void requestGifts(final Context context, final int giftScenesId, final String suffix) {
        // Parameters are appended with '&', so the base from Contants.getGiftUrl must already
        // carry a query string.
        StringBuilder url = new StringBuilder(Contants.getGiftUrl(context.getApplicationContext(), giftScenesId, suffix));
        url.append("&uid=").append(AppKernelManager.localUser.getAiUserId())
                .append("&language=").append(MultiLanguageUtil.getInstance().getLocaleTag())
                .append("&pid=").append(Contants.PID);
        // The current time as the "a" parameter makes each request URL different.
        url.append("&qid=").append(UtilManager.getInstance().getChannelInfo(context).getQid()).append("&a=").append(System.currentTimeMillis());
        GiftListener listener = new GiftListener(context, new WeakReference<>(this), giftScenesId, suffix);
        IHttpClient.create().setUrl(url.toString()).setListener(listener).execute2();

    }

    public static GiftMananger getInstance() {
        if (instance == null) {
            instance = new GiftMananger();
        }
        return instance;
    }

    /**
     * Example: scene 3 with suffix "" gives "GIFTCACHE3", and its timestamp key from
     * getGiftTimeKey is "GET_GIFT_TIME3".
     */
    private String getGiftCacheKey(int giftScenesId, String suffix) {
        return "GIFTCACHE" + giftScenesId + suffix;
    }

    private String getGiftTimeKey(int giftScenesId, String suffix) {
        return "GET_GIFT_TIME" + giftScenesId + suffix;
    }

    /**
     * 从缓存中加载大礼物
     *
     * @param context
     * @param gift
     */
    private void loadBigGiftFromCache(final Context context, final ZhiboGift gift) {
        if (!gift.isBigGift() && !gift.isNO1Gift()) {
            return;
        }
        if (gift.getBigGift() != null) {
            return;
        }

        Object biggift = UriDownloadManager.getInstance(context).getCachedBigGift(gift);
        if (biggift != null) {
            gift.setBigGift((BigGift) biggift);
        }

    }

    /**
     * 加载礼物
     *
     * @param context
     */
    public void loadGifts(final Context context, final int giftScenesId, String suffix) {
        // A null or empty suffix becomes "" so the keys built from it stay stable.
        if (TextUtils.isEmpty(suffix)) {
            suffix = "";
        }
        String json = null;
        String timeJson = null;
        long time = 0;
        long currentTime = System.currentTimeMillis();
        // 30 minutes in milliseconds, i.e. 1,800,000.
        long timeInterval = 30 * 60 * 1000;
        if (cache == null) {
            cache = ACache.get(context.getApplicationContext());
        }
        timeJson = cache.getAsString(getGiftTimeKey(giftScenesId, suffix));
        if (TextUtils.isEmpty(timeJson))
            timeJson = "0";
        time = Long.parseLong(timeJson);
        json = cache.getAsString(getGiftCacheKey(giftScenesId, suffix));
        if (!TextUtils.isEmpty(json)) {
            loadGiftsAsync(context, json, giftScenesId, suffix, true);
            if (currentTime - time < timeInterval) {
                return;
            }
        }
        requestGifts(context.getApplicationContext(), giftScenesId, suffix);

    }

    /**
     * The cached award list is parsed synchronously so getAwardContent works at once. The network
     * request always runs afterwards, and its listener replaces awardBeans without writing back to
     * the cache.
     */
    public void loadAwardInfo(final Context context) {
        String json = null;
        if (cache == null) {
            cache = ACache.get(context);
        }
        json = cache.getAsString("gift_aword_info_isbn");
        if (!TextUtils.isEmpty(json)) {
            {
                try {
                    List<GiftAwardBeans.GiftAwardBean> beans = GsonTools.jsonToList(json, GiftAwardBeans.GiftAwardBean.class);
                    awardBeans = new GiftAwardBeans(beans);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        GiftAwardListener listener = new GiftAwardListener();
        IHttpClient.create().setUrl("https://live.example//midd/piaoping500.json").setListener(listener).execute2();

    }

    private class GiftAwardListener extends URLListner<GiftAwardBeans> {

        @Override
        public void onData(GiftAwardBeans beans) {
            awardBeans = beans;
        }

        @Override
        public GiftAwardBeans parse(String s) {
            try {
                List<GiftAwardBeans.GiftAwardBean> beans = GsonTools.jsonToList(s, GiftAwardBeans.GiftAwardBean.class);
                return new GiftAwardBeans(beans);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Replaces giftsById wholesale with the full catalogue, dropping entries merged by
     * loadGiftsAsync. Unlike scene loads it keeps property63 gifts, which getProperty63Gift relies
     * on.
     */
    public void fetchAllGifts(final Context context) {
        /**
         * 获取所有礼物
         */
        URLListner<AllGift> giftListener = new URLListner<AllGift>() {
            @Override
            public void onData(AllGift allGift) {
                if (allGift == null) {
                    return;
                }
                try {
                    synchronized (GiftMananger.this) {
                        giftsById = allGift.getGifts();
                        // Downloads start while the lock is held, so gift lookups on other threads
                        // wait until every download has been started.
                        for (ZhiboGift gift: giftsById.values()) {
                            // download
                            GifUtil.downloadGift(gift, null, context);
                            downloadBigGift(context, gift);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public AllGift parse(String json) {
                AllGift allGift = new AllGift();
                boolean b = allGift.parseGifts(json);
                // A failed parse yields null, which onData ignores, leaving the previous map in
                // place.
                return b?allGift:null;
            }
        };
        IHttpClient.create().setUrl("https://live.example/list/props/gift_list?ver=8.0").setListener(giftListener).execute2();
    }

    /**
     * Two passes over the award list. The first pass needs the language code to start with the
     * selected locale's language and the country to match ignoring case. Example: locale zh_TW
     * matches an entry with language code "zh-Hant" and county "tw". The second pass accepts any
     * English entry. If neither pass finds the gift id, the result is "".
     */
    public String getAwardContent(int giftId) {
        if (awardBeans == null) {
            return "";
        } else {
            for (GiftAwardBeans.GiftAwardBean bean : awardBeans.getGiftAwardBeans()) {
                if (bean.getLanguage_code().startsWith(MultiLanguageUtil.getInstance().getSelectedLocale().getLanguage()) &&
                        bean.getCounty().compareToIgnoreCase(MultiLanguageUtil.getInstance().getSelectedLocale().getCountry()) == 0) {
                    for (GiftAwardBeans.GiftAwardBean.SpeakerBean speakerBean : bean.getSpeaker()) {
                        if (speakerBean.getId() == giftId) {
                            return speakerBean.getContent();
                        }
                    }
                }
            }
            // 当前语言没有时使用英文
            for (GiftAwardBeans.GiftAwardBean bean : awardBeans.getGiftAwardBeans()) {
                if (bean.getLanguage_code().startsWith("en")) {
                    for (GiftAwardBeans.GiftAwardBean.SpeakerBean speakerBean : bean.getSpeaker()) {
                        if (speakerBean.getId() == giftId) {
                            return speakerBean.getContent();
                        }
                    }
                }
            }
        }

        return "";
    }

    /**
     * Returns the first match in HashMap iteration order, so when several gifts qualify, which one
     * is returned is unspecified. Only a map filled by fetchAllGifts can contain such gifts.
     */
    public ZhiboGift getProperty63Gift() {
        ZhiboGift gift = null;
        synchronized (this) {
            if (giftsById != null) {
                for (ZhiboGift g: giftsById.values()) {
                    if (g.isProperty63()) {
                        gift = g;
                        break;
                    }
                }
            }
        }
        return gift;
    }

    public ZhiboGift getGiftById(int giftId) {
        synchronized (this) {
            return giftsById==null?null:giftsById.get(giftId);
        }
    }

    /**
     * The scene id is ignored; all scenes share one map, so this behaves exactly like getGiftById.
     */
    @Deprecated
    public ZhiboGift getGiftByKey(int giftScenesId, int giftId) {
        synchronized (this) {
            return giftsById==null?null:giftsById.get(giftId);
        }
    }

    public interface IGetBigGift {
        void onResult(boolean success, String error);
    }

    /**
     * 下载并解析大礼物
     */
    public void getBigGift(final Context context, final ZhiboGift gift, final IGetBigGift listener) {
        GifUtil.downloadGift(gift, new GifUtil.IDownLoad() {
            @Override
            public void onSuc(final String fileName) {
                try {
                    final String dir = GifUtil.getGiftDir(gift.getGurlMD5());
                    File md5file = new File(dir);
                    if (!md5file.exists()) {
                        md5file.mkdir();
                    }
                    final String infoPath = dir + "/Info.json";
                    final File infoFile = new File(infoPath);
                    final Handler handler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            // Message 1 means Info.json should be ready and message 2 means
                            // unpacking failed. listener is called only from this handler or the
                            // outer failure paths.
                            switch (msg.what) {
                                case 1:
                                {
                                    try {
                                            File infoFile = (File) msg.obj;
                                            // If Info.json is absent, the listener is
                                            // not called.
                                            if (infoFile != null && infoFile.exists()) {
                                                String infoStr = GiftMananger.readFile(infoFile);
                                                JSONObject json = new JSONObject(infoStr);
                                                BigGift biggift = GiftMananger.parseBigGift(json, gift.getGift_property());
                                                gift.setBigGift(biggift);
                                                if (listener != null) {
                                                    // parseBigGift never returns null, so this reports
                                                    // true whenever parsing succeeds.
                                                    listener.onResult(biggift != null, "");
                                                }
                                            }
                                        } catch (JSONException e) {
                                            if (listener != null) {
                                                listener.onResult(false, e.toString());
                                            }
                                        }
                                }
                                    break;
                                case 2:
                                    if (listener != null) {
                                        listener.onResult(false, "unzip failed");
                                        }
                                    break;
                            }
                            return false;
                        }
                    });
                    if (!infoFile.exists()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Unpacking goes into a sibling directory, e.g. dir ".../abc"
                                    // uses ".../abctmp", so a half-finished unzip never replaces a
                                    // usable directory. A leftover tmp directory from an earlier
                                    // attempt is removed first.
                                    String tmpdir = dir + "tmp";
                                    File file = new File(tmpdir);
                                    if (file.exists()) {
                                        FileUtils.deleteDirectory(tmpdir);
                                    } else {
                                        file.mkdir();
                                    }
                                    // An empty path means the unzip failed. The exception below
                                    // sends that case down the shared failure path.
                                    String unzippath = Zip.unzip(Settings.giftCacheDir + "/" + fileName, tmpdir);
                                    if (!TextUtils.isEmpty(unzippath)) {
                                        file = new File(dir);
                                        // dir always exists here because onSuc created it, so it
                                        // is removed and replaced by the complete tmp directory.
                                        if (file.exists()) {
                                            FileUtils.deleteDirectory(dir);
                                        }
                                        FileUtils.moveDirectory(new File(tmpdir), new File(dir));
                                        File infoFile = new File(infoPath);
                                        Message msg = handler.obtainMessage(1);
                                        msg.obj = infoFile;
                                        handler.sendMessage(msg);
                                    } else {
                                        throw new Exception("unzip file");
                                    }
                                } catch (Exception e) {
                                    Message msg = handler.obtainMessage(2);
                                    //解压失败，删除包
                                    File file = new File(Settings.giftCacheDir + "/" + fileName);
                                    FileUtils.deleteFile(file);
                                    file = new File(Settings.giftCacheDir + "/" + fileName + ".tmp");
                                    FileUtils.deleteFile(file);
                                    handler.sendMessage(msg);
                                    e.printStackTrace();
                                }

                            }
                        }).start();
                    } else {
                        Message msg = handler.obtainMessage(1);
                        msg.obj = infoFile;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    if (listener != null)
                        listener.onResult(false, e.toString());
                    UtilLog.log("biggift", e.toString());
                }
            }

            @Override
            public void onFailed() {
                if (listener != null)
                    listener.onResult(false, "download failed");
            }
        }, context);
    }

    /**
     * 加载背包礼物
     */
    public void loadBeibao(final Context context) {
        URLListner<String> listener = new URLListner<String>() {
            @Override
            public void onData(String s) {
                UtilLog.e("beibao", "beibao=" + s);
                try {
                    backpackItemsById = new HashMap<>();
                    backpack = GsonTools.fromJson(s, GiftBeiBao.class);
                    if (backpack != null && backpack.getE_code() == 0) {
                        if (backpack.getPlamid() == 1
                                && backpack.getUser_id() == AppKernelManager.localUser.getAiUserId()) {
                            if (backpack.getGifts().size() > 0) {
                                for (GiftBeibaoBean giftBeibaoBean : backpack.getGifts()) {
                                    backpackItemsById.put(giftBeibaoBean.getGift_id(), giftBeibaoBean);
                                }
                                EventBus.getDefault().post(backpack);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public String parse(String s) {
                return s;
            }
        };
        IHttpClient.create()
                .setUrl(Contants.URL_BEIBAO_INFO)
                .addLongParam("uid", AppKernelManager.localUser.getAiUserId())
                .addStringParam("token", AppKernelManager.localUser.getToken())
                .setListener(listener).execute2();
    }

    /**
     * Returns the cached ticket gift, or starts an asynchronous request and returns the current
     * field, which is null on the first call. The fetched value is only visible to later calls.
     */
    public TicketGift fetchTicketGift(final Context context) {
        if (ticketGift != null) {
            return ticketGift;
        }
        IHttpClient.create()
                .setUrl(Contants.URL_GET_TICKET_PROP)
                .addLongParam("uid", AppKernelManager.localUser.getAiUserId())
                .addStringParam("pid", Contants.PID)
                .addStringParam("token", AppKernelManager.localUser.getToken())
                .addStringParam("ver", Contants.getVersion(context))
                .setListener(new URLListner<String>() {
                    @Override
                    public void onData(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                List<TicketGift> tickets = GsonTools.jsonToList(s, TicketGift.class);
                                if (tickets.size() > 0) {
                                    GiftMananger.this.ticketGift = tickets.get(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public String parse(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // The has check plus the -1 default make a missing or non-zero ecode
                            // return null. On success, only the "ticket" string is passed on, and
                            // onData parses it as a list and keeps its first element.
                            if (json.has("ecode") && json.optInt("ecode", -1) == 0) {
                                String ticket = json.optString("ticket");
                                return ticket;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                }).execute2();
        return ticketGift;
    }


}
