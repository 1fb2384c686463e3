/*
 * Downloads one image through Picasso and saves it under DCIM/ImagensDiarias with a timestamped
 * name. execute starts a plain thread that runs doInBackground, then posts onPostExecute to the UI
 * thread. On Android Q and later it writes through a MediaStore entry that stays pending until the
 * bytes are written; on older versions it writes a file directly and asks the media scanner to
 * index it. imageFile, set on the background thread and read on the UI thread, is the only signal
 * of success.
 */
package site.callabex.imagensdiasdasemana.extra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

import site.callabex.imagensdiasdasemana.R;

public class DownImage {


    private static final String TAG = "LOG_ASYNCTASK";
    private final Activity activity;
    private File imageFile;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the source name only to choose the extension; doInBackground then replaces it with the
     * generated file name.
     */
    private String nomeFoto;
    private final String imageUrl;

    private static void ltag(String s){
        Log.i(TAG, s);
    }

    public DownImage(Activity activity, String foto, String imageUrl) {
        this.activity = activity;
        this.nomeFoto = foto;
        this.imageUrl = imageUrl;
    }

    /**
     * Each call starts a new thread, and runOnUiThread makes sure onPostExecute, and its Toast,
     * run on the main thread.
     */
    private void startBackground() {
        new Thread(new Runnable() {
            public void run() {
                doInBackground();
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        onPostExecute();
                    }
                });
            }
        }).start();
    }

    public void execute(){
        startBackground();
    }

    protected void doInBackground() {
        try {
            Bitmap bitmap;
            // Picasso's get() blocks until the bitmap arrives, which is why this runs off the UI
            // thread; a failed download throws into the outer catch.
            bitmap = Picasso.get().load(this.imageUrl).get();

            File fileDir = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                    + File.separator + "ImagensDiarias");
            // mkdirs returns false when the folder already exists, so false here is not treated as
            // an error.
            boolean success = fileDir.mkdirs();
            if (success){
                Log.i("Criar diretorio: ", "Sucesso");
            }

            String ext = ".jpg";

            // Checks run in the order .gif, .png, .jpeg, with .jpg as the default: "a.png" gives
            // ".png", and "a.webp" gives ".jpg".
            if (nomeFoto.contains(".gif")){
                ext = ".gif";
            } else if (nomeFoto.contains(".png")){
                ext = ".png";
            } else if (nomeFoto.contains(".jpeg")){
                ext = ".jpeg";
            }

            // Example: at 1700000000000 ms with ext ".png" the name becomes IMG_1700000000000.png,
            // so repeated downloads rarely share a name.
            nomeFoto = "IMG_" + System.currentTimeMillis() + ext;

            // Set only after the download succeeded, and cleared again when the save fails.
            // onPostExecute treats null as a failure.
            imageFile = new File(fileDir, nomeFoto);


            // replace an existing file
            if (imageFile.exists()) {
                try {
                    success = imageFile.delete();
                    if (success){
                        Log.i("Diretorio apagado: ", "Sucesso");
                    }
                } catch (Exception e) {
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = activity.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, nomeFoto );
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "ImagensDiarias");
                contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());
                contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
                // IS_PENDING 1 keeps the new entry hidden from other apps until the update below
                // sets it to 0 after the bytes are written.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                try {
                    // If insert returned a null uri, requireNonNull throws, and the outer catch
                    // clears imageFile.
                    OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(uri));

                    if (null != bitmap) {
                        // Both branches compress as JPEG at quality 100; the chosen extension only
                        // changes the file name. A null bitmap leaves the output empty.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    contentValues.clear();
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    // Publishes the entry; on this branch imageFile is never written and only
                    // serves as the success flag and the path that gets logged.
                    resolver.update(uri, contentValues, null, null);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    imageFile = null;
                    activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.message_erro_copy_image),Toast.LENGTH_LONG).show());
                }

            }else{
                try {
                    OutputStream fOut = new FileOutputStream(imageFile);
                    if(null != bitmap) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    }

                    final File fileComplet = imageFile.getAbsoluteFile();
                    // The scan runs asynchronously, and its callback only logs the path.
                    MediaScannerConnection.scanFile(activity, new String[] {fileComplet.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String s, Uri uri) {
                            Log.i("onScanCompleted", fileComplet.getAbsolutePath());
                        }});

                    Log.e("Passou ", "bitmap");
                    fOut.flush();
                    fOut.close();

                } catch (IOException e) {
                    e.printStackTrace();
                    imageFile = null;
                    activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.message_erro_copy_image),Toast.LENGTH_LONG).show());
                }
            }


        } catch (Exception e) {
            // Any other failure is only logged. onPostExecute still runs and shows no success.
            e.printStackTrace();
            imageFile = null;
        }
    }

    public void onPostExecute() {
        // the download or the save failed
        if (imageFile == null) {
            return;
        }
        // Runs on the UI thread, reached only when imageFile survived both the download and the
        // save.
        ltag("Imagem salva em >>>" + imageFile.getAbsolutePath());
        Toast.makeText(activity, "Imagem salva", Toast.LENGTH_SHORT).show();
    }
}
