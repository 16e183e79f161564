// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// that this library calls. A load answers on the main looper; a placement id of the form
// digits_digits fills, any other fails with an AdError.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Renders a native banner ad as a solid teal block of the type's height. */
public class NativeBannerAdView {
    public enum Type {
        HEIGHT_50(50);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return Loads.placeholder(context, 0xFF16A085, type.heightDp);
    }
}
