package com.briravik.android.doctor.dialogs.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.login.LoginJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** Patient groups: the create-group dialog (no screen of the app opens it, so it is shown over home). */
@RunWith(RobolectricTestRunner.class)
public class PatientGroupDialogTest {
    /**
     * Fresh per test: setUp starts a new stub server and keeps its store, and tearDown stops it.
     */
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
     * Shows the create-group dialog over home, types the name and submits it. The dialog is
     * returned so the caller can check that it is still open.
     */
    private static CommitPatientGroupDialogFragment show(HomeActivity home, String name) {
        CommitPatientGroupDialogFragment dialog = new CommitPatientGroupDialogFragment();
        dialog.show(home.getSupportFragmentManager(), "GROUP_" + name);
        // Gives the dialog time to build its view, because et and btnSubmit are read next.
        TestApp.idleFor(100);
        dialog.et.setText(name);
        TestApp.click(dialog.btnSubmit);
        return dialog;
    }

    @Test
    public void aGroupIsCreatedOnceAndARepeatedNameIsRefused() {
        HomeActivity home = TestApp.home();
        show(home, "Heart team");
        // The first group must be stored before the same name is sent again, so the second submit
        // meets a name that already exists.
        TestApp.waitUntil(() -> store.table("subject_groups").size() == 1);

        CommitPatientGroupDialogFragment again = show(home, "Heart team");
        // RequestEngineer hands every refused (non-OK) answer to the error callback, which shows
        // the "try later" text; the "failure because" + reason line is only reached for status 1005.
        String tryLater = home.getString(R.string.create_group_failure_please_try_later);
        assertTrue(LoginJobsTest.alert(tryLater).contains(tryLater));
        // The refused name adds no row.
        assertEquals(1, store.table("subject_groups").size());
        assertTrue("the dialog stays for another name", again.getDialog().isShowing());
    }
}
