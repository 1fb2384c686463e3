/*
 * Posts a click event to the registration URL held in a string resource, sending the click label
 * and the id as form fields. Each execute call starts its own thread running doInBackground, so
 * the caller never waits and gets no result or error back.
 */
package site.callabex.imagensdiasdasemana.network;

import android.content.Context;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import site.callabex.imagensdiasdasemana.R;

public class RegisterEvent {

    private final Context mContext;
    private final String mClick;
    private final Integer mId;

    public RegisterEvent(Context context, String click, Integer id) {
        mContext = context;
        mClick = click;
        mId = id;
    }

    private void startBackground() {
        Thread thread = new Thread(this::doInBackground);
        thread.start();
    }

    public void execute() {
        startBackground();
    }

    protected void doInBackground() {
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("mClick", mClick)
                .add("mId", String.valueOf(mId))
                .build();

        Request request = new Request.Builder()
                .url(mContext.getString(R.string.caminho_site_registro))
                .post(formBody)
                .build();

        try {
            Response response = client.newCall(request).execute();
            // Both branches consume or close the body so the connection is released; the reply
            // text is read and discarded.
            if (response.isSuccessful()) {
                response.body().string();
            } else {
                response.body().close();
            }
        } catch (IOException e) {
            // Network failures are only logged and never reach the caller.
            e.printStackTrace();
        }
    }
}
