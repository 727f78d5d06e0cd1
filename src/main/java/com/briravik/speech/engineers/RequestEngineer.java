/*
 * Builds and caches one Retrofit instance per base URL and runs RxJava requests through it with
 * shared threading, retry and error handling. getRetrofit sets up an OkHttp client and the
 * converter chain. The client has two interceptors, HTTP/1.1 only and 30 s timeouts. For https
 * URLs whose TLS setup succeeds, it also trusts a bundled certificate and allows only listed
 * hosts. getService creates API interfaces from that instance. Every request overload ends in
 * request(observable, subscriber, blockingView, isRetry), which checks connectivity and can add
 * retry on timeouts. It runs the source on the io scheduler, delivers to the main thread and turns
 * non-OK responses and network failures into onError calls.
 */
package com.briravik.speech.engineers;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentManager;

import com.google.gson.GsonBuilder;
import com.briravik.speech.R;
import com.briravik.speech.domain.BaseResponse;
import com.briravik.speech.ui.toast.CustomToast;
import com.briravik.speech.utils.AlertUtils;
import com.briravik.speech.utils.LogUtils;
import com.briravik.speech.utils.NetWorkUtils;
import com.briravik.speech.utils.ToastUtils;
import com.briravik.speech.utils.URLConstants;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Constructor;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

