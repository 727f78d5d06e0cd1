/*
 * Robolectric tests of a patient's quick-record photo screen, reached from the photo button on
 * Wang Fang's home row. The stub server's images table records what was uploaded or deleted.
 * openPhotos waits until the category tabs and the first grid have loaded, and grid reads the cell
 * labels of the current page. The upload test answers the album pick and the doodle step by hand
 * through Robolectric's result queue, so it first drains the activities already started for
 * result. Deleting needs a chosen photo and a confirming dialog.
 */
package com.briravik.android.doctor.activity.home.quick_record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.login.LoginJobsTest;
import com.briravik.android.doctor.dialogs.patient.PhotoUploadDialogFragment;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.briravik.android.doctor.fragments.home.HomeV27Fragment;
import com.briravik.android.doctor.fragments.home.quick_record.PatientPhotoManagerChildPagerFragment;
import com.briravik.android.doctor.utils.CustomPictureBrowse;
import com.facebook.fresco.helper.photoview.entity.PhotoInfo;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodle.DoodleParams;
import stubserver.Row;
import stubserver.Store;

/**
 * A patient's quick-record photos, opened from the photo button of the patient's home row: the photos of
 * each category, viewing one full size, adding a picked and doodled photo, and deleting a chosen one (choosing none
 * first).
 */
