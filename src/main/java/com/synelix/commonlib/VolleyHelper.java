/*
 * Process-wide holder of the single Volley RequestQueue that every request class here uses, so all
 * network calls share one queue and its worker threads.
 */
package com.synelix.commonlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyHelper {
    private static VolleyHelper instance;
    private RequestQueue requestQueue;
    /**
     * Static, and set only by the first getInstance call; the request classes here pass the
     * application context, so no activity is retained.
     */
    private static Context appContext;

    private VolleyHelper(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
        ImageLoader imageLoader = new ImageLoader(requestQueue,
                new ImageLoader.ImageCache() {
                    private final LruCache<String, Bitmap>
                            cache = new LruCache<String, Bitmap>(20);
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

    /**
     * Synchronized so that concurrent first calls create only one instance. The context passed on
     * any later call is ignored.
     */
    public static synchronized VolleyHelper getInstance(Context context) {
        if (instance==null)
        {
            instance = new VolleyHelper(context);
        }
        return instance;
    }
    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * Creates the queue lazily from appContext. Volley.newRequestQueue also starts the queue, so
     * added requests run without a separate start call.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue==null)
        {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }
}
