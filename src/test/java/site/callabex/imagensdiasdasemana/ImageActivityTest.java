/*
 * Robolectric tests of ImageActivity against the server that TestSupport starts. They open the
 * screen with one server image in the "value" extra and wait until its photo is drawn. Then they
 * click its controls and check the texts shown, the intents started, the clipboard, the favorites
 * in Database, the files written through the media store and the server's counters. Two content
 * providers take the place of the device's media store: one writes real files and one cannot open
 * them.
 */
package site.callabex.imagensdiasdasemana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import site.callabex.imagensdiasdasemana.database.Database;
import site.callabex.imagensdiasdasemana.domain.Image;
import site.callabex.imagensdiasdasemana.permission.CheckPermissionUtil;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Picasso.get() takes its context from PicassoProvider, which Robolectric doesn't create
        // by itself, so it is set up before any screen loads a photo.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Image 1 of category 9 as the server lists it, turned into an Image as the list screens do. */
    private static Image serverImage() throws Exception {
        return new Gson().fromJson(TestSupport.serverImage(9, 1).toString(), Image.class);
    }

    private ActivityController<ImageActivity> open(Image image) throws InterruptedException {
        ActivityController<ImageActivity> controller = Robolectric.buildActivity(ImageActivity.class,
                new Intent(app, ImageActivity.class).putExtra("value", image)).setup();
        ImageView picture = controller.get().findViewById(R.id.iv_image);
        // Waiting for a drawable and a nonzero height ensures the photo is loaded and laid out,
        // which sharing needs, since Sharer draws the view at its current size.
        TestSupport.waitFor(() -> picture.getDrawable() != null && picture.getHeight() > 0);
        return controller;
    }

    /**
     * Registers the package with Robolectric's package manager so the screen sees it as installed.
     */
    private void installPackage(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheImageWithItsLinksCopyAndFavorite() throws Exception {
        Image image = serverImage();
        // The counters are chosen to show the short form the screen expects: 980 stays as is, 2500
        // shows "2.5m", 1050 shows "1m", 15400 shows "15m" and 1500000 shows "1.5M".
        image.setCliqueWhats("980");
        image.setCliqueDown("2500");
        image.setCliqueShare("1050");
        image.setCliqueFacebook("15400");
        image.setCliqueSite("1500000");
        image.setCliques("1520");
        installPackage("com.android.chrome");
        try (ActivityController<ImageActivity> controller = open(image)) {
            ImageActivity activity = controller.get();
            // The banner ad is added as the first child of its container.
            assertTrue(((ViewGroup) activity.findViewById(R.id.adView_container)).getChildAt(0) instanceof AdView);
            assertEquals("Bom dia, ótima segunda-feira", text(activity, R.id.titlePost));
            assertEquals("980", text(activity, R.id.notification_whats));
            assertEquals("2.5m", text(activity, R.id.notification_save));
            assertEquals("1m", text(activity, R.id.notification_share));
            assertEquals("15m", text(activity, R.id.notification_face));
            assertEquals("1.5M", text(activity, R.id.notification_web));
            assertEquals("1520 visualizações", text(activity, R.id.viewPost));

            TextView tags = activity.findViewById(R.id.tag_cloud);
            ClickableSpan[] links = ((Spanned) tags.getText()).getSpans(0, tags.length(), ClickableSpan.class);
            // Two tags become two links. The second opens a search with its label as the term,
            // which is the nCategoria path of SearchableActivity.
            assertEquals(2, links.length);
            links[1].onClick(tags);
            Intent search = shadowOf(activity).getNextStartedActivity();
            assertEquals(SearchableActivity.class.getName(), search.getComponent().getClassName());
            assertEquals("Boa semana", search.getStringExtra("nCategoria"));

            activity.findViewById(R.id.catPost).performClick();
            Intent category = shadowOf(activity).getNextStartedActivity();
            assertEquals(Categorias.class.getName(), category.getComponent().getClassName());
            // The category link passes the id as text and the category name as title, the two
            // extras Categorias reads.
            assertEquals("9", category.getStringExtra("nCategoria"));
            assertEquals("Bom Dia", category.getStringExtra("tituloCategoria"));

            activity.findViewById(R.id.butCopy).performClick();
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(image.getDescricao(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            activity.findViewById(R.id.iv_buttom_web).performClick();
            Intent site = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, site.getAction());
            assertEquals(image.getUrlSite(), site.getDataString());

            Database database = new Database(activity);
            // The floating button toggles: the first click adds image 1 to the favorites, and the
            // second removes it.
            activity.findViewById(R.id.fab).performClick();
            assertTrue(database.isFavorite(1));
            activity.findViewById(R.id.fab).performClick();
            assertFalse(database.isFavorite(1));

            controller.recreate(); // the image is kept in the saved state
            assertEquals("Bom dia, ótima segunda-feira", text(controller.get(), R.id.titlePost));
        }
    }

    @Test
    public void sharesToWhatsAppOnlyWhenInstalled() throws Exception {
        try (ActivityController<ImageActivity> controller = open(serverImage())) {
            ImageActivity activity = controller.get();
            // Without com.whatsapp installed, the click only shows a toast and starts nothing.
            activity.findViewById(R.id.iv_buttom_whats).performClick();
            assertEquals("WhatsApp não instalado", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());

            installPackage("com.whatsapp");
            // Read before the click so the wait below can check for an increase of exactly one.
            int shares = TestSupport.serverImage(9, 1).getInt("cliqueWhats");
            activity.findViewById(R.id.iv_buttom_whats).performClick();

            Intent send = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("com.whatsapp", send.getPackage());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // Reads the shared file back through the content URI. Sharer draws the view itself, so
            // the PNG has the view's width and height.
            try (InputStream in = app.getContentResolver().openInputStream(stream)) {
                Bitmap shared = BitmapFactory.decodeStream(in);
                ImageView picture = activity.findViewById(R.id.iv_image);
                assertEquals(picture.getWidth(), shared.getWidth());
                assertEquals(picture.getHeight(), shared.getHeight());
            }
            // The server's counter may change after the click returns, so the test polls for it.
            TestSupport.waitFor(() -> serverCount("cliqueWhats") == shares + 1);
        }
    }

    /**
     * Rethrows the checked exception as an AssertionError so it can be called inside a waitFor
     * condition.
     */
    private static int serverCount(String counter) {
        try {
            return TestSupport.serverImage(9, 1).getInt(counter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The device's media store as far as DownImage uses it: a row is the file RELATIVE_PATH/DISPLAY_NAME. */
    public static class MediaStoreDouble extends ContentProvider {
        /**
         * A row's id is its index in this list.
         */
        private final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // For example, RELATIVE_PATH "DCIM/ImagensDiarias" and DISPLAY_NAME "IMG_1.png" give
            // the file DCIM/ImagensDiarias/IMG_1.png under external storage.
            files.add(new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                    + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            // The first insert returns the given URI with id 0, the second with id 1, and so on.
            return ContentUris.withAppendedId(uri, files.size() - 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = files.get((int) ContentUris.parseId(uri));
            // The folder from RELATIVE_PATH may not exist yet on the test storage.
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Reports one row changed for any update, without storing anything.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void savesTheDownloadedPhotoUnderDcim() throws Exception {
        // Registered under the media store's authority, so the activity's inserts and opens reach
        // this double.
        Robolectric.setupContentProvider(MediaStoreDouble.class, MediaStore.AUTHORITY);
        try (ActivityController<ImageActivity> controller = open(serverImage())) {
            int downloads = serverCount("cliqueDown");
            controller.get().findViewById(R.id.iv_buttom_save).performClick();
            TestSupport.waitFor(() -> "Imagem salva".equals(ShadowToast.getTextOfLatestToast()));

            // Expects one file, named IMG_ plus digits, holding the server photo at its own 96 by
            // 64 pixels rather than at the view's size.
            File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/ImagensDiarias").listFiles();
            assertEquals(1, saved.length);
            assertTrue(saved[0].getName().matches("IMG_\\d+\\.png"));
            Bitmap photo = BitmapFactory.decodeFile(saved[0].getPath());
            assertEquals(96, photo.getWidth());
            assertEquals(64, photo.getHeight());
            // The download counter must rise by one as well.
            TestSupport.waitFor(() -> serverCount("cliqueDown") == downloads + 1);
        }
    }

    /** A media store that can't open the new file for writing, as when the storage is gone. */
    public static class UnwritableMediaStore extends MediaStoreDouble {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Test
    public void aSaveThatCannotWriteTheFileSaysSo() throws Exception {
        Robolectric.setupContentProvider(UnwritableMediaStore.class, MediaStore.AUTHORITY);
        try (ActivityController<ImageActivity> controller = open(serverImage())) {
            controller.get().findViewById(R.id.iv_buttom_save).performClick();
            String error = app.getString(R.string.message_erro_copy_image);
            TestSupport.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            // Runs whatever the main looper still has queued, so a success toast posted after the
            // error would have shown by the time of the assertion.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ShadowToast.showedToast("Imagem salva"));
        }
    }

    @Test
    public void withoutAnImageItSaysFailAndFinishes() {
        try (ActivityController<ImageActivity> controller = Robolectric.buildActivity(ImageActivity.class).setup()) {
            // Opened without the "value" extra.
            assertEquals("Fail!", ShadowToast.getTextOfLatestToast());
            assertTrue(controller.get().isFinishing());
        }
    }

    @Test
    public void checkWriteSdAnswersTheGrantOrTheRefusal() throws Exception {
        try (ActivityController<ImageActivity> controller = open(serverImage())) {
            ImageActivity activity = controller.get();
            // A one-slot array lets the lambdas record the answer; null means the callback has not
            // run yet.
            Boolean[] answer = new Boolean[1];
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            CheckPermissionUtil.checkWriteSd(activity, isAllow -> answer[0] = isAllow);
            // With the permission held, the callback answers true before checkWriteSd returns.
            assertTrue(answer[0]);

            answer[0] = null;
            shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Denied with the rationale flag set, so the explanation toast shows and the request
            // goes to the system.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            CheckPermissionUtil.checkWriteSd(activity, isAllow -> answer[0] = isAllow);
            assertTrue(ShadowToast.showedToast("Precisamos de permissão de armazenamento externo para salvar e compartilhar imagens."));
            // There is no answer until the result comes back through the activity.
            assertNull(answer[0]);
            int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
            // Delivers a refusal for the same request code that was asked, as the system would.
            activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_DENIED});
            assertFalse(answer[0]);
            assertEquals("Não podemos salvar ou compartilhar imagens sem permissão de armazenamento", ShadowToast.getTextOfLatestToast());
        }
    }
}
