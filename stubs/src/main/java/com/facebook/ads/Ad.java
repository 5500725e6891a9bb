// Stand-in for com.facebook.ads.Ad of Meta Audience Network, not the real library.
package com.facebook.ads;

public interface Ad {

    void loadAd();

    void destroy();
}
