// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// that this library calls. A load answers on the main looper; a placement id of the form
// digits_digits fills, any other fails with an AdError.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
