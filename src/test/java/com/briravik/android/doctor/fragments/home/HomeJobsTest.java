package com.briravik.android.doctor.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.home.forms.NeedFinishFormsActivity;
import com.briravik.android.doctor.activity.home.forms.NeedReplyQueryActivity;
import com.briravik.android.doctor.activity.home.master_center.MasterCenterPatientListActivity;
import com.briravik.android.doctor.dialogs.other.QRCodeDialogForHomeFragment;
import com.briravik.android.doctor.fragments.home.master_center.MasterCenterPatientListFragment;
import com.briravik.android.doctor.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Row;
import stubserver.Store;

/** Jobs 10, 11, 14, 15 and 16: the home tab with my patients, the share QR, the centre patients, forms and queries. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestApp.startServer().store();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /** The texts of the list's rows, laid out on a phone-sized screen. */
    public static String listed(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        if (list == null) {
            return "";
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return String.join("|", TestApp.texts(list));
    }

    /** The row of the list whose texts hold the text. */
    public static View row(View root, int listId, String text) {
        RecyclerView list = root.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join("|", TestApp.texts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static HomeV27Fragment homeTab(HomeActivity home) {
        HomeV27Fragment page = TestApp.fragment(home, HomeV27Fragment.class);
        TestApp.waitUntil(() -> listed(page.rootView, R.id.rv).contains("Chen Jie"));
        return page;
    }

    @Test
    public void homeListsMyPatientsWithTheirCountersAndSearches() {
        HomeV27Fragment page = homeTab(TestApp.home());
        String rows = listed(page.rootView, R.id.rv);
        assertTrue(rows.contains("Wang Fang"));
        assertTrue(rows.contains("S01-002"));
        assertFalse("another doctor's patient", rows.contains("Liu Yang"));
        TextView mine = page.rootView.findViewById(R.id.tv_icon_mine_patient);
        TestApp.waitUntil(() -> "2".contentEquals(mine.getText()));
        assertEquals(2, SPUtils.getInt("MINE_PATIENT_NUM", 0));

        page.header.mEtMinePatientSearchBar.setText("wang");
        page.header.mTvMinePatientSearchAction.performClick();

        TestApp.waitUntil(() -> listed(page.rootView, R.id.rv).contains("Wang Fang"));
        assertFalse(listed(page.rootView, R.id.rv).contains("Chen Jie"));
    }

    @Test
    public void aCrcMayAddPatientsButNotAssignThem() {
        HomeActivity home = TestApp.home();
        homeTab(home);
        TestApp.waitUntil(() -> home.mFbAdd.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.mFbAssign.getVisibility());
    }

    @Test
    public void anObserverGetsNoAddOrImportButton() {
        for (Row member : store.where("members", "account_id", "1")) {
            member.put("role", "observer");
        }
        HomeActivity home = TestApp.home();
        homeTab(home);
        TestApp.idleFor(500);
        assertEquals(View.GONE, home.mFbAdd.getVisibility());
        assertEquals(View.GONE, home.mFbImport.getVisibility());
    }

    @Test
    public void startUpReadsTheStudysPatientQrSetting() {
        store.find("studies", "id", "11").put("show_applet_qrcode", true);
        TestApp.home();
        TestApp.waitUntil(() -> SPUtils.getBoolean("IS_SHOW_PATIENT_QRCODE_FOR_ANZHEN", false));
    }

    @Test
    public void shareShowsTheStudysQrCard() {
        HomeV27Fragment page = homeTab(TestApp.home());
        page.header.mIbShareApp.performClick();
        TestApp.idleFor(100);

        QRCodeDialogForHomeFragment dialog = (QRCodeDialogForHomeFragment) page.getChildFragmentManager()
                .findFragmentByTag("SHARE_APP_DIALOG_FRAGMENT");
        assertNotNull(dialog);
        TextView name = dialog.getView().findViewById(R.id.tv_home_share_app_item_name);
        assertEquals("Heart Failure Follow-up", name.getText().toString());
        assertNotNull("the QR image is requested", dialog.mSdvQrcodePic.getController());
    }

    @Test
    public void centrePatientsListTheSiteAndFollowOneOfThem() {
        HomeV27Fragment page = homeTab(TestApp.home());
        page.rootView.findViewById(R.id.ll_home_center_patient).performClick();
        MasterCenterPatientListActivity centre = TestApp.next();
        MasterCenterPatientListFragment list = TestApp.fragment(centre, MasterCenterPatientListFragment.class);
        TestApp.waitUntil(() -> listed(list.getView(), R.id.rv_home).contains("Liu Yang"));
        assertTrue(listed(list.getView(), R.id.rv_home).contains("Chen Jie"));
        View liu = row(list.getView(), R.id.rv_home, "Liu Yang");
        assertFalse("already mine", row(list.getView(), R.id.rv_home, "Chen Jie").findViewById(R.id.btn_import_patient).isEnabled());

        liu.findViewById(R.id.btn_import_patient).performClick();
        TestApp.idleFor(100);
        Fragment dialog = list.getChildFragmentManager().findFragmentByTag("IS_IMPORT_PATIENT_FRAGMENT");
        ((AlertDialog) ((androidx.fragment.app.DialogFragment) dialog).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Row patient = store.find("patients", "id", "103");
        TestApp.waitUntil(() -> "1".equals(patient.str("manager_id")));
        assertEquals(true, patient.get("followed"));
    }

    @Test
    public void formsStillToFinishListMyPatientsWithOpenVisits() {
        HomeV27Fragment page = homeTab(TestApp.home());
        page.rootView.findViewById(R.id.ll_home_need_finish_forms).performClick();
        Activity forms = TestApp.next();
        assertTrue(forms instanceof NeedFinishFormsActivity);
        View root = forms.getWindow().getDecorView();
        TestApp.waitUntil(() -> listed(root, R.id.rv_need_finish_forms).contains("Wang Fang"));
        String rows = listed(root, R.id.rv_need_finish_forms);
        assertTrue(rows.contains("Baseline"));
        assertFalse(rows.contains("Liu Yang"));
    }

    @Test
    public void queriesAwaitingReplyListOnlyPatientsWithAQuery() {
        HomeV27Fragment page = homeTab(TestApp.home());
        page.rootView.findViewById(R.id.ll_home_query).performClick();
        Activity queries = TestApp.next();
        assertTrue(queries instanceof NeedReplyQueryActivity);
        View root = queries.getWindow().getDecorView();
        TestApp.waitUntil(() -> listed(root, R.id.rv_need_finish_forms).contains("Wang Fang"));
        assertFalse(listed(root, R.id.rv_need_finish_forms).contains("Chen Jie"));
    }
}
