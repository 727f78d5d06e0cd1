/*
 * Robolectric tests for follow-up appointments against a stub server: one patient's plan, a group
 * plan booked from the follow-up list or the group plans' page, the group plans' tabs, the
 * appointment lists with their filter, and one appointment's page. Tests seed rows through the
 * store, drive screens through TestApp helpers and check the rows the server writes. Screens
 * started for a result are launched by hand with answer, which lets a step work the screen and
 * then returns its result to the caller; answer calls nest when a started screen starts another.
 * Values stored in SPUtils before a create screen is fetched come back in the saved rows, as
 * location and contact do.
 */
package com.briravik.android.doctor.activity.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.home.plan.HomePlanActivity;
import com.briravik.android.doctor.activity.home.plan.PlanAddTagsActivity;
import com.briravik.android.doctor.activity.login.LoginJobsTest;
import com.briravik.android.doctor.activity.patient.CallPhoneActivity;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.briravik.android.doctor.fragments.home.plan.HomeIPlanPatientFragment;
import com.briravik.android.doctor.fragments.home.plan.HomePatientPlanMeFragment;
import com.briravik.android.doctor.fragments.home.plan.HomePlanContainerFragment;
import com.briravik.android.doctor.fragments.plan.PlanHomeContainerFragment;
import com.briravik.android.doctor.utils.SPUtils;
import com.tubb.smrv.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Row;
import stubserver.Store;

