/*
 * End-to-end Robolectric tests of the site-PI manager flows, run against a stub server whose Store
 * each test reads and edits directly. setUp gives account 1 the site_pi role on its memberships
 * before any screen opens. openDoctors then walks from home through the centre list and its assign
 * button to the doctor list. Each test continues from there by clicking views and menu items, then
 * waits on Store rows rather than on the screen, because the app's requests complete
 * asynchronously. tearDown stops the server after each test.
 */
package com.briravik.android.doctor.activity.home.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.master_center.MasterCenterPatientListActivity;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.briravik.android.doctor.fragments.home.HomeV27Fragment;
import com.briravik.android.doctor.fragments.home.manager.DoctorListFragment;
import com.briravik.android.doctor.fragments.home.manager.PatientsFragment;
import com.briravik.android.doctor.fragments.home.manager.UnfollowPatientsFragment;
import com.briravik.android.doctor.fragments.home.master_center.MasterCenterPatientListFragment;
import com.briravik.android.doctor.services.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Row;
import stubserver.Store;

/** A site PI assigns patients to a doctor, and sees the site's unfollowed patients. */
@RunWith(RobolectricTestRunner.class)
public class AssignPatientsJobsTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestApp.startServer().store();
        // Every membership row of account 1 is edited, whatever its study, so the role holds for
        // whichever study the home page lands on.
        for (Row member : store.where("members", "account_id", "1")) {
            member.put("role", "site_pi");
        }
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /** The centre list's assign button opens the site's doctors. */
    private static DoctorListActivity openDoctors() {
        HomeV27Fragment home = TestApp.fragment(TestApp.home(), HomeV27Fragment.class);
        // The centre list picks its buttons by the role the home page stores once it has loaded.
        TestApp.waitUntil(() -> "site_pi".equals(UserInfoManager.getLocalRole()));
        TestApp.click(home.rootView.findViewById(R.id.ll_home_center_patient));
        MasterCenterPatientListActivity centre = TestApp.next();
        MasterCenterPatientListFragment list = TestApp.fragment(centre, MasterCenterPatientListFragment.class);
        // The button must be both shown and holding a listener, since an earlier click would start
        // nothing and TestApp.next would find no activity.
        TestApp.waitUntil(() -> list.mFbAssign.isShown() && list.mFbAssign.hasOnClickListeners());
        TestApp.click(list.mFbAssign);
        DoctorListActivity doctors = TestApp.next();
        // The doctor list loads asynchronously, so this returns only once Zhang Min is listed and
        // callers can look up that row directly.
        TestApp.waitUntil(() -> HomeJobsTest.listed(doctors.getWindow().getDecorView(), R.id.rv).contains("Zhang Min"));
        return doctors;
    }

    @Test
    public void chosenPatientsAreAssignedToTheDoctor() {
        DoctorListActivity doctors = openDoctors();
        // tv_action on Zhang Min's row opens the patient picker that assigns patients to that
        // doctor.
        TestApp.click(HomeJobsTest.row(doctors.getWindow().getDecorView(), R.id.rv, "Zhang Min").findViewById(R.id.tv_action));
        PatientsActivity picker = TestApp.next();
        PatientsFragment patients = TestApp.fragment(picker, PatientsFragment.class);
        TestApp.waitUntil(() -> HomeJobsTest.listed(patients.getView(), R.id.rv_home).contains("Chen Jie"));
        // Only Chen Jie (patient 102) is toggled; the menu item then submits the choice.
        TestApp.click(HomeJobsTest.row(patients.getView(), R.id.rv_home, "Chen Jie").findViewById(R.id.tb_item_import_patient_into_group));
        shadowOf(picker).clickMenuItem(R.id.menu_master_center_manager_choose_patient);

        // The same Row is polled, so the wait passes only if the server edits this row in place.
        Row chen = store.find("patients", "id", "102");
        // Manager 2 is the doctor chosen on the list, and patient 101 keeping manager 1 shows that
        // only the ticked patient moved.
        TestApp.waitUntil(() -> "2".equals(chen.str("manager_id")));
        assertEquals("1", store.find("patients", "id", "101").str("manager_id"));
    }

    @Test
    public void selectingAllLoadedPatientsAssignsThemAll() {
        DoctorListActivity doctors = openDoctors();
        TestApp.click(HomeJobsTest.row(doctors.getWindow().getDecorView(), R.id.rv, "Zhang Min").findViewById(R.id.tv_action));
        PatientsActivity picker = TestApp.next();
        PatientsFragment patients = TestApp.fragment(picker, PatientsFragment.class);
        TestApp.waitUntil(() -> HomeJobsTest.listed(patients.getView(), R.id.rv_home).contains("Wang Fang"));
        // After clicking mTdfa and submitting, both loaded patients, 101 and 102, must move to
        // manager 2.
        TestApp.click(patients.mTdfa);
        shadowOf(picker).clickMenuItem(R.id.menu_master_center_manager_choose_patient);

        TestApp.waitUntil(() -> "2".equals(store.find("patients", "id", "101").str("manager_id")));
        assertEquals("2", store.find("patients", "id", "102").str("manager_id"));
    }

    @Test
    public void assigningWithoutAChoiceChangesNothing() {
        DoctorListActivity doctors = openDoctors();
        TestApp.click(HomeJobsTest.row(doctors.getWindow().getDecorView(), R.id.rv, "Zhang Min").findViewById(R.id.tv_action));
        PatientsActivity picker = TestApp.next();
        PatientsFragment patients = TestApp.fragment(picker, PatientsFragment.class);
        TestApp.waitUntil(() -> HomeJobsTest.listed(patients.getView(), R.id.rv_home).contains("Chen Jie"));
        // Submitting with nothing ticked must leave the picker open and patient 102 with manager
        // 1.
        shadowOf(picker).clickMenuItem(R.id.menu_master_center_manager_choose_patient);
        // No change is expected, so there is nothing to wait on; one second of looper time is let
        // pass before the checks.
        TestApp.idleFor(1000);
        assertFalse(picker.isFinishing());
        assertEquals("1", store.find("patients", "id", "102").str("manager_id"));
    }

    @Test
    public void unfollowedPatientsAreListedForTheStudiesThatShowThem() {
        // The doctor list shows its "unfollowed patients" button for two studies only (DoctorListFragment).
        for (String table : new String[]{"sites", "members", "patients", "visit_plans", "data_forms"}) {
            // Rewrites study 11 to 274b47 in every table that refers to it, and then in the
            // studies row itself, so the data stays consistent under the study that shows the
            // button.
            for (Row row : store.where(table, "study_id", "11")) {
                row.put("study_id", "274b47");
            }
        }
        store.find("studies", "id", "11").put("id", "274b47");
        DoctorListActivity doctors = openDoctors();
        DoctorListFragment list = TestApp.fragment(doctors, DoctorListFragment.class);
        View button = list.getView().findViewById(R.id.btn_unfollow_all);
        TestApp.click(button);
        UnfollowPatientsActivity unfollowed = TestApp.next();
        UnfollowPatientsFragment patients = TestApp.fragment(unfollowed, UnfollowPatientsFragment.class);
        // Liu Yang must be listed and Wang Fang must not, so the screen lists only the unfollowed
        // patients rather than the whole site.
        TestApp.waitUntil(() -> HomeJobsTest.listed(patients.getView(), R.id.rv_home).contains("Liu Yang"));
        assertTrue(!HomeJobsTest.listed(patients.getView(), R.id.rv_home).contains("Wang Fang"));
    }
}
