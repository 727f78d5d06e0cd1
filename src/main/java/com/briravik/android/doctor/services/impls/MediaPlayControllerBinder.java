/*
 * Runs a media player as a state machine behind a Binder. onTransact maps each transaction code to
 * a PlayerStatus and dispatches to a private handler that checks mStatus, calls one of the
 * abstract Core hooks a subclass supplies, and records the new status. Commands that do not fit
 * the current status return the result of Binder.onTransact. Readying is asynchronous: readyCore
 * must invoke its callback for the status to become READY, and a start issued while not ready runs
 * inside that callback. Start requests carry an id string followed by a bundle holding a
 * MediaPlayRequestArgs under "args".
 */
package com.briravik.android.doctor.services.impls;

import static com.briravik.android.doctor.services.impls.PlayerStatus.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briravik.android.doctor.services.MediaAdapter;

import rx.functions.Action1;

public abstract class MediaPlayControllerBinder extends Binder {
    /**
     * Starts as UNREADY and is changed only by the handlers below and by readyCore callbacks.
     */
    private PlayerStatus mStatus = UNREADY;

    @Override
    protected final boolean onTransact(int code, /*nullable*/ Parcel data, /*nullable*/ Parcel reply, int flags) throws RemoteException {
        // super.onTransact always runs first; its result is returned for any code or state that no
        // handler acts on.
        boolean defaultResult = super.onTransact(code, data, reply, flags);
        // Example: code 2 maps to PAUSE, which pauses only from START or PLAYING. An unknown code
        // such as 7 maps to UNREADY, which has no case, so defaultResult is returned. Code 1 maps
        // to START, because getInstance returns the first match.
        switch (PlayerStatus.getInstance(code)) {
            case READY:
                // With no break, a READY request that ready() declines because the player is
                // already set up falls through and is handled as a start.
                Boolean b = ready(data);
                if (b != null) return b;
            case START:
            case PLAYING:
                return start(data, reply, defaultResult);
            case RESTART:
                return restart(reply, defaultResult, "");
            case STOP:
                return stop(defaultResult);
            case PAUSE:
                return pause(defaultResult);
            case RELEASE:
                return release(defaultResult);
        }
        return defaultResult;
    }

    /**
     * Acts only from UNREADY or RELEASE and returns null otherwise; with a null parcel it returns
     * true without calling readyCore, so the status is unchanged.
     */
    @Nullable
    private Boolean ready(/*nullable*/ Parcel data) {
        if (mStatus != UNREADY && mStatus != RELEASE) return null;
        String ready = "";
        if (data != null) {
            ready = data.readString();
            readyCore(ready, value -> {
                mStatus = READY;
            });
        }
        // Status becomes READY only once the readyCore callback runs.
        return true;
    }

    /**
     * Reads the id before anything else, so the sender must write the id string ahead of the
     * bundle. An active player is stopped and released first, so a start from START, PAUSE or STOP
     * passes through RELEASE and readies again; only from READY does it start at once. Example:
     * from PAUSE, stopCore and releaseCore run, the status becomes RELEASE, and the else branch
     * runs.
     */
    private boolean start(/*nullable*/ Parcel data, /*nullable*/ Parcel reply, boolean defaultResult) {
        String id = "";
        if (data != null)
            id = data.readString();
        final String requestId = id;
        if (mStatus.getValue() >= READY.getValue() && mStatus.getValue() < RELEASE.getValue()) {
            if (mStatus == PLAYING || mStatus == START || mStatus == PAUSE) {
                stopCore();
                mStatus = STOP;
            }
            if (mStatus == STOP) {
                releaseCore();
                mStatus = RELEASE;
            }
            if (mStatus.getValue() >= READY.getValue() && mStatus.getValue() < RELEASE.getValue()) {
                // start returns false once startCore has run, so success returns defaultResult,
                // while a declined start writes true into the reply and returns true.
                if (start(data, id)) return defaultResult;
                if (reply != null) reply.writeValue(true);
                return true;
            } else {
                // The retry runs asynchronously after readyCore with the bundle read from the data
                // parcel beforehand, since the parcel is not valid after the transaction returns.
                final Bundle bundle = data == null ? null : data.readBundle(MediaPlayedArgs.class.getClassLoader());
                readyCore(id, value -> {
                    mStatus = READY;
                    startWith(bundle, requestId);
                });
                return true;
            }
        } else {
            // From UNREADY or RELEASE the request is readied first, the same as in the else branch
            // above.
            final Bundle bundle = data == null ? null : data.readBundle(MediaPlayedArgs.class.getClassLoader());
            readyCore(id, value -> {
                mStatus = READY;
                startWith(bundle, requestId);
            });
            return true;
        }
    }

