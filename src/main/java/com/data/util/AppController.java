/*
 * Keeps the running Application in a static field from onCreate on, so static callers such as
 * getAppPrefs can reach a context without holding one. The image loader is built lazily on its
 * first request and then reused. All its callers share one Volley request queue and one in-memory
 * bitmap cache keyed by url.
 */
package com.data.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: one Volley image loader for the screens, and the app's preferences
 * (Price_List, REF_PRICE, CPVURL).
 */
public class AppController extends Application {
    private static AppController mInstance;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(Volley.newRequestQueue(this), new ImageLoader.ImageCache() {
                // With the default size of one per entry, the cache holds the 20 most recently
                // used bitmaps.
                private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public static SharedPreferences getAppPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(mInstance);
    }
}
