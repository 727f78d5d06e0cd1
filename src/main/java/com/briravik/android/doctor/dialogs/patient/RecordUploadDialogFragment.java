/*
 * Shows a dialog that uploads a list of files and reports progress, success or failure. Callers
 * set the files, the subject id and an optional dismiss listener before the view is created,
 * because onCreateView starts the upload at once. startUpload builds the request and routes its
 * progress callbacks to onProgress. onProgress updates one shared ProgressInfo and feeds a
 * UIDisplayer, whose listener calls updateInfo to refresh the size and percent labels. On failure
 * the button becomes a retry that reruns the same upload; on success it becomes a done button that
 * dismisses and posts an RxBus event.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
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

import com.hwangjr.rxbus.RxBus;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.patient.request.info.RecordUploadRequest;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.services.UIDisplayer;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.List;

import rx.Subscription;

public class RecordUploadDialogFragment extends DialogFragment
{
    /**
     * Filled by ButterKnife.bind in onCreateView, so no view field may be touched before that
     * call.
     */
    private PhotoUploadDialogFragment.Views views = new PhotoUploadDialogFragment.Views();
    /**
     * Set through setFiles and reused unchanged by every retry. It must be non-null when the view
     * is created, since startUpload passes it to addAll.
     */
    private List<File> files;
    /**
     * Despite its name, this value is sent as the request's subjectId.
     */
    private String filePath;
    /**
     * The running upload; onDestroyView cancels it so callbacks stop once the views are gone.
     */
    private Subscription subscription;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Created lazily on the first progress callback and reused after that. It stays null if no
     * progress was ever reported, which showSuccess checks.
     */
    private UIDisplayer.ProgressInfo progressInfo;

    /**
     * The dialog has no title and closes on back or an outside touch. Until the upload ends, both
     * the close icon and the main button only dismiss; showError and showSuccess later swap the
     * button's listener.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.fragment_dialog_photo_upload, container, false);
        ButterKnife.bind(views, view);
        views.mIbClose.setOnClickListener(this::onCloseClicked);
        views.mBtn.setOnClickListener(this::onButtonClicked);
        // Needs files already set, because the upload starts as soon as the views are bound.
        startUpload(files);
        return view;
    }

    /**
     * Both onDismiss and onCancel forward to the same dismissListener, so the caller hears about
     * either kind of closing through one callback.
     */
    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismissed(dialog);
    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        super.onCancel(dialog);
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

    private void onButtonClicked(final View view) {
        dismiss();
    }

    /**
     * Disables the status text and replaces the button's listener with retryUpload, so after an
     * error the button no longer closes the dialog.
     */
    private void showError(final String message) {
        views.mTvStatus.setText(message);
        views.mTvStatus.setEnabled(false);
        views.mBtn.setText("点击重试");
        views.mBtn.setCompoundDrawables(CommonUtils.getDrawable(getContext(), R.drawable.icon_record_upload_retry), null,
                null, null);
        views.mBtn.setOnClickListener(this::retryUpload);
    }

    /**
     * Each retry builds a fresh request and UIDisplayer and overwrites subscription with the new
     * upload.
     */
    private void retryUpload(final View view) {
        startUpload(files);
    }

    /**
     * The stored listener is invoked from dismiss(), onDismiss and onCancel.
     */
    public void setOnDismissListener2(final DialogInterface.OnDismissListener onDismissListener) {
        dismissListener = onDismissListener;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public void setFilePath(final String filePath) {
        this.filePath = filePath;
    }

    /**
     * Sets the status back to the in-progress text and re-enables it, which undoes showError on a
     * retry. The progress lambda captures this call's uiDisplayer and files.
     */
    private void startUpload(final List<File> files) {
        views.mTvStatus.setText("上传中...");
        views.mTvStatus.setEnabled(true);
        UIDisplayer uiDisplayer = new UIDisplayer(views.mPb, views.mTvHideInfo, getActivity());
        uiDisplayer.setUpdateInfoListener(this::updateInfo);

        RecordUploadRequest request = RequestEngineer.createService(RecordUploadRequest.class);
        RecordUploadRequest.UploadRecordReqArgs args = new RecordUploadRequest.UploadRecordReqArgs();
        // Clearing first means the request carries exactly this list of files.
        args.getFilesOperator().clear();
        args.getFilesOperator().addAll(files);
        args.subjectId = this.filePath;
        args.setProgressListener((index, currentSize, totalSize, finished) ->
                onProgress(uiDisplayer, files, index, currentSize, totalSize, finished));

        // The Subscription is kept so onDestroyView can cancel the upload.
        subscription = RequestEngineer.executeRequest(request.uploadRecord(args),
                false, false, s -> onUploadSuccess(uiDisplayer, s), this::onUploadError);
    }

    /**
     * Runs when UIDisplayer reports new info. Byte counts are formatted for the context's locale
     * by Formatter.formatFileSize, and %% in the pattern prints a literal percent sign after the
     * number.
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

    /**
     * When finished is true, progress is forced to 100 whatever the byte ratio. Otherwise the
     * percent is computed from the byte counts. Either way the same ProgressInfo is pushed to the
     * displayer, the bar and the title.
     */
    private void onProgress(final UIDisplayer uiDisplayer, List<File> files, final int index, long currentSize, final long totalSize,
                            boolean finished) {
        if (finished) {
            if (progressInfo == null) {
                progressInfo = new UIDisplayer.ProgressInfo();
            }
            progressInfo.totalSize = totalSize;
            progressInfo.progress = 100;
            progressInfo.currentSize = currentSize;
            uiDisplayer.displayInfo(progressInfo);
            uiDisplayer.updateProgress(100);
            views.mPb.setProgress(progressInfo.progress);
            // index is zero-based, so the first of three files shows 1/3.
            views.mTvTitle.setText(CommonUtils.format2("音频上传(%d/%d)", index + 1, files.size()));

            return;
        }
        if (progressInfo == null) {
            progressInfo = new UIDisplayer.ProgressInfo();
        }
        progressInfo.totalSize = totalSize;
        // Computed in double to avoid integer division. For example, 512 of 2048 gives 0.25 × 100
        // = 25. The cast truncates, so 2047 of 2048 shows 99 rather than 100.
        int progress = (int) (currentSize * 1.0 / totalSize * 100);
        progressInfo.progress = progress;
        progressInfo.currentSize = currentSize;
        uiDisplayer.displayInfo(progressInfo);
        uiDisplayer.updateProgress(progress);
        views.mPb.setProgress(progressInfo.progress);
        views.mTvTitle.setText(CommonUtils.format2("音频上传(%d/%d)", index + 1, files.size()));
    }

    /**
     * Tells the displayer the upload is complete, then switches the dialog into its success state.
     */
    private void onUploadSuccess(final UIDisplayer uiDisplayer, final OkResponse resp) {
        uiDisplayer.uploadComplete();
        showSuccess();
    }

    /**
     * A SocketTimeoutException gets the timeout message; any other throwable gets the generic
     * failure text.
     */
    private void onUploadError(final Throwable throwable) {
        if (throwable instanceof SocketTimeoutException)
            showError("连接超时");
        else
            showError("上传失败");
    }

    /**
     * Fills the bar and sets the current-size label to totalSize, so both size labels read the
     * same at the end. The status view is both enabled and activated.
     */
    private void showSuccess() {
        views.mTvStatus.setText("上传成功");
        views.mTvStatus.setEnabled(true);
        views.mTvStatus.setActivated(true);
        views.mPb.setProgress(100);
        if (progressInfo != null) {
            String currentSizeText = Formatter.formatFileSize(getContext(), progressInfo.totalSize);
            views.mTvCurrentSize.setText(currentSizeText);
        }
        views.mBtn.setText("确定");
        views.mBtn.setOnClickListener(this::onDoneClicked);
    }

    /**
     * Dismisses first, then posts an empty Intent under the PATIENT_PHOTO_MANAGER_CHILD_PAGE tag
     * to RxBus subscribers.
     */
    private void onDoneClicked(final View view) {
        dismiss();
        RxBus.get().post("PATIENT_PHOTO_MANAGER_CHILD_PAGE", new Intent());
    }

    /**
     * Unsubscribes before super.onDestroyView, so no upload callback reaches the views after they
     * are torn down.
     */
    @Override
    public void onDestroyView() {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Notifies the listener with the current dialog before the framework dismiss runs.
     */
    @Override
    public void dismiss() {
        if (dismissListener != null)
            dismissListener.onDismiss(getDialog());
        super.dismiss();
    }

    /**
     * Holder filled by id-based binding. Each annotated field needs a view with that id and type
     * in the inflated layout.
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
        @BindView(R.id.tv_title)
        public TextView mTvTitle;
        @BindView(R.id.pb)
        public ProgressBar mPb;
        @BindView(R.id.stv_progress)
        public TextView mStvProgress;
        @BindView(R.id.btn)
        public Button mBtn;
    }
}
