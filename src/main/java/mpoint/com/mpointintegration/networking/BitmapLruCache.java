/*
 * Caches decoded bitmaps for Volley's ImageLoader by URL, evicting the least recently used entries
 * once their total size passes a limit measured in kilobytes.
 */
package mpoint.com.mpointintegration.networking;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements
        ImageLoader.ImageCache {

    public static int getDefaultLruCacheSize() {
        final int maxMemory =
                (int) (Runtime.getRuntime().maxMemory() / 1024);
        // One eighth of the heap limit in KB, e.g. a 65536 KB limit gives 8192 KB.
        final int cacheSize = maxMemory / 8;
        return cacheSize;
    }

    public BitmapLruCache() {
        this(getDefaultLruCacheSize());
    }
    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Integer division: a bitmap 100 rows high with 400 row bytes costs 40000 / 1024 = 39 KB,
        // and one under 1024 bytes costs 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
