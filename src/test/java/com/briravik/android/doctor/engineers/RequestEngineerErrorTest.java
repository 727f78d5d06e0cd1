/*
 * Checks that RequestEngineer's login call reports a failed answer only through the error
 * callback, against a local StubServer whose handler for the access-token path either throws an
 * ApiError or stalls past the read timeout. Each test starts its own server and points
 * URLConstants at its api/v1/ path. It then builds a LoginRequest call and hands executeRequest
 * two AtomicReference setters as callbacks. awaitError then drives the main looper until one of
 * them is set, and the After hook stops whichever server the test started.
 */
package com.briravik.android.doctor.engineers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briravik.android.doctor.domain.user.request.LoginRequest;
import com.briravik.android.doctor.domain.user.response.LoginResponse;
import com.briravik.android.doctor.globals.URLConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import stubserver.ApiError;
import stubserver.StubServer;

/** A server answer whose status is not OK reaches the caller's onError with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class RequestEngineerErrorTest {
    /**
     * Set by each test; stays null if a test fails before the server starts.
     */
    private StubServer server;

    @After
    public void stopServer() {
        // The null check keeps teardown from masking the real failure when start itself threw.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void nonOkStatusReachesOnErrorWithTheMessage() throws Exception {
        server = StubServer.start();
        // The handler throws instead of returning, and its message includes the request's
        // username, so the asserted "Account locked: doctor1" also shows the request carried
        // args.username.
        server.onPublic("secure/access-token", r -> {
            throw new ApiError(403, "Account locked: " + r.param("username"));
        });
        URLConstants.saveNewServerUrl(server.baseUrl() + "api/v1/");

        LoginRequest.LoginWithPwdRequestArgs args = new LoginRequest.LoginWithPwdRequestArgs();
        args.username = "doctor1";
        args.password = "secret";
        AtomicReference<LoginResponse> next = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // The callbacks are method references on the two references, so whichever fires leaves its
        // value for awaitError to find.
        RequestEngineer.executeRequest(RequestEngineer.createService(LoginRequest.class).loginWithPassword(args),
                next::set, error::set);

        awaitError(next, error);
        assertEquals("Account locked: doctor1", error.get().getMessage());
    }

    /** The server keeps answering later than the read timeout: after the retries the caller gets the timeout. */
    @Test
    public void repeatedTimeoutsReachOnError() throws Exception {
        server = StubServer.start();
        server.onPublic("secure/access-token", r -> {
            // One second is five times the 0.2 s read timeout set below, so every attempt times
            // out before the handler returns.
            Thread.sleep(1000);
            return null;
        });
        URLConstants.saveNewServerUrl(server.baseUrl() + "api/v1/");
        // The app's own client, with a read timeout of 0.2 s in place of 60 s.
        Retrofit retrofit = RequestEngineer.getRetrofit(URLConstants.getApiBaseUrl());
        // newBuilder on both the Retrofit and its OkHttpClient keeps the app's other settings and
        // changes only the read timeout; the cast expects getRetrofit's call factory to be an
        // OkHttpClient.
        Retrofit quick = retrofit.newBuilder().client(((OkHttpClient) retrofit.callFactory()).newBuilder()
                .readTimeout(200, TimeUnit.MILLISECONDS).build()).build();

        LoginRequest.LoginWithPwdRequestArgs args = new LoginRequest.LoginWithPwdRequestArgs();
        args.username = "doctor1";
        args.password = "secret";
        AtomicReference<LoginResponse> next = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        RequestEngineer.executeRequest(quick.create(LoginRequest.class).loginWithPassword(args), next::set, error::set);

        awaitError(next, error);
        // The error's text is the assertion message, so a failure shows which other error arrived
        // instead.
        assertTrue(String.valueOf(error.get()), error.get() instanceof SocketTimeoutException);
    }

    /** Idles the main looper until the request answers, for at most 10 s; the answer must be an error. */
    private static void awaitError(AtomicReference<?> next, AtomicReference<Throwable> error) throws InterruptedException {
        // The 10 s deadline bounds the loop so a lost callback fails the test instead of hanging
        // it.
        long deadline = System.currentTimeMillis() + 10_000;
        while (next.get() == null && error.get() == null && System.currentTimeMillis() < deadline) {
            // Idling runs whatever callbacks were posted to Robolectric's main looper, and the 10
            // ms sleep gives the network thread time between idles.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // next must still be null, so a success that arrives along with an error also fails the
        // test.
        assertNull(next.get());
        assertNotNull("no answer in 10 s", error.get());
    }
}
