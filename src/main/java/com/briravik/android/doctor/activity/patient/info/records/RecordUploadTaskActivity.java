/*
 * Lists called recordings that are waiting for upload, with playback through a bound
 * MediaPlayService. initViews starts and binds the service. Because the fragment and the service
 * connection may be ready in either order, createFragment and the connection callback each pass
 * the PlayerService to the list fragment. A menu item, after confirmation, deletes every stored
 * upload task and re-runs the application's launch preparation. onDestroy stops and releases the
 * player and ends the service before the base class tears down.
 */
package com.briravik.android.doctor.activity.patient.info.records;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.db.dao.CalledRecordUploadTaskDao;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.fragments.mine.WaitUploadCalledRecordListFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.MediaPlayService;
import com.briravik.android.doctor.services.interfaces.PlayerService;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordUploadTaskActivity extends IocAppCompatActivity {

    private WaitUploadCalledRecordListFragment recordListFragment;
    private PlayerService playerService;
    private Intent serviceIntent;
    /**
     * Only binders that implement PlayerService are used; if none connects, playerService stays
     * null and onDestroy skips all cleanup.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof PlayerService) {
                playerService = (PlayerService) service;
                recordListFragment.setPlayerService(playerService);
                RecordUploadTaskActivity.this.attachPlayerToFragment(playerService);
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * The null check covers a connection that arrives before createFragment has built the
     * fragment; createFragment then attaches the stored player itself.
     */
    private void attachPlayerToFragment(PlayerService playerService) {
        this.playerService = playerService;
        if (recordListFragment != null) {
            recordListFragment.setPlayerService(this.playerService);
        }
    }

    /**
     * This overrides Activity.setIntent without calling super, so it only records the service
     * intent used for stopService; getIntent() keeps the launching intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        serviceIntent = newIntent;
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
        // The service is started as well as bound, so it stays alive after unbinding until
        // stopService runs in onDestroy; BIND_AUTO_CREATE creates it on demand.
        serviceIntent = new Intent(this, MediaPlayService.class);
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        RecordUploadTaskActivity.this.setIntent(serviceIntent);
        RecordUploadTaskActivity.this.setServiceConnection(serviceConnection);
    }

    public void setServiceConnection(ServiceConnection serviceConnection) {
        this.serviceConnection = serviceConnection;
    }

    @Override
    protected Fragment createFragment() {
        recordListFragment = new WaitUploadCalledRecordListFragment();
        Bundle bundle = new Bundle();
        recordListFragment.setArguments(bundle);
        // Skipped when the binding has not yet connected; attachPlayerToFragment then sets the
        // player once it does.
        if (playerService != null) {
            recordListFragment.setPlayerService(playerService);
        }
        return recordListFragment;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy and only while the binder is alive; unbind and stop
        // each have their own try, so one failure is logged without blocking the other.
        if (serviceIntent != null && serviceConnection != null && playerService != null && ((IBinder) playerService).isBinderAlive()) {
            playerService.stop();
            playerService.release();
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
            try {
                stopService(serviceIntent);
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean b = super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_planpatientinfo, menu);
        return b;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id){
            // The delete item first asks for confirmation; only the positive button clears the
            // list, and the negative button just dismisses the dialog.
            case R.id.del:
                YesOrNoDialogFragment dialog = new YesOrNoDialogFragment();
                dialog.setMessage("请问您真的要清空待上传录音列表吗？");
                dialog.setPositiveCallback(this::flushAllRecords);
                dialog.setNegativeCallback(RecordUploadTaskActivity::dismissDialog);
                dialog.show(getSupportFragmentManager(), "DEBUG_MODE_FLUSH_ALL_RECORD_IN_DB");
                return true;
        }
        return b;
    }

    /**
     * Removes every stored called-record upload task, then calls prepareLaunch; an exception from
     * prepareLaunch is logged and does not undo the deletion.
     */
    private void flushAllRecords(DialogInterface dialog, Integer integer) {
        CalledRecordUploadTaskDao dao = CalledRecordUploadTaskDao.getInstance(this);
        dao.deleteAll();
        try {
            DoctorApplication.getInstance().prepareLaunch();
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }

    private static void dismissDialog(DialogInterface dialog, Integer integer) {
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful results for request code 1; a single picked file that does not
        // exist triggers an info alert, and any exception becomes a failure alert.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ClipData clipData = data.getClipData();
            if (clipData == null) {
                Uri uri = data.getData();
                String filePath = FileUtils.getPathFromUri(this, uri);
                try {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        AlertUtils.showInfo("您选择额的文件不存在");
                    }
                } catch (Exception e) {
                    AlertUtils.showFailure("异常：" + e.getMessage());
                }
            } else {
                // A multi-item result has each item's URI resolved to a path, in pick order.
                int count = clipData.getItemCount();
                List<String> filePaths = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    filePaths.add(FileUtils.getPathFromUri(this, uri));
                }
            }
        }
    }
}