/**
 * A follow-up plan for one patient, a group plan, the group plans' tabs, the appointment
 * lists with their filter, and one appointment.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {
    /**
     * Rows of the current test's stub server, replaced in setUp for every test.
     */
    private Store store;

    @Before
    public void setUp() {
        // A fresh server per test keeps appointments and group plans inserted by one test out of
        // the next.
        store = TestApp.startServer().store();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /** Launches the screen the caller started, lets the step act on it, and hands its result back. */
    private static <T extends Activity> T answer(Activity caller, java.util.function.Consumer<T> step) {
        Intent request = TestApp.nextIntent();
        T screen = TestApp.launch(request);
        step.accept(screen);
        TestApp.waitUntil(screen::isFinishing);
        // Robolectric delivers no result on its own, so the caller's result handler runs only
        // through this call.
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /**
     * Types into a one-field editor and submits it; a date typed as "2031-05-06 AM" is saved as
     * start_at "2031-05-06" with start_apm "am".
     */
    private static void edit(PlanCreateEditActivity screen, String text) {
        screen.getEditText().setText(text);
        TestApp.click(screen.btnSubmit);
    }

    /** From home's follow-up list, ticks Chen Jie and goes on to the group plan's booking screen. */
    private static Activity bookForChenJie() {
        // Returns the booking screen the follow-up list opens for the ticked patient.
        com.briravik.android.doctor.fragments.home.HomeV27Fragment page =
                TestApp.fragment(TestApp.home(), com.briravik.android.doctor.fragments.home.HomeV27Fragment.class);
        TestApp.waitUntil(() -> HomeJobsTest.listed(page.rootView, R.id.rv).contains("Chen Jie"));
        TestApp.click(page.rootView.findViewById(R.id.ll_home_follow_up));
        Activity followUps = TestApp.next();
        TestApp.waitUntil(() -> followUps.findViewById(R.id.fab_home_follow_up) != null);
        // The fab brings up the tick boxes; Chen Jie's row is ticked and the checked-mode next
        // button goes on to booking.
        TestApp.click(followUps.findViewById(R.id.fab_home_follow_up));
        TestApp.waitUntil(() -> HomeJobsTest.listed(followUps.getWindow().getDecorView(), R.id.rv).contains("Chen Jie"));
        TestApp.click(HomeJobsTest.row(followUps.getWindow().getDecorView(), R.id.rv, "Chen Jie").findViewById(R.id.cb_home_follow_up_plan));
        TestApp.click(followUps.findViewById(R.id.btn_home_follow_up_checked_mode_next));
        // The group-plan location and contact are stored before the booking screen is fetched.
        SPUtils.put("CREATE_GROUP_PLAN_INFO_LOCATION", "Room 5");
        SPUtils.put("CREATE_GROUP_PLAN_INFO_CONNECTION", "010-5678");
        SPUtils.put("CREATE_GROUP_PLAN_INFO_CONNECTOR", "Nurse Wu");
        Activity booking = TestApp.next();
        return booking;
    }

    /** Opens the tags screen twice from the caller and types one new tag each time. */
    private static void chooseTagsTwice(Activity caller) {
        // The second round reopens the tags screen with the first tag already chosen, so both tags
        // end up in the result, "Fasting,Diabetic".
        for (String tag : new String[]{"Fasting", "Diabetic"}) {
            TestApp.click(caller.findViewById(R.id.rl_create_plan_tag));
            answer(caller, (PlanAddTagsActivity screen) -> {
                TestApp.waitUntil(() -> screen.findViewById(R.id.fl).isShown());
                ViewGroup chips = screen.findViewById(R.id.fl);
                // The last child of the chip group is the text field for a new tag.
                EditText field = (EditText) chips.getChildAt(chips.getChildCount() - 1);
                field.setText(tag);
                // The done action turns the typed text into a chip; the short idle lets it be
                // added before the menu submits.
                field.onEditorAction(EditorInfo.IME_ACTION_DONE);
                TestApp.idleFor(100);
                shadowOf(screen).clickMenuItem(R.id.menu_submit);
            });
        }
    }

    /** Taps the first row of the choice list (for the visits: the study's first visit, Baseline). */
    private static void chooseFirst(PlanCreateChooseActivity screen) {
        // The first row's toggle is tapped; for visits it is Baseline, plan p301 in the saved
        // rows.
        TestApp.clickRow(screen, R.id.rv_choose, R.id.tb_choose_item);
    }

    /** Nothing in the app starts the appointment list yet; it is opened once the home screen is reached. */
    private static HomePlanActivity appointments(HomeActivity home) {
        // The list is launched directly with an intent to HomePlanActivity.
        return TestApp.launch(new Intent(home, HomePlanActivity.class));
    }

    /** The page of the tab: 0 my appointments for patients, 1 patients' requests to me. */
    private static View tab(HomePlanActivity screen, int index) {
        // Moves the pager to the tab and returns the view of its page fragment; index 0 is a
        // HomeIPlanPatientFragment, any other index a HomePatientPlanMeFragment.
        HomePlanContainerFragment container = TestApp.fragment(screen, HomePlanContainerFragment.class);
        container.mVp.setCurrentItem(index);
        Class<?> type = index == 0 ? HomeIPlanPatientFragment.class : HomePatientPlanMeFragment.class;
        // A one-slot array holds the match, since the lambda cannot assign a local; the pager
        // creates pages lazily, so the search is retried until a fragment of the type has a view.
        Fragment[] page = new Fragment[1];
        TestApp.waitUntil(() -> {
            for (Fragment f : container.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    page[0] = f;
                }
            }
            return page[0] != null;
        });
        return page[0].getView();
    }

    private static String shown(View root, int listId) {
        return HomeJobsTest.listed(root, listId);
    }

    private Row appointment(String subject, int status, int visitStatus) {
        // Inserts an appointment for plan p301 on 2031-05-06 in the morning at Room 3, with the
        // given status and visit status; the returned row is the stored one, so tests can add
        // fields to it afterwards.
        return store.insert("appointments", new Row().with("study_id", "11").with("site_id", "21").with("subject_id", subject)
                .with("plan_id", "p301").with("start_at", "2031-05-06").with("start_apm", "am").with("location", "Room 3")
                .with("contact", "Nurse Li").with("phone", "010-1234").with("mobile", "13900000001").with("status", status)
                .with("sms_status", 0).with("visit_status", visitStatus).with("is_hide", "0").with("created_by", "1")
                .with("created_at", "2031-05-01 09:00:00"));
    }

    private static void clickDialogButton(int which) {
        // Waits for the most recent dialog to be showing before pressing one of its buttons; it
        // must be an AlertDialog.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TestApp.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    @Test
    public void onePatientPlanIsSavedFromTheAppointmentList() {
        HomePlanActivity list = appointments(TestApp.home());
        // The list's menu starts the patient chooser; ticking Chen Jie and submitting goes on to
        // the plan screen.
        shadowOf(list).clickMenuItem(R.id.menu_home_create_plan);
        answer(list, (PlanCreChoosePatientActivity chooser) -> {
            TestApp.waitUntil(() -> shown(chooser.getWindow().getDecorView(), R.id.rv_patient).contains("Chen Jie"));
            TestApp.click(HomeJobsTest.row(chooser.getWindow().getDecorView(), R.id.rv_patient, "Chen Jie")
                    .findViewById(R.id.tb_item_import_patient_into_group));
            TestApp.click(chooser.submit);
        });
        // The plan screen is fetched after these values are stored, and Room 3 is then found in
        // the saved appointment.
        SPUtils.put("CREATE_PLAN_INFO_LOCATION", "Room 3");
        SPUtils.put("CREATE_PLAN_INFO_CONNECTION", "010-1234");
        SPUtils.put("CREATE_PLAN_INFO_CONNECTOR", "Nurse Li");
        CreatePlanActivity create = TestApp.next();
        TestApp.click(create.findViewById(R.id.rl_create_plan_date));
        answer(create, (PlanCreateEditActivity date) -> edit(date, "2031-05-06 AM"));
        TestApp.click(create.findViewById(R.id.rl_create_plan_visit));
        answer(create, PlanJobsTest::chooseFirst);
        TestApp.click(create.findViewById(R.id.btn_plan_create_save));

        // Exactly one appointment, for Chen Jie (subject 102), must result from the save.
        TestApp.waitUntil(() -> store.table("appointments").size() == 1);
        Row saved = store.table("appointments").get(0);
        assertEquals("102", saved.str("subject_id"));
        assertEquals("p301", saved.str("plan_id"));
        assertEquals("2031-05-06", saved.str("start_at"));
        assertEquals("am", saved.str("start_apm"));
        assertEquals("Room 3", saved.str("location"));
        // Saving, unlike sending, leaves sms_status "0"; the send path writes "3".
        assertEquals("0", saved.str("sms_status"));
    }

    @Test
    public void planWithoutDateIsNotSaved() {
        HomeActivity home = TestApp.home();
        Intent intent = new Intent(home, CreatePlanActivity.class).putExtra("patientId", "101");
        CreatePlanActivity create = TestApp.launch(intent);
        // Sending with no date chosen is refused on the screen itself with an alert, and nothing
        // is stored.
        TestApp.click(create.findViewById(R.id.btn_plan_create_send));

        LoginJobsTest.alert(create.getString(R.string.please_input_follow_up_time));
        assertTrue(store.table("appointments").isEmpty());
    }

    /** Turning the phone with the date picker open closes it; opened again, it sets the date. */
    @Test
    public void datePickerOpenWhileThePhoneTurnsIsOpenedAgainAndSetsTheDate() {
        CreatePlanActivity create = TestApp.launch(new Intent(TestApp.home(), CreatePlanActivity.class).putExtra("patientId", "101"));
        TestApp.click(create.findViewById(R.id.rl_create_plan_date));
        // The date editor is built through a controller so the test can recreate it, as turning
        // the phone does; its intent is the one the plan screen started.
        ActivityController<PlanCreateEditActivity> date = Robolectric.buildActivity(PlanCreateEditActivity.class, TestApp.nextIntent()).setup();
        TestApp.click(date.get().getEditText());
        TestApp.idleFor(200);

        // After the recreate the picker opened before is gone, so the field is tapped again to
        // open a new one.
        date.recreate();
        TestApp.click(date.get().getEditText());
        TestApp.idleFor(200);
        // The new picker is looked up by its tag in the recreated screen's manager; confirming it
        // must fill the field.
        DialogFragment picker = (DialogFragment) date.get().getSupportFragmentManager().findFragmentByTag("DATE_PICKER");
        TestApp.click(picker.getDialog().findViewById(R.id.tv_sure));

        assertFalse(date.get().getEditText().getText().toString().isEmpty());
    }

    @Test
    public void followUpWayIsChosenFromTheLocalList() {
        CreatePlanActivity create = TestApp.launch(new Intent(TestApp.home(), CreatePlanActivity.class).putExtra("patientId", "101"));
        TestApp.click(create.findViewById(R.id.rl_create_plan_follow_up_type));
        answer(create, (PlanCreateChooseActivity choose) -> {
            // A list without a request shows its own items, not the error page.
            TestApp.waitUntil(() -> shown(choose.getWindow().getDecorView(), R.id.rv_choose).contains("Remote"));
            TestApp.click(HomeJobsTest.row(choose.getWindow().getDecorView(), R.id.rv_choose, "Remote"));
        });
        assertEquals("Remote", ((android.widget.TextView) create.findViewById(R.id.tv_create_plan_follow_up_type)).getText().toString());
        // The choice is also stored in SPUtils; 1 is only the fallback for a missing key, so 2
        // proves Remote was stored.
        assertEquals(2, SPUtils.getInt("CREATE_PLAN_INFO_TYPE", 1));
    }

    /** The tags screen, opened again with the tags chosen before, still takes a typed tag. */
    @Test
    public void tagTypedOnTheReopenedTagsScreenIsAdded() {
        // A tag given before, so the screen has a history to show.
        appointment("101", 0, 0).put("tigs", new java.util.ArrayList<>(List.of("Morning")));
        CreatePlanActivity create = TestApp.launch(new Intent(TestApp.home(), CreatePlanActivity.class).putExtra("patientId", "101"));
        chooseTagsTwice(create);
        // The carried-over tag from the history is not in the result, only the two typed ones.
        assertEquals("Fasting,Diabetic", ((TextView) create.findViewById(R.id.tv_create_plan_tag)).getText().toString());
    }

    @Test
    public void groupPlanBookedFromTheFollowUpListIsSentToEachPatient() {
        Activity booking = bookForChenJie();
        TestApp.click(booking.findViewById(R.id.rl_create_plan_date));
        answer(booking, (PlanCreateEditActivity date) -> edit(date, "2031-06-01 PM"));
        // Sending, not saving, the booking.
        TestApp.click(booking.findViewById(R.id.btn_plan_create_send));

        TestApp.waitUntil(() -> store.table("group_appointments").size() == 1);
        // A sent group plan gets status "1", and each of its appointments sms_status "3"; the
        // typed "PM" is stored as "pm".
        assertEquals("1", store.table("group_appointments").get(0).str("status"));
        assertEquals("pm", store.table("group_appointments").get(0).str("start_apm"));
        // The appointments of the group are found by the group row's id.
        List<Row> sent = store.where("appointments", "group_id", store.table("group_appointments").get(0).get("id"));
        assertEquals(1, sent.size());
        assertEquals("102", sent.get(0).str("subject_id"));
        assertEquals("p301", sent.get(0).str("plan_id"));
        assertEquals("3", sent.get(0).str("sms_status"));
    }

    @Test
    public void tagsChosenAgainForAGroupPlanAreSentOnceEach() {
        // A tag given before, so the tags screen has a history to show.
        appointment("101", 0, 0).put("tigs", new java.util.ArrayList<>(List.of("Morning")));
        Activity booking = bookForChenJie();
        // The tags screen comes back the second time with the first tag and the new one.
        chooseTagsTwice(booking);
        TestApp.click(booking.findViewById(R.id.rl_create_plan_date));
        answer(booking, (PlanCreateEditActivity date) -> edit(date, "2031-06-01 PM"));
        TestApp.click(booking.findViewById(R.id.btn_plan_create_send));

        TestApp.waitUntil(() -> store.table("group_appointments").size() == 1);
        String summary = store.table("group_appointments").get(0).str("summary");
        // The number of "title" keys in the stored summary counts the tags: a summary with two
        // titles splits into three pieces, so 2 means each chosen tag was sent once even though
        // the tags screen came back with the first one.
        assertEquals(summary, 2, summary.split("\"title\"").length - 1);
    }

    @Test
    public void groupPlanFromTheGroupPlansPageGoesToTheTickedPatientsAndShowsInItsTab() {
        // A group plan already unsent, so the tab has a row to list before the new one is booked.
        group("Room 7");
        PlanHomeContainerFragment plans = groupPlans();
        View unsent = groupTab(plans, 1);
        TestApp.waitUntil(() -> shown(unsent, R.id.recyclerView).contains("Room 7"));
        SPUtils.put("CREATE_GROUP_PLAN_INFO_LOCATION", "Room 5");
        SPUtils.put("CREATE_GROUP_PLAN_INFO_CONNECTION", "010-5678");
        SPUtils.put("CREATE_GROUP_PLAN_INFO_CONNECTOR", "Nurse Wu");
        // The fab opens the booking screen, which in turn opens the patient chooser; each answer
        // hands its screen's result back to the one that started it.
        TestApp.click(plans.getView().findViewById(R.id.fab));
        answer(plans.getActivity(), (GroupPlanCreateActivity booking) -> {
            answer(booking, (GroupPlanCreChoosePatientActivity chooser) -> {
                View decor = chooser.getWindow().getDecorView();
                TestApp.waitUntil(() -> shown(decor, R.id.rv_patient).contains("Chen Jie") && shown(decor, R.id.rv_patient).contains("Wang Fang"));
                TestApp.click(HomeJobsTest.row(decor, R.id.rv_patient, "Wang Fang").findViewById(R.id.tb_item_import_patient_into_group));
                TestApp.click(HomeJobsTest.row(decor, R.id.rv_patient, "Chen Jie").findViewById(R.id.tb_item_import_patient_into_group));
                TestApp.click(chooser.submit);
            });
            TestApp.click(booking.findViewById(R.id.rl_create_plan_date));
            answer(booking, (PlanCreateEditActivity date) -> edit(date, "2031-06-01 AM"));
            TestApp.click(booking.findViewById(R.id.rl_create_plan_visit));
            answer(booking, PlanJobsTest::chooseFirst);
            TestApp.click(booking.findViewById(R.id.btn_plan_create_save));
            // The page closes when its success note goes, 2 s after it shows.
            LoginJobsTest.alert("Save success");
            // The outer answer waits for the booking screen to finish, so the clock must run past
            // the note's 2 s first.
            TestApp.idleFor(2000);
        });
        // The tab asks again on the return and lists both unsent group plans.
        TestApp.waitUntil(() -> shown(unsent, R.id.recyclerView).contains("Room 5") && shown(unsent, R.id.recyclerView).contains("Room 7"));

        Row group = store.where("group_appointments", "location", "Room 5").get(0);
        // A saved group plan has status "0" and its appointments sms_status "0", one per ticked
        // patient.
        assertEquals("0", group.str("status"));
        List<Row> booked = store.where("appointments", "group_id", group.get("id"));
        assertEquals(2, booked.size());
        for (Row a : booked) {
            assertEquals("p301", a.str("plan_id"));
            assertEquals("0", a.str("sms_status"));
        }
    }

    @Test
    public void backingOutOfAGroupPlanEditorKeepsTheBookingOpen() {
        PlanHomeContainerFragment plans = groupPlans();
        TestApp.click(plans.getView().findViewById(R.id.fab));
        GroupPlanCreateActivity booking = TestApp.next();
        answer(booking, (GroupPlanCreChoosePatientActivity chooser) -> {
            View decor = chooser.getWindow().getDecorView();
            TestApp.waitUntil(() -> shown(decor, R.id.rv_patient).contains("Wang Fang"));
            TestApp.click(HomeJobsTest.row(decor, R.id.rv_patient, "Wang Fang").findViewById(R.id.tb_item_import_patient_into_group));
            TestApp.click(chooser.submit);
        });
        TestApp.click(booking.findViewById(R.id.rl_create_plan_date));
        // Backing out gives the booking a result without a date; the booking must stay open
        // instead of finishing with it.
        answer(booking, (PlanCreateEditActivity date) -> date.onBackPressed());
        TestApp.idleFor(500);
        assertFalse(booking.isFinishing());
    }

    /** Nothing in the app hosts the group plans' page (once a home tab); a screen of the app holds it here. */
    private static PlanHomeContainerFragment groupPlans() {
        // The plan filter screen only serves as the host; the plans fragment replaces its content.
        PlanFilterActivity host = TestApp.launch(new Intent(TestApp.home(), PlanFilterActivity.class));
        PlanHomeContainerFragment plans = new PlanHomeContainerFragment();
        host.replaceFragment(plans);
        // The first tab (sent; none yet) loads at once; a switch before that lands cancels it (PatientFormJobsTest.clickForm).
        TestApp.waitUntil(() -> TestApp.texts(plans.getView()).contains("No appointments"));
        return plans;
    }

    private Row group(String location) {
        // Inserts an unsent group plan (status 0) for plan p301 at the given location.
        return store.insert("group_appointments", new Row().with("study_id", "11").with("site_id", "21").with("plan_id", "p301")
                .with("start_at", "2031-06-01").with("location", location).with("contact", "Nurse Wu").with("phone", "010-5678")
                .with("status", 0).with("created_by", "1").with("created_at", "2031-05-01 09:00:00"));
    }

    @Test
    public void groupPlansAreSentShownAndDeletedFromTheirTabs() {
        Row group = group("Room 5");
        // The appointment is tied to the group, so sending or deleting the group acts on it too.
        appointment("101", 0, 0).put("group_id", group.get("id"));
        PlanHomeContainerFragment plans = groupPlans();
        View unsent = groupTab(plans, 1);
        TestApp.waitUntil(() -> shown(unsent, R.id.recyclerView).contains("Room 5"));
        TestApp.click(HomeJobsTest.row(unsent, R.id.recyclerView, "Room 5").findViewById(R.id.sent_appointment));
        // Sending asks first; after the confirmation the group becomes status "1" and its
        // appointment sms_status "3".
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestApp.waitUntil(() -> "1".equals(group.str("status")));
        assertEquals("3", store.where("appointments", "group_id", group.get("id")).get(0).str("sms_status"));

        // The sent group plan now lists on the sent tab, index 0.
        View sentTab = groupTab(plans, 0);
        TestApp.waitUntil(() -> shown(sentTab, R.id.recyclerView).contains("Room 5"));
        TestApp.click(HomeJobsTest.row(sentTab, R.id.recyclerView, "Room 5"));
        GroupPlanPatientSentActivity sent = TestApp.next();
        ListView patients = sent.findViewById(R.id.lv_group_plan_patients);
        TestApp.waitUntil(() -> patients.getAdapter().getCount() == 1);
        // The sent screen lists each patient with her code, name and SMS state.
        assertEquals("S01-001 Wang Fang  SMS sent", patients.getAdapter().getItem(0));

        TestApp.click(HomeJobsTest.row(sentTab, R.id.recyclerView, "Room 5").findViewById(R.id.imageView_del));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Deleting the group removes its appointments from the store as well.
        TestApp.waitUntil(() -> store.table("group_appointments").isEmpty());
        assertTrue(store.table("appointments").isEmpty());
    }

    /** The group plans' page of the tab: 0 sent, 1 not sent yet. */
    private static View groupTab(PlanHomeContainerFragment plans, int index) {
        ((androidx.viewpager.widget.ViewPager) plans.getView().findViewById(R.id.viewPager)).setCurrentItem(index);
        Fragment[] page = new Fragment[1];
        // Pages are created lazily, so the search repeats until the fragment for the index has a
        // view.
        TestApp.waitUntil(() -> {
            for (Fragment f : plans.getChildFragmentManager().getFragments()) {
                if (f.getArguments() != null && f.getArguments().getInt("args_page") == index && f.getView() != null) {
                    page[0] = f;
                }
            }
            return page[0] != null;
        });
        return page[0].getView();
    }

    @Test
    public void appointmentListsShowMyPlansAndPatientsRequestsWithFilter() {
        appointment("101", 0, 0);
        // Chen Jie's appointment has status 3 and visit status 1; Wang Fang's has status 0 and
        // visit status 0.
        appointment("102", 3, 1);
        HomePlanActivity list = appointments(TestApp.home());
        View mine = tab(list, 0);
        TestApp.waitUntil(() -> HomeJobsTest.listed(mine, R.id.rv_home_plan).contains("S01-002"));
        String rows = HomeJobsTest.listed(mine, R.id.rv_home_plan);
        assertTrue(rows.contains("S01-001 (Wang Fang)"));
        // The mine tab lists Wang Fang's row before Chen Jie's.
        assertTrue(rows.indexOf("Wang Fang") < rows.indexOf("Chen Jie"));

        shadowOf(list).clickMenuItem(R.id.menu_home_plan_filter);
        answer(list, (PlanFilterActivity filter) -> {
            // After this filter only the row seeded with status 3, Chen Jie's, stays on the mine
            // tab.
            TestApp.click(filter.findViewById(R.id.rb_plan_filter_follow_up_cancel));
            TestApp.click(filter.findViewById(R.id.btn_plan_filter_submit));
        });
        TestApp.waitUntil(() -> !HomeJobsTest.listed(mine, R.id.rv_home_plan).contains("Wang Fang")
                && HomeJobsTest.listed(mine, R.id.rv_home_plan).contains("Chen Jie"));

        View requests = tab(list, 1);
        TestApp.waitUntil(() -> HomeJobsTest.listed(requests, R.id.rv_home_plan).contains("Chen Jie"));
        // Accepting request 701 sets its stored status to "2".
        TestApp.click(HomeJobsTest.row(requests, R.id.rv_home_plan, "Chen Jie").findViewById(R.id.btn_positive));
        TestApp.waitUntil(() -> "2".equals(store.find("appointment_requests", "id", "701").str("status")));

        // Swiping the row opens its menu; delete asks first.
        View request = HomeJobsTest.row(requests, R.id.rv_home_plan, "Chen Jie");
        ((SwipeMenuLayout) request.findViewById(R.id.sml)).toggleMenu();
        TestApp.click(request.findViewById(R.id.ib_plan_to_me_del));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The request is removed from the store first, then from the list once the list is
        // refreshed.
        TestApp.waitUntil(() -> store.find("appointment_requests", "id", "701") == null);
        TestApp.waitUntil(() -> !HomeJobsTest.listed(requests, R.id.rv_home_plan).contains("Chen Jie"));
    }

    @Test
    public void pushingForMoreListsTheAppointmentsOfTheLastPage() {
        // 21 appointments: a first page of 20 and a last page of one.
        for (int i = 0; i < 21; i++) {
            appointment("101", 0, 0);
        }
        View mine = tab(appointments(TestApp.home()), 0);
        TestApp.waitUntil(() -> HomeJobsTest.listed(mine, R.id.rv_home_plan).contains("Wang Fang"));
        RecyclerView rows = mine.findViewById(R.id.rv_home_plan);
        int firstPage = rows.getAdapter().getItemCount();
        // The drag past the list's end asks for the next page.
        TestApp.drag(mine.findViewById(R.id.ssrl_home_plan_today), 800, 10);
        // The list grows by exactly the one row of the last page.
        TestApp.waitUntil(() -> rows.getAdapter().getItemCount() == firstPage + 1);
    }

    /** Turning the phone rebuilds the appointment list's tabs; the screen stays open. */
    @Test
    public void appointmentListStaysOpenWhenThePhoneTurns() {
        ActivityController<HomePlanActivity> list = Robolectric.buildActivity(HomePlanActivity.class,
                new Intent(TestApp.home(), HomePlanActivity.class)).setup();
        // Moving to the second tab before the recreate puts a page other than the first in the
        // rebuilt pager.
        tab(list.get(), 1);
        // The instance kept from before the recreate is the one that must not be finishing.
        HomePlanActivity turned = list.get();
        list.recreate();
        assertFalse(turned.isFinishing());
    }

    @Test
    public void answeredRequestCannotBeAnsweredAgain() {
        // Request 702 is set open so the requests tab shows it with an answer button.
        store.find("appointment_requests", "id", "702").put("status", "0");
        HomePlanActivity list = appointments(TestApp.home());
        // The first tab (none booked) loads at once; a switch before that lands cancels it (PatientFormJobsTest.clickForm).
        TestApp.waitUntil(() -> TestApp.texts(list.getWindow().getDecorView()).contains("No appointments"));
        View requests = tab(list, 1);
        TestApp.waitUntil(() -> HomeJobsTest.listed(requests, R.id.rv_home_plan).contains("Wang Fang"));
        // The request is answered behind the screen's back after it is listed, so the tap meets a
        // server that refuses it.
        store.find("appointment_requests", "id", "702").put("status", "1");
        TestApp.click(HomeJobsTest.row(requests, R.id.rv_home_plan, "Wang Fang").findViewById(R.id.btn_positive));

        // The server's reason is shown after the app's own failure prefix.
        LoginJobsTest.alert("操作预约失败，原因为：\nThis request has been answered already");
        // The refused tap leaves the stored status as it was.
        assertEquals("1", store.find("appointment_requests", "id", "702").str("status"));
    }

    @Test
    public void oneAppointmentSendsItsSmsIsConfirmedAndIsDeleted() {
        Row booked = appointment("101", 0, 0);
        HomePlanActivity list = appointments(TestApp.home());
        View mine = tab(list, 0);
        TestApp.waitUntil(() -> HomeJobsTest.listed(mine, R.id.rv_home_plan).contains("Wang Fang"));
        // The left part of the row opens the appointment's page.
        TestApp.click(HomeJobsTest.row(mine, R.id.rv_home_plan, "Wang Fang").findViewById(R.id.rl_left));
        PlanPatientInfoActivity info = TestApp.next();
        TestApp.waitUntil(() -> shown(info.getWindow().getDecorView(), R.id.rv_plan_info).contains("Room 3"));

        // Tapping the second step starts a call screen for the visit, p301, the plan the
        // appointment was inserted with.
        TestApp.click(info.findViewById(R.id.rl_plan_info_flow_second));
        Intent call = TestApp.nextIntent();
        assertEquals(CallPhoneActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("p301", call.getStringExtra("visitId"));

        // The send button inside the second step sends the SMS; the stored sms_status becomes "3".
        TestApp.click(info.findViewById(R.id.rl_plan_info_flow_second).findViewById(R.id.btn_plan_info_send));
        TestApp.waitUntil(() -> "3".equals(booked.str("sms_status")));
        // Shown as sending until the page asks again, 8 s later.
        TestApp.waitUntil(() -> shown(info.getWindow().getDecorView(), R.id.rv_plan_info).contains("短信发送中..."));
        TestApp.idleFor(8000);
        // After the 8 s the page asks again and shows the SMS as sent.
        TestApp.waitUntil(() -> shown(info.getWindow().getDecorView(), R.id.rv_plan_info).contains("短信发送成功"));

        TestApp.click(info.findViewById(R.id.rl_plan_info_flow_third).findViewById(R.id.btn_plan_info_send));
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TestApp.waitUntil(() -> "2".equals(booked.str("status")));
        TestApp.waitUntil(() -> shown(info.getWindow().getDecorView(), R.id.rv_plan_info).contains("受试者已确认"));

        shadowOf(info).clickMenuItem(R.id.del);
        // Deleting from the menu asks first, then removes the appointment from the store.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestApp.waitUntil(() -> store.table("appointments").isEmpty());
    }
}
