/*
 * Fills a NativeAdLayout with a plain TextView built from one Audience Network native ad. It hides
 * the layout instead when ads are off or loading fails. showNativeAd1 starts the request, the
 * listener fills the container when the ad arrives, and destroyAd releases the ad and clears the
 * field.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

/**
 * Loads one native ad into a screen's native_ad_container. No ad is requested while the ads-off
 * subscription is active (subscription_status "2").
 */
public class NativeAds {

    private static final String PLACEMENT_ID = "YOUR_PLACEMENT_ID";

    private Context context;
    private NativeAd nativeAd;

    public NativeAds(Context context) {
        this.context = context;
    }

    public void showNativeAd1(final NativeAdLayout adContainer) {
        SharedPreferences preferences = context.getSharedPreferences("AmaderRel", Context.MODE_PRIVATE);
        // "0" stands in for a missing status, so only the value "2" hides the container before any
        // request is made.
        if (preferences.getString("subscription_status", "0").equals("2")) {
            adContainer.setVisibility(View.GONE);
            return;
        }

        nativeAd = new NativeAd(context, PLACEMENT_ID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("NativeAds", "onError: " + adError.getErrorCode() + " " + adError.getErrorMessage());
                // GONE removes the empty slot from the layout so it takes no space.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for an ad other than the one held, such as after destroyAd has
                // set the field to null.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // The container's visibility is left to the screen.
                TextView adView = new TextView(context);
                // The advertiser name goes on the first line and the body text on the second.
                adView.setText(nativeAd.getAdvertiserName() + "\n" + nativeAd.getAdBodyText());
                // Existing children are removed first, so a repeated load leaves exactly one ad
                // view.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
