/*
 * Uploads recorded files for the upload tasks stored through UploadRecordTaskDao. A start command
 * sets the static running flag and starts one background thread if none is alive. That thread
 * polls the DAO every five seconds and, when tasks exist and the network is connected, passes them
 * through an Rx chain. The chain checks the file, marks the task as uploading, fills in its MD5,
 * uploads it with progress saved to the task, and records success or failure. Tasks in flight are
 * also held in a static list, so onDestroy can return interrupted ones to status 1.
 */
package com.briravik.android.doctor.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.db.UploadRecordTaskModule;
import com.briravik.android.doctor.db.dao.UploadRecordTaskDao;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.patient.request.info.RecordUploadRequest;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.FileUtils;
import com.briravik.android.doctor.utils.NetWorkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.internal.schedulers.ExecutorScheduler;

public class UploadRecordService extends Service {
    /**
     * Milliseconds the queue thread waits between polls of the task table.
     */
    private static final int WAIT_TIME = 5000;
    /**
     * Static, like the task list, so the queue thread outlives any single service instance and is
     * found again by the next start command.
     */
    private static Thread mQueueThread;
    /**
     * Holds tasks from the moment they are marked uploading until their result arrives. onDestroy
     * reads it to reset unfinished ones, and the queue thread writes it.
     */
    private static List<UploadRecordTaskModule> mTaskList = new ArrayList<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Static; set back to true on every start command, and false at destroy.
     */
    public static boolean mIsRunning = true;

    private static class UploadQueue implements Runnable {

        private UploadRecordTaskDao mUploadTaskDao;
        private List<UploadRecordTaskModule> mUploadRecordTaskModules;
        private ExecutorScheduler mScheduler;

