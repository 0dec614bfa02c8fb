/*
 * Loads each asset picture once and then serves it from memory. A hit in the LruCache returns at
 * once. A miss queues a decode on one background thread, which posts the result to the main
 * looper, where it is cached and passed to the BitmapLoadCallback. getInstance shares one cache
 * per application context.
 */
package com.ixlerel.dev22180.app871285;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Decodes the gallery's asset pictures off the main thread and keeps them in memory. */
public final class BitmapCache {
    private static BitmapCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    // An eighth of the heap, counted in bytes.
    private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String path, BitmapDrawable drawable) {
            return drawable.getBitmap().getByteCount();
        }
    };

    private BitmapCache(Context context) {
        this.context = context;
    }

    public static synchronized BitmapCache getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Only the application context is stored; a different one replaces the instance and starts
        // an empty cache.
        if (instance == null || instance.context != application) {
            instance = new BitmapCache(application);
        }
        return instance;
    }

    /**
     * Returns the picture at once when it is cached. Otherwise returns null, decodes it in the
     * background and hands it to the callback on the main thread.
     */
    public BitmapDrawable loadDrawable(final String path, final BitmapLoadCallback callback) {
        BitmapDrawable cached = drawables.get(path);
        if (cached != null) {
            return cached;
        }
        // One thread, so decodes end in queue order; two misses on one path decode twice, and the
        // later result stays cached.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(path);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode is not cached, so a later call tries the asset again;
                        // the callback still gets null.
                        if (drawable != null) {
                            drawables.put(path, drawable);
                        }
                        callback.onBitmapLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }
}
