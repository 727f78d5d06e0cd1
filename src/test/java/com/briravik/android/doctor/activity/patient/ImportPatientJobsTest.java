/*
 * Robolectric tests of importing site patients from the centre list's import screen, and of
 * opening a patient picked on the study's WeChat import web page. openImport walks from home
 * through the centre list to the import button. tab selects the tab for an import status, then
 * polls the child fragments until one with that status argument lists a given name, and returns
 * that fragment's view. The tests tick rows, submit and check patient rows in the store, and one
 * test changes a row mid-flow to produce a failed import.
 */
package com.briravik.android.doctor.activity.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.home.master_center.MasterCenterPatientListActivity;
import com.briravik.android.doctor.activity.login.LoginJobsTest;
import com.briravik.android.doctor.activity.patient.create.UpdatePatientActivity;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.briravik.android.doctor.fragments.home.HomeV27Fragment;
import com.briravik.android.doctor.fragments.home.master_center.MasterCenterPatientListFragment;
import com.briravik.android.doctor.fragments.patient.ImportPatientChildWithRequestFragment;
import com.briravik.android.doctor.fragments.patient.ImportPatientContainerFragment;
import com.briravik.android.doctor.fragments.patient.create.AddPatientSpecialWebViewFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.Row;
import stubserver.Store;

/** Importing (following) the site's other patients from the centre list's import button, or via WeChat. */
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
        TestApp.click(home.rootView.findViewById(R.id.ll_home_center_patient));
        MasterCenterPatientListActivity centre = TestApp.next();
        MasterCenterPatientListFragment list = TestApp.fragment(centre, MasterCenterPatientListFragment.class);
        // Waits for a shown button that has a listener, so the click really opens the import
        // screen.
        TestApp.waitUntil(() -> list.mFbImport.isShown() && list.mFbImport.hasOnClickListeners());
        TestApp.click(list.mFbImport);
        return TestApp.next();
    }

    /** The import tab asking for the given status (2: not yet imported, 1: imported), once it lists rows. */
    private static View tab(ImportPatientActivity screen, int status, String shown) {
        ImportPatientContainerFragment container = TestApp.fragment(screen, ImportPatientContainerFragment.class);
        // A tab loads once it is shown: tab 0 asks for status 2, tab 1 for status 1.
        TestApp.click(((TabLayout) container.getView().findViewById(R.id.tl_import_patient)).getTabAt(status == 2 ? 0 : 1).view);
        // The one-element array lets the lambda hand the found view back out.
        View[] found = new View[1];
        TestApp.waitUntil(() -> {
            // Every child fragment is checked, since several pages may be attached at once; the
            // last match found wins.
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
        // Liu Yang, patient 103, is not yet imported, and Wang Fang must not be listed on this
        // tab.
        View notYet = tab(screen, 2, "Liu Yang");
        assertFalse("already mine", HomeJobsTest.listed(notYet, R.id.rv_import_patient).contains("Wang Fang"));
        // The imported tab lists both Wang Fang and Chen Jie.
        assertTrue(HomeJobsTest.listed(tab(screen, 1, "Wang Fang"), R.id.rv_import_patient).contains("Chen Jie"));
        // Switches back to the not-yet tab before ticking, so the clicked row is on the page that
        // is showing.
        tab(screen, 2, "Liu Yang");
        TestApp.click(HomeJobsTest.row(notYet, R.id.rv_import_patient, "Liu Yang").findViewById(R.id.cb_import_patient_lv_item));
        TestApp.click(screen.submit);

        Row liu = store.find("patients", "id", "103");
        // Importing sets Liu Yang's manager to 1 and followed to true.
        TestApp.waitUntil(() -> "1".equals(liu.str("manager_id")));
        assertEquals(true, liu.get("followed"));
        // The success alert closes the screen once it hides.
        TestApp.waitUntil(() -> {
            // Idles half a second each round until the alert hides and the screen finishes.
            TestApp.idleFor(500);
            return screen.isFinishing();
        });
    }

    @Test
    public void aPatientFollowedMeanwhileIsReportedAsNotImported() {
        ImportPatientActivity screen = openImport();
        View notYet = tab(screen, 2, "Liu Yang");
        TestApp.click(HomeJobsTest.row(notYet, R.id.rv_import_patient, "Liu Yang").findViewById(R.id.cb_import_patient_lv_item));
        // Liu Yang is taken over by the doctor on another device before the submit.
        store.find("patients", "id", "103").with("manager_id", "1").with("followed", true);
        TestApp.click(screen.submit);

        // The server refuses the one ticked patient, and the app reports the counts from its
        // reply.
        LoginJobsTest.alert("Imported 1 patients: 0 done, 1 failed");
    }

    @Test
    public void nothingTickedImportsNothing() {
        ImportPatientActivity screen = openImport();
        tab(screen, 2, "Liu Yang");
        TestApp.click(screen.submit);
        // No change is expected, so one second of looper time passes before checking that the
        // screen stays open and patient 103 keeps manager 2.
        TestApp.idleFor(1000);
        assertFalse(screen.isFinishing());
        assertEquals("2", store.find("patients", "id", "103").str("manager_id"));
    }

    @Test
    public void aPatientPickedOnTheWechatImportPageIsOpened() throws Exception {
        // The study names its WeChat import page, which study/spell-rbac hands on as jump_url.
        store.find("studies", "id", "11").put("jump_url", "wechat/import");
        HomeActivity home = TestApp.home();
        TestApp.waitUntil(() -> home.mFbImportFromWechat.isShown());
        TestApp.click(home.mFbImportFromWechat);
        UpdatePatientActivity screen = TestApp.next();
        TestApp.waitUntil(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AddPatientSpecialWebViewFragment && f.getView() != null));
        WebView page = TestApp.fragment(screen, AddPatientSpecialWebViewFragment.class).mWebView;
        // Fetches the URL the WebView last loaded with plain URL I/O, so the HTML is read from the
        // stub server rather than from the WebView.
        String html = new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The page must contain a bridge call for patient 102.
        assertTrue(html, html.contains("Clinify.gotoDetail('102')"));

        // Chen Jie's row of the page calls the app's bridge.
        ((AddPatientSpecialWebViewFragment.Bridge) shadowOf(page).getJavascriptInterface("Clinify")).gotoDetail("102");
        assertEquals("102", TestApp.nextIntent().getStringExtra("patientId"));
    }
}
