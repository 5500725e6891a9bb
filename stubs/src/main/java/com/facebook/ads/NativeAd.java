// Stand-in for com.facebook.ads.NativeAd of Meta Audience Network, not the real library.
// There is no ad network here: every load ends in AdError.NO_FILL, reported to the listener
// on the main thread, and no ad is ever loaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class NativeAd implements Ad {

    private final String placementId;
    private NativeAdListener listener;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        Log.d("NativeAd", "stand-in: no fill for " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * Always null in this stub, while the real NativeAd gives the advertiser name once an ad is
     * loaded.
     */
    public String getAdvertiserName() {
        return null;
    }

    /**
     * Always null in this stub, while the real NativeAd gives the body text once an ad is loaded.
     */
    public String getAdBodyText() {
        return null;
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
