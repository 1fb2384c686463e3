/*
 * Checks the favorites table of Database against the Robolectric application. Two images are added
 * a second apart, read back newest first with their fields intact, and then one of them is
 * removed.
 */
package site.callabex.imagensdiasdasemana.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import site.callabex.imagensdiasdasemana.domain.Image;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Builds an Image with every field the favorite round trip is checked against; the photo URL
     * follows the id, so id 7 gives .../images/7.png.
     */
    private static Image image(int id, String titulo) {
        Image image = new Image();
        image.setId(id);
        image.setTitulo(titulo);
        image.setTag("Domingo, Fim de semana");
        image.setCliques("42");
        image.setCat(11);
        image.setNomeCat("Boa Noite");
        image.setFoto(id + ".png");
        image.setPhoto("http://127.0.0.1:8080/images/" + id + ".png");
        image.setWebSite(1);
        return image;
    }

    @Test
    public void favoritesAreAddedListedNewestFirstAndRemoved() throws Exception {
        Database database = new Database(RuntimeEnvironment.getApplication());
        database.addFavorite(image(5, "Primeira").getFavorite());
        // Favorites are ordered by the stored date, so rows added within the same second could
        // come back in either order.
        Thread.sleep(1100); // the stored date has whole seconds
        database.addFavorite(image(7, "Segunda").getFavorite());

        assertTrue(database.isFavorite(5));
        assertTrue(database.isFavorite(7));
        assertFalse(database.isFavorite(6));

        ArrayList<Image> favorites = database.getFavoriteImage();
        assertEquals(2, favorites.size());
        Image newest = favorites.get(0);
        assertEquals(7, newest.getId());
        assertEquals("Segunda", newest.getTitulo());
        assertEquals("Domingo, Fim de semana", newest.getTag());
        assertEquals("42", newest.getCliques());
        assertEquals(11, newest.getCat());
        assertEquals("http://127.0.0.1:8080/images/7.png", newest.getPhoto());
        assertEquals(1, newest.getWebSite());
        // The older favorite, id 5, comes second.
        assertEquals(5, favorites.get(1).getId());

        // Removes using the Image read back from the database, not the one that was added.
        database.removeFavorite(newest.getFavorite());
        assertFalse(database.isFavorite(7));
        assertEquals(1, database.getFavoriteImage().size());
    }
}
