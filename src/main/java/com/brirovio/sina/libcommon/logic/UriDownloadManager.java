/*
 * Tracks, per gift id, where a big-gift effect package stands, and moves it from download to a
 * playable BigGift. startDownload marks the gift downloading and hands the fetch to GifUtil. On
 * success it unzips on its own thread into the folder keyed by the gift's URL hash, deletes the
 * zip and loads Info.json through getCachedBigGift. requestEffect and getCachedBigGift read that
 * folder on demand, so a package unpacked earlier is picked up without a new download. Callers and
 * the unzip thread share the state map, and they touch it only through the synchronized getState
 * and setState.
 */
package com.brirovio.sina.libcommon.logic;

import android.content.Context;

import com.brirovio.sina.libcommon.info.BigGift;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.Zip;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads big-gift effect packages: fetches the zip (GifUtil), unpacks it into the gift's
 * folder and reads its Info.json into the gift's BigGift. Keeps each gift's state: 0 not started,
 * 1 downloading, 2 unpacking, 3 ready, 4 failed.
 */
public class UriDownloadManager {
    public static final int STATE_NONE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_UNPACKING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_FAILED = 4;

    private static UriDownloadManager instance;
    private final Context context;
    /**
     * Maps a gift id to one of the STATE_ values; an id with no entry counts as STATE_NONE.
     */
    private final Map<Integer, Integer> states = new HashMap<>();

    private UriDownloadManager(Context context) {
        // Keeps the application context rather than the caller's, since the single instance
        // outlives any one activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized UriDownloadManager getInstance(Context context) {
        if (instance == null) instance = new UriDownloadManager(context);
        return instance;
    }

    public synchronized int getState(int giftId) {
        Integer s = states.get(giftId);
        return s == null ? STATE_NONE : s;
    }

    private synchronized void setState(int giftId, int state) {
        states.put(giftId, state);
    }

    /**
     * True when the gift's effect is ready to play.
     */
    public boolean requestEffect(int giftId) {
        ZhiboGift gift = GiftMananger.getInstance().getGiftById(giftId);
        if (gift == null) return false;
        if (gift.getBigGift() == null) {
            Object cached = getCachedBigGift(gift);
            if (cached != null) gift.setBigGift((BigGift) cached);
        }
        return gift.getBigGift() != null;
    }

    /**
     * The gift's BigGift from an already unpacked package, or null.
     */
    public Object getCachedBigGift(ZhiboGift gift) {
        int state = getState(gift.getGift_id());
        // Refuses while unpacking, since Info.json may be half written. It also refuses after a
        // failure, until startDownload runs again.
        if (state == STATE_UNPACKING || state == STATE_FAILED) return null;
        File info = new File(GifUtil.getGiftDir(gift.getGurlMD5()), "Info.json");
        if (!info.exists()) return null;
        try {
            BigGift bigGift = GiftMananger.parseBigGift(new JSONObject(GiftMananger.readFile(info)), gift.getGift_property());
            // A successful parse marks the gift ready, whatever state it had before.
            setState(gift.getGift_id(), STATE_READY);
            return bigGift;
        } catch (Exception e) {
            UtilLog.e("UriDownloadManager", "read Info.json of gift " + gift.getGift_id() + ": " + e);
            return null;
        }
    }

    public void startDownload(final ZhiboGift gift) {
        int state = getState(gift.getGift_id());
        // A running download or unzip is not started twice; ready, failed and untouched gifts
        // start over.
        if (state == STATE_DOWNLOADING || state == STATE_UNPACKING) return;
        setState(gift.getGift_id(), STATE_DOWNLOADING);
        GifUtil.downloadGift(gift, new GifUtil.IDownLoad() {
            @Override
            public void onSuc(final String fileName) {
                setState(gift.getGift_id(), STATE_UNPACKING);
                new Thread("gift-unzip") {
                    @Override
                    public void run() {
                        try {
                            File zip = new File(Settings.giftCacheDir, fileName);
                            Zip.unzip(zip.getPath(), GifUtil.getGiftDir(gift.getGurlMD5()));
                            zip.delete();
                            // Must leave STATE_UNPACKING before calling getCachedBigGift, which
                            // returns null in that state and would make every unzip look failed.
                            setState(gift.getGift_id(), STATE_NONE);
                            Object bigGift = getCachedBigGift(gift);
                            // A package without a readable Info.json ends up failed through the
                            // catch below.
                            if (bigGift == null) throw new Exception("no Info.json in " + fileName);
                            gift.setBigGift((BigGift) bigGift);
                        } catch (Exception e) {
                            UtilLog.e("UriDownloadManager", "unpack " + fileName + ": " + e);
                            setState(gift.getGift_id(), STATE_FAILED);
                        }
                    }
                }.start();
            }

            @Override
            public void onFailed() {
                setState(gift.getGift_id(), STATE_FAILED);
            }
        }, context);
    }
}
