/*
 * Shows a patient's call-recording list and lets the user upload picked audio files for that
 * patient. The launching intent's "subjectId" extra reaches the container fragment as an argument.
 * initViews starts and binds MediaPlayService, and the connection callback hands the resulting
 * PlayerService to the fragment for playback. The options menu opens a system file picker whose
 * result (request code 1) opens a RecordUploadDialogFragment; dismissing that dialog refreshes the
 * fragment's records. onDestroy stops and releases the player, then unbinds and stops the service.
 */
package com.briravik.android.doctor.activity.patient.info.records;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.db.UploadRecordTaskModule;
import com.briravik.android.doctor.db.dao.UploadRecordTaskDao;
import com.briravik.android.doctor.dialogs.other.TipsDialogFragment;
import com.briravik.android.doctor.dialogs.patient.RecordUploadDialogFragment;
import com.briravik.android.doctor.fragments.patient.info.records.PatientRecordContainerFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.MediaPlayService;
import com.briravik.android.doctor.services.interfaces.PlayerService;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PatientRecordListActivity extends IocAppCompatActivity {

    /**
     * Read from the launching intent in createFragment, then reused as the fragment argument, as
     * the patientId of test upload tasks and as the value given to the upload dialog.
     */
    public String subjectId;
    public PatientRecordContainerFragment recordContainerFragment;
    /**
     * Kept so that a second pick made while this dialog is still visible does not open another
     * one.
     */
    public RecordUploadDialogFragment uploadDialogFragment;
    private Intent mediaServiceIntent;
    private PlayerService playerService;
    /**
     * On connect, the binder is used only if it implements PlayerService; otherwise playerService
     * stays null and onDestroy skips all cleanup. Disconnect clears nothing, which is why
     * onDestroy also checks isBinderAlive before calling the player.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //返回一个PlayerService对象
            if (service instanceof PlayerService) {
                playerService = (PlayerService) service;
                recordContainerFragment.setPlayerService(playerService);
                PatientRecordListActivity.this.setPlayerService(playerService);
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * This overrides Activity.setIntent without calling super, so it only stores the service
     * intent; getIntent() still returns the launching intent that createFragment reads subjectId
     * from.
     */
    public void setIntent(Intent mediaServiceIntent) {
        this.mediaServiceIntent = mediaServiceIntent;
    }

    public void setPlayerService(PlayerService playerService) {
        this.playerService = playerService;
    }

    public void setServiceConnection(ServiceConnection serviceConnection) {
        this.serviceConnection = serviceConnection;
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) { return null; }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) { return null; }

    @Override
    protected void initViews() {
        // Starting the service as well as binding it lets it outlive the binding until onDestroy
        // calls stopService; BIND_AUTO_CREATE creates it if it is not yet running.
        mediaServiceIntent = new Intent(this, MediaPlayService.class);
        startService(mediaServiceIntent);
        bindService(mediaServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        PatientRecordListActivity.this.setIntent(mediaServiceIntent);
        PatientRecordListActivity.this.setServiceConnection(serviceConnection);
    }

    @Override
    protected Fragment createFragment() {
        recordContainerFragment = new PatientRecordContainerFragment();
        // playerService is still null here if the binding has not connected yet;
        // onServiceConnected later sets it on the fragment.
        recordContainerFragment.setPlayerService(playerService);
        Bundle bundle = new Bundle();
        subjectId = getIntent().getStringExtra("subjectId");
        bundle.putString("subjectId", subjectId);
        recordContainerFragment.setArguments(bundle);
        return recordContainerFragment;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binder check relies on the PlayerService instance also being the IBinder received in
        // onServiceConnected. Each of unbind and stop has its own try, so a failing unbind is
        // logged and the service is still stopped.
        if (mediaServiceIntent != null && serviceConnection != null && playerService != null && ((IBinder) playerService).isBinderAlive()) {
            playerService.stop();
            playerService.release();
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
            try {
                stopService(mediaServiceIntent);
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean flag = super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_record_upload, menu);
        return flag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class's result is returned only for items not handled below; both handled items
        // return true.
        boolean flag = super.onOptionsItemSelected(item);

        int menuId = item.getItemId();
        switch (menuId) {
            case R.id.menu_record_upload: {
                openAudioPicker();
                return true;
            }
            case R.id.menu_add_upload_record_test_data: {
                addTestUploadTasks();
                return true;
            }
        }
        return flag;
    }

    private void addTestUploadTasks() {
        // Test data is added only while logging is enabled: one upload task is saved for each call
        // recording found, each tagged with the current subjectId.
        if (!LogUtils.isEnabled()) return;

        UploadRecordTaskDao dao = UploadRecordTaskDao.peekInstance();
        for (FileUtils.FileSortWithTime file : FileUtils.listCallRecordings(DoctorApplication.getInstance())) {
            String filePath = file.getAbsolutePath();
            UploadRecordTaskModule task = new UploadRecordTaskModule();
            task.file = filePath;
            task.patientId = subjectId;
            dao.saveTask(task);
        }
    }

    private void openAudioPicker() {
        openFilePicker("audio/*");
    }

    public void openFilePicker(String type) {
        Intent systemIntent = new Intent(Intent.ACTION_GET_CONTENT);
        systemIntent.setType(type);
        // For the first manufacturer, the type goes into a "CONTENT_TYPE" extra rather than
        // setType. If that intent resolves, a chooser over it also offers the generic systemIntent
        // as an initial intent.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            Intent miuiIntent = new Intent(Intent.ACTION_GET_CONTENT);
            // MIUI: ACTION_GET_CONTENT + type
            miuiIntent.putExtra("CONTENT_TYPE", type);
            miuiIntent.addCategory(Intent.CATEGORY_DEFAULT);
            if (this.getPackageManager().resolveActivity(miuiIntent, 0) != null) {
                Intent selectFile = Intent.createChooser(miuiIntent, "Open file");
                selectFile.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{systemIntent});
                try {
                    startActivityForResult(selectFile, 1);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // When that intent does not resolve, no picker is opened; instead an icon-less tip
                // dialog is shown, which its OK button dismisses.
                TipsDialogFragment dialogFragment = new TipsDialogFragment();
                dialogFragment.setShowIcon(false);
                dialogFragment.setTips("检测到您当前使用的是红米手机，\n您需要更换其他品牌手机才能上传录音，\n非常抱歉。");
                dialogFragment.setOnOkClickListener(view -> dismissTipsDialog(dialogFragment, view));
                dialogFragment.show(getSupportFragmentManager(), "PLEASE_CHANGE_A_PHONE_WITHOUT_REDMI");
            }
        } else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            // For the second manufacturer, the vendor file manager's pick action is tried, with
            // the generic intent again offered as an extra choice in the chooser.
            Intent samsungIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
            samsungIntent.putExtra("CONTENT_TYPE", type);
            samsungIntent.addCategory(Intent.CATEGORY_DEFAULT);
            if (this.getPackageManager().resolveActivity(samsungIntent, 0) != null) {
                Intent selectFile = Intent.createChooser(samsungIntent, "Open file");
                selectFile.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{systemIntent});
                try {
                    startActivityForResult(selectFile, 1);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // On any other device, only the generic GET_CONTENT chooser is used; if no activity
            // handles it, a toast is shown instead.
            Intent selectFile = Intent.createChooser(systemIntent, "Open file");
            try {
                startActivityForResult(selectFile, 1);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static void dismissTipsDialog(TipsDialogFragment dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the picker's request code are handled, and data is then
        // expected to be non-null.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ClipData clipData = data.getClipData();
            // A single pick arrives through getData with no ClipData; a multi-item pick arrives as
            // ClipData.
            if (clipData == null) {
                Uri uri = data.getData();
                String filePath = FileUtils.getPathFromUri(this, uri);
                try {
                    // new File(null) throws NullPointerException, so an unresolvable URI ends in
                    // the failure alert below rather than a crash.
                    File file = new File(filePath);
                    if (file.exists()) {
                        // True when no dialog exists yet or the previous one is no longer visible;
                        // for example, a pick returning while the upload dialog is showing opens
                        // nothing new.
                        if (uploadDialogFragment != null && !uploadDialogFragment.isVisible() || uploadDialogFragment == null) {
                            uploadDialogFragment = new RecordUploadDialogFragment();
                            ArrayList<File> files = new ArrayList<>();
                            files.add(file);
                            uploadDialogFragment.setFiles(files);
                            // The patient's subjectId is what gets passed to setFilePath.
                            uploadDialogFragment.setFilePath(subjectId);
                            // Dismissing the upload dialog reloads the fragment's record list, so
                            // uploaded files show up.
                            uploadDialogFragment.setOnDismissListener2(this::onUploadDialogDismissed);
                            uploadDialogFragment.show(getSupportFragmentManager(), "RECORD_UPLOAD_PROGRESS_DIALOG");
                        }
                    } else {
                        AlertUtils.showInfo("您选择额的文件不存在");
                    }
                } catch (Exception e) {
                    AlertUtils.showFailure("异常：" + e.getMessage());
                }
            } else {
                // Each ClipData item's URI is resolved to a file path, in pick order.
                int count = clipData.getItemCount();
                List<String> filePaths = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    filePaths.add(FileUtils.getPathFromUri(this, uri));
                }
            }
        }
    }

    private void onUploadDialogDismissed(DialogInterface dialog) {
        recordContainerFragment.refreshRecords();
    }
}