@RunWith(RobolectricTestRunner.class)
public class PatientPhotosJobsTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestApp.startServer().store();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /**
     * Returns the grid's listed text as gathered by HomeJobsTest.listed; callers both wait on it
     * and assert on it.
     */
    private static String grid(PatientPhotoManagerChildPagerFragment page) {
        return HomeJobsTest.listed(page.getView(), R.id.rv_patient_photo_manager_child_page);
    }

    private static PatientPhotoManagerActivity openPhotos() {
        HomeV27Fragment home = TestApp.fragment(TestApp.home(), HomeV27Fragment.class);
        TestApp.waitUntil(() -> HomeJobsTest.listed(home.rootView, R.id.rv).contains("Wang Fang"));
        TestApp.click(HomeJobsTest.row(home.rootView, R.id.rv, "Wang Fang").findViewById(R.id.ib_photo_manager));
        PatientPhotoManagerActivity screen = TestApp.next();
        // Requires both the ECG category label and the summary-1.png cell, so the tabs and the
        // first page's photos have both loaded.
        TestApp.waitUntil(() -> TestApp.texts(screen.getWindow().getDecorView()).contains("ECG")
                && grid(TestApp.fragment(screen, PatientPhotoManagerChildPagerFragment.class)).contains("summary-1.png"));
        return screen;
    }

    @Test
    public void aPickedPhotoIsDoodledAndUploadedIntoTheCategory() throws Exception {
        PatientPhotoManagerActivity screen = openPhotos();
        assertTrue(TestApp.texts(screen.getWindow().getDecorView()).contains("Discharge summary"));

        // Drains every activity started for result so far, so the next one taken is the album that
        // the upload menu item opens.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // the screens opened on the way here
        }
        shadowOf(screen).clickMenuItem(R.id.menu_photo_upload);
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A small file in the cache directory serves as the picked photo. Its path must be carried
        // through both the doodle step and the upload.
        File picked = new File(screen.getCacheDir(), "letter.jpg");
        Files.write(picked.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(picked.getAbsolutePath()));
        // Answering the album request with one Photo under EasyPhotos.RESULT_PHOTOS plays the part
        // of the user picking that file.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));

        // The doodle screen starts only after the album result has been handled on the looper,
        // hence the wait.
        TestApp.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent doodle = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DoodleActivity.class.getName(), doodle.getComponent().getClassName());
        // The doodle editor must receive the picked file's path in its params.
        assertEquals(picked.getAbsolutePath(), ((DoodleParams) doodle.getParcelableExtra(DoodleActivity.KEY_PARAMS)).mImagePath);
        // Returning that same path as the doodled image is what leads to the upload.
        shadowOf(screen).receiveResult(doodle, Activity.RESULT_OK, new Intent().putExtra(DoodleActivity.KEY_IMAGE_PATH, picked.getAbsolutePath()));

        // The images table starts with three rows, as the delete test's first assert shows, so the
        // fourth row, at index 3, is the upload.
        TestApp.waitUntil(() -> store.table("images").size() == 4);
        Row added = store.table("images").get(3);
        assertEquals("101", added.str("subject_id"));
        // Subject 101 and form 901 tie the upload to the patient and the category page the screen
        // opened on.
        assertEquals("901", added.str("img_form_id"));
        PhotoUploadDialogFragment dialog = TestApp.fragment(screen, PhotoUploadDialogFragment.class);
        // The dialog must show its success text before its button is pressed.
        TestApp.waitUntil(() -> TestApp.texts(dialog.getView()).contains("上传成功"));
        TestApp.click(dialog.getView().findViewById(R.id.btn));
        // Once the dialog is closed the grid must list the new file's name.
        TestApp.waitUntil(() -> grid(TestApp.fragment(screen, PatientPhotoManagerChildPagerFragment.class)).contains("letter.jpg"));
    }

    @Test
    public void aTappedPhotoOpensFullSizeInTheBrowser() {
        PatientPhotoManagerActivity screen = openPhotos();
        PatientPhotoManagerChildPagerFragment page = TestApp.fragment(screen, PatientPhotoManagerChildPagerFragment.class);
        // Tapping a cell outside delete mode opens the picture browser.
        TestApp.click(HomeJobsTest.row(page.getView(), R.id.rv_patient_photo_manager_child_page, "summary-1.png"));
        Intent browser = TestApp.nextIntent();
        assertEquals(CustomPictureBrowseActivity.class.getName(), browser.getComponent().getClassName());
        ArrayList<PhotoInfo> shown = browser.getParcelableArrayListExtra(CustomPictureBrowse.PHOTO_LIST_KEY);
        // Only the tapped photo is passed to the browser. Its original URL ends in file download
        // id 911, which is summary-1.png's row in the images table, as the delete test shows.
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).originalUrl, shown.get(0).originalUrl.endsWith("file/download?id=911"));
    }

    @Test
    public void aChosenPhotoIsDeletedAfterConfirming() {
        PatientPhotoManagerActivity screen = openPhotos();
        PatientPhotoManagerChildPagerFragment page = TestApp.fragment(screen, PatientPhotoManagerChildPagerFragment.class);
        // Entering delete mode and confirming with nothing chosen must show the alert and leave
        // all three image rows.
        shadowOf(screen).clickMenuItem(R.id.menu_photo_delete);
        shadowOf(screen).clickMenuItem(R.id.menu_photo_confirm);
        LoginJobsTest.alert("请选择需要您要删除的图片");
        assertEquals(3, store.table("images").size());

        grid(page);
        View cell = HomeJobsTest.row(page.getView(), R.id.rv_patient_photo_manager_child_page, "summary-1.png");
        // In delete mode the tap chooses the cell, so confirming now asks before deleting.
        TestApp.click(cell);
        shadowOf(screen).clickMenuItem(R.id.menu_photo_confirm);
        // A short idle lets the confirmation dialog fragment be added before it is looked up by
        // its tag.
        TestApp.idleFor(100);
        DialogFragment ask = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("SHOW_ARE_YOU_SURE_DELETE_THESE_PHOTOS_DIALOG");
        // The positive button sends the delete. The first wait checks that the server removed
        // image 911, the second that the grid dropped its cell.
        TestApp.click(((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestApp.waitUntil(() -> store.table("images").stream().noneMatch(i -> "911".equals(i.str("id"))));
        TestApp.waitUntil(() -> !grid(page).contains("summary-1.png"));
        // Three rows less the deleted one leaves two.
        assertEquals(2, store.table("images").size());
    }
}