        @Override
        public void run() {
            mUploadTaskDao = UploadRecordTaskDao.getInstance(DoctorApplication.getInstance());
            mScheduler = new ExecutorScheduler(Executors.newSingleThreadScheduledExecutor());
            // The flag is checked only at the top of each pass. After onDestroy clears it, the
            // thread still finishes the current pass and its five-second wait.
            while (mIsRunning) {
                // Reloaded on every pass, so tasks added while the service runs are picked up
                // within about WAIT_TIME.
                mUploadRecordTaskModules = mUploadTaskDao.getActiveTaskList();
                boolean taskEmpty = mUploadRecordTaskModules == null || mUploadRecordTaskModules.size() == 0;
                boolean networkConnected = NetWorkUtils.isConnected(DoctorApplication.getInstance());
                // Skip when there is no task or no network.
                if (!taskEmpty && networkConnected) {
                    // Only status 4 is excluded, so failed tasks (status 3) and any other status
                    // are tried again on each pass until an upload succeeds.
                    Observable.from(mUploadRecordTaskModules)
                            // 4: uploaded
                            .filter(task -> task.status != 4)
                            .filter(task -> {
                                // isFileExist is saved either way. A missing or unreadable file is
                                // skipped this pass but checked again on the next one.
                                File file = new File(task.file);
                                if (file.exists() && file.canRead()) {
                                    task.isFileExist = true;
                                    mUploadTaskDao.updateTask(task);
                                    return true;
                                } else {
                                    task.isFileExist = false;
                                    mUploadTaskDao.updateTask(task);
                                    return false;
                                }
                            })
                            .map(task -> {
                                // 2: uploading
                                task.setStatus(2);
                                // The MD5 is computed once and stored, and later passes reuse the
                                // saved value. Both branches persist the new status 2.
                                if (TextUtils.isEmpty(task.md5)) {
                                    task.md5 = FileUtils.computeMd5(new File(task.file));
                                    mUploadTaskDao.updateTask(task);
                                } else {
                                    mUploadTaskDao.updateTask(task);
                                }
                                // Removed again in the subscriber, so after a completed result the
                                // list no longer holds the task.
                                mTaskList.add(task);
                                return task;
                            })
                            .map(task -> {
                                RecordUploadRequest.UploadRecordReqArgs reportCollectionData = new RecordUploadRequest.UploadRecordReqArgs();
                                RecordUploadRequest.UploadRecordReqArgs.FilesOperator files = reportCollectionData.getFilesOperator();
                                // Every progress callback is written straight to the DAO, so
                                // uploadedLength holds the last reported currentSize.
                                reportCollectionData.setProgressListener((index, currentSize, totalSize, isFinished) -> {
                                    task.uploadedLength = currentSize;
                                    mUploadTaskDao.updateTask(task);
                                });
                                files.add(new File(task.file));
                                reportCollectionData.subjectId = task.patientId;
                                UploadResult<OkResponse> uploadResult = new UploadResult<>();
                                uploadResult.args = reportCollectionData;
                                uploadResult.task = task;
                                return uploadResult;
                            })
                            .concatMapDelayError(uploadResult ->
                                    RequestEngineer.createService(RecordUploadRequest.class)
                                            .uploadRecord(uploadResult.args)
                                            .onErrorReturn(e -> {
                                                // Turning a failed request into a synthetic response
                                                // with code and status 500 keeps the chain alive, so
                                                // one failed upload does not stop the remaining
                                                // tasks. concatMapDelayError uploads the tasks one
                                                // at a time, in list order.
                                                UploadRecordTaskModule task = uploadResult.task;
                                                task.status = 3;
                                                mUploadTaskDao.updateTask(task);
                                                OkResponse okResponse = new OkResponse();
                                                uploadResult.mResponse = okResponse;
                                                okResponse.code = 500;
                                                okResponse.status = 500;
                                                okResponse.setMessage(e.getMessage());
                                                okResponse.data = new OkResponse.OkData();
                                                okResponse.data.code = "500";
                                                okResponse.data.message = e.getMessage();
                                                okResponse.data.status = "500";
                                                return okResponse;
                                            })
                                            .map(okResponse -> {
                                                uploadResult.mResponse = okResponse;
                                                return uploadResult;
                                            }))
                            .subscribe(uploadResult -> {
                                        OkResponse response = uploadResult.mResponse;
                                        UploadRecordTaskModule task = uploadResult.task;
                                        // A synthetic 500 response, or any reply whose isOk is
                                        // false, marks the task failed with status 3. Only isOk
                                        // marks it uploaded with status 4.
                                        if (!response.isOk()) {
                                            task.status = 3;
                                            mUploadTaskDao.updateTask(task);
                                        } else {
                                            task.status = 4;
                                            mUploadTaskDao.updateTask(task);
                                        }
                                        mTaskList.remove(task);
                                    },
                                    throwable -> {
                                        // An exception thrown by an earlier step, such as a DAO or
                                        // MD5 call, ends the chain for this pass and is only
                                        // logged. Tasks already marked status 2 stay in mTaskList.
                                        LogUtils.logStackTrace(throwable, 165);
                                    });

                }
                // The wait serves as a five-second pause between passes. An interrupt is only
                // logged, and the loop carries on.
                synchronized (this) {
                    try {
                        this.wait(WAIT_TIME);
                    } catch (InterruptedException e) {
                        LogUtils.logStackTrace(e);
                    }
                }
            }
        }

        /**
         * Pairs a task with its request arguments and, once it arrives, its response, so the
         * subscriber updates the right task.
         */
        private class UploadResult<T extends BaseResponse> {
            public String file;
            public UploadRecordTaskModule task;
            public RecordUploadRequest.UploadRecordReqArgs args;
            public T mResponse;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof UploadResult)) return false;
                UploadResult<?> that = (UploadResult<?>) o;
                return file != null ? file.equals(that.file) : that.file == null;

            }

            @Override
            public int hashCode() {
                return file != null ? file.hashCode() : 0;
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mIsRunning = true;
        // A new thread is made only when there is none, the old one has finished, or it is flagged
        // as interrupted. Repeated start commands therefore do not start a second queue while one
        // is alive.
        if (mQueueThread == null || !mQueueThread.isAlive() || mQueueThread.isInterrupted()) {
            mQueueThread = new Thread(new UploadQueue());
            mQueueThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        //如果服务被系统杀掉，要将未完成的任务设置为未上传
        if (!mTaskList.isEmpty()) {
            UploadRecordTaskDao dao = UploadRecordTaskDao.getInstance(DoctorApplication.getInstance());
            for (UploadRecordTaskModule task : mTaskList) {
                // Only tasks still marked uploading are reset, while failed or finished ones keep
                // their status.
                if (task.status == 2) {
                    task.status = 1;
                    dao.updateTask(task);
                }
            }
        }
        // Cleared after the reset, so the queue thread stops at its next loop check. The next
        // start command sets it again.
        mIsRunning = false;
        super.onDestroy();
    }
}
