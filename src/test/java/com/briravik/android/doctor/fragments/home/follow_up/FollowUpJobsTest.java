package com.briravik.android.doctor.fragments.home.follow_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.home.follow_up.HomeFollowUpActivity;
import com.briravik.android.doctor.activity.home.follow_up.HomeNeedFillFormActivity;
import com.briravik.android.doctor.activity.home.follow_up.HomeOutWindowActivity;
import com.briravik.android.doctor.activity.home.plan.HomeCreateGroupPlanActivity;
import com.briravik.android.doctor.activity.login.LoginJobsTest;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.enumerations.FollowUpPlanStatus;
import com.briravik.android.doctor.enumerations.FollowUpType;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.briravik.android.doctor.fragments.home.HomeV27Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Jobs 12, 12b and 13: the follow-up task list (from the home header), the out-of-window list and the list of
 * follow-ups that need forms (started as HomeV13Fragment, which nothing shows any more, starts them).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUpJobsTest {
    @Before
    public void setUp() {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    private static String rows(Activity screen) {
        return HomeJobsTest.listed(screen.getWindow().getDecorView(), R.id.rv);
    }

    private static HomeFollowUpActivity openFollowUps() {
        HomeV27Fragment page = TestApp.fragment(TestApp.home(), HomeV27Fragment.class);
        TestApp.waitUntil(() -> HomeJobsTest.listed(page.rootView, R.id.rv).contains("Chen Jie"));
        page.rootView.findViewById(R.id.ll_home_follow_up).performClick();
        HomeFollowUpActivity list = TestApp.next();
        TestApp.waitUntil(() -> rows(list).contains("Chen Jie"));
        return list;
    }

    @Test
    public void followUpListShowsMyOngoingAndOverdueVisits() {
        HomeFollowUpActivity list = openFollowUps();
        String shown = rows(list);
        assertTrue(shown.contains("S01-001 (Wang Fang)"));
        assertTrue(shown.contains("Month 1"));
        assertTrue(shown.contains("Baseline"));
        assertFalse("another doctor's patient", shown.contains("Liu Yang"));
    }

    @Test
    public void tickedFollowUpsAreBookedTogether() {
        HomeFollowUpActivity list = openFollowUps();
        list.findViewById(R.id.fab_home_follow_up).performClick();
        list.findViewById(R.id.btn_home_follow_up_checked_mode_next).performClick();
        LoginJobsTest.alert("请先勾选需要预约的随访");

        TestApp.waitUntil(() -> rows(list).contains("Chen Jie"));
        HomeJobsTest.row(list.getWindow().getDecorView(), R.id.rv, "Chen Jie").findViewById(R.id.cb_home_follow_up_plan).performClick();
        list.findViewById(R.id.btn_home_follow_up_checked_mode_next).performClick();

        Intent booking = TestApp.nextIntent();
        assertEquals(HomeCreateGroupPlanActivity.class.getName(), booking.getComponent().getClassName());
        PlanCreateRequest.GroupPlanCreateRequestArgs args = booking.getParcelableExtra("args");
        assertEquals(1, args.getPatients().size());
        assertEquals("102", args.getPatients().get(0).subjectId);
        assertEquals("p301", args.getPatients().get(0).planId);
        assertEquals("13900000002", args.getPatients().get(0).phone);
    }

    @Test
    public void outOfWindowListShowsOnlyVisitsPastTheirWindow() {
        HomeActivity home = TestApp.home();
        HomeOutWindowActivity list = TestApp.launch(new Intent(home, HomeOutWindowActivity.class));
        TestApp.waitUntil(() -> rows(list).contains("Wang Fang"));
        String shown = rows(list);
        assertTrue(shown.contains("Baseline"));
        assertFalse(shown.contains("Chen Jie"));
    }

    @Test
    public void needFillFormListOpensThePatientsForms() {
        HomeV27Fragment page = TestApp.fragment(TestApp.home(), HomeV27Fragment.class);
        new HomeNeedFillFormActivity.Builder().setFollowUpType(FollowUpType.ONGOING_AND_OUT_OF_WINDOW)
                .setPlanStatus(FollowUpPlanStatus.ALL).setTitle("需录入表单列表").start(page, 1);
        HomeNeedFillFormActivity list = TestApp.next();
        TestApp.waitUntil(() -> rows(list).contains("Chen Jie"));

        HomeJobsTest.row(list.getWindow().getDecorView(), R.id.rv, "Chen Jie").findViewById(R.id.btn_item_home_normal_fill_form).performClick();
        Intent opened = TestApp.nextIntent();
        assertEquals(PatientInfoMainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
