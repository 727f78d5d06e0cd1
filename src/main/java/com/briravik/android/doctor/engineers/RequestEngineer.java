/*
 * Builds and caches one Retrofit client per base URL, and runs RxJava 1 requests through a shared
 * pipeline of retries, loading toasts and error translation. getRetrofit chooses http or https
 * from stored preferences, then createHttpClient and configureSsl set up OkHttp with bundled
 * certificates and a host allow-list. executeRequest subscribes on the io scheduler and delivers
 * on the main thread. When retry is set, it retries timeout, protocol and SSL errors through
 * handleRequestError, and it turns non-OK BaseResponse statuses and network failures into onError
 * calls with user-facing messages. The many overloads fill in defaults and end at the
 * Subscriber-based version. The state kept across requests is a FIFO of loading toasts and a
 * persisted SSL error counter.
 */
package com.briravik.android.doctor.engineers;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.google.gson.GsonBuilder;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.NetWorkUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.ToastUtils;
import com.briravik.android.doctor.utils.toast.CustomToast;

import cz.msebera.android.httpclient.conn.HttpHostConnectException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.internal.platform.Platform;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds only static members; being abstract, it cannot itself be instantiated.
 */
public abstract class RequestEngineer {
    /**
     * Per-thread values. currentUrl is read here to tag retry logs with the request's URL, and it
     * is null on any thread that never set it.
     */
    public static final ThreadLocal<String> currentUrl = new ThreadLocal<>();
    public static final ThreadLocal<Long> requestStartTime = new ThreadLocal<>();

    /**
     * Retrofit instances keyed by the base URL after the http/https rewrite in getRetrofit, so
     * each URL builds its client once and keeps its settings. It is a plain HashMap, so it relies
     * on getRetrofit being called from one thread, as that method's annotations ask.
     */
    private static final HashMap<String, Retrofit> retrofitCache = new HashMap<>();
    /** Retries of one request after a timeout or protocol error before the error is passed on. */
    public static final int MAX_RETRIES = 3;
    /**
     * Hostnames accepted by the verifier installed in configureSsl. Matching is exact apart from
     * case, so a subdomain that is not listed is rejected.
     */
    private static final String[] allowedHosts = new String[]{"console.dev.clinicnet.example", "console.clinicnet.example", "www.clinicnet.example", "console.edc2.trialcloud.example"};
    /**
     * Loading toasts in the order they were shown. Every dismissal polls the head, so it closes
     * the oldest open toast, whichever request opened it.
     */
    private static Queue<CustomToast> toastQueue = new ArrayDeque<>();

    /**
     * Package-private route to close the oldest queued loading toast, called by the request
     * subscriber when it completes or fails.
     */
    static void dismissToast() {
        dismissCurrentToast();
    }

