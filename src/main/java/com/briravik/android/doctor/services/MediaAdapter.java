/*
 * Plays one audio source at a time from a local path or URL, through a MediaPlayer held in a
 * static field so every instance drives the same player. Public start, restart, stop, pause and
 * release pack their arguments into a Parcel and go through transact with a PlayerStatus code; the
 * protected Core overrides do the player work and report each change to a shared observable.
 * readyCore builds players on an IO thread and hands them over on the main thread, first
 * installing a process-wide TLS socket factory for https sources.
 */
package com.briravik.android.doctor.services;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.impls.MediaPlayControllerBinder;
import com.briravik.android.doctor.services.impls.PlayerStatus;
import com.briravik.android.doctor.services.interfaces.PlayerService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Observable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MediaAdapter extends MediaPlayControllerBinder implements
        PlayerService {

    /**
     * Shared by all instances; it receives MediaPlayedArgs on start, restart, stop, pause and
     * seek, but the bare PlayerStatus.RELEASE value on release, so observers must handle both
     * types.
     */
    private static final Observable LOCAL_OBSERVABLE = new MediaPlayObservable();
    private static final String[] HOST_URLS = {"console.dev.example", "console.example", "www.example"};
    /**
     * The one player for the process; null until readyCore delivers a player and again after
     * releaseCore.
     */
    private static MediaPlayer sMediaPlayer;
    private Subscription mSubscribe;
    /**
     * Id of the last started request; readyCore and startCore keep the current player when a new
     * path contains it, and status events carry it.
     */
    private String mLastPlayedFileId;
    private MediaPlayer.OnErrorListener mOnErrorListener;

    /**
     * Tries each resource id in order and returns the first that parses as an X.509 certificate,
     * after storing it in keyStore with its index as alias. A resource that fails to open or parse
     * is logged and the next is tried; null comes back if none parse. The finally block closes the
     * stream even on the early return.
     */
    private static X509Certificate readCertificateFromRaw(Context context, int[] caResIds,
                                                          CertificateFactory caCertificateFactory,
                                                          KeyStore keyStore) {
        final int length = caResIds.length;
        X509Certificate caCert = null;
        for (int i = 0; i < length; i++) {
            InputStream inputStream = null;
            try {
                inputStream = context.getResources().openRawResource(caResIds[i]);
                caCert = (X509Certificate) caCertificateFactory.generateCertificate(inputStream);
                keyStore.setCertificateEntry(String.valueOf(i), caCert);
                return caCert;
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        LogUtils.logStackTrace(e);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first X509TrustManager the factory offers, and throws IllegalStateException if
     * there is none.
     */
    private static X509TrustManager findX509TrustManager(TrustManagerFactory factory) {
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Installs, as the default for every HttpsURLConnection in the process, a TLS socket factory
     * whose trust check first asks the platform trust store and, only when that rejects the chain,
     * a trust manager built from the bundled CA certificate. Any setup failure is logged and
     * leaves the existing default factory in place.
     */
    public static void addHttpsSupport() {
        final int[] caCertsId = new int[]{R.raw.ca_edc2_briravik};
        final X509Certificate rootCertificate;
        SSLSocketFactory sslSocketFactory = null;
        try {
            CertificateFactory caCertificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded before entries can be set; loading with null creates it
            // empty.
            keyStore.load(null, null);
            rootCertificate = readCertificateFromRaw(DoctorApplication.getInstance(), caCertsId, caCertificateFactory, keyStore);

            TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory use the platform's default
            // trusted roots.
            defaultFactory.init((KeyStore) null);
            final X509TrustManager defaultTrustManager = findX509TrustManager(defaultFactory);
            X509TrustManager bundledTrustManager = null;
            // Without a readable bundled certificate there is no fallback, and only the platform
            // roots are trusted.
            if (rootCertificate != null) {
                TrustManagerFactory caFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                caFactory.init(keyStore);
                bundledTrustManager = findX509TrustManager(caFactory);
            }
            // Copied to a final local so the anonymous trust manager below can capture it.
            final X509TrustManager caTrustManager = bundledTrustManager;

            SSLContext sslContext = SSLContext.getInstance("TLS");

            sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

                }

                @Override
                public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                    // A null or empty chain fails with IllegalArgumentException before any trust
                    // manager is consulted.
                    if (x509Certificates == null) {
                        throw new IllegalArgumentException("Check Server x509Certificates is null");
                    }
                    if (x509Certificates.length == 0) {
                        throw new IllegalArgumentException("Check Server x509Certificates is empty");
                    }
                    try {
                        defaultTrustManager.checkServerTrusted(x509Certificates, s);
                    } catch (CertificateException e) {
                        // When the platform rejects the chain and no bundled CA was loaded, the
                        // platform's CertificateException propagates; otherwise the bundled
                        // manager's verdict decides.
                        if (caTrustManager == null) {
                            throw e;
                        }
                        caTrustManager.checkServerTrusted(x509Certificates, s);
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }

        // Stays null when any step above threw, in which case the default factory is not replaced.
        if (sslSocketFactory != null) {

            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
        }
    }

    /**
     * Observer here is the nested Parcelable interface, not java.util.Observer; null is ignored.
     */
    public void addObserver(Observer observer) {
        if (observer != null) {
            LOCAL_OBSERVABLE.addObserver(observer);
        }
    }

    public void removeObserver(Observer observer) {
        if (observer != null) {
            LOCAL_OBSERVABLE.deleteObserver(observer);
        }
    }

    public void deleteObserver(Observer observer) {
        removeObserver(observer);
    }

    /**
     * Writes the path and then a Bundle holding requestArgs under args, so whatever reads the
     * Parcel must take them in that order. Returns true only when transact reports success and the
     * reply holds a true Boolean; a null reply value or a RemoteException gives false.
     */
    @Override
    public boolean start(String path,
                         MediaPlayRequestArgs requestArgs) {
        try {
            Parcel data = Parcel.obtain();
            data.writeString(path);
            Bundle bundle = new Bundle();
            bundle.putParcelable("args", requestArgs);
            data.writeBundle(bundle);
            Parcel reply = Parcel.obtain();
            boolean success = transact(PlayerStatus.START.getValue(), data, reply, 0);
            if (reply != null) {
                Boolean result = (Boolean) reply.readValue(Boolean.class.getClassLoader());
                if (result != null)
                    return success && result;
            }

        } catch (RemoteException e) {
            LogUtils.logStackTrace(e);
        }
        return false;
    }

    /**
     * A failed transaction falls back to stopping and then releasing through the same transact
     * path.
     */
    @Override
    public void restart() {
        try {
            Parcel data = Parcel.obtain();
            transact(PlayerStatus.RESTART.getValue(), data, null, 0);
        } catch (RemoteException e) {
            LogUtils.logStackTrace(e);
            stop();
            release();

        }
    }

    /**
     * A failed transaction falls back to release.
     */
    @Override
    public void stop() {
        try {
            Parcel data = Parcel.obtain();
            transact(PlayerStatus.STOP.getValue(), data, null, 0);
        } catch (RemoteException e) {
            LogUtils.logStackTrace(e);
            release();
        }
    }

    @Override
    public void pause() {
        try {
            Parcel data = Parcel.obtain();
            transact(PlayerStatus.PAUSE.getValue(), data, null, 0);
        } catch (RemoteException e) {
            LogUtils.logStackTrace(e);
            stop();
            release();
        }
    }

    @Override
    public void release() {
        try {
            Parcel data = Parcel.obtain();
            transact(PlayerStatus.RELEASE.getValue(), data, null, 0);
        } catch (RemoteException e) {
            LogUtils.logStackTrace(e);
        }
    }

    /**
     * Builds a player for path and passes it to futureAction on the main thread. Unless path
     * contains mLastPlayedFileId, current playback is stopped and released first; creating the
     * player runs on an IO thread.
     */
    @Override
    protected void readyCore(String path, Action1 futureAction) {
        if (mLastPlayedFileId != null && path.contains(mLastPlayedFileId)) {
        } else {
            try {
                stop();
                release();
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
        }
        mSubscribe = rx.Observable.just(path)
                .map(pPath -> {
                    Uri dataUri = Uri.parse(pPath);
                    // A path not starting with http that names an existing file becomes a file
                    // Uri; anything else is used as parsed.
                    if (!pPath.startsWith("http")) {
                        File file = new File(pPath);
                        if (file.exists()) {
                            dataUri = Uri.fromFile(file);
                        }
                    }
                    // Any path containing https, not only one starting with it, rebuilds and
                    // installs the TLS factory on each call.
                    if (pPath.contains("https")) {
                        addHttpsSupport();
                    }
                    MediaPlayer mediaPlayer;
                    // MediaPlayer.create returns a prepared player, or null when creation fails; a
                    // null result reaches the subscriber and is ignored there, so futureAction is
                    // not called.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build();
                        int i = 0;
                        mediaPlayer = MediaPlayer.create(DoctorApplication
                                        .getInstance(),
                                dataUri, null, audioAttributes, i);
                    } else {
                        mediaPlayer = MediaPlayer.create(DoctorApplication
                                        .getInstance(), dataUri,
                                null);
                    }

                    return mediaPlayer;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(pO -> {
                    if (pO != null) {
                        // A different earlier player is released before the new one replaces it in
                        // the static field.
                        if (sMediaPlayer != null && sMediaPlayer != pO) {
                            sMediaPlayer.release();
                        }
                        setMediaPlayer(pO);
                        // futureAction runs before the listeners below are attached, and with no
                        // futureAction the player is stored but gets no completion or error
                        // listener.
                        if (futureAction != null) {
                            futureAction.call(pO);
                        } else {
                            return;
                        }
                        if (sMediaPlayer == null) {
                            return;
                        }
                        // Reaching the end of the source calls the public stop.
                        sMediaPlayer.setOnCompletionListener(mediaPlayer -> {
                            MediaAdapter.this.stop();
                        });
                        // Returning true marks the error as handled, so MediaPlayer does not go on
                        // to call the completion listener; the stored listener, if any, is only
                        // informed.
                        sMediaPlayer.setOnErrorListener((mediaPlayer, i, i1) -> {
                            if (mOnErrorListener != null) {
                                mOnErrorListener.onError(mediaPlayer, i, i1);
                            }
                            return true;
                        });
                    }
                });
    }

    /**
     * The error lambda set in readyCore reads this field when an error happens, so a later change
     * still applies to the current player.
     */
    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener pOnErrorListener) {
        this.mOnErrorListener = pOnErrorListener;
    }

    /**
     * Seeks by rebuilding: the current player is stopped and released, a fresh one is made for
     * pString, and once its seek to pPosition milliseconds completes it starts and emits START
     * with the last file id. Does nothing when no player exists.
     */
    @Override
    public void setProgress(String pString, int pPosition) {

        if (sMediaPlayer != null) {
            try {
                sMediaPlayer.stop();
                sMediaPlayer.release();
                MediaAdapter.this.readyCore(pString, pO -> {
                    setMediaPlayer((MediaPlayer) pO);
                    LogUtils.log("==SEEK TO==", "-----SEEK To " + pPosition + "-----", 30);
                    sMediaPlayer.setOnSeekCompleteListener(pMediaPlayer -> {
                        setMediaPlayer(pMediaPlayer);
                        pMediaPlayer.start();
                        MediaPlayedArgs mediaPlayedArgs = new MediaPlayedArgs();
                        mediaPlayedArgs.id = mLastPlayedFileId;
                        mediaPlayedArgs.status = PlayerStatus.START;
                        LOCAL_OBSERVABLE.notifyObservers(mediaPlayedArgs);
                    });
                    // The seek-complete listener is registered before seekTo so the end of this
                    // seek is not missed.
                    sMediaPlayer.seekTo(pPosition);
                });
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
        }
    }

    /**
     * Reports whether the player is actually playing; false with no player or when isPlaying
     * throws because of the player's state.
     */
    @Override
    public boolean isBeginning() {
        if (sMediaPlayer == null) {
            return false;
        } else {
            try {
                return sMediaPlayer.isPlaying();
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
                return false;
            }
        }
    }

    /**
     * The keep-or-stop check is skipped when no player exists, and readyCore repeats it anyway.
     * Playback starts only after readyCore delivers a non-null player on the main thread.
     */
    @Override
    protected void startCore(@NonNull String path, @NonNull MediaPlayRequestArgs mediaPlayRequestArgs) {
        if (sMediaPlayer != null) {
            if (mLastPlayedFileId != null && path.contains(mLastPlayedFileId)) {
            } else {
                try {
                    stop();
                    release();
                } catch (Exception e) {
                    LogUtils.logStackTrace(e);
                }
            }
        }
        this.readyCore(path, pO -> {
            if (pO != null && pO instanceof MediaPlayer) {
                setMediaPlayer(sMediaPlayer);
                MediaAdapter.this.runOnStart(path, mediaPlayRequestArgs);
            }
        });
    }

    /**
     * An observer carried in the request replaces every registered observer, so only the latest
     * requester hears events. Sets full volume, starts, records the id used by later status events
     * and path checks, then emits START; a failure stops and releases.
     */
    private void runOnStart(@NonNull String path, @NonNull MediaPlayRequestArgs mediaPlayRequestArgs) {
        if (mediaPlayRequestArgs.mObserver != null) {
            LOCAL_OBSERVABLE.deleteObservers();
            LOCAL_OBSERVABLE.addObserver(mediaPlayRequestArgs.mObserver);
        }
        try {
            sMediaPlayer.setVolume(1F, 1F);
            sMediaPlayer.start();
            mLastPlayedFileId = mediaPlayRequestArgs.id;
            MediaPlayedArgs mediaPlayedArgs = new MediaPlayedArgs();
            mediaPlayedArgs.id = mediaPlayRequestArgs.id;
            mediaPlayedArgs.status = PlayerStatus.START;
            LOCAL_OBSERVABLE.notifyObservers(mediaPlayedArgs);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
            stop();
            release();
        }
    }

    /**
     * Resumes the existing player in place and emits RESTART; does nothing when none exists.
     */
    @Override
    protected void restartCore(String pPath) {
        if (sMediaPlayer == null) {
            return;
        }
        try {
            sMediaPlayer.start();
            MediaPlayedArgs mediaPlayedArgs = new MediaPlayedArgs();
            mediaPlayedArgs.id = mLastPlayedFileId;
            mediaPlayedArgs.status = PlayerStatus.RESTART;
            LOCAL_OBSERVABLE.notifyObservers(mediaPlayedArgs);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
            stop();
            release();
        }
    }

    /**
     * After stop the player is reset to its idle state rather than released, so the static
     * reference stays set; a failure in either call escalates to release.
     */
    @Override
    protected void stopCore() {
        if (sMediaPlayer != null) {
            try {
                sMediaPlayer.stop();
                sMediaPlayer.reset();
                MediaPlayedArgs mediaPlayedArgs = new MediaPlayedArgs();
                mediaPlayedArgs.id = mLastPlayedFileId;
                mediaPlayedArgs.status = PlayerStatus.STOP;
                LOCAL_OBSERVABLE.notifyObservers(mediaPlayedArgs);
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
                release();
            }
        }
    }

    /**
     * Pauses in place and emits PAUSE with the last file id; a failure escalates to stop and
     * release.
     */
    @Override
    protected void pauseCore() {
        if (sMediaPlayer != null) {
            try {
                sMediaPlayer.pause();
                MediaPlayedArgs mediaPlayedArgs = new MediaPlayedArgs();
                mediaPlayedArgs.id = mLastPlayedFileId;
                mediaPlayedArgs.status = PlayerStatus.PAUSE;
                LOCAL_OBSERVABLE.notifyObservers(mediaPlayedArgs);
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
                stop();
                release();
            }
        }
    }

    /**
     * Besides releasing the player, cancels a pending readyCore subscription so a player still
     * being built is not handed to its callback, clears the static reference and emits the bare
     * PlayerStatus.RELEASE. All of this is skipped when no player is held.
     */
    @Override
    protected void releaseCore() {
        if (sMediaPlayer != null) {
            try {
                sMediaPlayer.release();
                if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
                    mSubscribe.unsubscribe();
                }
                setMediaPlayer(null);
                LOCAL_OBSERVABLE.notifyObservers(PlayerStatus.RELEASE);
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
        }
    }

    /**
     * Returns the shared player, which may be null.
     */
    public MediaPlayer getMediaPlayer() {
        return sMediaPlayer;
    }

    private static void setMediaPlayer(MediaPlayer mediaPlayer) {
        MediaAdapter.sMediaPlayer = mediaPlayer;
    }

    /**
     * Parcelable so an observer can travel inside request arguments, as runOnStart reads it from
     * mObserver.
     */
    public interface Observer extends Parcelable, java.util.Observer {
    }

    public interface OnPreparedListener extends MediaPlayer.OnPreparedListener, Parcelable {
    }

    /**
     * java.util.Observable drops notifications unless setChanged was called, so this subclass
     * marks every call as a change.
     */
    public static class MediaPlayObservable extends Observable {

        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }
    }
}
