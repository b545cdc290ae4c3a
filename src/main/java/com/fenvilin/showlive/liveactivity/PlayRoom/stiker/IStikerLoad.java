package com.fenvilin.showlive.liveactivity.PlayRoom.stiker;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit calls of the sticker server: the three sticker lists and the sticker zip download.
 */
public interface IStikerLoad {
    @GET
    Observable<StikerInfo> loadHumanface(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<StikerInfo> loadStaticBg(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<StikerInfo> loadAction(@Url String url, @QueryMap Map<String, String> params);

    @Streaming
    @GET
    Observable<ResponseBody> downloadSycn(@Url String url);
}
