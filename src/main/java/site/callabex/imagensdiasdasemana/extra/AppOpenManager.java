/*
 * Keeps at most one loaded app-open ad. Activity callbacks track the activity on screen. The
 * process-wide ON_START either shows the stored ad over that activity and drops it, or, when none
 * is stored, requests one whose load callback stores it for the next start. The first start of the
 * process therefore only loads, and an ad appears from a later return to the foreground.
 */
package site.callabex.imagensdiasdasemana.extra;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import site.callabex.imagensdiasdasemana.R;

/**
 * Shows an app-open ad over the current activity whenever the app comes to the foreground, and
 * loads the next one when none is ready. The lifecycle calls onStart through
 * AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private final Application myApplication;
    /**
     * null until a load succeeds, and null again right after the ad is shown.
     */
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START when the app as a whole comes to the foreground,
        // not for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (appOpenAd == null) {
            fetchAd();
        } else if (currentActivity != null) {
            // An ad is shown once; the next foreground loads a new one.
            appOpenAd.show(currentActivity);
            appOpenAd = null;
        }
    }

    private void fetchAd() {
        AppOpenAd.load(myApplication, myApplication.getString(R.string.app_open_ad_unit_id),
                new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load only logs, and the next ON_START tries again.
                        Log.i(LOG_TAG, loadAdError.getMessage());
                    }
                });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the tracked activity is cleared, so a later activity set by onActivityStarted or
        // onActivityResumed is kept, and a destroyed one is never used to show an ad.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
