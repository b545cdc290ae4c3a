/*
 * Configures Glide for the app. It sets a disk cache in a "glide" folder under the cache directory
 * and a memory cache and bitmap pool 20% above Glide's computed sizes. It routes URL images
 * through an OkHttp-based loader and ignores manifest-declared modules.
 */
package com.fenvilin.showlive.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.brirovio.sina.libcommon.utils.web.OKGoClient;

import java.io.File;
import java.io.InputStream;

/**
 * Glide配置，及图片派遣
 */
@GlideModule
public class GlideConfig extends AppGlideModule {

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    File glideFile = new File(context.getCacheDir(), "glide");
    // A plain file named glide would block mkdirs, so it is deleted first; an existing directory
    // is kept.
    if (glideFile.exists() && glideFile.isFile()) {
      glideFile.delete();
    }
    if (!glideFile.exists()) {
      glideFile.mkdirs();
    }
    // 500 MB disk cache
    builder.setDiskCache(() -> DiskLruCacheWrapper.create(glideFile, 524288000L));
    MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
    int memoryCacheSize = calculator.getMemoryCacheSize();
    int bitmapPoolSize = calculator.getBitmapPoolSize();
    // For example, a computed 20 MB cache becomes 24 MB; the int cast drops any fraction.
    builder.setMemoryCache(new LruResourceCache((int) (1.2 * memoryCacheSize)));
    builder.setBitmapPool(new LruBitmapPool((int) (1.2 * bitmapPoolSize)));
  }

  /**
   * Routes every GlideUrl-to-InputStream load through OkHttpLoader, built on the OKGoClient
   * client, in place of Glide's default network loader.
   */
  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    // register ModelLoaders here.
    registry.replace(GlideUrl.class, InputStream.class, new OkHttpLoader.Factory(new OKGoClient().getClientInstance()));
  }

  @Override
  public boolean isManifestParsingEnabled() {
    // Returning false skips Glide's scan of the manifest for older module entries.
    return false;
  }
}
