/*
 * Requests one full-screen Audience Network interstitial per showIni call and shows it the moment
 * it loads, unless the stored subscription status turns ads off. Only one ad is held at a time.
 * destroyAd releases it and does nothing when no ad is held.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * The interstitial: loaded on showIni and shown as soon as it arrives. Nothing is requested while
 * the ads-off subscription is active (subscription_status "2").
 */
public class InstantAds {

    private static final String PLACEMENT_ID = "YOUR_PLACEMENT_ID";

    private Context context;
    private InterstitialAd interstitialAd;

    public InstantAds(Context context) {
        this.context = context;
    }

    public void showIni() {
        SharedPreferences preferences = context.getSharedPreferences("AmaderRel", Context.MODE_PRIVATE);
        // A missing subscription_status reads as "0", so ads are requested unless the value is
        // exactly "2".
        if (preferences.getString("subscription_status", "0").equals("2")) {
            return;
        }

        // A screen may call this more than once; the earlier ad is released first.
        destroyAd();
        interstitialAd = new InterstitialAd(context, PLACEMENT_ID);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("InstantAds", "onError: " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows only the ad this object currently holds; a load callback from an ad
                // already replaced or destroyed is ignored.
                if (interstitialAd == null || interstitialAd != ad) {
                    return;
                }
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // loadAd returns at once; the result arrives later through onAdLoaded or onError.
        interstitialAd.loadAd();
    }

    public void destroyAd() {
        // After the reset to null, a second call does nothing.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
