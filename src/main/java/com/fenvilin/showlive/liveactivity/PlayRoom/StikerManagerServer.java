/*
 * Keeps sticker lists for three types (0, 1 and 2) in memory, first filling them from a disk cache
 * named "stiker" and then refreshing each type from the network through Retrofit and RxJava. A
 * response with code 2 is written to the cache and installed in the in-memory map. initCache must
 * run before the other loading methods, because they all use the cache it creates. Individual
 * sticker files are streamed to a local path, and EventStikerPecent progress events go out on
 * EventBus, ending with one finished event on success or failure.
 */
package com.fenvilin.showlive.liveactivity.PlayRoom;

import com.brirovio.sina.libcommon.zhiboentity.Contants;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.EventStikerPecent;
import com.fenvilin.showlive.liveactivity.PlayRoom.stiker.IStikerLoad;
import com.fenvilin.showlive.liveactivity.PlayRoom.stiker.StikerInfo;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.UtilLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StikerManagerServer {

    /**
     * Keyed by type 0..2 and created lazily in putStikerInfo; reads and writes go through the
     * synchronized getStikerInfo and putStikerInfo, because fetch callbacks write from background
     * threads.
     */
    Map<Integer, StikerInfo> stikerInfos;
    private ACache cache;
    private final String pathPrefix = "list/effect/";

    public StikerManagerServer()
    {
    }

    public synchronized StikerInfo getStikerInfo(int type)
    {
        // Gives null both before any list has been installed and for a type that has no entry yet.
        return stikerInfos == null ? null : stikerInfos.get(type);
    }

    public void initCache() {
        // Must come first, since loadAllCached and fetchStiker both dereference cache.
        cache = ACache.get(MyApp.application, "stiker");
        // Cached lists are installed right away; the three fetches below run asynchronously and
        // replace an entry only when they succeed.
        loadAllCached();
        fetchStiker(0);
        fetchStiker(1);
        fetchStiker(2);
    }

    public int loadAllCached()
    {
        // The non-short-circuit | loads all three types even when an earlier one is found; with
        // types 0 and 2 cached the result is 1 | 0 | 4 = 5.
        return loadCachedStiker(0) | loadCachedStiker(1) | loadCachedStiker(2);
    }

    // returns the bit for the given type when a cached list was found
    public int loadCachedStiker(int type)
    {
        String key = "stiker_" + type;
        Object obj = cache.getAsObject(key);
        if (obj != null) {
            StikerInfo data = (StikerInfo) obj;
            putStikerInfo(type, data);
            // For example, type 2 yields 4 and type 0 yields 1.
            return 1 << type;
        }
        return 0;
    }

    public void fetchStiker(final int type)
    {
        // A new Retrofit instance is built on each call; the Gson converter parses the JSON reply
        // into a StikerInfo.
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Contants.standInUrl("https://stiker.example/"))
                .build();
        IStikerLoad loader = retrofit.create(IStikerLoad.class);
        // The request runs on a new thread and the caching step on the io scheduler, so cache and
        // map writes finish off the main thread before onNext runs on the main thread.
        loadStikerList(loader, type)
                .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).doOnNext(new Consumer<StikerInfo>() {
            @Override
            public void accept(StikerInfo stikerInfo) throws Exception {
                // cache and set stiker info
                if (stikerInfo != null) {
                    // Only code 2 counts as success; any other code leaves the existing entry
                    // untouched and is logged in onNext.
                    if (stikerInfo.getCode() == 2) {
                        String key = "stiker_" + type;
                        cache.put(key, stikerInfo);
                        putStikerInfo(type, stikerInfo);
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StikerInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StikerInfo stikerInfo) {
                        if(stikerInfo.getCode()!=2)
                        {
                            // fetch error
                            UtilLog.log("siker",stikerInfo.getMsg());
                        }
                    }

                    // Network errors are dropped, so whatever list was loaded from the cache stays
                    // in use.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The type selects both the JSON path and the loader method, and the "second" parameter is
     * sent with each request; only types 0, 1 and 2 map to a request.
     */
    private Observable<StikerInfo> loadStikerList(IStikerLoad loader, int type)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("second", "live");
        switch (type)
        {
            case 0:
                params.put("path", pathPrefix + "v4/s_effect_list.json");
                return loader.loadHumanface("", params);
            case 1:
                params.put("path", pathPrefix + "v4/s_static_map_list.json");
                return loader.loadStaticBg("", params);
            case 2:
                params.put("path", pathPrefix + "v4/s_decorate_map_list.json");
                return loader.loadAction("", params);
        }
        return null;
    }

    public void downloadIfNeeded(StikerInfo.StikerBean bean)
    {
        // No converter is added here, because the download call hands back the raw ResponseBody;
        // the base URL passes through DomainCheck.replaceDomain first.
        Retrofit retrofit = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(DomainCheck.replaceDomain("https://download.example/list/effect/"))
                .build();
        IStikerLoad loader = retrofit.create(IStikerLoad.class);
        // Nothing is requested when the bean reports its file as already saved.
        if(!bean.isSaved(MyApp.application)) {
            downloadStiker(loader, bean);
        }
    }

    private synchronized void putStikerInfo(int type, StikerInfo data) {
        if (stikerInfos == null) {
            // Capacity 3 matches the three sticker types.
            stikerInfos = new HashMap<>(3);
        }
        // placeholder entry at the head of the list
        StikerInfo.StikerBean dummy = new StikerInfo.StikerBean();
        dummy.init();
        // The placeholder goes into data's own list, so the real stickers move up one index, and a
        // later put for the same type replaces the whole entry.
        data.getInfo().add(0, dummy);
        stikerInfos.put(type, data);
    }

    private void downloadStiker(IStikerLoad loader, final StikerInfo.StikerBean bean)
    {
        // Both subscribeOn and observeOn use io, so writing the file in onNext stays off the main
        // thread.
        loader.downloadSycn(bean.getE_address())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        String resPath = bean.getLocalSavePath(MyApp.application);
                        boolean ret = writeBodyToFile(body, resPath, bean.getE_id());
                        bean.saveSuc(ret);
                        // On a failed write the partial file is deleted, and onError is reused to
                        // mark the bean unsaved and post the finished event.
                        if (!ret) {
                            new File(resPath).delete();
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        bean.saveSuc(false);
                        // A finished event with progress 0 marks failure; a successful download
                        // ends with a finished event carrying the final ratio.
                        EventStikerPecent pecentEvent = new EventStikerPecent(0, bean.getE_id());
                        pecentEvent.finished = true;
                        EventBus.getDefault().post(pecentEvent);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static double progressRatio(long done, long total, double unknown)
    {
        // contentLength is -1 when the size is unknown; for example 2048 of 4096 bytes gives 0.5,
        // and an unknown total gives the fallback, 0 inside the loop and 1.0 at the end.
        return total > 0 ? 1.0 * done / total : unknown;
    }

    private boolean writeBodyToFile(ResponseBody body, String path, String stikerId)
    {
        try {
            File futureStudioIconFile = new File(path);
            // Creates any missing parent directories before the file is opened for writing.
            futureStudioIconFile.getParentFile().mkdirs();
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] buff = new byte[4096];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);
                while (true) {
                    int read = inputStream.read(buff);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buff, 0, read);
                    fileSizeDownloaded += read;
                    // At most one progress event is posted for each 4096-byte read.
                    EventStikerPecent pecentEvent = new EventStikerPecent(progressRatio(fileSizeDownloaded, fileSize, 0), stikerId);
                    EventBus.getDefault().post(pecentEvent);
                }
                outputStream.flush();
                EventStikerPecent pecentEvent = new EventStikerPecent(progressRatio(fileSizeDownloaded, fileSize, 1.0), stikerId);
                pecentEvent.finished = true;
                EventBus.getDefault().post(pecentEvent);
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
