/*
 * Runs report maintenance in the background on a shared pool of three threads. Two countdown
 * timers, started by a start command, periodically hand work to that pool: one calls
 * ReportApiManager.deleteModules and the other calls uploadPending. A start command with an
 * integer "type" extra either restarts the timers or runs a one-off deletion, an upload, or both.
 * In production each periodic upload ends with stopSelf, and onDestroy cancels both timers, so the
 * schedule lasts only until the next start command.
 */
package com.briravik.android.doctor.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.briravik.android.doctor.engineers.ReportApiManager;
import com.briravik.android.doctor.globals.DoctorApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReportApiService extends Service {
    /**
     * Static, so every instance of the service shares these three threads, and a periodic task and
     * a one-off task may run at the same time.
     */
    private static final ExecutorService THREAD_POOL = Executors.newFixedThreadPool(3);
    /**
     * The interval is 59 * 1000 * 60 = 3,540,000 ms, one tick every 59 minutes. The total duration
     * is so large that onFinish is not reached while the service lives, so each tick does all the
     * work.
     */
    private final CountDownTimer mSaveDataToDbTimer = new SaveDataToDbTimer(this, 0x3fffffffffffffffL, 59 * 1000 * 60);
    /**
     * Ticks every 60 * 1000 * 60 = 3,600,000 ms. Each tick submits a new UploadData, unlike the
     * other timer, which reuses one Runnable.
     */
    private final CountDownTimer mUploadTimer = new UploadTimer(this, 0x3fffffffffffffffL, 60 * 1000 * 60);

    private ReportApiIBinder mIBinder;

    @WorkerThread
    private static class SaveDataToDb implements Runnable {

        private Context mContext;

        public SaveDataToDb(Context mContext) {
            this.mContext = mContext;
        }

        @WorkerThread
        @Override
        public void run() {
            ReportApiManager.getInstance().deleteModules(mContext);
        }
    }

    private static class UploadData implements Runnable {

        private Context mContext;

        public UploadData(Context mContext) {
            this.mContext = mContext;
        }

        @SuppressLint("Assert")
        @Override
        public void run() {
            // In production the service stops itself after every upload, which also cancels
            // the periodic timers until the service is started again.
            ReportApiManager.getInstance().uploadPending(mContext);
            // The instanceof check keeps stopSelf to the service itself. Outside production the
            // service stays up and the upload timer keeps firing.
            if (DoctorApplication.isProduction() && mContext instanceof ReportApiService) {
                ((ReportApiService) mContext).stopSelf();
            }
        }
    }

    private static class SaveDataToDbTimer extends CountDownTimer {

        private SaveDataToDb mSaveDataToDb;
        private Context mContext;

        public SaveDataToDbTimer(Context context, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mSaveDataToDb = new SaveDataToDb(context);
            this.mContext = context;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            THREAD_POOL.execute(mSaveDataToDb);
        }

        @Override
        public void onFinish() {

        }
    }

    private static class UploadTimer extends CountDownTimer {

        private Context mContext;

        public UploadTimer(Context context, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mContext = context;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            THREAD_POOL.execute(new UploadData(mContext));
        }

        @Override
        public void onFinish() {

        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, @Flags int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        // A null intent arrives when the system restarts the service after its process was killed,
        // which the default sticky result of super.onStartCommand allows. The timers are then
        // restarted as for type 0.
        if (intent == null) {
            mSaveDataToDbTimer.cancel();
            mUploadTimer.cancel();
            mSaveDataToDbTimer.start();
            mUploadTimer.start();
            return result;
        }
        // A missing "type" extra counts as 0. Any value outside 0 to 3 does nothing and only
        // returns the default result.
        switch (intent.getIntExtra("type", 0)) {
            case 0: // start the periodic timers
                // Cancelling before starting restarts both countdowns from now on each start
                // command. CountDownTimer delivers the first tick right after start(), so work
                // begins at once.
                mSaveDataToDbTimer.cancel();
                mUploadTimer.cancel();
                mSaveDataToDbTimer.start();
                mUploadTimer.start();
                break;
            case 2:
                THREAD_POOL.execute(() -> ReportApiManager.getInstance().deleteModules(getApplicationContext()));
                break;
            case 3:
                THREAD_POOL.execute(() -> ReportApiManager.getInstance().upload(getApplicationContext(), true));
                break;
            case 1:
                // Both calls run in a single pool task, so the deletion finishes before the upload
                // begins. Cases 2 and 3 submit independent tasks, with no order between them and
                // other pool work.
                THREAD_POOL.execute(() -> {
                    ReportApiManager.getInstance().deleteModules(getApplicationContext());
                    ReportApiManager.getInstance().upload(getApplicationContext(), true);
                });
                break;
        }
        return result;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not used, so a later bind goes through onBind again
        // and gets a new binder.
        mIBinder = null;
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSaveDataToDbTimer.cancel();
        mUploadTimer.cancel();
        mIBinder = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        mIBinder = new ReportApiIBinder();
        return mIBinder;
    }

    public static class ReportApiIBinder extends Binder {
        @Override
        public void attachInterface(@Nullable IInterface owner,
                                    @Nullable String descriptor) {
            super.attachInterface(owner, descriptor);
        }
    }

    @Retention(value = RetentionPolicy.SOURCE)
    private @interface Flags {
    }

    @Retention(value = RetentionPolicy.SOURCE)
    public @interface StartResult {
    }
}
