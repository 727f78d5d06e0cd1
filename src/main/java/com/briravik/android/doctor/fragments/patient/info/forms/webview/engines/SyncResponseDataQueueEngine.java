/*
 * Serializes saves of the patient form web view. submitForm copies the page's responses, notes and
 * change log into the fragment's shared result and uploads pending files on a new thread;
 * enqueueSave then packs the text into a QueueArgs and pushes it through a stored emitter.
 * startQueue must run first, and its creation action (such as QueueCoreAction) supplies that
 * emitter. The queue handles one QueueArgs at a time: it checks for unreplaced file paths, calls
 * the save or reply endpoint, rejects non-OK statuses and writes back the new revision. Failures
 * are shown on the main thread without ending the queue, and the steps share state through the
 * fragment's resultResponse, queueArgs, replaceMap and views.
 */
package com.briravik.android.doctor.fragments.patient.info.forms.webview.engines;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.EmptyResponse;
import com.briravik.android.doctor.domain.patient.request.info.PatientFormRequest;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResultResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormSaveResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormUploadResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.engineers.im.PreferencesUtils;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.PatientFormWebViewFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SyncResponseDataQueueEngine {

    /**
     * Host whose fields (resultResponse, replaceMap, queueArgs, uniqueIds, views, executor) every
     * step reads or overwrites.
     */
    private PatientFormWebViewFragment fragment;

    /**
     * Null until QueueCoreAction (or any creation action passed to startQueue) calls setEmitter,
     * so enqueueSave and onUploadSuccess depend on the queue having started.
     */
    private Emitter<QueueArgs> emitter;

    public SyncResponseDataQueueEngine(PatientFormWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @UiThread
    public void uploadAndSave(PatientFormResultResponse.FormResultData formResultData, Action1<PatientFormResultResponse> callback, ArrayList<Observable<? extends PatientFormUploadResponse>> uploadObservables, HashMap<String, String> uploadMap) {
        // concat subscribes to one upload after the previous one completes, so each successful
        // file is handled in turn. Its local path is swapped for the server id in the responses
        // and change-log JSON text, e.g. {"id":"/sdcard/a.jpg"} becomes {"id":"f1"} when the
        // server returns fileId f1.
        RequestEngineer.executeRequest(Observable.concat(uploadObservables), filePathMap -> {
            LogUtils.log(this, "     UPLOAD FILE SUCCESS:" + filePathMap.data.name, 2020120100);
            // uploadMap is keyed by the uploaded file's name and gives back the local path that
            // the JSON still contains.
            @Nullable String filePath = uploadMap.get(filePathMap.data.name);
            String json = formResultData.responses.getAsString();
            String fileId = filePathMap.data.fileId;
            // Recording id to path lets the completion step replace paths again, including files
            // uploaded in earlier rounds.
            fragment.replaceMap.put(fileId, filePath);
            json = json.replace(filePath, fileId);
            formResultData.responses = new JsonPrimitive(json);
            if (formResultData.changeLogs != null) {
                String changes = null;
                // If getAsString throws because the change log is not a JSON primitive, its JSON
                // text from toString is used instead.
                try {
                    changes = formResultData.changeLogs.getAsString();
                } catch (Exception e) {
                    changes = formResultData.changeLogs.toString();
                }
                changes = changes.replace(filePath, fileId);
                formResultData.changeLogs = new JsonPrimitive(changes);
            }
        }, e -> {
            LogUtils.logStackTrace(e, 2020120100);
            // Posted to the main handler because the alert is a UI call; on failure the callback
            // is never invoked.
            DoctorApplication.getMainHandler().post(() -> AlertUtils.showFailure("文件上传失败，原因为：\n" + e.getMessage()).show());
        }, () -> {
            // String.replace swaps every literal occurrence, so each path recorded in replaceMap
            // is mapped to its file id once more before the result is handed to the callback.
            String textResponse = formResultData.responses.getAsString();
            for (Map.Entry<String, String> entry : fragment.replaceMap.entrySet()) {
                textResponse = textResponse.replace(entry.getValue(), entry.getKey());
            }
            formResultData.responses = new JsonPrimitive(textResponse);
            fragment.resultResponse.data = formResultData;
            callback.call(fragment.resultResponse);
        });
    }

    public void submitForm(String formData, String formNotes, String formChanges, PatientFormResultResponse.FormResultData dataStyle, @Nullable String formNoModifyFields, boolean silently, @Nullable Action1<PatientFormResultResponse> callback, boolean finishParentAfterSubmiting) {
        // Reuses the response object from the page bridge and replaces its data with dataStyle, so
        // responses and notes are written into the caller's FormResultData object.
        final PatientFormResultResponse result = fragment.jsInterface.getResponse();
        result.data = dataStyle;
        final PatientFormResultResponse.FormResultData raw = result.data;
        raw.responses = new JsonPrimitive(formData);
        raw.notes = new JsonPrimitive(formNotes);
        result.addChangeLog(formChanges);
        // Later steps, including the queue, read this shared result rather than a copy.
        fragment.resultResponse = result;
        // Runs the upload off the calling thread; enqueueSave is reached through
        // UploadFileEngine's callback.
        new Thread(() -> uploadFiles(raw, silently, callback, formNoModifyFields, finishParentAfterSubmiting)).start();
    }

    private void uploadFiles(PatientFormResultResponse.FormResultData rawData, boolean silently, Action1<PatientFormResultResponse> callback, @Nullable String noModifyFields, boolean autoExit) {
        UploadFileEngine.uploadPendingFiles(fragment, rawData, uploadResult -> {
            enqueueSave(silently, callback, noModifyFields, autoExit, uploadResult);
        });
    }

    /**
     * Turns the upload result into one queue item and mirrors its responses, change log and notes
     * into the fragment's shared result before emitting.
     */
    private void enqueueSave(boolean silently, Action1<PatientFormResultResponse> callback, @Nullable String noModifyFields, boolean autoExit, PatientFormResultResponse uploadResult) {
        QueueArgs queueArgs = new QueueArgs();
        queueArgs.silent = silently;
        // Each JSON element is read with getAsString; when that throws, for example for a JSON
        // object, its JSON text from toString is stored instead.
        try {
            queueArgs.content = uploadResult.data.responses.getAsString();
        } catch (Exception e) {
            queueArgs.content = uploadResult.data.responses.toString();
        }
        fragment.resultResponse.data.responses = uploadResult.data.responses;
        try {
            // Despite the field name, notes receives the change log text, while remark receives
            // the notes text.
            queueArgs.notes = uploadResult.data.changeLogs.getAsString();
        } catch (Exception e) {
            queueArgs.notes = uploadResult.data.changeLogs.toString();
        }
        fragment.resultResponse.data.changeLogs = uploadResult.data.changeLogs;
        try {
            queueArgs.remark = uploadResult.data.notes.getAsString();
        } catch (Exception e) {
            queueArgs.remark = uploadResult.data.notes.toString();
        }
        fragment.resultResponse.data.notes = uploadResult.data.notes;
        queueArgs.formData = uploadResult.data;
        // ownerId is filled from dataFormRevision, not from an owner field.
        queueArgs.ownerId = uploadResult.data.dataFormRevision;
        queueArgs.revision = uploadResult.data.revision;
        queueArgs.callback = callback;
        queueArgs.noModifyFields = new HashMap<>();
        // An explicit noModifyFields argument takes precedence; otherwise the form data's own list
        // is used as JSON text.
        if (noModifyFields == null && uploadResult.data.noModifyFields != null)  {
            noModifyFields = uploadResult.data.noModifyFields.toString();
        }
        if (noModifyFields != null && !TextUtils.isEmpty(noModifyFields))  {
            // The text must be a JSON array of integers; "[3,7]" yields the map entries
            // no_modify_fields[0]=3 and no_modify_fields[1]=7, the indexed form passed on with a
            // reply save.
            ArrayList<Integer> ids = new Gson().fromJson(noModifyFields, new TypeToken<ArrayList<Integer>>(){}.getType());
            for (int i = 0; i < ids.size(); i++) {
                queueArgs.noModifyFields.put("no_modify_fields[" + i + "]", ids.get(i));
            }
        }
        // With autoExit the caller's callback is replaced, so only finishHost runs after a
        // successful save.
        if (autoExit) {
            queueArgs.callback = this::finishHost;
        }
        if (fragment.resultResponse != null && fragment.resultResponse.data != null)
        LogUtils.logError("QUEUE_TIPS", "SEND TO QUEUE AT " + new Date().getTime() + " WITH REPLYING, REVISION IS " + fragment.resultResponse.data.revision + " KEY1:" + System.identityHashCode(fragment.resultResponse.data) + " KEY2:" + queueArgs.getClass().getSimpleName().toString() + System.identityHashCode(queueArgs), 160);
        // getEmitter returns null unless startQueue has already run its creation action.
        getEmitter().onNext(queueArgs);
    }

    private void finishHost(PatientFormResultResponse resultResponse) {
        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached; nothing is finished in that
        // case.
        if (activity != null) {
            activity.finish();
            ActivityAnimUtils.applyExitAnim(fragment, activity.getIntent());
        }
    }

    public Emitter<QueueArgs> getEmitter() {
        return emitter;
    }

    public void setEmitter(Emitter<QueueArgs> emitter) {
        this.emitter = emitter;
    }

    /**
     * publish().autoConnect() connects on the single subscribe below, which makes
     * Observable.create call afterCreation and store the emitter. BUFFER keeps items emitted
     * faster than saves finish, and concatMap starts the next item only after the previous save
     * completes. Per-item errors are posted to handleQueueError on the main thread and replaced by
     * an empty Observable, so one failure does not end the queue.
     */
    public void startQueue(Action1<Emitter<QueueArgs>> afterCreation) {
        Observable.create(afterCreation, Emitter.BackpressureMode.BUFFER)
                .compose(fragment.bindLifecycle())
                .publish()
                .autoConnect()
                .observeOn(Schedulers.io())
                .concatMap(args -> Observable.defer(() -> queueSaveRequest(args))
                        .concatMap(this::validateResponses)
                        .doOnError(e -> DoctorApplication.getMainHandler().post(() -> handleQueueError(e)))
                        .onErrorResumeNext(Observable.empty()))
                .subscribe(this::handleQueueResult, this::handleQueueError, this::finishQueue);
    }

    /**
     * Runs inside defer, so it is evaluated when concatMap reaches this item, not when it was
     * emitted, and reads the revision left by earlier saves.
     */
    private Observable<List<?>> queueSaveRequest(QueueArgs args) {
        LogUtils.logError("QUEUE_TIPS", "IN QUEUE 1 POINT AT " + new Date().getTime() + " REVISION IS " + fragment.resultResponse.data.revision + " KEY1:" + System.identityHashCode(fragment.resultResponse.data) + " KEY2:" + args.getClass().getSimpleName().toString() + System.identityHashCode(args), 2020120100);
        fragment.queueArgs = args;
        PatientFormResultResponse.FormResultData fd = args.formData;
        // Makes the queued form data the shared current data; the EDITING branch takes its
        // revision from here.
        fragment.resultResponse.data = fd;
        PatientFormRequest request = RequestEngineer.createService(PatientFormRequest.class);
        PatientFormRequest.PatientFormSaveAndMergeReqArgs saveReqArgs = new PatientFormRequest.PatientFormSaveAndMergeReqArgs();
        saveReqArgs.responseId = fragment.responseId;
        saveReqArgs.rawResponses = fd.responses.getAsString();
        // 检查是否有文件没有完成上传
        boolean noUploaded = saveReqArgs.rawResponses != null && saveReqArgs.rawResponses.matches(".*\\{\"id\":\"(/[^/]+)+\",\"filename\":\".*\"\\}.*");
        if (noUploaded) {
            // The greedy leading .* makes the capture take the last such path in the text, here
            // /sdcard/a.jpg.
            String fileId = saveReqArgs.rawResponses.replaceAll(".*\\{\"id\":\"((/[^/]+)+)\",\"filename\":\".*\"\\}.*", "$1");
            LogUtils.logError(fragment, " --- HAS NOT UPLOADED FILE:" + fileId + " ---", 2020120100);
            // Another upload is attempted unless the path is already in both uniqueIds and
            // uniqueNames, in which case the item fails with a DataSyncException.
            if (!fragment.uniqueIds.contains(fileId) || (fragment.uniqueIds.contains(fileId) && !fragment.uniqueNames.contains(fileId))) {
                // 继续尝试上传
                UploadFileEngine.uploadPendingFiles(fragment, fd, pendingUpload -> onUploadSuccess(args, pendingUpload));
                // This list holds Observables, not the response and args themselves, so
                // validateResponses lets it through and handleQueueResult's instanceof checks skip
                // it; the real save happens when onUploadSuccess re-emits args.
                ArrayList<Object> error = new ArrayList<>();
                error.add(Observable.just(new EmptyResponse()));
                error.add(Observable.just(args));
                return Observable.just(error);
            } else {
                String format = "文件:" + fileId + "上传失败";
                // Thrown inside defer, so it becomes the item's error and reaches handleQueueError
                // through doOnError.
                throw new PatientFormWebViewFragment.DataSyncException(format);
            }
        }
        saveReqArgs.revision = fragment.resultResponse.data.revision;
        saveReqArgs.rawNotes = args.remark;
        PatientFormResultResponse.State state = PatientFormResultResponse.State.fromValue(fd.state);
        switch (state) {
            case EDITING:
                // EDITING sends the raw responses, notes and current revision to the merge
                // endpoint.
                return remoteSave(args, request.saveAndMerge(saveReqArgs));
            case REPLYING:
                // REPLYING sends the content, the change log, the notes, the no-modify field map
                // and dataFormRevision as ruleVersion.
                PatientFormRequest.PatientFormSaveReplyReqArgs reply = new PatientFormRequest.PatientFormSaveReplyReqArgs();
                reply.rawNotes = args.remark;
                reply.rawResponses = args.content;
                reply.revision = fd.revision;
                reply.ruleVersion = fd.dataFormRevision;
                reply.rawChangeLogs = args.notes;
                reply.responseId = fragment.responseId;
                reply.noModifyFields = args.noModifyFields;
                return remoteSave(args, request.saveReply(reply));
        }
        // States other than EDITING and REPLYING save nothing and pass an item that
        // handleQueueResult ignores.
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(Observable.just(new EmptyResponse()));
        arrayList.add(Observable.just(args));
        return Observable.just(arrayList);
    }

    private void onUploadSuccess(QueueArgs args, PatientFormResultResponse pendingUpload) {
        LogUtils.logError(fragment, "--- *** UPLOADED SUCCESS *** ---", 2020120100);
        // Puts the same args back into the queue so the save is retried after the extra upload;
        // the upload result itself is not read.
        emitter.onNext(args);
    }

    private Observable<List<?>> validateResponses(List<?> responses) {
        LogUtils.logError("QUEUE_TIPS", "IN QUEUE 2 POINT AT " + new Date().getTime() + " REVISION IS " + fragment.resultResponse.data.revision + " KEY1:" + System.identityHashCode(fragment.resultResponse.data) + " KEY2:" + responses.get(1).getClass().getSimpleName().toString() + System.identityHashCode(responses.get(1)), 160);
        // Only a first element that is a BaseResponse with a non-OK status becomes an error,
        // carrying the server message to handleQueueError.
        if (responses.get(0) instanceof BaseResponse && ((BaseResponse) responses.get(0)).getStatus() != BaseResponse.STATUS.OK) {
            return Observable.error(new RuntimeException(((BaseResponse) responses.get(0)).getMessage()));
        } else {
            return Observable.just(responses);
        }
    }

    /**
     * For saves sent through remoteSave this runs on the main thread, because of observeOn there,
     * before touching views.
     */
    private void handleQueueResult(List responses) {
        PatientFormResultResponse result = fragment.jsInterface.getResponse();
        if (responses.get(0) instanceof PatientFormSaveResponse) {
            PatientFormSaveResponse resp = (PatientFormSaveResponse) responses.get(0);
            // The new revision is written back to both the page's response and the shared data, so
            // the next queued save or reply sends the latest value.
            result.data.revision = resp.data.revision;
            // 回写revision
            fragment.resultResponse.data.revision = resp.data.revision;
            LogUtils.logError("QUEUE_TIPS", "SUCCESS OUT QUEUE 1 POINT AT " + new Date().getTime() + " REVISION IS " + fragment.resultResponse.data.revision + " KEY1:" + System.identityHashCode(fragment.resultResponse.data) + " KEY2:" + responses.get(0).getClass().getSimpleName().toString() + System.identityHashCode(responses.get(0)), 160);
        }
        if (responses.get(1) instanceof QueueArgs) {
            QueueArgs queueArgs = (QueueArgs) responses.get(1);
            if (fragment.alertDialog != null) fragment.alertDialog.dismissAllowingStateLoss();
            if (queueArgs.callback != null) {
                // The callback receives the shared result rather than the server response.
                queueArgs.callback.call(fragment.resultResponse);
            }
            if (!queueArgs.silent) {
                fragment.views.mPb.setVisibility(View.GONE);
                fragment.views.mPb.setIndeterminate(false);
            }
            LogUtils.logError("QUEUE_TIPS", "SUCCESS OUT QUEUE 2 POINT AT " + new Date().getTime() + " REVISION IS " + fragment.resultResponse.data.revision + " KEY1:" + System.identityHashCode(fragment.resultResponse.data) + " KEY2:" + responses.get(1).getClass().getSimpleName().toString() + System.identityHashCode(responses.get(1)), 160);
        }
    }

    /**
     * Reached from the per-item doOnError via the main handler and from the outer subscribe's
     * error path.
     */
    private void handleQueueError(Throwable e) {
        LogUtils.logError("QUEUE_TIPS", "ERROR OUT QUEUE AT " + new Date().getTime() + " REVISION IS " + fragment.resultResponse.data.revision + " KEY1:" + System.identityHashCode(fragment.resultResponse.data) + " KEY2:" + e.getClass().getSimpleName().toString() + System.identityHashCode(e), 160);
        if (fragment.alertDialog != null) fragment.alertDialog.dismissAllowingStateLoss();
        // Unless the failed item was silent, the progress bar is left visible at 50 of 100 with
        // the color parsed below, marking a save that did not complete.
        if (fragment.queueArgs != null && !fragment.queueArgs.silent) {
            fragment.views.mPb.setVisibility(View.VISIBLE);
            fragment.views.mPb.setIndeterminate(false);
            fragment.views.mPb.setMax(100);
            fragment.views.mPb.setProgress(50);
            fragment.views.mPb.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#DD6B55")));
        }
        fragment.showSaveFailureDialog(e.getMessage());
        fragment.views.mBtnSubmitResponse.setEnabled(true);
        // 重新获取回答以更新revision
        PatientFormRequest request = RequestEngineer.createService(PatientFormRequest.class);
        final PatientFormRequest.PatientFormResponseReqArgs responseReqArgs = new PatientFormRequest.PatientFormResponseReqArgs();
        responseReqArgs.siteId = PreferencesUtils.getString(DoctorApplication.getInstance(), "MASTER_CENTER_CODE");
        responseReqArgs.responseId = fragment.responseId;
        // Fetches the response again so that updateRevision replaces the local revision with the
        // server's current one for the next attempt.
        RequestEngineer.executeRequest(request.viewResponse(responseReqArgs), true, true, this::updateRevision, e1 -> logError(e, e1));
        LogUtils.logException(e);
    }

    private void updateRevision(PatientFormResultResponse r) {
        fragment.resultResponse.data.revision = r.data.revision;
    }

    private static void logError(Throwable e, Throwable e1) {
        LogUtils.logException(e);
    }

    /**
     * Runs when the queue stream completes, such as when the lifecycle binding ends it.
     */
    private void finishQueue() {
        if (fragment.resultResponse != null && fragment.resultResponse.data != null)
        LogUtils.logError("QUEUE_TIPS", "OVER QUEUE AT " + new Date().getTime() + " REVISION IS " + fragment.resultResponse.data.revision + " KEY1:" + System.identityHashCode(fragment.resultResponse.data), 160);
        if (fragment.alertDialog != null) {
            fragment.alertDialog.dismissAllowingStateLoss();
        }
    }

    public static class QueueArgs {
        public String ownerId;
        public String notes;
        public String content;
        public String remark;
        public PatientFormResultResponse.FormResultData formData;
        public boolean silent;
        public int revision;
        public Action1<PatientFormResultResponse> callback;
        public Map<String, Integer> noModifyFields;
    }

    /**
     * Meant to be passed to startQueue: Observable.create calls it with the Emitter on
     * subscription, and it stores that emitter in the engine.
     */
    public static class QueueCoreAction implements Action1 {

        private final SyncResponseDataQueueEngine engine;

        public QueueCoreAction(SyncResponseDataQueueEngine engine) {
            this.engine = engine;
        }

        @Override
        public void call(Object o) {
            // The raw Action1 receives an Object, which is cast to the Emitter that
            // Observable.create supplies.
            emit((Emitter<QueueArgs>) o);
        }

        public void emit(Emitter<QueueArgs> emitter) {
            engine.setEmitter(emitter);
        }
    }

    public Observable<List<?>> remoteSave(QueueArgs args, Observable<PatientFormSaveResponse> observable) {
        if (fragment.resultResponse != null && fragment.resultResponse.data != null)
        LogUtils.logError("QUEUE_TIPS", "IN QUEUE CALL REMOTE AT " + new Date().getTime() + " REVISION IS " + fragment.resultResponse.data.revision + " KEY1:" + System.identityHashCode(fragment.resultResponse.data) + " KEY2:" + args.getClass().getSimpleName().toString() + System.identityHashCode(args), 160);
        // The request runs on the fragment's executor, retries according to
        // PatientFormWebViewFragment.retryOnError, and pairs the final response with its args for
        // validateResponses and handleQueueResult.
        return observable
                .subscribeOn(Schedulers.from(fragment.executor))
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(PatientFormWebViewFragment::retryOnError)
                .map(built -> {
                    ArrayList<Object> arrayList = new ArrayList<>();
                arrayList.add(built);
                        arrayList.add(args);
                        return arrayList;
                        });
    }

}
