// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// that this library calls. A load answers on the main looper; a placement id of the form
// digits_digits fills, any other fails with an AdError.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Renders a native ad as a solid purple block. */
public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return Loads.placeholder(context, 0xFF8E44AD, 250);
    }
}
