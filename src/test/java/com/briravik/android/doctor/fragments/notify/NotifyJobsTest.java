package com.briravik.android.doctor.fragments.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.home.notify.NotifyListActivity;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.briravik.android.doctor.fragments.mine.MineHomeFragment;
import com.briravik.android.doctor.services.AuthorityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Row;
import stubserver.Store;

/** The notifications inbox, opened from the Mine tab: list, mark as read, answer a request. */
@RunWith(RobolectricTestRunner.class)
public class NotifyJobsTest {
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
     * Returns only once "Appointment request" is listed, so every test starts with tip 602 on
     * screen.
     */
    private static NotifyListActivity openInbox() {
        HomeActivity home = TestApp.home();
        MineHomeFragment mine = TestApp.fragment(home, MineHomeFragment.class);
        // The page loads the profile as home opens; a tab press before that lands cancels it (PatientFormJobsTest.clickForm).
        TestApp.waitUntil(() -> mine.tvNickname.getText().length() > 0);
        TestApp.click(home.findViewById(R.id.rb_main_mine));
        // The view exists only once the tab has been created; findViewById below needs it.
        TestApp.waitUntil(() -> mine.getView() != null);
        TestApp.click(mine.getView().findViewById(R.id.rl_mine_home_notify_item));
        NotifyListActivity inbox = TestApp.next();
        TestApp.waitUntil(() -> shown(inbox).contains("Appointment request"));
        return inbox;
    }

    private static String shown(NotifyListActivity inbox) {
        return HomeJobsTest.listed(inbox.getWindow().getDecorView(), R.id.recyclerView);
    }

    @Test
    public void theInboxListsMyNotificationsAndMarksThemRead() {
        NotifyListActivity inbox = openInbox();
        assertTrue(shown(inbox).contains("Follow-up reminder"));
        // Only 601 is waited for; 602 must then already be marked as well.
        TestApp.waitUntil(() -> "1".equals(store.find("tips", "id", "601").str("is_read")));
        assertEquals("1", store.find("tips", "id", "602").str("is_read"));
    }

    @Test
    public void approvingAnAppointmentRequestIsStored() {
        NotifyListActivity inbox = openInbox();
        View request = HomeJobsTest.row(inbox.getWindow().getDecorView(), R.id.recyclerView, "Appointment request");
        TestApp.click(request.findViewById(R.id.btn_positive));

        Row tip = store.find("tips", "id", "602");
        TestApp.waitUntil(() -> "approve".equals(tip.str("operate_status")));
    }

    @Test
    public void anObserverCannotAnswerARequest() {
        // Every membership of the account becomes observer, whichever site home lands on.
        for (Row member : store.where("members", "account_id", "1")) {
            member.put("role", "observer");
        }
        NotifyListActivity inbox = openInbox();
        // Checked first, so a failing click below is not blamed on a missing role.
        assertEquals(AuthorityManager.Authority.HIDE, AuthorityManager.getInstance().getStatus());
        View request = HomeJobsTest.row(inbox.getWindow().getDecorView(), R.id.recyclerView, "Appointment request");
        TestApp.click(request.findViewById(R.id.btn_positive));

        com.briravik.android.doctor.activity.login.LoginJobsTest.alert("查看模式无法操作");
        // An unchanged operate_status shows no answer reached the server.
        assertEquals("", store.find("tips", "id", "602").str("operate_status"));
    }
}