    /**
     * Returns true when the status or a null parcel blocks the start, otherwise whatever startWith
     * returns.
     */
    private boolean start(/*nullable*/ Parcel data, String id) {
        if (mStatus != READY && mStatus != PAUSE && mStatus != STOP) return true;
        if (data == null) return true;
        return startWith(data.readBundle(MediaPlayedArgs.class.getClassLoader()), id);
    }

    /**
     * Returns true when nothing started, because of a wrong status, a null bundle, an empty id or
     * a missing "args" parcelable; returns false after startCore runs and the status becomes
     * START.
     */
    private boolean startWith(@Nullable Bundle bundle, String id) {
        if (mStatus != READY && mStatus != PAUSE && mStatus != STOP) return true;
        if (bundle == null) return true;
        MediaPlayRequestArgs args = bundle.getParcelable("args");
        if (TextUtils.isEmpty(id) || args == null) return true;
        startCore(id, args);
        mStatus = START;
        return false;
    }

    /**
     * Every path that calls releaseCore requires a status other than UNREADY and RELEASE and then
     * sets RELEASE, so releaseCore is not called twice without a readying in between.
     */
    private boolean release(boolean defaultResult) {
        if (mStatus == UNREADY || mStatus == RELEASE) return defaultResult;
        releaseCore();
        mStatus = RELEASE;
        return true;
    }

    /**
     * Resumes only from PAUSE; the id is always the empty string passed by onTransact, and any
     * reply parcel receives true.
     */
    private boolean restart(/*nullable*/ Parcel reply, boolean defaultResult, String id) {
        if (mStatus != PAUSE) return defaultResult;
        restartCore(id);
        mStatus = START;
        if (reply != null) reply.writeValue(true);
        return true;
    }

    private boolean stop(boolean defaultResult) {
        if (mStatus != PAUSE && mStatus != START && mStatus != PLAYING) return defaultResult;
        stopCore();
        mStatus = STOP;
        return true;
    }

    /**
     * Pausing is allowed only from START or PLAYING; PAUSE is later left through restart, stop or
     * a new start.
     */
    private boolean pause(boolean defaultResult) {
        if (mStatus != START && mStatus != PLAYING) return defaultResult;
        pauseCore();
        mStatus = PAUSE;
        return true;
    }

    /**
     * Implementations must call onReady when setup finishes; only then does the status become
     * READY and any pending start proceed. The value passed to onReady is ignored.
     */
    protected abstract void readyCore(String id, Action1 onReady);

    protected abstract void startCore(@NonNull String id, @NonNull MediaPlayRequestArgs args);

    protected abstract void restartCore(String id);

    protected abstract void pauseCore();

    protected abstract void stopCore();

    protected abstract void releaseCore();

    /**
     * Parcelable payload stored in the start bundle under "args"; the parcel constructor reads the
     * observer and then the id, the same order writeToParcel writes them.
     */
    public static class MediaPlayRequestArgs implements Parcelable {
        public static final Creator<MediaPlayRequestArgs> CREATOR = new Creator<MediaPlayRequestArgs>() {
            @Override
            public MediaPlayRequestArgs createFromParcel(Parcel in) {
                return new MediaPlayRequestArgs(in);
            }

            @Override
            public MediaPlayRequestArgs[] newArray(int size) {
                return new MediaPlayRequestArgs[size];
            }
        };

        public MediaAdapter.Observer mObserver;
        public String id;

        public MediaPlayRequestArgs() {
        }

        protected MediaPlayRequestArgs(Parcel in) {
            mObserver = in.readParcelable(MediaAdapter.Observer.class.getClassLoader());
            id = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mObserver, flags);
            dest.writeString(id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Equal when the ids match, with two null ids counting as a match, and the observers are
         * the same reference (both null included) or equal by their own equals.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            if (obj == this) return true;
            if (!this.getClass().isAssignableFrom(obj.getClass())) return false;
            MediaPlayRequestArgs args = (MediaPlayRequestArgs) obj;
            if (!TextUtils.equals(args.id, this.id)) return false;
            if (args.mObserver == this.mObserver) return true;
            if (args.mObserver != null && this.mObserver != null)
                return this.mObserver.equals(args.mObserver);
            return false;
        }

        /**
         * XOR of the id and observer hashes, with zero for a null part, so objects that are equal
         * under equals get equal hashes as long as the observer's hashCode agrees with its equals.
         */
        @Override
        public int hashCode() {
            int observerHash = 0;
            int idHash = id == null ? 0 : id.hashCode();
            if (mObserver != null) {
                observerHash = mObserver.hashCode();
            }
            return idHash ^ observerHash;
        }
    }

    /**
     * Its class loader is used when reading start bundles from parcels.
     */
    public static class MediaPlayedArgs {
        public PlayerStatus status;
        public String id;
    }


}
