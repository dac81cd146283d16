package app.free.fun.lucky.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import app.free.fun.lucky.game.AppTestRunner;
import app.free.fun.lucky.game.Host;
import app.free.fun.lucky.game.sdk.MainPageV4Activity;
import app.free.fun.lucky.game.sdk.control.RetryCallback;
import rewards.money.solitaire.game.us.R;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;
import stubserver.StandInServer;

/**
 * RetryCallback: a 500 answer or a transport failure is told to the user and the call is sent again
 * 3 s later; after two retries it gives up. Any other error answer ends it at once. The failures are
 * handed to the callback on the main thread, as Retrofit delivers them on a device (on this JVM host
 * Retrofit calls back on OkHttp's threads, which have no looper for the toast and the retry timer);
 * the retries go to the stand-in.
 */
@RunWith(AppTestRunner.class)
public class RetryCallbackTest {

    interface ServerList {
        @GET
        Call<ResponseBody> get(@Url String url);
    }

    private static long lists(StandInServer server) {
        return server.requests().stream().filter(r -> r.path.equals("/server_list") && r.status == 200).count();
    }

    @Test
    public void retriesAfter500AndTransportFailureThenGivesUp() throws Exception {
        MainPageV4Activity a = Core.loggedIn();
        StandInServer server = Host.server;
        ServerList service = a.getRetrofit().create(ServerList.class);

        Call<ResponseBody> call = service.get(server.serverListUrl());
        RetryCallback<ResponseBody> afterError = new RetryCallback<ResponseBody>(a, call) { };
        long before = lists(server);
        afterError.onResponse(call, Response.error(500, ResponseBody.create(null, "")));
        assertEquals(a.getString(R.string.fennetia_message_internal_server_error), ShadowToast.getTextOfLatestToast());
        assertFalse(afterError.isFinished());
        Core.run(3100);
        assertTrue(Host.idleUntil(afterError::isFinished));
        assertEquals(before + 1, lists(server));

        Call<ResponseBody> call2 = service.get(server.serverListUrl());
        RetryCallback<ResponseBody> afterFailure = new RetryCallback<ResponseBody>(a, call2) { };
        afterFailure.onFailure(call2, new IOException("connection reset"));
        assertEquals(a.getString(R.string.fennetia_message_server_no_response), ShadowToast.getTextOfLatestToast());
        assertFalse(afterFailure.isFinished());
        Core.run(3100);
        assertTrue(Host.idleUntil(afterFailure::isFinished));
        assertEquals(before + 2, lists(server));

        Call<ResponseBody> call3 = service.get(server.serverListUrl());
        RetryCallback<ResponseBody> exhausted = new RetryCallback<ResponseBody>(a, call3) { };
        exhausted.onFailure(call3, new IOException("1"));
        exhausted.onFailure(call3, new IOException("2"));
        assertFalse(exhausted.isFinished());
        exhausted.onFailure(call3, new IOException("3"));
        assertTrue(exhausted.isFinished());
        assertEquals(a.getString(R.string.fennetia_message_oops), ShadowToast.getTextOfLatestToast());

        Call<ResponseBody> call4 = service.get(server.serverListUrl());
        RetryCallback<ResponseBody> notFound = new RetryCallback<ResponseBody>(a, call4) { };
        notFound.onResponse(call4, Response.error(404, ResponseBody.create(null, "")));
        assertTrue(notFound.isFinished());
    }
}
