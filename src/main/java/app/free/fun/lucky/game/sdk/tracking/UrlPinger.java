package app.free.fun.lucky.game.sdk.tracking;

import android.os.AsyncTask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Fires a single GET at a fixed URL; the response body is never read and failures are only
 * printed.
 */
public class UrlPinger {

    String url;

    public UrlPinger(String url) {
        this.url = url;
    }

    public void ping() {
        new PingTask().execute(this.url);
    }

    private class PingTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            String url = strings[0];
            // A new client per ping means no connection pool or cache is shared between pings.
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder().url(url).build();
            Call call = client.newCall(request);
            try {
                // The response is closed at once, and an IOException is only logged, so callers
                // never learn whether the ping reached the server.
                call.execute().close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
