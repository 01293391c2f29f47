/*
 * Routes both string overloads through load. A cache hit is shown at once; otherwise the view's
 * source is recorded in pending, the view is blanked, and a three-thread pool runs decode, which
 * reads the bytes through read and samples them down. The bitmap is posted back and shown only if
 * pending still names that source. pending is only touched on the main thread, since WeakHashMap
 * is not synchronized.
 */
package com.miremex.util.nfts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into ImageViews off the main thread. Sources are http(s) URLs,
 * file:///android_asset/ paths and local files. Decoded bitmaps are kept in a memory cache sized
 * at an eighth of the heap and scaled down to about the screen width. A view that has been asked
 * for another image in the meantime keeps the newer one.
 * Call it from the main thread.
 */
public class ImageLoader {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final String FILE_PREFIX = "file://";
    private static ImageLoader imageLoader;

    private final Context context;
    private final LruCache<String, Bitmap> cache;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The source each view is waiting for. */
    private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
    private final int maxWidth;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
        // The budget is in KB to match sizeOf: a 256 MB heap gives 268435456 / 1024 / 8 = 32768
        // KB.
        int cacheKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(cacheKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Bitmaps are weighed in KB, so a 1000x1000 ARGB_8888 bitmap counts 3906 and
                // eviction follows memory use.
                return value.getByteCount() / 1024;
            }
        };
        maxWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    }

    public static synchronized ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new ImageLoader(context);
        }
        return imageLoader;
    }

    public ImageLoader loadImage(String url, ImageView imageView) {
        load(url, imageView, true);
        return this;
    }

    public ImageLoader loadImage(int resId, ImageView imageView) {
        // Dropping the pending entry stops a download that is still running from replacing this
        // resource when it ends.
        pending.remove(imageView);
        imageView.setImageResource(resId);
        return this;
    }

    /** Loads the source again even if it is cached, and does not cache the result. */
    public ImageLoader loadImageNoCache(String url, ImageView imageView) {
        load(url, imageView, false);
        return this;
    }

    private void load(final String url, final ImageView imageView, final boolean useCache) {
        if (TextUtils.isEmpty(url)) {
            // An empty source cancels any earlier request for the view but keeps its current
            // image.
            pending.remove(imageView);
            return;
        }
        if (useCache) {
            Bitmap cached = cache.get(url);
            if (cached != null) {
                pending.remove(imageView);
                imageView.setImageBitmap(cached);
                return;
            }
        }
        pending.put(imageView, url);
        imageView.setImageDrawable(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(url);
                // A failed read or decode leaves the view blank and its pending entry in place.
                if (bitmap == null) {
                    return;
                }
                if (useCache) {
                    cache.put(url, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A view asked for another source since this request was made fails this
                        // check, so the stale bitmap is dropped.
                        if (url.equals(pending.get(imageView))) {
                            pending.remove(imageView);
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode(String url) {
        try {
            byte[] data = read(url);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so no full bitmap is allocated just to
            // pick the sample size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sampleSize = 1;
            // Doubles the sample size while the next halving still reaches the screen width. A
            // 4000 px image on a 1080 px screen gives 2000 >= 1080, so 2; then 1000 stops the
            // loop, and the image decodes at 2000 px.
            while (options.outWidth / (sampleSize * 2) >= maxWidth) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    private byte[] read(String url) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (url.startsWith(ASSET_PREFIX)) {
            in = context.getAssets().open(url.substring(ASSET_PREFIX.length()));
        } else if (url.startsWith(FILE_PREFIX)) {
            in = new FileInputStream(url.substring(FILE_PREFIX.length()));
        } else if (url.startsWith("/")) {
            in = new FileInputStream(url);
        } else {
            // Everything else is opened as a URL, with 10 s to connect and 20 s to read.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            // Any status other than 200 disconnects and throws, which decode turns into null.
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + url);
            }
            in = connection.getInputStream();
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
