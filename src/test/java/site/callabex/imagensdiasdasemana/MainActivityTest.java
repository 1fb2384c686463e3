package site.callabex.imagensdiasdasemana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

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
                int id = activity.getResources().getIdentifier("rl_cat" + (i + 1), "id", activity.getPackageName());
                ViewGroup tile = activity.findViewById(id);
                assertTrue(tile.isShown());
                assertEquals(titles[i], ((TextView) tile.getChildAt(0)).getText().toString());
            }

            activity.findViewById(R.id.rl_cat1).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Categorias.class.getName(), intent.getComponent().getClassName());
            assertEquals("9", intent.getStringExtra("nCategoria"));
            assertEquals("Bom Dia", intent.getStringExtra("tituloCategoria"));

            activity.findViewById(R.id.rl_cat4).performClick();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SearchableActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("Segunda-feira", intent.getStringExtra("nCategoria"));
        }
    }

    @Test
    public void comingToTheForegroundAsksForAnAppOpenAd() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            // AppOpenManager.onStart loads an ad; the ads stand-in answers with no fill.
            assertTrue(ShadowLog.getLogsForTag("AppOpenManager").stream()
                    .anyMatch(log -> log.type == Log.INFO && log.msg.equals("No fill.")));
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the process lifecycle stops
    }
}
