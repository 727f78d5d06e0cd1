/*
 * Manages a patient's photos: picking and uploading new ones and deleting existing ones through an
 * options menu. Builder starts the activity with a patient id, which initExtras reads and
 * createFragment passes to the container fragment; a child pager fragment is handed in through
 * setChildPagerFragment so menu actions can reach it. The upload item opens the photo picker under
 * request code 241, and the picked photos are narrowed to readable local files. A single photo
 * then goes through the doodle editor (request 1557) before upload, while any other count goes
 * straight to the upload dialog. The delete item switches the menu to a cancel/confirm pair until
 * the selection is cancelled or confirmed.
 */
package com.briravik.android.doctor.activity.home.quick_record;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodle.DoodleParams;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.other.TipsDialogFragment;
import com.briravik.android.doctor.dialogs.patient.PhotoUploadDialogFragment;
import com.briravik.android.doctor.engine.GlideEngine;
import com.briravik.android.doctor.fragments.home.quick_record.PatientPhotoManagerChildPagerFragment;
import com.briravik.android.doctor.fragments.home.quick_record.PatientQuickRecordContainerFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientPhotoManagerActivity extends IocAppCompatActivity {
    /**
     * Taken from the "patientId" extra in initExtras; handed to the container fragment and to
     * every upload dialog.
     */
    private String patientId;
    /**
     * Set from outside through setChildPagerFragment; until then it is null and the menu actions
     * skip the fragment calls.
     */
    private PatientPhotoManagerChildPagerFragment childPagerFragment;
    private PatientQuickRecordContainerFragment containerFragment;
    /**
     * The four menu items are looked up in onCreateOptionsMenu and stay null before it runs; the
     * code shows either upload and delete, or cancel and confirm.
     */
    private MenuItem uploadMenuItem;
    private MenuItem deleteMenuItem;
    private MenuItem cancelMenuItem;
    private MenuItem confirmMenuItem;

    /**
     * Holds the patient id for starting this activity; start launches it from a fragment's host
     * activity with the id in the "patientId" extra, without waiting for a result.
     */
    public static class Builder{
        private String patientId;

        public Builder(String patientId) {
            this.patientId = patientId;
        }

        private void putPatientIdExtra(Intent intent) {
            intent.putExtra("patientId", patientId);
        }

        public void start(@NonNull Fragment fromFragment) {
            Intent intent = new Intent(fromFragment.getActivity(), PatientPhotoManagerActivity.class);
            putPatientIdExtra(intent);
            fromFragment.startActivity(intent);
        }
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {
        // Null when the activity was started without the extra.
        patientId = getIntent().getStringExtra("patientId");
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup childParent) {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected Fragment createFragment() {
        // Kept so upload dialogs can ask it for the current form id.
        containerFragment = new PatientQuickRecordContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("patientId", patientId);
        containerFragment.setArguments(bundle);
        return containerFragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup contentParent) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup bottomNav) {
        return null;
    }

    public void setChildPagerFragment(PatientPhotoManagerChildPagerFragment childPagerFragment) {
        this.childPagerFragment = childPagerFragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base class's menu is built first, then the photo items are inflated after it.
        boolean result = super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_photo_upload, menu);
        uploadMenuItem = menu.findItem(R.id.menu_photo_upload);
        deleteMenuItem = menu.findItem(R.id.menu_photo_delete);
        cancelMenuItem = menu.findItem(R.id.menu_photo_cancel);
        confirmMenuItem = menu.findItem(R.id.menu_photo_confirm);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The flag returned is the base class's, whether or not one of the photo items matched.
        boolean result = super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.menu_photo_upload:
                openPhotoPicker();
                break;
            // Entering select mode hides upload and delete and shows cancel and confirm.
            case R.id.menu_photo_delete:
                if (childPagerFragment != null) {
                    childPagerFragment.enterSelectMode();
                }
                uploadMenuItem.setVisible(false);
                deleteMenuItem.setVisible(false);
                cancelMenuItem.setVisible(true);
                confirmMenuItem.setVisible(true);
                break;
            case R.id.menu_photo_cancel:
                if (childPagerFragment != null) {
                    childPagerFragment.resetSelection();
                }
                uploadMenuItem.setVisible(true);
                deleteMenuItem.setVisible(true);
                cancelMenuItem.setVisible(false);
                confirmMenuItem.setVisible(false);
                break;
            case R.id.menu_photo_confirm:
                // Unlike cancel, confirm leaves the menu in select mode when no child pager
                // fragment has been set.
                if (childPagerFragment != null) {
                    childPagerFragment.confirmDelete();
                    uploadMenuItem.setVisible(true);
                    deleteMenuItem.setVisible(true);
                    cancelMenuItem.setVisible(false);
                    confirmMenuItem.setVisible(false);
                }
                break;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 241 is the picker request code used in openPhotoPicker. The chosen photos
            // are filtered on the io scheduler to existing readable files, and the list is handed
            // back on the main thread.
            if (resultCode == RESULT_OK && requestCode == 241) {
                // An empty list still reaches showUploadDialog, and since its size is not one it
                // goes to the upload dialog; a failure anywhere in the chain ends in logError
                // instead.
                Observable.from(data.<Photo>getParcelableArrayListExtra("keyOfEasyPhotosResult"))
                        .observeOn(Schedulers.io())
                        .filter(PatientPhotoManagerActivity::hasLocalFile)
                        .map(PatientPhotoManagerActivity::toFile)
                        .filter(PatientPhotoManagerActivity::isReadableFile)
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showUploadDialog, this::logError);
            } else if (requestCode == 1557 && resultCode == RESULT_OK) {
                // 1557 is the doodle request from showUploadDialog; the edited image's path comes
                // back in "key_image_path" and is uploaded as a one-file list.
                String savePath = data.getStringExtra("key_image_path");
                File file = new File(savePath);
                List<File> files = new ArrayList<>();
                files.add(file);
                PhotoUploadDialogFragment photoUploadDialogFragment = new PhotoUploadDialogFragment();
                photoUploadDialogFragment.setPatientId(patientId);
                photoUploadDialogFragment.setFormId(containerFragment.getCurrentFormId());
                photoUploadDialogFragment.setFiles(files);
                photoUploadDialogFragment.show(getSupportFragmentManager(), "PHOTO_UPLOADING_PROGRESS");//显示正在上传图片的进度对话框
            }
        } catch (Exception e) {
            // Any exception thrown while handling either result is logged and that result is
            // dropped.
            LogUtils.logException(e);
        }
    }

    /**
     * Returns the boxed Boolean that the Rx filter needs; an empty or null path, or a path to a
     * file that no longer exists, drops the photo.
     */
    private static Boolean hasLocalFile(Photo photo) {
        return !TextUtils.isEmpty(photo.path) && new File(photo.path).exists();
    }

    private static File toFile(Photo photo) {
        return new File(photo.path);
    }

    /**
     * Checks existence again and also rejects directories and unreadable files.
     */
    private static Boolean isReadableFile(File file) {
        return file.exists() && file.isFile() && file.canRead();
    }

    /**
     * Exactly one file opens the doodle editor full screen with a red brush of unit size 6 and
     * item scaling on, under request 1557 so the edited image returns to onActivityResult; any
     * other count, including zero, is uploaded unchanged for the container fragment's current
     * form.
     */
    private void showUploadDialog(List<File> files) {
        if (files.size() == 1) {
            DoodleParams params = new DoodleParams();
            params.mIsFullScreen = true;
            params.mImagePath = files.get(0).getAbsolutePath();
            params.mPaintUnitSize = 6;
            params.mPaintColor = Color.RED;
            params.mSupportScaleItem = true;
            Intent intent = new Intent(this, DoodleActivity.class);
            intent.putExtra("key_doodle_params", params);
            startActivityForResult(intent, 1557);
            return;
        }
        PhotoUploadDialogFragment photoUploadDialogFragment = new PhotoUploadDialogFragment();
        photoUploadDialogFragment.setPatientId(patientId);
        photoUploadDialogFragment.setFormId(containerFragment.getCurrentFormId());
        photoUploadDialogFragment.setFiles(files);
        photoUploadDialogFragment.show(getSupportFragmentManager(), "PHOTO_UPLOADING_PROGRESS");//显示正在上传图片的进度对话框
    }

    /**
     * Shows the failure message to the user in a tips dialog instead of only logging it.
     */
    private void logError(Throwable throwable) {
        TipsDialogFragment tipsDialogFragment = new TipsDialogFragment();
        tipsDialogFragment.setTips("上传失败，原因为:\n" + throwable.getMessage());
        tipsDialogFragment.show(getSupportFragmentManager(), "PHOTO_UPLOAD_ERROR");
    }

    /**
     * The picker's result comes back to onActivityResult under request code 241; the camera's
     * FileProvider authority is the package name plus ".fileProvider".
     */
    public void openPhotoPicker() {
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())// 参数：上下文，是否显示相机按钮，是否使用宽高数据，图片加载引擎
                .b(0)
                .setFileProviderAuthority(getPackageName() + ".fileProvider")// 参数说明：当前应用的FileProvider，用于Android 7.0及以上使用相机时使用
                .start(241);
    }

    /**
     * These getters return null until the options menu has been created.
     */
    public MenuItem getUploadMenuItem() {
        return uploadMenuItem;
    }

    public MenuItem getDeleteMenuItem() {
        return deleteMenuItem;
    }
}
