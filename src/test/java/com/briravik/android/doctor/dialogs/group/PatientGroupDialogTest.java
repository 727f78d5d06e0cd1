package com.briravik.android.doctor.dialogs.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.login.LoginJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** Job 34, patient groups: the create-group dialog (no screen of the app opens it, so it is shown over home). */
@RunWith(RobolectricTestRunner.class)
public class PatientGroupDialogTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestApp.startServer().store();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    private static CommitPatientGroupDialogFragment show(HomeActivity home, String name) {
        CommitPatientGroupDialogFragment dialog = new CommitPatientGroupDialogFragment();
        dialog.show(home.getSupportFragmentManager(), "GROUP_" + name);
        TestApp.idleFor(100);
        dialog.et.setText(name);
        dialog.btnSubmit.performClick();
        return dialog;
    }

    @Test
    public void aGroupIsCreatedOnceAndARepeatedNameIsRefusedWithTheServerReason() {
        HomeActivity home = TestApp.home();
        show(home, "Heart team");
        TestApp.waitUntil(() -> store.table("subject_groups").size() == 1);

        show(home, "Heart team");
        // The failure text is the "create group failed" string and the server's reason, not a resource number.
        assertTrue(LoginJobsTest.alert("Create group failure because: A group named Heart team exists").size() > 0);
        assertEquals(1, store.table("subject_groups").size());
    }
}
