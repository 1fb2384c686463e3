/*
 * A permission already held answers the callback at once. Otherwise the request code, the refusal
 * text and the callback are stored in static fields until the result comes back.
 */
package site.callabex.imagensdiasdasemana.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for one permission at a time. The host activity hands its onRequestPermissionsResult to
 * onRequestPermissionsResult here, which answers the waiting callback.
 */
public class PermissionUtils {

    public interface ReqPermissionCallback {
        void onResult(boolean isAllow);
    }

    /**
     * There is a single pending slot: a second request before the first is answered replaces it,
     * and the first callback is never called.
     */
    private static int pendingRequestCode;
    private static String pendingRefusal;
    private static ReqPermissionCallback pendingCallback;

    public static void checkPermission(Activity activity, String permission, int requestCode,
                                       String explanation, String refusal, ReqPermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(true);
            return;
        }
        // The explanation toast shows only when the system says a rationale should be shown; the
        // request is made either way.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, explanation, Toast.LENGTH_LONG).show();
        }
        pendingRequestCode = requestCode;
        pendingRefusal = refusal;
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        // Results for another request code, or with nothing pending, are ignored.
        if (pendingCallback == null || requestCode != pendingRequestCode) {
            return;
        }
        ReqPermissionCallback callback = pendingCallback;
        // The slot is cleared before the callback runs, so a callback that asks again can store a
        // new request.
        pendingCallback = null;
        boolean isAllow = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!isAllow) {
            Toast.makeText(activity, pendingRefusal, Toast.LENGTH_LONG).show();
        }
        callback.onResult(isAllow);
    }
}