import org.apache.http.conn.HttpHostConnectException;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class RequestEngineer {
    
    /**
     * Cache keyed by the exact baseUrl string, so URLs that differ only by a trailing slash or
     * letter case get separate Retrofit and OkHttp instances. It is a plain HashMap with no
     * locking, which is why getRetrofit is marked for main-thread use.
     */
    private static final HashMap<String, Retrofit> retrofits = new HashMap<>();
    
    /**
     * Upper bound on resubscriptions in retry(): with 3, a request is tried at most four times
     * (the first attempt plus three retries) before a timeout or protocol error is passed on.
     */
    private static final int MAX_RETRIES = 3;
    
    /**
     * Host names accepted by the hostname verifier installed for https clients; matching is
     * whole-name and case-insensitive, so a subdomain of a listed host is rejected.
     */
    private static final String[] HOST_URLS = {
        "console.dev.voice-host.example",
        "console.voice-host.example",
        "www.voice-host.example"
    };
    
    private static Queue<CustomToast> sAlertDialogs = new ArrayDeque<>();
    
    /**
     * get() returns only what the calling thread stored, or null on a thread that stored nothing;
     * onError in request() runs on the main thread after observeOn, so it reads the main thread's
     * value, not the io thread's.
     */
    public static final ThreadLocal<String> url = new ThreadLocal<>();
    
    /**
     * Per-thread value like url: each thread sees only what it stored itself.
     */
    public static final ThreadLocal<Long> startTime = new ThreadLocal<>();
    
    /**
     * 按baseUrl缓存retrofit实例
     */
    @MainThread
    @UiThread
    public static Retrofit getRetrofit(String baseUrl) {
        // A hit returns the cached instance, so repeated calls for one base URL share one
        // OkHttpClient and its connection pool.
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit != null) {
            return retrofit;
        }
    
        // create() runs each HTTP call on the thread that subscribes, so the subscribeOn(io) in
        // request() is what moves network work off the main thread.
        RxJavaCallAdapterFactory adapterFactory = RxJavaCallAdapterFactory.create();
    
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The application interceptor runs once per call, while the network interceptor added next
        // runs for each network request OkHttp makes, redirects included, and stamps a fixed
        // User-Agent onto it.
        builder.addInterceptor(new CustomInterceptor());
        builder.addNetworkInterceptor(chain -> {
            Request request = chain.request().newBuilder().addHeader("User-Agent", "Retrofit-Sample-App").build();
            return chain.proceed(request);
        });
    
        // Only https base URLs get the custom trust setup; the prefix check is case-sensitive, so
        // an upper-case "HTTPS" URL skips it and goes straight to the shared client settings
        // below.
        if (baseUrl.startsWith("https")) {
            // SSL证书
            int[] ids = {R.raw.ca_voice};
            // Both stay null if any step below throws, which the null check after the try relies
            // on.
            TrustManagerFactory trustManagerFactory = null;
            SSLSocketFactory sslSocketFactory = null;
            try {
                /**
                 * 获取TrustManagerFactory
                 */
                trustManagerFactory = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                /**
                 * 获取CertificateFactory
                 */
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                /**
                 * 获取Keystore
                 */
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream creates an empty, initialised key store; without it
                // setCertificateEntry would throw KeyStoreException.
                keyStore.load(null, null);
    
                // Adds each raw certificate under its array index as alias; a certificate that
                // fails to parse is logged and skipped while the rest still load.
                readCertificateFromRaw(ids, certificateFactory, keyStore);
    
                /**
                 * Create an SSLContext that uses the TrustManager
                 */
                SSLContext context = SSLContext.getInstance("TLS");
                // Initialising the factory with this store makes its trust managers accept only
                // chains that lead to the loaded certificates instead of the platform's default
                // CAs.
                trustManagerFactory.init(keyStore);
                context.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                sslSocketFactory = context.getSocketFactory();
            } catch (CertificateException e) {
                // Every failure is only logged: sslSocketFactory then stays null, so the client
                // keeps OkHttp's default TLS settings and default hostname check.
                LogUtils.w(e);
            } catch (KeyStoreException e) {
                LogUtils.w(e);
            } catch (NoSuchAlgorithmException e) {
                LogUtils.w(e);
            } catch (IOException e) {
                LogUtils.w(e);
            } catch (KeyManagementException e) {
                LogUtils.w(e);
            }
    
            if (sslSocketFactory != null) {
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // OkHttp's sslSocketFactory(factory, trustManager) needs an X509TrustManager; if
                // the first manager is not one, the socket factory is not installed but the
                // hostname verifier below still is.
                if (trustManagers != null && trustManagers.length > 0 && trustManagers[0] instanceof X509TrustManager) {
                    builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
                }
                // Replaces default hostname verification: a host passes when it equals an entry of
                // HOST_URLS ignoring case, so an entry written in upper case still passes while a
                // subdomain of a listed host fails; the session argument is not consulted.
                builder.hostnameVerifier((hostname, session) -> {
                    boolean can = false;
                    for (String url : HOST_URLS) {
                        if (url.equalsIgnoreCase(hostname)) {
                            can = true;
                        }
                    }
                    return can;
                });
            }
        }
    
        // Offering only HTTP/1.1 keeps HTTP/2 off, the response cache is disabled, and connect,
        // read and write each time out after 30 seconds; a read timeout surfaces as
        // SocketTimeoutException, which retry() resubscribes on.
        OkHttpClient client = builder
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .cache(null)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
    
        // These two values configure both converter factories: the flag and version go to
        // RequestArgumentParseEngineerFactory, and version 1.0 also makes Gson skip fields whose
        // @Since is above 1.0 or whose @Until is at or below 1.0.
        boolean needDealResponse = true;
    
        double version = 1.0;
    
        Converter.Factory argumentFactory = new RequestArgumentParseEngineerFactory.Builder()
                .setCheckFlag(needDealResponse)
                .setCheckVersion(version)
                .create();
    
        // Gson here only reads and writes fields marked @Expose; a response field without it keeps
        // its default value.
        Converter.Factory gsonConverterFactory = GsonConverterFactory
                .create(new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .setVersion(version)
                        .create());
    
        // Retrofit asks converter factories in the order added, so argumentFactory gets the first
        // chance at each type and Gson handles whatever it declines. validateEagerly makes
        // create() check every method of a service interface at once, so a bad declaration fails
        // in getService rather than on first call.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(argumentFactory)// 开始判断接口是否返回数据
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(adapterFactory)
                .validateEagerly(true)
                .client(client)
                .baseUrl(baseUrl)
                .build();
        // Stored only after a successful build, so a base URL that Retrofit rejects throws from
        // build() and is never cached.
        retrofits.put(baseUrl, retrofit);
        return retrofit;
    }
    
    /**
     * Opens each raw resource id through the application context from LogUtils and stores its
     * certificate in keyStore under its index as alias ("0", "1", ...). Failures are handled per
     * certificate: a bad file is logged and the loop goes on with the next id.
     */
    private static void readCertificateFromRaw(int[] ids, CertificateFactory certificateFactory, KeyStore keyStore) {
        for (int i = 0; i < ids.length; i++) {
            InputStream certificate = null;
            try {
                certificate = LogUtils.getContext().getResources().openRawResource(ids[i]);
                keyStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(certificate));
            } catch (CertificateException e) {
                LogUtils.w(e);
            } catch (KeyStoreException e) {
                LogUtils.w(e);
            } finally {
                // The stream is closed even when parsing failed; an error while closing is only
                // logged.
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException e) {
                    LogUtils.w(e);
                }
            }
        }
    }
    
    /**
     * Each call creates a new service proxy, but all proxies for the same base URL share the
     * cached Retrofit and client.
     */
    public static <V> V getService(String baseUrl, Class<V> cls) {
        return getRetrofit(baseUrl).create(cls);
    }
    
    public static <V> V getService(Class<V> cls) {
        // The Retrofit cache key is whatever URLConstants.getServerUrl() returns at call time.
        return getService(URLConstants.getServerUrl(), cls);
    }
    
    /**
     * 通过网络请求获取分析结果
     *
     * @param callback 回调方法
     *
     * @return 订阅
     */
    public static <V extends BaseResponse> Subscription request(@NonNull Observable<V> observable,
                                                                Subscriber<V> callback) {
        // Same as request(observable, callback, false, true): not blocking and with retry on
        // timeouts.
        return request(observable, callback, false);
    }
    
    public static <V extends BaseResponse> Subscription request(@NonNull Observable<V> observable,
                                                                Subscriber<V> callback, boolean blockingView) {
        return request(observable, callback, blockingView, true);
    }
    
    /**
     * 通过网络请求获取分析结果
     *
     * @param callback     回调方法
     *
     * @return 订阅
     */
    public static <V extends BaseResponse> Subscription request(@NonNull Observable<V> observable,
                                                                Subscriber<V> callback, boolean blockingView,
                                                                boolean isRetry) {
        // Without a network the source is never subscribed; networkNotReady fails the subscription
        // at once with the no-network message.
        if (!NetWorkUtils.checkNetwork()) {
            return networkNotReady(observable, callback);
        }
        LogUtils.threadStack("NETWORK REQUEST", LogUtils.LogType.i, LogUtils.getLastVersion(), 9, 10, 11, 12, 13, 14, 15);
    
        // retryWhen resubscribes to the source whenever retry() emits a value, so the whole HTTP
        // call is repeated, not just the failed read.
        if (isRetry) {
            observable = observable.retryWhen(RequestEngineer::retry);
        }
        // The source runs on io because the subscribeOn nearest to it decides its thread; the
        // later subscribeOn(mainThread) only moves where subscription starts. observeOn with
        // delayError true still delivers items queued before an error, so onNext can run ahead of
        // onError for the same stream.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<V>() {
                    // Set by the first onError; afterwards this wrapper drops further onError and
                    // onCompleted calls, so a callback that got onError never also gets
                    // onCompleted or a second onError.
                    private boolean failed;

                    @Override
                    public void onCompleted() {
                        if (failed) {
                            return;
                        }
                        callback.onCompleted();
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        if (failed) {
                            return;
                        }
                        failed = true;
                        // A null error is replaced so the checks below can call getMessage() on
                        // it.
                        if (e == null) {
                            e = new RuntimeException("");
                        }
                        // An error with a null or empty message is rebuilt as a new instance of
                        // its own class with message "ERR" through its public String constructor,
                        // keeping its type for the instanceof checks below. For example, a bare
                        // SocketTimeoutException becomes SocketTimeoutException("ERR"). A class
                        // without such a constructor makes getConstructor throw, and the catch
                        // falls back to RuntimeException(""). The original is logged first because
                        // the new instance has a fresh stack trace.
                        if (TextUtils.isEmpty(e.getMessage())) {
                            LogUtils.e(e);
                            Class<? extends Throwable> errorClass = e.getClass();
                            try {
                                Constructor<?> constructor = errorClass.getConstructor(String.class);
                                if (constructor == null) {
                                    e = (Throwable) errorClass.getConstructor().newInstance();
                                } else {
                                    e = (Throwable) constructor.newInstance("ERR");
                                }
                            } catch (Exception exception) {
                                LogUtils.e(exception);
                                e = new RuntimeException("");
                            }
                        }
    
                        /**
                         * 判断连接错误
                         */
                        if (e instanceof HttpHostConnectException) {
                            // Connection refused, unknown host and resolver failures are all
                            // reported the same way: replaced by an IllegalStateException with the
                            // no-network text, which is also shown as a toast before the callback
                            // receives it.
                            e = new IllegalStateException("无网络连接，请先打开WiFi或者4G网络");
                            ToastUtils.send(e.getMessage());
                        } else if (e instanceof HttpHostConnectException) {
                            e = new IllegalStateException("无网络连接，请先打开WiFi或者4G网络");
                            ToastUtils.send(e.getMessage());
                        } else if (e instanceof UnknownHostException) {
                            e = new IllegalStateException("无网络连接，请先打开WiFi或者4G网络");
                            ToastUtils.send(e.getMessage());
                        } else if (e.getMessage().contains("Unable to resolve")) {
                            // Catches resolver failures by their message text when they arrive as
                            // a type not tested above.
                            e = new IllegalStateException("无网络连接，请先打开WiFi或者4G网络");
                            ToastUtils.send(e.getMessage());
                        } else {
                            String venusUrl = url.get();
                            if (venusUrl != null) {
                                String poolUrl = UrlPoolManager.getUrlByKey(venusUrl);
                                Exception exception = new NetworkErrorException(venusUrl + "?" + poolUrl + e.getMessage());
                            }
                        }
                        // Timeouts reach the callback without a warning log; any other error,
                        // including the replaced no-network one, is logged.
                        if (!(e instanceof SocketTimeoutException)) {
                            LogUtils.w(e);
                        }
                        // Each path through this handler ends here, so the callback receives e as
                        // rewritten above.
                        callback.onError(e);
                    }
                    
                    @Override
                    public void onNext(V response) {
                        // A response that parsed but has a status other than OK becomes an error
                        // carrying response.getError() as its message. It goes through onError
                        // above, which sets failed, so the stream's later onCompleted is not
                        // forwarded: a non-OK reply ends with onError and no onCompleted.
                        if (response.getStatus() != BaseResponse.STATUS.OK) {
                            onError(new Throwable(response.getError()));
                        } else {
                            callback.onNext(response);
                        }
                    }
                    
                    @Override
                    public void onStart() {
                        // Called from subscribe() on the subscribing thread, before any scheduler
                        // switch.
                        callback.onStart();
                    }
                });
    }
    
    private static void reportException(Exception e) {}
    
    private static <V extends BaseResponse> Subscription networkNotReady(@NonNull Observable<V> observable,
                                                                         Subscriber<V> callback) {
        // Keeps the scheduler chain of a normal request but fails during subscribe(): the callback
        // gets onStart and then onError with the no-network message, and the source is never
        // subscribed.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .doOnSubscribe(() -> {
                    // The exception thrown here becomes the subscriber's onError instead of
                    // escaping to the caller.
                    throw new IllegalStateException("无网络连接，请先打开WiFi或者4G网络");
                })
                .subscribe(new Subscriber<V>() {
                    @Override
                    public void onCompleted() {
                        // Unlike request(), every callback call on this path is null-checked, so a
                        // null callback is allowed here.
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        if (e == null) {
                            e = new RuntimeException("");
                        }
                        if (TextUtils.isEmpty(e.getMessage())) {
                            Class<? extends Throwable> errorClass = e.getClass();
                            try {
                                // Rebuilds the error as its own class with an empty message
                                // through the public String constructor; a missing constructor or
                                // failed instantiation ends in RuntimeException("").
                                e = (Throwable) errorClass.getConstructor(String.class).newInstance("");
                            } catch (Exception exception) {
                                LogUtils.e(exception);
                                e = new RuntimeException("");
                            }
                        }
    
                        /**
                         * 判断连接错误
                         */
                        if ((e instanceof IllegalStateException) && e.getMessage().contains("无网络")) {
                            // The exception thrown in doOnSubscribe matches here and its text is
                            // shown as a toast; a resolver error gets the same no-network toast
                            // but keeps its own message for the callback.
                            ToastUtils.send(e.getMessage());
                        } else if (e.getMessage().contains("Unable to resolve")) {
                            ToastUtils.send("无网络连接，请先打开WiFi或者4G网络");
                        }
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                    
                    @Override
                    public void onNext(V response) {
                        if (callback != null) {
                            callback.onNext(response);
                        }
                    }
                    
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
    }
    
    /**
     * 用于Retry：超时或协议异常时重试，其余错误直接抛出
     */
    private static Observable<Object> retry(Observable<? extends Throwable> onErrorObservable) {
        // Emitting a value in this returned stream resubscribes to the source, and emitting an
        // error ends it. Timeouts and protocol errors retry up to MAX_RETRIES times per request,
        // and the next one is passed on.
        final int[] retryCount = {0};
        // Each error from the source is mapped to either a value (resubscribe) or an error (stop).
        // The counter sits in a one-element array so the lambda can change it, and a fresh one is
        // made each time retryWhen calls retry().
        return onErrorObservable.flatMap((Func1<Throwable, Observable<Object>>) throwable -> {
                // Connectivity is checked again before every retry decision: with no network the
                // request stops with the no-network IllegalStateException and a failure alert
                // shown on the main thread, whatever the original error was.
                if (!NetWorkUtils.checkNetwork()) {
                    return Observable.error(new IllegalStateException("无网络连接，请先打开WiFi或者4G网络"))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError((throwable1) -> AlertUtils.showFailureAlert(throwable1.getMessage()))
                            ;
                }
    
                // 超时或协议异常时重试
                boolean canRetry = (throwable instanceof SocketTimeoutException)
                        || (throwable instanceof ProtocolException);
    
                if (!canRetry) {
                    // Errors that will not be retried are logged here and then passed on
                    // unchanged.
                    LogUtils.w(throwable);
                }
                if (canRetry) {
                    String venusUrl = url.get();
                    if (venusUrl != null) {
                        String poolUrl = UrlPoolManager.getUrlByKey(venusUrl);
                        Exception exception = new SocketTimeoutException(venusUrl + "?" + poolUrl);
                    }
                    // The pre-increment counts this failure before the check. With MAX_RETRIES 3,
                    // failures one to three emit null and resubscribe, and the fourth consecutive
                    // timeout passes its exception on.
                    return ++retryCount[0] <= MAX_RETRIES ? Observable.just(null) : Observable.error(throwable);
                } else {
                    String venusUrl = url.get();
                    if (venusUrl != null) {
                        String poolUrl = UrlPoolManager.getUrlByKey(venusUrl);
                        Exception exception = new NetworkErrorException(venusUrl + "?" + poolUrl + ", error is " + throwable.getMessage());
                    }
                    return Observable.error(throwable);
                }
            }
        );
    }
    
    /**
     * Retry function for retryWhen that resubscribes only on SocketTimeoutException, up to
     * maxRetries times over the life of the instance. The count is an instance field and is never
     * reset, so one instance reused across requests shares that budget.
     */
    public static class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
        
        private final int maxRetries;
        private final FragmentManager mFm;
        private Subscriber mSubscriber;
        /**
         * Incremented for every error seen, including ones that are not retried.
         */
        private int retryCount;
        
        public RetryWithDelay(Subscriber subscriber, FragmentManager fragmentManager, int maxRetries) {
            this.maxRetries = maxRetries;
            mFm = fragmentManager;
            mSubscriber = subscriber;
        }
        
        @Override
        public Observable<?> call(Observable<? extends Throwable> attempts) {
            return attempts
                    .flatMap((Func1<Throwable, Observable<Object>>) throwable -> {
                        // With maxRetries 2, timeouts one and two resubscribe and the third is
                        // passed on. A first error that is not a timeout still uses one count and
                        // fails at once.
                        if (++retryCount <= maxRetries) {
                            LogUtils.e("==NETWORK RETRY==", "get error, it will try again, retry count " + retryCount, LogUtils.getLastVersion());
                            if (throwable instanceof SocketTimeoutException) {
                                Observable.just(null)
                                        .observeOn(AndroidSchedulers.mainThread(), true)
                                        .subscribe(
                                                o -> {},
                                                throwable1 -> LogUtils.e(throwable1, LogUtils.getLastVersion())
                                        );
                                // Emitting null makes retryWhen resubscribe straight away.
                                return Observable.just(null);
                            } else {
                                return Observable.error(throwable);
                            }
                        }
                        // Max retries hit. Just pass the error along.
                        return Observable.error(throwable);
                    });
        }
        
        public boolean isRetryFinished() {
            // Turns true once an error beyond the budget was passed on: with maxRetries 2, it
            // becomes true on the third error.
            return retryCount > maxRetries;
        }
        
    }
    
    public static <V extends BaseResponse> Subscription request(@NonNull Observable<V> observable,
                                                                final Action1<? super V> onNext,
                                                                final Action1<Throwable> onError,
                                                                final Action0 onComplete,
                                                                final Action0 onStart) {
        // Fills blockingView with false; the next overload adds isRetry true and wraps the actions
        // in a Subscriber.
        return request(observable, false, onNext, onError, onComplete, onStart);
    }
    
    public static <V extends BaseResponse> Subscription request(@NonNull Observable<V> observable,
                                                                boolean blockingView,
                                                                final Action1<? super V> onNext,
                                                                final Action1<Throwable> onError,
                                                                final Action0 onComplete,
                                                                final Action0 onStart) {
        return request(observable, blockingView, true, onNext, onError, onComplete, onStart);
    }
    
    public static <V extends BaseResponse> Subscription request(@NonNull Observable<V> observable,
                                                                boolean blockingView, boolean isRetry,
                                                                final Action1<? super V> onNext,
                                                                final Action1<Throwable> onError,
                                                                final Action0 onComplete,
                                                                final Action0 onStart) {
        // Adapts the separate actions to a Subscriber. A null action is skipped, except onError,
        // whose absence shows a generic failure alert instead.
        return request(observable, new Subscriber<V>() {
            @Override
            public void onCompleted() {
                if (onComplete != null) {
                    onComplete.call();
                }
            }
            
            @Override
            public void onError(Throwable e) {
                if (e == null) {
                    e = new RuntimeException("");
                }
                if (TextUtils.isEmpty(e.getMessage())) {
                    Class<? extends Throwable> errorClass = e.getClass();
                    try {
                        // Empty messages are rebuilt as the same class with an empty message
                        // through its public String constructor, falling back to
                        // RuntimeException("") when that fails.
                        e = (Throwable) errorClass.getConstructor(String.class).newInstance("");
                    } catch (Exception exception) {
                        LogUtils.e(exception);
                        e = new RuntimeException("");
                    }
                }
                if (onError != null) {
                    onError.call(e);
                } else {
                    // With no onError supplied, the failure goes only to this alert and to no
                    // other handler.
                    AlertUtils.showFailureAlert("网络异常，请稍后再试", AlertUtils.LENGTH_SHORT);
                }
            }
            
            @Override
            public void onNext(V response) {
                // Non-OK responses go to this wrapper's own onError with the server's error text,
                // so onNext receives only OK responses.
                if (response.getStatus() != BaseResponse.STATUS.OK) {
                    onError(new Throwable(response.getError()));
                } else if (onNext != null) {
                    onNext.call(response);
                }
            }
        
            @Override
            public void onStart() {
                if (onStart != null) {
                    onStart.call();
                }
            }
        }, blockingView, isRetry);
    }
    
    public static <V extends BaseResponse> Subscription request(@NonNull Observable<V> observable,
                                                                final Action1<? super V> onNext,
                                                                final Action1<Throwable> onError) {
        // Shorter overloads fill the missing arguments in steps: blockingView false, then
        // onComplete null, then onStart null, and isRetry true where the seven-argument overload
        // is reached.
        return request(observable, false, onNext, onError);
    }
    
    public static <V extends BaseResponse> Subscription request(@NonNull Observable<V> observable,
                                                                boolean blockingView,
                                                                final Action1<? super V> onNext,
                                                                final Action1<Throwable> onError) {
        return request(observable, blockingView, onNext, onError, null);
    }
    
    public static <V extends BaseResponse> Subscription request(@NonNull Observable<V> observable,
                                                                boolean blockingView, boolean isRetry,
                                                                final Action1<? super V> onNext,
                                                                final Action1<Throwable> onError) {
        // Keeps the caller's isRetry, unlike the overloads without that parameter, which default
        // to true.
        return request(observable, blockingView, isRetry, onNext, onError, null);
    }
    
    public static <V extends BaseResponse> Subscription request(@NonNull Observable<V> observable,
                                                                final Action1<? super V> onNext) {
        // Success-only form: with onError null, failures show the generic failure alert.
        return request(observable, false, onNext);
    }
    
    public static <V extends BaseResponse> Subscription request(@NonNull Observable<V> observable,
                                                                boolean blockingView,
                                                                final Action1<? super V> onNext) {
        return request(observable, blockingView, onNext, null);
    }
    
    public static <V extends BaseResponse> Subscription request(@NonNull Observable<V> observable,
                                                                boolean blockingView, boolean isRetry,
                                                                final Action1<? super V> onNext) {
        return request(observable, blockingView, isRetry, onNext, null);
    }
    
    public static <V extends BaseResponse> Subscription request(@NonNull Observable<V> observable,
                                                                final Action1<? super V> onNext,
                                                                final Action1<Throwable> onError,
                                                                final Action0 onComplete) {
        return request(observable, false, onNext, onError, onComplete);
    }
    
    public static <V extends BaseResponse> Subscription request(@NonNull Observable<V> observable,
                                                                boolean blockingView,
                                                                final Action1<? super V> onNext,
                                                                final Action1<Throwable> onError,
                                                                final Action0 onComplete) {
        return request(observable, blockingView, onNext, onError, onComplete, null);
    }
    
    public static <V extends BaseResponse> Subscription request(@NonNull Observable<V> observable,
                                                                boolean blockingView, boolean isRetry,
                                                                final Action1<? super V> onNext,
                                                                final Action1<Throwable> onError,
                                                                final Action0 onComplete) {
        return request(observable, blockingView, isRetry, onNext, onError, onComplete, null);
    }
    
    public static String getUrl() {
        // Reads the current thread's value only; on a thread that never set url it returns null.
        return url.get();
    }
    
    /**
     * 用于标记字段的注解
     */
    @Target({ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface CustomData {
        
        // The REGEX_ constants are the regex-escaped forms of the two literals, with braces and
        // dollar signs escaped so the same tokens can be passed to String.split or replaceAll.
        String SEPARATOR = "{{{$$分隔$$}}}";
        String VALUE_SEPARATOR = "{{{$$等於$$}}}";
        String REGEX_SEPARATOR = "\\{\\{\\{\\$\\$分隔\\$\\$\\}\\}\\}";
        String REGEX_VALUE_SEPARATOR = "\\{\\{\\{\\$\\$等於\\$\\$\\}\\}\\}";
        
    }
    
}
