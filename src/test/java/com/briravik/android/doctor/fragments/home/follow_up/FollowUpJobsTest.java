/*
 * Robolectric tests cover the follow-up screens, each against a fresh stub server whose Store the
 * test edits first. openFollowUps waits for the home patient list, taps the follow-up entry and
 * waits for the task list, and rows reads any of these screens' lists through HomeJobsTest.listed.
 * Several tests stop at the Intent an action starts, taken from TestApp.nextIntent, and check its
 * target class and extras; only some go on to launch it.
 */
package com.briravik.android.doctor.fragments.home.follow_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.home.follow_up.HomeFollowUpActivity;
import com.briravik.android.doctor.activity.home.follow_up.HomeNeedFillFormActivity;
import com.briravik.android.doctor.activity.home.follow_up.HomeOutWindowActivity;
import com.briravik.android.doctor.activity.home.plan.HomeCreateGroupPlanActivity;
import com.briravik.android.doctor.activity.login.LoginJobsTest;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.activity.plan.CreatePlanActivity;
import com.briravik.android.doctor.activity.plan.PlanPatientInfoActivity;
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
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stubserver.Row;
import stubserver.Store;


/**
 * The follow-up task list (from the home header), the out-of-window list and the list of
 * follow-ups that need forms (started as HomeV13Fragment, which nothing shows any more, starts them).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUpJobsTest {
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
     * Each list tested here uses the id rv inside the activity's decor view, so one helper covers
     * the follow-up, out-of-window and need-fill lists.
     */
    private static String rows(Activity screen) {
        return HomeJobsTest.listed(screen.getWindow().getDecorView(), R.id.rv);
    }

    private static HomeFollowUpActivity openFollowUps() {
        HomeV27Fragment page = TestApp.fragment(TestApp.home(), HomeV27Fragment.class);
        // Waiting on the home list first means the home data has loaded before the follow-up entry
        // is tapped.
        TestApp.waitUntil(() -> HomeJobsTest.listed(page.rootView, R.id.rv).contains("Chen Jie"));
        TestApp.click(page.rootView.findViewById(R.id.ll_home_follow_up));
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
        // The floating button turns on tick mode, and pressing next with nothing ticked must only
        // raise an alert.
        TestApp.click(list.findViewById(R.id.fab_home_follow_up));
        TestApp.click(list.findViewById(R.id.btn_home_follow_up_checked_mode_next));
        LoginJobsTest.alert("请先勾选需要预约的随访");

        // The row is looked up again after the alert, once Chen Jie is listed.
        TestApp.waitUntil(() -> rows(list).contains("Chen Jie"));
        TestApp.click(HomeJobsTest.row(list.getWindow().getDecorView(), R.id.rv, "Chen Jie").findViewById(R.id.cb_home_follow_up_plan));
        TestApp.click(list.findViewById(R.id.btn_home_follow_up_checked_mode_next));

        // The single ticked row goes to HomeCreateGroupPlanActivity as GroupPlanCreateRequestArgs
        // holding one patient, with subject 102, plan p301 and Chen Jie's phone.
        Intent booking = TestApp.nextIntent();
        assertEquals(HomeCreateGroupPlanActivity.class.getName(), booking.getComponent().getClassName());
        PlanCreateRequest.GroupPlanCreateRequestArgs args = booking.getParcelableExtra("args");
        assertEquals(1, args.getPatients().size());
        assertEquals("102", args.getPatients().get(0).subjectId);
        assertEquals("p301", args.getPatients().get(0).planId);
        assertEquals("13900000002", args.getPatients().get(0).phone);
    }

    /** The status filter, opened again, ticks the status chosen last: completed, not out of window. */
    @Test
    public void statusFilterReopensWithTheChosenStatusTicked() {
        HomeFollowUpActivity list = openFollowUps();
        // The popup is fetched again after the second tap, because getLatestPopupWindow returns
        // the one shown last.
        TestApp.click(list.findViewById(R.id.fab_home_follow_up));
        TestApp.click(list.findViewById(R.id.fragment_home_follow_up_subject_filter));
        TestApp.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_select_plan_completed_layout));
        TestApp.click(list.findViewById(R.id.fragment_home_follow_up_subject_filter));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(((RadioButton) popup.findViewById(R.id.pop_select_plan_completed_rb)).isChecked());
        assertFalse(((RadioButton) popup.findViewById(R.id.pop_select_plan_out_of_window_rb)).isChecked());
    }

    @Test
    public void outOfWindowListShowsOnlyVisitsPastTheirWindow() {
        HomeActivity home = TestApp.home();
        // The out-of-window screen is launched straight from an Intent, with the home activity as
        // its context, instead of through a home control.
        HomeOutWindowActivity list = TestApp.launch(new Intent(home, HomeOutWindowActivity.class));
        TestApp.waitUntil(() -> rows(list).contains("Wang Fang"));
        String shown = rows(list);
        assertTrue(shown.contains("Baseline"));
        assertFalse(shown.contains("Chen Jie"));
    }

    /** The out-of-window list: every row books its own patient, not only the first row. */
    @Test
    public void eachOutOfWindowRowBooksItsOwnPatient() {
        // Moving Chen Jie's enrolment 60 days back puts her visit past its window too, so the list
        // has two rows; the order check puts Wang Fang below Chen Jie, so a press that booked the
        // first row would send 102 instead of 101.
        store.find("patients", "id", "102").put("enrolled_at", LocalDate.now().minusDays(60).toString());
        HomeOutWindowActivity list = TestApp.launch(new Intent(TestApp.home(), HomeOutWindowActivity.class));
        TestApp.waitUntil(() -> rows(list).contains("Wang Fang") && rows(list).contains("Chen Jie"));
        assertTrue("not the first row", rows(list).indexOf("Chen Jie") < rows(list).indexOf("Wang Fang"));

        TestApp.click(HomeJobsTest.row(list.getWindow().getDecorView(), R.id.rv, "Wang Fang").findViewById(R.id.btn_item_home_follow_up_quest_send));
        Intent booking = TestApp.nextIntent();
        assertEquals(CreatePlanActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("101", booking.getStringExtra("patientId"));
    }

    /** From the follow-up rows, a booked visit's status opens its appointment. */
    @Test
    public void aBookedVisitOpensItsAppointment() {
        // An appointment for subject 102 on plan p301, the same pair the follow-up row carries,
        // marks Chen Jie's visit as booked, and her status cell must then open it by the
        // appointment's id.
        Row booked = store.insert("appointments", new Row().with("study_id", "11").with("site_id", "21").with("subject_id", "102")
                .with("plan_id", "p301").with("start_at", "2031-05-06").with("start_apm", "am").with("location", "Room 3")
                .with("contact", "Nurse Li").with("phone", "010-1234").with("mobile", "13900000002").with("status", 0)
                .with("sms_status", 0).with("visit_status", 0).with("is_hide", "0").with("created_by", "1"));
        HomeFollowUpActivity list = openFollowUps();
        TestApp.click(HomeJobsTest.row(list.getWindow().getDecorView(), R.id.rv, "Chen Jie").findViewById(R.id.tv_item_home_follow_up_status));

        Intent opened = TestApp.nextIntent();
        assertEquals(booked.str("id"), opened.getStringExtra("id"));
        // Launching the captured Intent checks that the appointment page loads the same record,
        // with Room 3 as its location.
        PlanPatientInfoActivity info = TestApp.launch(opened);
        TestApp.waitUntil(() -> HomeJobsTest.listed(info.getWindow().getDecorView(), R.id.rv_plan_info).contains("Room 3"));
    }

    @Test
    public void needFillFormListOpensThePatientsForms() {
        HomeV27Fragment page = TestApp.fragment(TestApp.home(), HomeV27Fragment.class);
        // The need-fill list is started from its builder, with the home fragment as the caller and
        // request code 1, since no home control opens it in this test.
        new HomeNeedFillFormActivity.Builder().setFollowUpType(FollowUpType.ONGOING_AND_OUT_OF_WINDOW)
                .setPlanStatus(FollowUpPlanStatus.ALL).setTitle("需录入表单列表").start(page, 1);
        HomeNeedFillFormActivity list = TestApp.next();
        TestApp.waitUntil(() -> rows(list).contains("Chen Jie"));

        TestApp.click(HomeJobsTest.row(list.getWindow().getDecorView(), R.id.rv, "Chen Jie").findViewById(R.id.btn_item_home_normal_fill_form));
        Intent opened = TestApp.nextIntent();
        assertEquals(PatientInfoMainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
