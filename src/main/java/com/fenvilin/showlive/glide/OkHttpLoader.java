/*
 * A Glide ModelLoader that fetches GlideUrl images through a supplied OkHttp Call.Factory.
 * Factory.build returns a loader that shares the factory's client. buildLoadData pairs the url
 * with a StreamFetcher, and each loadData on that fetcher enqueues one asynchronous call whose
 * body stream is handed to Glide's callback.
 */
package com.fenvilin.showlive.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Glide's OkHttp integration: loads every GlideUrl through the given OkHttp client, so images
 * share the app's connection pool, cookies and interceptors; the address goes through
 * Contants.standInUrl, as the app's other requests do.
 */
public class OkHttpLoader implements ModelLoader<GlideUrl, InputStream> {
  private final Call.Factory client;

  public OkHttpLoader(@NonNull Call.Factory client) {
    this.client = client;
  }

  @Override
  public boolean handles(@NonNull GlideUrl url) {
    return true;
  }

  @Override
  public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
    // The GlideUrl itself is the source key that Glide caches under; width, height and options
    // play no part in the request.
    return new LoadData<>(model, new StreamFetcher(client, model));
  }

  public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
    private final Call.Factory client;

    public Factory(@NonNull Call.Factory client) {
      this.client = client;
    }

    @NonNull
    @Override
    public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
      return new OkHttpLoader(client);
    }

    @Override
    public void teardown() {
    }
  }

  /**
   * One request with the url's headers; the body is handed to Glide as a stream and closed in
   * cleanup.
   */
  private static class StreamFetcher implements DataFetcher<InputStream>, Callback {
    private final Call.Factory client;
    private final GlideUrl url;
    private InputStream stream;
    private ResponseBody body;
    private DataCallback<? super InputStream> callback;
    /**
     * Volatile because cancel may run on a different thread from loadData. cancel reads it once
     * into a local, so the null check and the cancel act on the same call.
     */
    private volatile Call call;

    StreamFetcher(Call.Factory client, GlideUrl url) {
      this.client = client;
      this.url = url;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
      Request.Builder builder = new Request.Builder().url(Contants.standInUrl(url.toStringUrl()));
      for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
        builder.addHeader(header.getKey(), header.getValue());
      }
      // The callback is stored before enqueue because OkHttp can invoke onResponse or onFailure on
      // its dispatcher thread as soon as the call is queued.
      this.callback = callback;
      call = client.newCall(builder.build());
      call.enqueue(this);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
      callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
      // The body is kept even when the response fails, so cleanup closes it in both cases.
      body = response.body();
      if (response.isSuccessful() && body != null) {
        // Glide's ContentLengthInputStream reports an error when the body ends short of its
        // declared length; an unknown length of -1 is not checked.
        stream = ContentLengthInputStream.obtain(body.byteStream(), body.contentLength());
        callback.onDataReady(stream);
      } else {
        // A non-2xx answer such as 404 fails the load with the response message and that code.
        callback.onLoadFailed(new HttpException(response.message(), response.code()));
      }
    }

    @Override
    public void cleanup() {
      // The stream is closed before the body, and an IOException on close is ignored so the body
      // still gets closed.
      try {
        if (stream != null) {
          stream.close();
        }
      } catch (IOException ignored) {
      }
      if (body != null) {
        body.close();
      }
      callback = null;
    }

    @Override
    public void cancel() {
      Call local = call;
      if (local != null) {
        local.cancel();
      }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
      return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      return DataSource.REMOTE;
    }
  }
}
