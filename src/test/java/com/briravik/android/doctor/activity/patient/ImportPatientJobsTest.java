package com.briravik.android.doctor.activity.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.master_center.MasterCenterPatientListActivity;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.briravik.android.doctor.fragments.home.HomeV27Fragment;
import com.briravik.android.doctor.fragments.home.master_center.MasterCenterPatientListFragment;
import com.briravik.android.doctor.fragments.patient.ImportPatientChildWithRequestFragment;
import com.briravik.android.doctor.fragments.patient.ImportPatientContainerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Row;
import stubserver.Store;

/** Job 18: importing (following) the site's other patients from the centre list's import button. */
@RunWith(RobolectricTestRunner.class)
public class ImportPatientJobsTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestApp.startServer().store();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    private static ImportPatientActivity openImport() {
        HomeV27Fragment home = TestApp.fragment(TestApp.home(), HomeV27Fragment.class);
        home.rootView.findViewById(R.id.ll_home_center_patient).performClick();
        MasterCenterPatientListActivity centre = TestApp.next();
        MasterCenterPatientListFragment list = TestApp.fragment(centre, MasterCenterPatientListFragment.class);
        TestApp.waitUntil(() -> list.mFbImport.getVisibility() == View.VISIBLE && list.mFbImport.hasOnClickListeners());
        list.mFbImport.performClick();
        return TestApp.next();
    }

    /** The import tab asking for the given status (2: not yet imported, 1: imported), once it lists rows. */
    private static View tab(ImportPatientActivity screen, int status, String shown) {
        ImportPatientContainerFragment container = TestApp.fragment(screen, ImportPatientContainerFragment.class);
        // A tab loads once it is shown: tab 0 asks for status 2, tab 1 for status 1.
        ((ViewPager) container.getView().findViewById(R.id.vp_import_patient)).setCurrentItem(status == 2 ? 0 : 1);
        View[] found = new View[1];
        TestApp.waitUntil(() -> {
            for (Fragment f : container.getChildFragmentManager().getFragments()) {
                if (f instanceof ImportPatientChildWithRequestFragment && f.getView() != null
                        && f.getArguments().getInt("status") == status
                        && HomeJobsTest.listed(f.getView(), R.id.rv_import_patient).contains(shown)) {
                    found[0] = f.getView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aTickedPatientOfTheSiteIsImported() {
        ImportPatientActivity screen = openImport();
        View notYet = tab(screen, 2, "Liu Yang");
        assertFalse("already mine", HomeJobsTest.listed(notYet, R.id.rv_import_patient).contains("Wang Fang"));
        assertTrue(HomeJobsTest.listed(tab(screen, 1, "Wang Fang"), R.id.rv_import_patient).contains("Chen Jie"));
        HomeJobsTest.row(notYet, R.id.rv_import_patient, "Liu Yang").findViewById(R.id.cb_import_patient_lv_item).performClick();
        screen.submit.performClick();

        Row liu = store.find("patients", "id", "103");
        TestApp.waitUntil(() -> "1".equals(liu.str("manager_id")));
        assertEquals(true, liu.get("followed"));
        // The success alert closes the screen once it hides.
        TestApp.waitUntil(() -> {
            TestApp.idleFor(500);
            return screen.isFinishing();
        });
    }

    @Test
    public void nothingTickedImportsNothing() {
        ImportPatientActivity screen = openImport();
        tab(screen, 2, "Liu Yang");
        screen.submit.performClick();
        TestApp.idleFor(1000);
        assertFalse(screen.isFinishing());
        assertEquals("2", store.find("patients", "id", "103").str("manager_id"));
    }
}
