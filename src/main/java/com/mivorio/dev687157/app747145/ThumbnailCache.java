/*
 * getInstance lazily builds one shared loader and is synchronized, so concurrent first calls get
 * the same object. load returns null on a miss and queues a decode. The main-thread post then both
 * stores the drawable and notifies the listener, so a caller that hears back can count on the next
 * load returning that drawable until the LRU evicts it.
 */
package com.mivorio.dev687157.app747145;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset images off the main thread through BitmapSampler and keeps them in memory. A
 * loaded image is returned at once; otherwise the listener gets it on the main thread.
 */
public final class ThumbnailCache {
  public interface Listener {
    void onBitmapLoaded(BitmapDrawable drawable);
  }

  private static ThumbnailCache instance;

  public static synchronized ThumbnailCache getInstance(final Context context) {
    if (instance == null) {
      // The application context is kept, not the caller's.
      instance = new ThumbnailCache(context.getApplicationContext());
    }
    return instance;
  }

  private final Context context;
  /**
   * LruCache counts entries here, not bytes, so up to 32 drawables are kept whatever their size.
   */
  private final LruCache<String, BitmapDrawable> cache = new LruCache<>(32);
  /**
   * One thread decodes one image at a time, in request order; two misses for the same path before
   * either finishes queue two decodes.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  private ThumbnailCache(final Context context) {
    this.context = context;
  }

  public BitmapDrawable load(final String assetPath, final Listener listener) {
    final BitmapDrawable cached = cache.get(assetPath);
    if (cached != null) {
      return cached;
    }
    final AssetManager assets = context.getAssets();
    executor.execute(new Runnable() {
      @Override
      public void run() {
        final Bitmap bitmap;
        try (InputStream is = assets.open(assetPath)) {
          bitmap = BitmapSampler.decodeSampled(is);
        } catch (IOException e) {
          // An unreadable asset or an undecodable stream ends the task without calling the
          // listener, so that caller never hears back.
          return;
        }
        if (bitmap == null) {
          return;
        }
        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            cache.put(assetPath, drawable);
            listener.onBitmapLoaded(drawable);
          }
        });
      }
    });
    return null;
  }
}
