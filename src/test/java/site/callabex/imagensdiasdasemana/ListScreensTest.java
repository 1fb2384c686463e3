/*
 * Robolectric tests of the list screens against the server that TestSupport starts: Categorias for
 * a category id, SearchableActivity for a label and for a typed query, and a card's clicks. Each
 * test opens a screen and waits for the network answer to fill the adapter. It then forces a
 * layout so the cards exist, and reads their titles or clicks them.
 */
package site.callabex.imagensdiasdasemana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import site.callabex.imagensdiasdasemana.database.Database;
import site.callabex.imagensdiasdasemana.domain.Image;
import site.callabex.imagensdiasdasemana.provider.SearchableProvider;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static <T extends AppCompatActivity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // The screen class is set on the intent here, so callers pass only the action and extras.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    /** Waits for the list's answer, then gives the titles of the cards. */
    private static List<String> titles(AppCompatActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The answer reaches doAfter asynchronously, so the test waits until the adapter has
        // items.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // RecyclerView creates its cards only in a layout pass, so one is forced at 480 by 4000
        // pixels, which is tall enough for the lists checked here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_titulo)).getText().toString());
        }
        return titles;
    }

    @Test
    public void categoriasListsTheImagesOfItsCategory() throws Exception {
        // The id travels as text, since Categorias parses it with Integer.parseInt.
        Intent intent = new Intent().putExtra("nCategoria", "9").putExtra("tituloCategoria", "Bom Dia");
        try (ActivityController<Categorias> controller = open(Categorias.class, intent)) {
            assertEquals("Bom Dia", controller.get().getSupportActionBar().getTitle());
            // The titles come in the order the server answers.
            assertEquals(Arrays.asList("Bom dia de quarta", "Bom dia, feliz terça-feira", "Bom dia, ótima segunda-feira"),
                    titles(controller.get()));
            // Picasso shows the server's 96 x 64 photo, not the 64 x 64 no_image placeholder.
            ImageView photo = ((RecyclerView) controller.get().findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.iv_image);
            TestSupport.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 96);
        }
    }

    @Test
    public void searchListsOnlyMatchingImagesAndKeepsTypedQueries() throws Exception {
        // There is no ACTION_SEARCH, so the term comes from nCategoria, as a tapped label sends
        // it.
        Intent label = new Intent().putExtra("nCategoria", "Domingo");
        try (ActivityController<SearchableActivity> controller = open(SearchableActivity.class, label)) {
            assertEquals(Arrays.asList("Boa noite e boa semana", "Boa noite, domingo"), titles(controller.get()));
        }

        // A typed query goes through ACTION_SEARCH and is saved as a recent suggestion.
        Intent typed = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "sábado");
        try (ActivityController<SearchableActivity> controller = open(SearchableActivity.class, typed)) {
            assertEquals(Arrays.asList("Boa noite de sábado"), titles(controller.get()));
        }
        Uri suggestions = Uri.parse("content://" + SearchableProvider.AUTHORITY + "/suggestions");
        // SearchRecentSuggestions saves on a background thread, so the test polls the suggestions
        // provider for the stored query.
        TestSupport.waitFor(() -> {
            try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(suggestions, new String[]{"query"}, null, null, null)) {
                return cursor.moveToFirst() && cursor.getString(0).equals("sábado");
            }
        });
    }

    @Test
    public void aCardOpensTheImageScreenAndKeepsFavorites() throws Exception {
        Intent intent = new Intent().putExtra("nCategoria", "11").putExtra("tituloCategoria", "Boa Noite");
        try (ActivityController<Categorias> controller = open(Categorias.class, intent)) {
            Categorias activity = controller.get();
            titles(activity);
            View card = ((RecyclerView) activity.findViewById(R.id.rv_list)).getChildAt(0);
            // The server's view count for image 8 of category 11, read before the click.
            int views = TestSupport.serverImage(11, 8).getInt("cliques");

            // Tapping the photo opens ImageActivity with the Image as a Parcelable under "value"
            // and raises that count by one on the server.
            card.findViewById(R.id.iv_image).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImageActivity.class.getName(), started.getComponent().getClassName());
            Image image = started.getParcelableExtra("value");
            assertEquals(8, image.getId());
            assertEquals("Boa noite e boa semana", image.getTitulo());
            TestSupport.waitFor(() -> {
                try {
                    return TestSupport.serverImage(11, 8).getInt("cliques") == views + 1;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });

            View heart = card.findViewById(R.id.iv_buttom_favorite);
            Database database = new Database(activity);
            heart.performClick();
            assertTrue(database.isFavorite(8));
            // The heart's tag follows the favorite state, using the same "red" and "grey" values
            // ImageAdapter sets when binding.
            assertEquals("red", heart.getTag());
            heart.performClick();
            assertFalse(database.isFavorite(8));
            assertEquals("grey", heart.getTag());
        }
    }
}
