// Stand-in for Google Mobile Ads, which no registry here serves: only the members that this library
// calls. A load answers on the main looper; an ad unit id of the form ca-app-pub-digits/digits fills,
// any other fails with ERROR_CODE_INVALID_REQUEST. Each request is logged under the tag "Ads".
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(250);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
