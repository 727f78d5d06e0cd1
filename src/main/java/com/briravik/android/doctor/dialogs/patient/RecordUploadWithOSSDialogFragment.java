/*
 * Shows a dialog that uploads one local file to Alibaba Cloud OSS and then registers the stored
 * object with the app's backend under recordKey. Creating the view fetches temporary STS
 * credentials, builds an OSS client from them and starts an asynchronous put. The SDK callback
 * posts a message to UploadHandler, which passes the outcome back to the fragment, where a second
 * request saves the object key and file name. Progress reaches updateInfo through a UIDisplayer.
 * The status text and the single button are rewired between uploading, failure-with-retry and
 * success states, and onDestroy stops the pending request and the upload task.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.other.response.OSSTokenResponse;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.patient.request.RecordRequest;
import com.briravik.android.doctor.domain.patient.request.info.RecordUploadRequest;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.OssService;
import com.briravik.android.doctor.services.UIDisplayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

import rx.Subscription;

public class RecordUploadWithOSSDialogFragment extends DialogFragment
{
    /**
     * ButterKnife binds into this holder rather than into the fragment itself.
     */
    private Views views = new Views();
    /**
     * Local path of the file to upload, read once in onCreateView and again on every retry.
     */
    private String filePath;
    /**
     * Sent as subjectId when the uploaded file is registered with the backend.
     */
    private String recordKey;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Holds the fragment only weakly, so a late SDK callback does not keep a destroyed dialog
     * reachable; onDestroy clears the reference.
     */
    private UploadHandler handler = new UploadHandler(this);
    /**
     * The current OSS put. It is replaced on each retry and cancelled by the cancel button and by
     * onDestroy.
     */
    public OSSAsyncTask uploadTask;
    /**
     * Holds the latest Rx request, either the token fetch or the record save. Each new request
     * overwrites it, so onDestroy unsubscribes only the most recent one.
     */
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, which has not
        // happened yet when onCreateView runs.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.fragment_dialog_record_upload, container, false);
        ButterKnife.bind(views, view);
        views.mIbClose.setOnClickListener(this::onCloseClicked);
        views.mBtn.setOnClickListener(this::onCancelClicked);

        // The upload flow starts as soon as the view exists; the total size below is filled in
        // independently of it.
        prepareUpload(filePath);

        try {
            File file = new File(filePath);
            // File.length returns 0 for a missing file instead of throwing, so the total then
            // reads as zero. The catch handles cases such as a null path, where new File throws.
            long totalSize = file.length();
            String totalSizeText = Formatter.formatFileSize(getContext(), totalSize);
            views.mTvTotalSize.setText(totalSizeText);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
            showFailure();
        }

        return view;
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismissed(dialog);
    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel by back press or an outside touch informs the same dismiss listener as a
        // dismiss.
        onCanceled(dialog);
    }

    private void onDismissed(final DialogInterface dialog) {
        if (dismissListener != null)
            dismissListener.onDismiss(dialog);
    }

    private void onCanceled(final DialogInterface dialog) {
        if (dismissListener != null)
            dismissListener.onDismiss(dialog);
    }

    private void onCloseClicked(final View view) {
        dismiss();
    }

    private void onCancelClicked(final View view) {
        // Stops only an OSS put that exists and is not already cancelled. A token request still in
        // flight is not stopped here; onDestroy unsubscribes it.
        if (uploadTask != null && !uploadTask.isCanceled()) {
            uploadTask.cancel();
        }
        dismiss();
    }

    /**
     * Puts the dialog into the failed state: the status is disabled and the button gets a retry
     * label, an icon and the retryUpload listener. Any failing step calls this.
     */
    private void showFailure() {
        views.mTvStatus.setText("上传失败");
        views.mTvStatus.setEnabled(false);
        views.mBtn.setText("点击重试");
        views.mBtn.setCompoundDrawables(CommonUtils.getDrawable(getContext(), R.drawable.icon_record_upload_retry), null,
                null, null);
        views.mBtn.setOnClickListener(this::retryUpload);
    }

    /**
     * Undoes each change showFailure made, then runs the whole flow again from a fresh token.
     * uploadFile picks a new random key, so each attempt writes its own object.
     */
    private void retryUpload(final View view) {
        views.mTvStatus.setText("上传中...");
        views.mTvStatus.setEnabled(true);
        views.mBtn.setText("取消");
        views.mBtn.setCompoundDrawables(null, null, null, null);
        views.mBtn.setOnClickListener(this::onCancelClicked);
        prepareUpload(filePath);
    }

    /**
     * Receives the Pair built in onPutSuccess, with the object key first and the local path
     * second. For example, a path of /data/a/report.pdf yields fileId set to the key and fileName
     * "report.pdf".
     */
    private void onUploadResult(final Object obj) {
        if (!(obj instanceof Pair)) {
            showFailure();
            return;
        }

        Pair pair = (Pair) obj;
        if (pair.first == null || !(pair.first instanceof CharSequence)) {
            showFailure();
            return;
        }
        if (pair.second == null || !(pair.second instanceof CharSequence)) {
            showFailure();
            return;
        }

        String ossPath = pair.first.toString();
        String filePath = pair.second.toString();
        String fileName = "";
        try {
            File file = new File(filePath);
            fileName = file.getName();
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        // A path whose name part is empty, such as the root path "/", cannot be registered, so it
        // counts as a failure.
        if (TextUtils.isEmpty(fileName)) {
            showFailure();
            return;
        }
        RecordUploadRequest request = RequestEngineer.createService(RecordUploadRequest.class);
        RecordUploadRequest.UploadRecordReqArgs args = new RecordUploadRequest.UploadRecordReqArgs();
        args.fileId = ossPath;
        args.fileName = fileName;
        args.subjectId = recordKey;
        // The response goes to onRecordSaved and any error to onRecordError, and both update the
        // dialog.
        subscription = RequestEngineer.executeRequest(request.uploadRecord(args), this::onRecordSaved, this::onRecordError);
    }

    private void onRecordSaved(final OkResponse okResponse) {
        // A delivered response is not enough: it must also report ok, otherwise the dialog shows
        // the same failure state.
        if (okResponse.isOk()) {
            views.mTvStatus.setText("上传成功");
            views.mTvStatus.setEnabled(true);
            views.mTvStatus.setActivated(true);
            views.mBtn.setText("确定");
            // Activated status marks success, and the button now only closes the dialog.
            views.mBtn.setOnClickListener(this::onDoneClicked);
        } else
            showFailure();
    }

    private void onDoneClicked(final View view) {
        dismiss();
    }

    private void onRecordError(final Throwable throwable) {
        showFailure();
    }

    private void prepareUpload(final String filePath) {
        // A null or empty path fails at once, before any token is requested.
        if (TextUtils.isEmpty(filePath)) {
            showFailure();
            return;
        }
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                showFailure();
            }
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
            showFailure();
        }
        // The lambda captures filePath, so the file that gets uploaded is the one passed in here.
        subscription = RequestEngineer.executeRequest(RequestEngineer.createService(URLConstants.getOssTokenServerUrl(),
                RecordRequest.class).ossToken(), false, false, t -> onTokenReceived(filePath, t), this::onTokenError);
    }

    private void onTokenReceived(final String filePath, final OSSTokenResponse response) {
        uploadFile(response, filePath);
    }

    private void onTokenError(final Throwable throwable) {
        showFailure();
        LogUtils.logStackTrace(throwable);
    }

    private void uploadFile(final OSSTokenResponse tokenResponse, final String filePath) {
        // Wraps the STS fields in a federation token, so the client signs requests with these
        // temporary credentials.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                new OSSFederationToken(tokenResponse.accessKeyId, tokenResponse.accessKeySecret, tokenResponse.securityToken,
                        tokenResponse.expiration));
        ClientConfiguration conf = new ClientConfiguration();
        // Sets 15-second connect and socket timeouts, up to 5 parallel requests and up to 2
        // automatic retries on error.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSClient oss = new OSSClient(getContext(), "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
        // SDK logging follows the app's own log switch.
        if (LogUtils.isEnabled()) {
            OSSLog.enableLog();
        } else
            OSSLog.disableLog();

        // The progress bar and the hidden info text go to UIDisplayer, which reports to updateInfo
        // through the listener.
        UIDisplayer uiDisplayer = new UIDisplayer(views.mPb, views.mTvHideInfo, getActivity());
        uiDisplayer.setUpdateInfoListener(this::updateInfo);

        OssService ossService = new OssService(oss, "upload-bucket", uiDisplayer);
        // Each put uses a random UUID as its object key, independent of the file name.
        uploadTask = ossService.asyncPutImage(UUID.randomUUID().toString(), filePath, new OSSCompletedCallback() {
            @Override
            public void onFailure(final OSSRequest ossRequest, final ClientException e, final ServiceException e1) {
                onPutFailure((PutObjectRequest) ossRequest, e, e1);
            }

            @Override
            public void onSuccess(final OSSRequest ossRequest, final OSSResult ossResult) {
                onPutSuccess((PutObjectRequest) ossRequest, (PutObjectResult) ossResult);
            }

            // The callback touches no views. It forwards the object key and local path as message
            // 1, and the handler applies them to the UI.
            public void onPutSuccess(final PutObjectRequest request, final PutObjectResult result) {
                Message message = Message.obtain();
                message.obj = new Pair<>(request.getObjectKey(), filePath);
                message.what = 1;
                handler.sendMessage(message);
            }

            public void onPutFailure(final PutObjectRequest request, ClientException e, final ServiceException e1) {
                // When only a ServiceException was reported, an empty ClientException stands in,
                // so the logging call below always gets a throwable.
                if (e == null)
                    e = new ClientException("");
                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessage(message);
                LogUtils.logStackTrace(e);
            }
        });
    }

    /**
     * For example, progress 50 turns the "%d%%" pattern into "50%". Both sizes are reformatted on
     * every update, replacing the total set in onCreateView.
     */
    private void updateInfo(UIDisplayer.ProgressInfo progressInfo) {
        long currentSize = progressInfo.currentSize;
        long totalSize = progressInfo.totalSize;
        int progress = progressInfo.progress;

        String currentSizeText = Formatter.formatFileSize(getContext(), currentSize);
        String totalSizeText = Formatter.formatFileSize(getContext(), totalSize);
        views.mTvCurrentSize.setText(currentSizeText);
        views.mTvTotalSize.setText(totalSizeText);

        String progressText = CommonUtils.format2("已完成：%d%%", progress);
        views.mStvProgress.setText(progressText);
    }

    @Override
    public void onDestroy() {
        // Stops whichever request was started last, so its result cannot reach a destroyed
        // fragment.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        if (uploadTask != null && !uploadTask.isCanceled())
            uploadTask.cancel();
        // Messages still queued after this find a null reference in handleMessage and are dropped.
        handler.fragmentRef.clear();
        super.onDestroy();
    }

    /**
     * The listener is notified before super.dismiss, which itself ends in onDismiss, where
     * onDismissed notifies it again.
     */
    @Override
    public void dismiss() {
        if (dismissListener != null)
            dismissListener.onDismiss(getDialog());
        super.dismiss();
    }

    /**
     * Fields are public so that ButterKnife can assign them from outside the class.
     */
    public static class Views
    {
        @BindView(R.id.tv_current_size)
        public TextView mTvCurrentSize;
        @BindView(R.id.ib_close)
        public ImageButton mIbClose;
        @BindView(R.id.tv_hide_info)
        public TextView mTvHideInfo;
        @BindView(R.id.tv_total_size)
        public TextView mTvTotalSize;
        @BindView(R.id.tv_status)
        public TextView mTvStatus;
        @BindView(R.id.pb)
        public ProgressBar mPb;
        @BindView(R.id.stv_progress)
        public TextView mStvProgress;
        @BindView(R.id.btn)
        public Button mBtn;
    }

    /**
     * Moves the OSS callback outcome back to the fragment through this handler's looper.
     */
    private static class UploadHandler extends Handler
    {
        private WeakReference<RecordUploadWithOSSDialogFragment> fragmentRef;

        public UploadHandler(final RecordUploadWithOSSDialogFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        // what == 1: object stored, obj holds (object key, local path); what == 2: upload failed
        @Override
        public void handleMessage(final Message msg) {
            // A null means the fragment was destroyed or collected, and the message is ignored.
            RecordUploadWithOSSDialogFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Any code other than 1 or 2 is ignored.
            switch (msg.what) {
                case 1:
                    fragment.onUploadResult(msg.obj);
                    break;
                case 2:
                    fragment.showFailure();
                    break;
            }
        }
    }
}