    @MainThread
    @UiThread
    public static Retrofit getRetrofit(String baseUrl) {
        // SSL is on by default. The stored switch is honoured only when the stored int is at least
        // the threshold; the default equals the threshold, so with nothing stored the switch
        // applies.
        boolean isUseSsl = SPUtils.getBoolean("USED_SSL", true);
        boolean appDeterminedUseSsl = SPUtils.getInt("NOT_USED_SSL_VERSION", 2021080219) >= 2021080219;
        if (appDeterminedUseSsl) {
            boolean finalUseSsl = isUseSsl;
            if (!finalUseSsl) {
                baseUrl = baseUrl.replaceAll("https", "http");
            }
        }
        // A cached client is returned as is, so it keeps the timeouts, interceptors and TLS setup
        // it was built with.
        if (retrofitCache.get(baseUrl) != null) {
            return retrofitCache.get(baseUrl);
        }
        RxJavaCallAdapterFactory rxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create();
        OkHttpClient okHttpClient = createHttpClient(baseUrl);
        // The dispatcher belongs to the built client, so raising its limits after build() still
        // takes effect: up to 1024 concurrent calls and 50 per host, instead of OkHttp's defaults
        // of 64 and 5.
        okHttpClient.dispatcher().setMaxRequests(1024);
        okHttpClient.dispatcher().setMaxRequestsPerHost(50);
        // Retrofit consults converter factories in registration order, so this factory gets the
        // first chance at each type and Gson handles the types it declines.
        RequestArgumentParseEngineerFactory argumentParseEngineerFactory = new RequestArgumentParseEngineerFactory.Builder()
                .setExposeOnly(true).setVersion(1.0).build();
        // Only fields marked @Expose are read or written, and @Since/@Until annotations are
        // checked against version 1.0.
        GsonBuilder gsonBuilder = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setVersion(1.0);
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gsonBuilder.create());
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(argumentParseEngineerFactory)
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .validateEagerly(true)
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .build();
        retrofitCache.put(baseUrl, retrofit);
        return retrofit;
    }

    @NonNull
    public static OkHttpClient createHttpClient(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new CustomInterceptor());
        // A network interceptor runs for every network attempt, including redirects, so each
        // attempt carries the fixed User-Agent header.
        builder.addNetworkInterceptor(chain -> addUserAgentHeader(chain));
        if (baseUrl.startsWith("https")) {
            configureSsl(builder);
        }
        // HTTP/1.1 only, no response cache, and 60-second read, connect and write limits. A limit
        // that runs out surfaces as SocketTimeoutException, which handleRequestError treats as
        // retryable.
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .cache(null)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    private static okhttp3.Response addUserAgentHeader(okhttp3.Interceptor.Chain chain)
            throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder()
                .addHeader("User-Agent", "Retrofit-Sample-App");
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    /**
     * Trusts only the certificates bundled as raw resources: an empty KeyStore is filled from them
     * and used to build the trust managers. If any step throws, sslSocketFactory stays null and
     * nothing below runs, so the builder keeps its default TLS setup and hostname verifier.
     */
    public static void configureSsl(OkHttpClient.Builder builder) {
        // Tell the client to accept certificates that *we* decided to trust.
        TrustManagerFactory trustManagerFactory = null;
        int[] certificates = new int[]{
                R.raw.ca_edc2_briravik
        };
        SSLContext sslContext = null;
        SSLSocketFactory sslSocketFactory;
        try {
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initializes an empty store; adding entries to a KeyStore that was
            // never loaded throws.
            keyStore.load(null, null);
            loadCertificates(certificates, certificateFactory, keyStore);
            // The context is pinned to TLS 1.2 and initialized with the trust managers built from
            // the bundled certificates only.
            sslContext = SSLContext.getInstance("TLSv1.2");
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (CertificateException | KeyStoreException | NoSuchAlgorithmException | KeyManagementException | IOException e) {
            sslSocketFactory = null;
            LogUtils.logStackTrace(e, LogUtils.getLogLevel());
        }
        if (sslSocketFactory != null) {
            Platform platform = Platform.get();
            X509TrustManager trustManager = null;
            try {
                // Reflection into OkHttp's internal Platform.trustManager recovers the
                // X509TrustManager behind the socket factory. Any failure, such as the method
                // being absent, is printed and leaves trustManager null.
                Method method_trustManager = Platform.class.getDeclaredMethod("trustManager", SSLSocketFactory.class);
                method_trustManager.setAccessible(true);
                trustManager = (X509TrustManager) method_trustManager.invoke(platform, sslSocketFactory);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (trustManager != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            } else {
                // Fallback: the factory's first trust manager, used only if it is an
                // X509TrustManager; otherwise no socket factory is installed, though the hostname
                // verifier below still is.
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                if (trustManagers != null && trustManagers.length > 0) {
                    // Sometimes TrustManagers may be null.
                    if (trustManagers[0] instanceof X509TrustManager) {
                        builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
                    }
                }
            }

            // Accepts a hostname only if it matches an allowedHosts entry; the SSL session is not
            // consulted.
            builder.hostnameVerifier((hostname, session) -> {
                return isAllowedHost(hostname, session);
            });
        }
    }

    private static boolean isAllowedHost(String hostname, SSLSession session) {
        boolean valid = false;
        for (String allowedHost : allowedHosts) {
            if (allowedHost.equalsIgnoreCase(hostname)) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Each certificate is stored under its array index as alias ("0", "1", ...). One that fails to
     * parse or store is logged and skipped, and the rest still load. The stream is closed in
     * finally whether or not parsing succeeded.
     */
    private static void loadCertificates(int[] certificates, CertificateFactory certificateFactory, KeyStore keyStore) {
        for (int i = 0; i < certificates.length; i++) {
            Context context = DoctorApplication.getInstance();
            InputStream caInput = null;
            try {
                caInput = context.getResources().openRawResource(certificates[i]);
                Certificate ca;
                ca = certificateFactory.generateCertificate(caInput);
                keyStore.setCertificateEntry(String.valueOf(i), ca);
            } catch (CertificateException | KeyStoreException e) {
                LogUtils.logStackTrace(e);
            } finally {
                if (caInput != null) {
                    try {
                        caInput.close();
                    } catch (IOException e) {
                        LogUtils.logStackTrace(e);
                    }
                }
            }
        }
    }

    public static <V> V createService(String baseUrl, Class<V> service) {
        // Reuses the cached Retrofit for this URL; create() returns a proxy implementing the
        // service interface.
        return getRetrofit(baseUrl).create(service);
    }

    public static <V> V createService(Class<V> service) {
        // Uses the app's default API base URL.
        return createService(URLConstants.getApiBaseUrl(), service);
    }

    public static <V extends BaseResponse> Subscription executeRequest(@NonNull Observable<V> observable, Subscriber<V> subscriber) {
        // Defaults: no loading toast, retries on.
        return executeRequest(observable, subscriber, false);
    }

    public static <V extends BaseResponse> Subscription executeRequest(@NonNull Observable<V> observable, Subscriber<V> subscriber, boolean showToast) {
        return executeRequest(observable, subscriber, showToast, true);
    }

    public static <V extends BaseResponse> Subscription executeRequest(@NonNull Observable<V> observable, Subscriber<V> subscriber, boolean showToast, boolean retry) {
        // When offline at call time, the request is handed to executeRequestNoRetry, which fails
        // the subscription with the no-network error instead of sending it. showToast and retry
        // are ignored on that path.
        if (!NetWorkUtils.isConnected()) {
            return executeRequestNoRetry(observable, subscriber);
        }
        LogUtils.log("NETWORK REQUEST", LogUtils.LogType.i, LogUtils.getLogLevel(),
                9, 10, 11, 12, 13, 14, 15);
        if (retry) {
            // retryWhen resubscribes to the source each time retryWhenError's observable emits,
            // and ends with its error otherwise. The counter in retryWhenError starts fresh for
            // each subscription.
            observable = observable.retryWhen(errors -> retryWhenError(errors));
        }

        // The source runs on the io scheduler. observeOn with delayError true keeps an error from
        // overtaking items already queued for the main thread. The later subscribeOn(mainThread)
        // makes the doOnSubscribe above it run on the main thread, and doOnUnsubscribe posts the
        // toast dismissal when the subscription ends.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .doOnSubscribe(() -> showToastOnMainThread(showToast))
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(() -> dismissToastOnMainThread(showToast))
                .subscribe(new Subscriber<V>() {
                    // Set on the first error so that any later onError or onCompleted is dropped.
                    // handleResponse can call onError itself for a bad status, and the source's
                    // own onCompleted still arrives afterwards.
                    private boolean failed;

                    @Override
                    public void onCompleted() {
                        if (failed) {
                            return;
                        }
                        if (showToast) {
                            dismissToast();
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (failed) {
                            return;
                        }
                        failed = true;
                        if (showToast) {
                            dismissToast();
                        }
                        // A null error becomes RuntimeException(""), so the message checks below
                        // never run on null.
                        if (t == null) t = new RuntimeException("");
                        // An empty or null message is replaced by rebuilding the same exception
                        // class with "ERR" through its public (String) constructor, so the
                        // contains check below has text. A class without that constructor makes
                        // getConstructor throw, and RuntimeException("") is used instead.
                        if (TextUtils.isEmpty(t.getMessage())) {
                            LogUtils.logException(t);
                            Class<? extends Throwable> errClass = t.getClass();
                            try {
                                Constructor<? extends Throwable> cons = errClass.getConstructor(String.class);
                                if (cons == null) {
                                    t = errClass.getConstructor().newInstance();
                                } else {
                                    t = cons.newInstance("ERR");
                                }
                            } catch (Exception ev) {
                                LogUtils.logException(ev);
                                t = new RuntimeException("");
                            }
                        }
                        // Connection refusals from both HttpClient packages, unknown hosts and
                        // unresolvable names become an IllegalStateException carrying the
                        // no-network message, and SSL failures get the unstable-network message.
                        // Each mapped case shows its message as an alert before the subscriber
                        // receives it.
                        if (t instanceof HttpHostConnectException) {
                            t = new IllegalStateException("无网络连接，请先打开WiFi或者4G网络");
                            ToastUtils.showAlert(t.getMessage());
                        } else if (t instanceof org.apache.http.conn.HttpHostConnectException) {
                            t = new IllegalStateException("无网络连接，请先打开WiFi或者4G网络");
                            ToastUtils.showAlert(t.getMessage());
                        } else if (t instanceof UnknownHostException) {
                            t = new IllegalStateException("无网络连接，请先打开WiFi或者4G网络");
                            ToastUtils.showAlert(t.getMessage());
                        } else if (t instanceof SSLException) {
                            t = new IllegalStateException("您的网络不稳定，请您尝试重新打开页面");
                            ToastUtils.showAlert(t.getMessage());
                        } else if (t.getMessage().contains("Unable to resolve")) {
                            t = new IllegalStateException("无网络连接，请先打开WiFi或者4G网络");
                            ToastUtils.showAlert(t.getMessage());
                        } else {
                            String curU = RequestEngineer.currentUrl.get();
                            if (curU != null) {
                                String normalizedUrl = UrlPoolManager.getNormalizedUrl(curU);
                                new NetworkErrorException(curU + "?" + normalizedUrl + t.getMessage());
                            }
                        }
                        // A stack trace is logged here only when retry is off and the error is not
                        // a timeout.
                        if (!(t instanceof SocketTimeoutException) && !retry) {
                            LogUtils.logStackTrace(t);
                        }
                        subscriber.onError(t);

                    }

                    @Override
                    public void onNext(V t) {
                        handleResponse(t);
                    }

                    public void handleResponse(V t) {
                        // Status 1005 and OK both reach the subscriber and reset the persisted SSL
                        // error count to 0, which ends any SSL failure streak counted in
                        // handleRequestError. Any other status becomes an onError carrying the
                        // response's message, and a null item becomes a NullPointerException.
                        if (t != null && t.status == 1005) { // status 1005 goes to the subscriber without the status check
                            SPUtils.put("SSL_ERR_COUNT", 0);
                            subscriber.onNext(t);
                        } else if (t != null && t.getStatus() != BaseResponse.STATUS.OK) {
                            this.onError(new Throwable(t.getMessage()));
                        } else if (t == null) {
                            this.onError(new NullPointerException());
                        } else {
                            SPUtils.put("SSL_ERR_COUNT", 0);
                            subscriber.onNext(t);
                        }
                    }

                    @Override
                    public void onStart() {
                        // Forwarded so the caller's onStart still runs when this wrapper is
                        // subscribed.
                        subscriber.onStart();
                    }
                });
    }

    /**
     * Posted to the main handler so the loading toast is created on the main thread; nothing
     * happens when showToast is false.
     */
    private static void showToastOnMainThread(boolean showToast) {
        if (showToast) {
            Handler mainHandler = DoctorApplication.getMainHandler();
            mainHandler.post(() -> enqueueToastNow());
        }
    }

    private static void enqueueToastNow() {
        enqueueToast();
    }

    /**
     * Dismissal is posted as well, so it runs on the main thread after any toast that was posted
     * earlier has been queued.
     */
    private static void dismissToastOnMainThread(boolean showToast) {
        if (showToast) {
            Handler mainHandler = DoctorApplication.getMainHandler();
            mainHandler.post(() -> dismissToastNow());
        }
    }

    private static void dismissToastNow() {
        dismissCurrentToast();
    }

    /**
     * Called only from executeRequest when the device is offline. It adds no retry and no toast,
     * and it passes items and errors to the downstream subscriber if that subscriber is non-null.
     */
    private static <V extends BaseResponse> Subscription executeRequestNoRetry(
            @NonNull Observable<V> observable, Subscriber<V> downstream) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .doOnSubscribe(() -> throwNoNetworkError())
                .subscribe(new Subscriber<V>() {
                    @Override
                    public void onCompleted() {
                        if (downstream != null) {
                            downstream.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable == null) throwable = new RuntimeException("");
                        // A missing message is rebuilt through the class's (String) constructor
                        // with an empty message, so the contains checks below do not run on null;
                        // without that constructor, RuntimeException("") is used.
                        if (TextUtils.isEmpty(throwable.getMessage())) {
                            Class<? extends Throwable> errClass = throwable.getClass();
                            try {
                                Constructor<? extends Throwable> cons = errClass.getConstructor(String.class);
                                throwable = cons.newInstance("");
                            } catch (Exception ev) {
                                LogUtils.logException(ev);
                                throwable = new RuntimeException("");
                            }
                        }
                        // The error thrown by throwNoNetworkError matches the first branch and is
                        // shown as an alert; resolver failures get the same alert text.
                        if (throwable instanceof IllegalStateException && throwable.getMessage().contains("无网络")) {
                            ToastUtils.showAlert(throwable.getMessage());
                        } else if (throwable.getMessage().contains("Unable to resolve")) {
                            ToastUtils.showAlert("无网络连接，请先打开WiFi或者4G网络");
                        }
                        if (downstream != null) {
                            downstream.onError(throwable);
                        }
                    }

                    @Override
                    public void onNext(V v) {
                        handleResponse(v);
                    }

                    public void handleResponse(V t) {
                        if (downstream != null) {
                            downstream.onNext(t);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (downstream != null) {
                            downstream.onStart();
                        }
                    }
                });
    }

    private static void throwNoNetworkError() {
        throw new IllegalStateException("无网络连接，请先打开WiFi或者4G网络");
    }

    private static Observable<?> retryWhenError(Observable<? extends Throwable> errors) {
        // The one-element array lets the lambda increment a counter shared by every error of this
        // subscription: the first error passes 1, the second 2, and so on.
        final int[] retryCount = {0};
        return errors
                .flatMap(throwable -> handleRequestError(throwable, ++retryCount[0]));
    }

    /**
     * Returning an item resubscribes and returning an error ends the request. Being offline always
     * ends it, and the failure alert is shown on the main thread. retryCount counts this request's
     * errors so far; past MAX_RETRIES a timeout or protocol error ends it too.
     */
    private static Observable handleRequestError(Throwable throwable, int retryCount) {
        boolean isNotOnline = !NetWorkUtils.isConnected();
        if (isNotOnline) {

            return Observable.<Object>error(
                    new IllegalStateException("无网络连接，请先打开WiFi或者4G网络"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(error -> showErrorAlert(error));
        }
        // Timeouts, protocol errors and SSL errors are retried; any other error is logged and
        // passed on unchanged.
        boolean isRetry = throwable instanceof SocketTimeoutException
                || throwable instanceof ProtocolException;
        isRetry = isRetry || throwable instanceof SSLException;
        if (!isRetry) {
            LogUtils.logStackTrace(throwable);
        }
        if (isRetry) {
            if (throwable instanceof SSLException) {
                // SSL errors are also counted in a persisted preference shared by all requests and
                // cleared only by a successful response. The third SSL failure in a row ends the
                // request even if its own retries remain: a stored 2 gives val 3, which ends it.
                int val = SPUtils.getInt("SSL_ERR_COUNT", 0) + 1;
                SPUtils.put("SSL_ERR_COUNT", val);
                if (val >= 3) {
                    return Observable.error(throwable);
                }
            }
            // With MAX_RETRIES at 3, errors 1 to 3 resubscribe and the fourth (retryCount 4) ends
            // the request, so a request is sent at most four times.
            if (retryCount > MAX_RETRIES) {
                return Observable.error(throwable);
            }
            String curU = RequestEngineer.currentUrl.get();
            if (curU != null) {
                String normalizedUrl = UrlPoolManager.getNormalizedUrl(curU);
                new SocketTimeoutException(curU + "?" + normalizedUrl);
            }
            // currentUrl is read on the thread handling the error and is null there if that thread
            // never set it.
            LogUtils.logError(RequestEngineer.class.getSimpleName(), "REQUEST RETRY: " + currentUrl.get(), LogUtils.getLogLevel());
            // Observable.just(null) emits one null item, and that item is what starts the
            // resubscribe, with no delay.
            return Observable.just(null);
        }
        String curU = RequestEngineer.currentUrl.get();
        if (curU != null) {
            String normalizedUrl = UrlPoolManager.getNormalizedUrl(curU);
            new NetworkErrorException(curU + "?" + normalizedUrl + ", error is " + throwable.getMessage());
        }
        return Observable.error(throwable);
    }

    private static void showErrorAlert(Throwable e) {
        // Runs on the main thread because of the observeOn in front of doOnError in
        // handleRequestError.
        AlertUtils.showFailure(e.getMessage());
    }

    private static <V> void enqueueToast() {
        // Shows a loading toast and queues it so that a later dismissal can close it. It reaches
        // here through the main-handler post in showToastOnMainThread.
        CustomToast toast = AlertUtils.showLoading(0);
        toastQueue.offer(toast);
    }

    private static <V> void dismissCurrentToast() {
        dismissNextToast();
    }

    private static <V> void dismissNextToast() {
        // The oldest toast is taken, not one tied to a particular request, so with overlapping
        // requests the first to finish closes the earliest toast. cancelToast receives whatever
        // was polled, which is null when the queue was empty.
        CustomToast nextToast = toastQueue.poll();
        if (nextToast != null) {
            nextToast.close();
        }
        AlertUtils.cancelToast(nextToast);
    }

    public static <V extends BaseResponse> Subscription executeRequest(@NonNull Observable<V> observable, Action1<? super V> onNext, Action1<Throwable> onError, Action0 onComplete, Action0 onStart) {
        // The action-based overloads fill in defaults (no toast, retry on, null callbacks) and end
        // at the full version below, which wraps the actions in a Subscriber.
        return executeRequest(observable, false, onNext, onError, onComplete, onStart);
    }

    public static <V extends BaseResponse> Subscription executeRequest(@NonNull Observable<V> observable, boolean showToast, Action1<? super V> onNext, Action1<Throwable> onError, Action0 onComplete, Action0 onStart) {
        return executeRequest(observable, showToast, true, onNext, onError, onComplete, onStart);
    }

    public static <V extends BaseResponse> Subscription executeRequest(@NonNull Observable<V> observable,
                                                                       boolean showToast,
                                                                       boolean retry,
                                                                       Action1<? super V> onNext,
                                                                       Action1<Throwable> onError,
                                                                       Action0 onComplete,
                                                                       Action0 onStart) {
        // The wrapper goes through the Subscriber-based executeRequest, so the same thread
        // switching, retries and error translation apply before these actions run.
        return executeRequest(observable, new Subscriber<V>() {
            @Override
            public void onCompleted() {
                if (onComplete != null) {
                    onComplete.call();
                }
            }

            @Override
            public void onError(Throwable t) {
                if (t == null) {
                    // A null error becomes RuntimeException(""), so the message check below never
                    // runs on null.
                    t = new RuntimeException("");
                }
                // An empty message is rebuilt through the class's (String) constructor with an
                // empty string; without that constructor, RuntimeException("") is used.
                if (TextUtils.isEmpty(t.getMessage())) {
                    Class<? extends Throwable> errClass = t.getClass();
                    try {
                        Constructor<? extends Throwable> cons = errClass.getConstructor(String.class);
                        t = cons.newInstance("");
                    } catch (Exception ev) {
                        LogUtils.logException(ev);
                        t = new RuntimeException("");
                    }
                }
                // Without an onError action, the failure is shown as a generic network-error alert
                // instead.
                if (onError != null) {
                    onError.call(t);
                } else {
                    AlertUtils.showFailure("网络异常，请稍后再试", 2);
                }
            }

            @Override
            public void onNext(V t) {
                handleResponse(t);
            }

            public void handleResponse(V t) {
                // Only OK and status 1005 arrive here, because the inner subscriber already turns
                // other statuses into errors. 1005 calls onNext directly, and when onNext is null
                // it falls through to the final null check and does nothing.
                if (t.status == 1005) { // status 1005 goes to onNext without the status check
                    if (onNext != null) {
                        onNext.call(t);
                        return;
                    }
                } else if (t.getStatus() != BaseResponse.STATUS.OK) {
                    this.onError(new Throwable(t.getMessage()));
                    return;
                }
                if (onNext != null) {
                    onNext.call(t);
                }
            }

            @Override
            public void onStart() {
                // onStart is optional; a null action is skipped.
                if (onStart != null) {
                    onStart.call();
                }
            }
        }, showToast, retry);
    }

    public static <V extends BaseResponse> Subscription executeRequest(@NonNull Observable<V> observable, Action1<? super V> onNext, Action1<Throwable> onError) {
        // Defaults chain through the showToast overload, then retry on, with onComplete and
        // onStart null.
        return executeRequest(observable, false, onNext, onError);
    }

    public static <V extends BaseResponse> Subscription executeRequest(@NonNull Observable<V> observable, boolean showToast, Action1<? super V> onNext, Action1<Throwable> onError) {
        return executeRequest(observable, showToast, onNext, onError, null);
    }

    public static <V extends BaseResponse> Subscription executeRequest(@NonNull Observable<V> observable, boolean showToast, boolean retry, Action1<? super V> onNext, Action1<Throwable> onError) {
        // Passes onComplete and onStart as null to the full version.
        return executeRequest(observable, showToast, retry, onNext, onError, null);
    }

    public static <V extends BaseResponse> Subscription executeRequest(@NonNull Observable<V> observable, Action1<? super V> onNext) {
        // Chains to showToast false, then onError null, so failures show the generic alert.
        return executeRequest(observable, false, onNext);
    }

    public static <V extends BaseResponse> Subscription executeRequest(@NonNull Observable<V> observable, boolean showToast, Action1<? super V> onNext) {
        return executeRequest(observable, showToast, onNext, null);
    }

    public static <V extends BaseResponse> Subscription executeRequest(@NonNull Observable<V> observable, Action1<? super V> onNext, Action1<Throwable> onError, Action0 onComplete) {
        // Defaults: no toast, retry on, onStart null.
        return executeRequest(observable, false, onNext, onError, onComplete);
    }

    public static <V extends BaseResponse> Subscription executeRequest(@NonNull Observable<V> observable, boolean showToast, Action1<? super V> onNext, Action1<Throwable> onError, Action0 onComplete) {
        return executeRequest(observable, showToast, onNext, onError, onComplete, null);
    }

    public static <V extends BaseResponse> Subscription executeRequest(@NonNull Observable<V> observable, boolean showToast, boolean retry, Action1<? super V> onNext, Action1<Throwable> onError, Action0 onComplete) {
        return executeRequest(observable, showToast, retry, onNext, onError, onComplete, null);
    }

    public static String getCurrentUrl() {
        // Returns the value for the calling thread only, null if that thread never set it.
        return currentUrl.get();
    }

    /**
     * Retained at runtime so that it can be read by reflection on fields.
     */
    @Target({ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface CustomData {
    }
}
