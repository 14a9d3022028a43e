/*
 * Holds one lazily built Volley RequestQueue, an ImageLoader on top of it, and the most recent
 * request for replay. onCreate registers CleverTap's lifecycle callback, starts Branch and
 * publishes the instance, so getInstance returns null until onCreate has run. Requests enter
 * through addToRequestQueue, which tags them and sets a single-attempt policy before handing them
 * to the queue that getRequestQueue creates on first use with a TLSSocketFactory-backed HurlStack.
 */
package mpoint.com.mpointintegration.networking;

import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;

import io.branch.referral.Branch;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import mpoint.com.mpointintegration.R;
import mpoint.com.mpointintegration.common.MPointUtils;
import mpoint.com.mpointintegration.sslpinning.PubKeyManager;

public class CommonApplication extends MultiDexApplication {

    public static final String TAG = CommonApplication.class.getSimpleName();
    private static CommonApplication mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private static final int MAX_IMAGE_CACHE_ENTIRES = 100;
    public static final String PUBLIC_KEY = "Qo+AnSyE8HwXSK3CtOnDw6UdhfzwzqxpIU/oMFgouMA=";

    private final Set<Request<?>> saveLastRequest = new HashSet<>();

    @Override
    public void onCreate() {
        ActivityLifecycleCallback.register(this);
        super.onCreate();
        CleverTapAPI.setDebugLevel(1);
        Branch.enableLogging();
        Branch.getAutoInstance(this);
        mInstance = this;
    }

    public static synchronized CommonApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Opens and at once closes a raw resource chosen by API level (sibbks from API 17 on,
        // sivbksvone below); an IOException is only printed and the method carries on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getApplicationContext().getResources().openRawResource(R.raw.sibbks).close();

            } else {
                getApplicationContext().getResources().openRawResource(R.raw.sivbksvone).close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Built once; if the socket factory throws, the exception is printed, mRequestQueue stays
        // null and is returned, and the next call tries again.
        if (mRequestQueue == null) {
            try {
                mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(null, new TLSSocketFactory()));



            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return mRequestQueue;
    }

    /**
     * Uses the given tag, or TAG when it is null or empty, so cancelPendingRequests(tag) can
     * target these requests; unlike the one-argument form it does not record the request for
     * replay.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        // 60000 ms timeout, 0 retries, backoff multiplier 0: each request is sent once.
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0));
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 0));
        getRequestQueue().add(req);
        // The set holds exactly one entry, the latest request, for callLastRequest to resend.
        saveLastRequest.clear();
        saveLastRequest.add(req);
    }

    private SSLSocketFactory pinnedSSLSocketFactory() {
        TrustManager[] trustManagers = new TrustManager[]{new PubKeyManager(PUBLIC_KEY)};
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, trustManagers, null);
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Re-adds the recorded request only when MPointUtils reports a network connection; otherwise
     * nothing is sent and the record is kept.
     */
    public <T> void callLastRequest() {
        if (MPointUtils.isNetworkConnected(this.getApplicationContext())) {
            Object[] array = saveLastRequest.toArray();
            for (int i = 0; i < array.length; i++) {
                getRequestQueue().add((Request<T>) array[i]);
            }
        }
    }

    public void cancelPendingRequests(Object tag) {
        // Before the queue exists nothing can have been added, so there is nothing to cancel.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public ImageLoader getImageLoader() {
        // Called first so mRequestQueue is set before the ImageLoader captures it; the loader uses
        // a default-sized BitmapLruCache and is created once.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue, new BitmapLruCache());
        }
        return this.mImageLoader;
    }

}
