/*
 * Collects per-API timing records in memory, persists them through ReportApiDao, and uploads
 * stored records to the server. addModule merges repeated records into a running average under a
 * shared monitor. upload first moves in-memory records into the database through deleteModules,
 * then reads either the records up to today or those before today. It posts them as one string
 * with timeout retries and deletes that same range once the post succeeds. initialize must run
 * before getInstance returns non-null.
 */
package com.briravik.android.doctor.engineers;

import android.content.Context;

import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.db.ReportApiModule;
import com.briravik.android.doctor.db.dao.ReportApiDao;
import com.briravik.android.doctor.domain.other.request.ReportApiRequest;
import com.briravik.android.doctor.domain.other.response.ReportApiResponse;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import rx.Observable;
import rx.functions.Func1;

public class ReportApiManager {

    private static final int MAX_TIMEOUT_RETRIES = 3;

    private static ReportApiManager instance;
    private final List<ReportApiModule> modules = new Vector<>();
    private Context context;

    private ReportApiManager(Context context) {
        this.context = context;
    }

    public void addModule(ReportApiModule module) {
        // Synchronizes on the Class object of java.util.concurrent.locks.Lock, the monitor shared
        // with getModules and deleteModules. Records match through ReportApiModule.equals.
        synchronized (Lock.class) {
            int index = modules.indexOf(module);
            if (index != -1) {
                ReportApiModule oldModule = modules.get(index);
                // This is a running average: an old avgtime of 100 over count 3, plus a new 200,
                // gives (300 + 200) / 4 = 125, and count becomes 4.
                oldModule.avgtime = (oldModule.avgtime * oldModule.count + module.avgtime) / (oldModule.count + 1);
                oldModule.count++;
            } else {
                // For a new record this works out to its own avgtime. For example, 80 with count 1
                // gives (80 + 80) / 2 = 80, and count is left unchanged.
                module.avgtime = (module.avgtime * module.count + module.avgtime) / (module.count + 1);
                modules.add(module);
            }
        }
    }

    public List<ReportApiModule> getModules() {
        synchronized (Lock.class) {
            List<ReportApiModule> temp = new ArrayList<>();
            temp.addAll(modules);
            return temp;
        }
    }

    /**
     * Creation is double-checked, so the first caller's context is kept and later contexts are
     * ignored.
     */
    public static ReportApiManager initialize(Context context) {
        if (instance == null) {
            synchronized (ReportApiManager.class) {
                if (instance == null) {
                    instance = new ReportApiManager(context);
                }
            }
        }
        return instance;
    }

    public static ReportApiManager getInstance() {
        return instance;
    }

    public void deleteModules(Context context) {
        ReportApiDao dao = ReportApiDao.getInstance(this.context);
        ReportApiManager manager = ReportApiManager.getInstance();
        if (manager == null) {
            return;
        }
        synchronized (Lock.class) {
            List<ReportApiModule> modules = manager.modules;
            // Walks from the end, so each remove takes the last element without shifting the rest,
            // and saves each record to the DAO as it goes.
            for (int i = modules.size() - 1; i >= 0; i--) {
                ReportApiModule module = modules.remove(i);
                dao.save(module);
            }
        }
    }

    public void upload(Context context, boolean newest) {
        ReportApiManager manager = ReportApiManager.getInstance();
        if (manager == null) {
            return;
        }
        // Flushing in-memory records to the database first lets this upload include them.
        if (manager.getModules().size() > 0) {
            deleteModules(context);
        }
        ReportApiDao dao = ReportApiDao.peekInstance();
        if (dao == null) {
            return;
        }
        List<ReportApiModule> modules;
        if (newest) {
            modules = dao.getUpToToday();
        } else {
            modules = dao.getBeforeToday();
        }
        if (modules == null || modules.size() < 1) {
            return;
        }
        // Arrays.toString joins each record's toString in the form "[a, b]".
        String content = Arrays.toString(modules.toArray(new ReportApiModule[modules.size()]));
        ReportApiRequest.ReportApiArgs mArgs = new ReportApiRequest.ReportApiArgs();
        mArgs.content = content;
        RequestEngineer.executeRequest(
            RequestEngineer.createService(ReportApiRequest.class)
                .postLog(mArgs)
                .retryWhen(ReportApiManager::retryOnTimeout),
            false,
            reportApiResponse -> onUploadSuccess(newest, dao, reportApiResponse),
            LogUtils::logStackTrace
        );
    }

    private static Observable retryOnTimeout(Observable observable) {
        final int[] attempts = {0};
        // The one-element array is a mutable counter that the lambda captures. Timeouts 1, 2 and 3
        // resubscribe after 1, 2 and 3 seconds. A fourth failure passes its error downstream, so
        // at most four attempts are made.
        return observable.flatMap((Func1<Throwable, Observable>) throwable ->
            ++attempts[0] > MAX_TIMEOUT_RETRIES
                ? Observable.error(throwable)
                : retryIfTimeout(throwable).delay(attempts[0], TimeUnit.SECONDS));
    }

    private static Observable retryIfTimeout(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            // Emitting an item tells retryWhen to resubscribe. Any other throwable ends the
            // retries.
            return Observable.just(null);
        } else {
            return Observable.error(throwable);
        }
    }

    private static void onUploadSuccess(boolean newest, ReportApiDao dao, ReportApiResponse reportApiResponse) {
        // Deletes the same date range that was read for this upload.
        if (newest) {
            dao.deleteUpToToday();
        } else {
            dao.deleteBeforeToday();
        }
    }

    public void uploadPending(Context context) {
        upload(context, false);
    }
}
