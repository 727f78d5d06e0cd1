/*
 * Drives a patient's recordings screen against the stub server. Most tests reach
 * PatientRecordListActivity through the patient's home row, and the others launch a screen
 * directly. They check the follow-up recording rows and playback, uploading an audio file picked
 * from the cache directory or from a Downloads document, the pending call recordings and their
 * clear action, and the error page for an unknown subject. setUp registers a real MediaPlayService
 * adapter with the shadow application, so the screen's bind reaches it and the test can read its
 * playback state. tearDown stops that player before stopping the server.
 */
package com.briravik.android.doctor.activity.patient.info.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.db.CalledRecordUploadTaskModule;
import com.briravik.android.doctor.db.dao.CalledRecordUploadTaskDao;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.briravik.android.doctor.fragments.home.HomeV27Fragment;
import com.briravik.android.doctor.fragments.patient.info.records.PatientRecordListWithReqFragment;
import com.briravik.android.doctor.fragments.patient.info.records.UploadRecordListWithReqFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.MediaAdapter;
import com.briravik.android.doctor.services.MediaPlayService;
import com.briravik.android.doctor.services.UploadRecordService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import stubserver.Store;

/**
 * A patient's call recordings, opened from the record button of the patient's home row: the
 * follow-up recordings with their state, playing one, and uploading an audio file; and the recorded calls
 * waiting for upload.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingsJobsTest {
    /**
     * The stub server's tables, polled to see which uploads reached the server.
     */
    private Store store;
    private MediaAdapter player;

    @Before
    public void setUp() {
        store = TestApp.startServer().store();
        Application app = RuntimeEnvironment.getApplication();
        // The system binds the player service and grants storage access.
        player = (MediaAdapter) Robolectric.buildService(MediaPlayService.class).create().get().onBind(null);
        // This is registered before any screen opens, so a bindService call for MediaPlayService
        // is answered with this same adapter.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayService.class), player);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Stops any playback a test left running before the server goes away.
        player.stop();
        TestApp.stopServer();
    }

    /**
     * Looks only one level down, among the child fragments of each top-level fragment, and returns
     * the first one of the type whose view exists. It returns null while the page has no view yet,
     * and callers treat that as not ready.
     */
    static <F extends Fragment> F page(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child) && child.getView() != null) {
                    return type.cast(child);
                }
            }
        }
        return null;
    }

    private static PatientRecordListActivity openRecordings() {
        HomeV27Fragment home = TestApp.fragment(TestApp.home(), HomeV27Fragment.class);
        TestApp.waitUntil(() -> HomeJobsTest.listed(home.rootView, R.id.rv).contains("Wang Fang"));
        // The record upload button sits on the patient's own home row, so the row is found by her
        // name first.
        TestApp.click(HomeJobsTest.row(home.rootView, R.id.rv, "Wang Fang").findViewById(R.id.ib_record_upload));
        PatientRecordListActivity screen = TestApp.next();
        // page is checked for null first because it returns null until the pager page has a view.
        // The 可播放 state text shows that at least one recording row has loaded.
        TestApp.waitUntil(() -> page(screen, PatientRecordListWithReqFragment.class) != null
                && HomeJobsTest.listed(page(screen, PatientRecordListWithReqFragment.class).getView(), R.id.rv_patient_record_list)
                .contains("可播放"));
        return screen;
    }

    @Test
    public void followUpRecordingsShowTheirStateAndPlay() {
        PatientRecordListActivity screen = openRecordings();
        // Gives the shadow media player recording 801's URL with a 200000 ms length and no
        // preparation delay, so playing that row can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(screen, Uri.parse(URLConstants.getMediaUrl("801"))),
                new ShadowMediaPlayer.MediaInfo(200000, 0));
        View list = page(screen, PatientRecordListWithReqFragment.class).getView();
        String rows = HomeJobsTest.listed(list, R.id.rv_patient_record_list);
        // The connected call row joins the number, the start time and 可播放. The second assertion
        // needs a row in the 未接通 state marked 不可播放.
        assertTrue(rows, rows.contains("13900000001|2021-08-02 10:00:00|可播放"));
        assertTrue(rows, rows.contains("未接通|不可播放"));

        // The first click on the row's control button starts playback, which shows through the
        // shared adapter's isBeginning.
        TestApp.click(HomeJobsTest.row(list, R.id.rv_patient_record_list, "2021-08-02 10:00:00").findViewById(R.id.tb_item_patient_record_control));
        TestApp.waitUntil(() -> player.isBeginning());
        // A second click on the same control ends playback, so isBeginning turns false.
        TestApp.click(HomeJobsTest.row(list, R.id.rv_patient_record_list, "2021-08-02 10:00:00").findViewById(R.id.tb_item_patient_record_control));
        TestApp.waitUntil(() -> !player.isBeginning());
    }

    @Test
    public void anUploadedFileJoinsTheUploadedRecordings() throws Exception {
        PatientRecordListActivity screen = openRecordings();
        shadowOf(screen).clickMenuItem(R.id.menu_record_upload);
        // The menu item starts the picker for a result, and its intent is kept so the result can
        // be returned against it.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());

        File audio = new File(screen.getCacheDir(), "visit-call.m4a");
        Files.write(audio.toPath(), new byte[]{1, 2, 3, 4, 5});
        // The picked file comes back as a file: Uri, the plain case; the Downloads test covers a
        // document Uri.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audio)));
        TestApp.waitUntil(() -> store.table("call_uploads").size() == 1);
        // 101 is the subject id the upload carries for this patient, and the stored name equals
        // the picked file's name.
        assertEquals("101", store.table("call_uploads").get(0).str("subject_id"));
        assertEquals("visit-call.m4a", store.table("call_uploads").get(0).str("file_name"));

        // The test waits for the upload dialog to show its success text, then presses its button
        // before moving the pager.
        TestApp.waitUntil(() -> TestApp.texts(screen.uploadDialogFragment.getView()).contains("上传成功"));
        TestApp.click(screen.uploadDialogFragment.getView().findViewById(R.id.btn));
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.vp_patient_record_container)).setCurrentItem(1);
        // Pager page 1 holds the uploaded list, and the new file must appear there.
        TestApp.waitUntil(() -> page(screen, UploadRecordListWithReqFragment.class) != null
                && HomeJobsTest.listed(page(screen, UploadRecordListWithReqFragment.class).getView(), R.id.rv_patient_record_list)
                .contains("visit-call.m4a"));
    }

    @Test
    public void aFilePickedFromDownloadsIsUploaded() throws Exception {
        // The device's Downloads provider, which hands out "raw:" document ids for files it holds.
        ProviderInfo downloads = new ProviderInfo();
        downloads.authority = "com.android.providers.downloads.documents";
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = "DownloadStorageProvider";
        // Registering the provider and its PROVIDER_INTERFACE filter lets DocumentsContract treat
        // Uris with this authority as document Uris.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(downloads);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(
                new ComponentName(downloads.packageName, downloads.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));

        PatientRecordListActivity screen = openRecordings();
        shadowOf(screen).clickMenuItem(R.id.menu_record_upload);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File audio = new File(screen.getCacheDir(), "download-call.m4a");
        Files.write(audio.toPath(), new byte[]{1, 2, 3, 4, 5});
        // For the file in the cache directory, the document id is raw: followed by its absolute
        // path, such as raw:/…/cache/download-call.m4a. The upload must still be named
        // download-call.m4a.
        Uri picked = DocumentsContract.buildDocumentUri(downloads.authority, "raw:" + audio.getAbsolutePath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        TestApp.waitUntil(() -> store.table("call_uploads").size() == 1);
        assertEquals("download-call.m4a", store.table("call_uploads").get(0).str("file_name"));
    }

    /**
     * The recorded calls waiting for upload. "Clear" restarts the uploader; the rows
     * themselves are only deleted in a debug build (LogUtils.isEnabled), so a release build keeps them.
     */
    @Test
    public void pendingCallRecordingsAreListedAndClearRestartsTheUploader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File recording = new File(app.getCacheDir(), "call-13900000001.amr");
        Files.write(recording.toPath(), new byte[]{9, 8, 7});
        // A pending task that points at a three-byte recording file, written straight into the
        // task table before the screen opens.
        CalledRecordUploadTaskModule task = new CalledRecordUploadTaskModule();
        task.setFile(recording.getAbsolutePath());
        CalledRecordUploadTaskDao.getInstance(app).insert(task);
        TestApp.home();
        // Mine's "called records" row is always hidden (MineHomeFragment), so the screen opens as that row would open it.
        RecordUploadTaskActivity screen = TestApp.launch(new Intent(app, RecordUploadTaskActivity.class));
        TestApp.waitUntil(() -> HomeJobsTest.listed(screen.getWindow().getDecorView(), R.id.rv).contains("call-13900000001.amr"));
        // Drains the services started so far, so the getNextStartedService at the end sees only
        // the one started after the clear.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services of the start
        }

        shadowOf(screen).clickMenuItem(R.id.del);
        TestApp.idleFor(100);
        // After the clock has run 100 ms, the confirm dialog is found by its tag in the activity's
        // fragment manager.
        DialogFragment ask = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DEBUG_MODE_FLUSH_ALL_RECORD_IN_DB");
        TestApp.click(((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestApp.idleFor(100);
        assertEquals(1, CalledRecordUploadTaskDao.getInstance(app).getAllTasks().size());
        // Clearing starts UploadRecordService, and the drain above makes it the next started
        // service.
        assertEquals(UploadRecordService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theRecordingsOfAnUnknownPatientShowTheErrorPage() {
        // Subject 999 is the unknown patient, and the screen is launched directly with it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientRecordListActivity.class).putExtra("subjectId", "999");
        TestApp.home();
        PatientRecordListActivity screen = TestApp.launch(intent);
        TestApp.waitUntil(() -> screen.findViewById(R.id.error_page) != null);
        // No recording row in the 可播放 state may show behind the error page.
        assertFalse(TestApp.texts(screen.getWindow().getDecorView()).contains("可播放"));
    }
}
