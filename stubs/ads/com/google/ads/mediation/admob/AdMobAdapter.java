// Stand-in for the Google Mobile Ads SDK (no served version has the API the app calls): every ad load fails with no fill.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
