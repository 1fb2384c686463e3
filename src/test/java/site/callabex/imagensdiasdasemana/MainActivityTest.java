package site.callabex.imagensdiasdasemana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import site.callabex.imagensdiasdasemana.fragment.CategoriasFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheTwelveTilesAndOpensTheirLists() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle(); // the interstitial fails to load
            String[] titles = {"Bom Dia", "Boa Tarde", "Boa Noite", "Segunda-feira", "Terça-feira",
                    "Quarta-feira", "Quinta-feira", "Sexta-feira", "Sábado", "Domingo", "Fim de semana", "Boa semana"};
            for (int i = 0; i < titles.length; i++) {
                // Tile ids are looked up by name, so index 0 maps to rl_cat1 and "Bom Dia", and
                // index 11 maps to rl_cat12 and "Boa semana".
                int id = activity.getResources().getIdentifier("rl_cat" + (i + 1), "id", activity.getPackageName());
                ViewGroup tile = activity.findViewById(id);
                assertTrue(tile.isShown());
                // The title is read from the tile's first child, cast to a TextView.
                assertEquals(titles[i], ((TextView) tile.getChildAt(0)).getText().toString());
            }

            activity.findViewById(R.id.rl_cat1).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Categorias.class.getName(), intent.getComponent().getClassName());
            // The Bom Dia tile passes its category number as a string, not its title.
            assertEquals("9", intent.getStringExtra("nCategoria"));
            assertEquals("Bom Dia", intent.getStringExtra("tituloCategoria"));

            activity.findViewById(R.id.rl_cat4).performClick();
            intent = shadowOf(activity).getNextStartedActivity();
            // Weekday tiles go to the search screen and pass the day's name in nCategoria instead
            // of a number.
            assertEquals(SearchableActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("Segunda-feira", intent.getStringExtra("nCategoria"));
        }
    }

    /** An interstitial that has loaded: it counts its shows and keeps the callback the app sets. */
    private static class LoadedAd extends InterstitialAd {
        FullScreenContentCallback callback;
        int shows;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shows++;
        }
    }

    @Test
    public void aLoadedInterstitialIsShownOnceBeforeTheTileOpensItsList() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            LoadedAd ad = new LoadedAd();
            Field loaded = CategoriasFragment.class.getDeclaredField("mInterstitialAd");
            loaded.setAccessible(true);
            // The fake is set on the first fragment only after the real load has failed, so the
            // click finds a loaded ad; this relies on CategoriasFragment being the first fragment
            // in the manager.
            loaded.set(activity.getSupportFragmentManager().getFragments().get(0), ad);

            activity.findViewById(R.id.rl_cat1).performClick();
            assertEquals(1, ad.shows);
            // While the ad is on screen nothing is started; the list opens only from the dismissal
            // callback below.
            assertNull(shadowOf(activity).getNextStartedActivity());
            ad.callback.onAdDismissedFullScreenContent();
            assertEquals("9", shadowOf(activity).getNextStartedActivity().getStringExtra("nCategoria"));

            activity.findViewById(R.id.rl_cat2).performClick(); // the next ad is still loading
            // With no ad ready, the click opens the list at once.
            assertEquals("88", shadowOf(activity).getNextStartedActivity().getStringExtra("nCategoria"));
            shadowOf(Looper.getMainLooper()).idle(); // the next ad fails to load
            activity.findViewById(R.id.rl_cat3).performClick();
            assertEquals("11", shadowOf(activity).getNextStartedActivity().getStringExtra("nCategoria"));
            // The count stays at one, so the dismissed ad is not shown again for later clicks.
            assertEquals(1, ad.shows);
        }
    }

    @Test
    public void comingToTheForegroundAsksForAnAppOpenAd() {
        // ProcessLifecycleOwner is installed through this initializer so that the app's process
        // lifecycle observers receive onStart when the activity starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            // AppOpenManager.onStart loads an ad; the ads stand-in answers with no fill.
            assertTrue(ShadowLog.getLogsForTag("AppOpenManager").stream()
                    .anyMatch(log -> log.type == Log.INFO && log.msg.equals("No fill.")));
        }
        // Advancing the clock after the activity closes lets the process lifecycle's delayed stop
        // run inside this test.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the process lifecycle stops
    }
}
