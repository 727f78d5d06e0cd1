/*
 * Runs one upload of a list of files for a patient and a form, and turns the dialog into its own
 * progress and retry screen. The caller must set files, patientId and formId before the dialog
 * shows, because onCreateView starts the upload at once. Progress callbacks compute a percentage
 * and pass it to a UIDisplayer, which calls updateInfo to fill the size and percent labels. The
 * bottom button dismisses while the upload runs, becomes a retry on failure, and on success
 * becomes a confirm that posts a reload event after dismissing.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.patient.request.quick_record.PhotoManagerRequest;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.services.UIDisplayer;

import java.net.SocketTimeoutException;
import java.util.List;

/**
 * Uploads the chosen photos of one patient into one photo category (img-response/add-img) and shows
 * the progress; when the user confirms the success, the photo pages reload
 * ("PATIENT_PHOTO_MANAGER_CHILD_PAGE" on the bus).
 */
public class PhotoUploadDialogFragment extends DialogFragment {
    /**
     * Filled by ButterKnife in onCreateView; none of its view fields can be used before that.
     */
    private Views views = new Views();
    /**
     * startUpload adds all of these to the request, and onProgress uses their count in the title.
     */
    private List<java.io.File> files;
    private String patientId;
    private String formId;
    /**
     * Created on the first progress callback and reused for every later one, retries included.
     */
    private UIDisplayer.ProgressInfo progressInfo;

    public void setFiles(List<java.io.File> files) {
        this.files = files;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_photo_upload, container, false);
        ButterKnife.bind(views, view);
        views.mIbClose.setOnClickListener(v -> dismiss());
        // While the upload runs, the button only dismisses the dialog.
        views.mBtn.setText(R.string.cancel);
        views.mBtn.setOnClickListener(v -> dismiss());
        startUpload();
        return view;
    }

    private void startUpload() {
        views.mTvStatus.setText("上传中...");
        // Enabled marks the running state; showError disables the status and onUploaded activates
        // it.
        views.mTvStatus.setEnabled(true);
        // Each attempt gets a new displayer, bound to the progress bar and the hidden info label.
        UIDisplayer uiDisplayer = new UIDisplayer(views.mPb, views.mTvHideInfo, getActivity());
        uiDisplayer.setUpdateInfoListener(this::updateInfo);
        PhotoManagerRequest.UploadPhotoReqArgs args = new PhotoManagerRequest.UploadPhotoReqArgs();
        args.subjectId = patientId;
        args.imgFormId = formId;
        args.getFilesOperator().addAll(files);
        // The finished flag is ignored here, and completion is handled in onUploaded.
        args.setProgressListener((index, currentSize, totalSize, finished) -> onProgress(uiDisplayer, index, currentSize, totalSize));
        RequestEngineer.executeRequest(RequestEngineer.createService(PhotoManagerRequest.class).uploadPhotos(args),
                false, false, response -> onUploaded(uiDisplayer, response), this::onUploadError);
    }

    private void onProgress(UIDisplayer uiDisplayer, int index, long currentSize, long totalSize) {
        if (progressInfo == null) progressInfo = new UIDisplayer.ProgressInfo();
        progressInfo.totalSize = totalSize;
        progressInfo.currentSize = currentSize;
        // A total of zero or less counts as done, which avoids a division by zero. Otherwise, 300
        // of 1200 bytes gives 300 * 100 / 1200 = 25, and the long product keeps large sizes from
        // overflowing before the division.
        progressInfo.progress = totalSize <= 0 ? 100 : (int) (currentSize * 100 / totalSize);
        uiDisplayer.displayInfo(progressInfo);
        uiDisplayer.updateProgress(progressInfo.progress);
        // index starts at zero, so the first file shows as 1 of files.size().
        views.mTvTitle.setText(CommonUtils.format2("图片上传(%d/%d)", index + 1, files.size()));
    }

    private void updateInfo(UIDisplayer.ProgressInfo info) {
        views.mTvCurrentSize.setText(Formatter.formatFileSize(getContext(), info.currentSize));
        views.mTvTotalSize.setText(Formatter.formatFileSize(getContext(), info.totalSize));
        views.mStvProgress.setText(CommonUtils.format2("已完成：%d%%", info.progress));
    }

    private void onUploaded(UIDisplayer uiDisplayer, OkResponse response) {
        // A reply that is not OK takes the same retry path as a network error, with the server's
        // message appended.
        if (!response.isOk()) {
            showError("上传失败：" + response.getMessage());
            return;
        }
        uiDisplayer.uploadComplete();
        // Sets the bar to full even if the last progress callback reported less.
        views.mPb.setProgress(100);
        views.mTvStatus.setText("上传成功");
        views.mTvStatus.setActivated(true);
        views.mBtn.setText("确定");
        views.mBtn.setOnClickListener(v -> {
            dismiss();
            // The empty intent carries no data, and the tag alone tells the photo pages to reload.
            RxBus.get().post("PATIENT_PHOTO_MANAGER_CHILD_PAGE", new Intent());
        });
    }

    private void onUploadError(Throwable throwable) {
        // A timeout gets its own text; every other throwable shows the general failure text.
        showError(throwable instanceof SocketTimeoutException ? "连接超时" : "上传失败");
    }

    private void showError(String message) {
        views.mTvStatus.setText(message);
        views.mTvStatus.setEnabled(false);
        views.mBtn.setText("点击重试");
        // A retry runs the whole upload again from the start, with the same files.
        views.mBtn.setOnClickListener(v -> startUpload());
    }

    /** The same views as the record upload dialog's, bound by its ViewBinding (ButterKnife looks up the superclass). */
    public static class Views extends RecordUploadDialogFragment.Views {
    }
}
