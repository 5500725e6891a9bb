// Stand-in for com.facebook.ads.NativeAdListener of Meta Audience Network, not the real library.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
