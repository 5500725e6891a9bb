// Stand-in for com.facebook.ads.NativeAdLayout of Meta Audience Network, not the real library.
// The real SDK is not served here; this is only the container view group layouts name as
// native_ad_container.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
