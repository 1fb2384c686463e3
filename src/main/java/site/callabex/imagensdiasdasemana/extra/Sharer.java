package site.callabex.imagensdiasdasemana.extra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import site.callabex.imagensdiasdasemana.R;

public class Sharer {
    /**
     * Writes what the view shows to the cache under the name foto and sends it with ACTION_SEND to
     * the package target, or through the system chooser when target is "share". The view must
     * have a laid-out size, which the callers check.
     */
    public static void superShare(ImageView view, String foto, Context context, String target) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(context.getCacheDir(), "images");
        File file = new File(dir, foto);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(context, R.string.message_erro_copy_image, Toast.LENGTH_LONG).show();
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (target.equals("share")) {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.txt_compartilhar)));
        } else {
            intent.setPackage(target);
            context.startActivity(intent);
        }
    }
}
