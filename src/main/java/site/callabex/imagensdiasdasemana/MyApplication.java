/*
 * On each process start, initializes the Mobile Ads SDK, then creates AppOpenManager, which
 * registers itself for lifecycle callbacks.
 */
package site.callabex.imagensdiasdasemana;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import site.callabex.imagensdiasdasemana.extra.AppOpenManager;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this);
        new AppOpenManager(this);
    }
}
