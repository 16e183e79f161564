// Stand-in for the AdMob mediation adapter of Google Mobile Ads, which no registry here serves: only
// its class, which names the network extras (npa = "1" asks for non-personalised ads).
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
