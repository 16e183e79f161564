// Stand-in for Google Mobile Ads, which no registry here serves: only the members that this library
// calls. A load answers on the main looper; an ad unit id of the form ca-app-pub-digits/digits fills,
// any other fails with ERROR_CODE_INVALID_REQUEST. Each request is logged under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i("Ads", "initialize " + context.getPackageName());
    }
}
