/*
 * Wraps PermissionUtils.checkPermission for three storage-related Android permissions. Each method
 * passes the Activity, the permission name, its own request code, an explanation text, a refusal
 * text and the caller's callback.
 */
package site.callabex.imagensdiasdasemana.permission;

import android.Manifest;
import android.app.Activity;

public class CheckPermissionUtil {
    /**
     * The distinct codes 201, 202 and 203 let the result of each permission request be told apart,
     * so any change must keep them unique.
     */
    private static final int WRITE_SD_REQ_CODE = 201;
    private static final int READ_SD_REQ_CODE = 202;
    private static final int READ_IM_REQ_CODE = 203;

    public static void checkWriteSd(Activity act, PermissionUtils.ReqPermissionCallback callback) {
        PermissionUtils.checkPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_SD_REQ_CODE, // Nome e codigo
                "Precisamos de permissão de armazenamento externo para salvar e compartilhar imagens.", // Msg Explicação
                "Não podemos salvar ou compartilhar imagens sem permissão de armazenamento", // Msg de Recusa
                callback); // Callback
    }

    public static void checkReadSd(Activity act, PermissionUtils.ReqPermissionCallback callback) {
        PermissionUtils.checkPermission(act, Manifest.permission.READ_EXTERNAL_STORAGE, READ_SD_REQ_CODE, // Nome e codigo
                "Precisamos de permissão de leitura externo para salvar e compartilhar imagens.", // Msg Explicação
                "Não podemos salvar ou compartilhar imagens sem permissão de leitura", // Msg de Recusa
                callback); // Callback
    }

    /**
     * READ_MEDIA_IMAGES is the image-read permission on newer Android versions, and this method
     * reuses the read-storage messages.
     */
    public static void checkReadImage(Activity act, PermissionUtils.ReqPermissionCallback callback) {
        PermissionUtils.checkPermission(act, Manifest.permission.READ_MEDIA_IMAGES, READ_IM_REQ_CODE, // Nome e codigo
                "Precisamos de permissão de leitura externo para salvar e compartilhar imagens.", // Msg Explicação
                "Não podemos salvar ou compartilhar imagens sem permissão de leitura", // Msg de Recusa
                callback); // Callback
    }
}
