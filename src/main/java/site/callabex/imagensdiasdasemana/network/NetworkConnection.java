package site.callabex.imagensdiasdasemana.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import site.callabex.imagensdiasdasemana.R;

/**
 * Runs a Transaction: posts doBefore()'s wrapper as JSON to the list address off the main thread,
 * and hands the answer to doAfter on the main thread, or null when the request or its answer
 * fails.
 */
public class NetworkConnection {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final Context mContext;

    public NetworkConnection(Context context) {
        mContext = context;
    }

    public void execute(Transaction transaction) {
        String json = new Gson().toJson(transaction.doBefore());
        String url = mContext.getString(R.string.caminho_site_lista);
        new Thread(() -> {
            JSONArray data = request(url, json);
            new Handler(Looper.getMainLooper()).post(() -> transaction.doAfter(data));
        }).start();
    }

    private JSONArray request(String url, String json) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() ? new JSONArray(response.body().string()) : null;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
