/*
 * Robolectric tests that drive the patient page against a stub server, checking both the screens
 * and the rows of the server's store. Each test reaches the page from a row of the home list or of
 * the follow-up task list, works its tabs, dialogs and child screens through TestApp helpers, and
 * then waits on views or store rows, since answers arrive on the clock rather than at once. The
 * store field is the only state the tests share; setUp replaces it for every test and tearDown
 * stops the server. Screens started for a result are launched by hand from the captured intent,
 * and their result is handed back through the Robolectric shadow.
 */
package com.briravik.android.doctor.activity.patient.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.follow_up.HomeFollowUpActivity;
import com.briravik.android.doctor.activity.patient.create.UpdatePatientActivity;
import com.briravik.android.doctor.activity.patient.create.UpdatePatientEditActivity;
import com.briravik.android.doctor.activity.plan.CreatePlanActivity;
import com.briravik.android.doctor.activity.patient.PhoneEditActivity;
import com.briravik.android.doctor.activity.patient.info.photos.PatientPhoneManagerActivity;
import com.briravik.android.doctor.dialogs.patient.QRCodeDialogForPatientFragment;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.briravik.android.doctor.fragments.home.HomeV27Fragment;
import com.briravik.android.doctor.fragments.patient.info.PatientFollowUpSignFragment;
import com.briravik.android.doctor.fragments.patient.info.PatientFollowUpWithRequestFragment;
import com.briravik.android.doctor.fragments.patient.create.EditPatientV13Fragment;
import com.briravik.android.doctor.fragments.patient.info.PatientHistoryWithRequestFragment;
import com.briravik.android.doctor.fragments.patient.info.PatientInfoWithRequestFragment;
import com.briravik.android.doctor.fragments.patient.info.plan.PatientPlanContainerFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Row;
import stubserver.Store;

/**
 * The patient page with its tabs, phones, edit, SMS invite and unfollow; signing a visit off and
 * completing it; from the page, an appointment, the history log and the WeChat QR codes. The
 * follow-up tab enables its buttons by the enrolment state that the row opening the page passes on.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientPageJobsTest {
    /**
     * Rows of the current test's stub server; tests seed rows into it before opening screens and
     * read the server's changes back from it.
     */
    private Store store;

    @Before
    public void setUp() {
        // A server started per test gives each test a fresh store, so rows inserted or changed by
        // one test never reach the next.
        store = TestApp.startServer().store();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /** From the start to the patient page of Wang Fang, opened from her row of the home list. */
    private static PatientInfoMainActivity openWangFang() {
        HomeV27Fragment home = TestApp.fragment(TestApp.home(), HomeV27Fragment.class);
        // The home list fills in asynchronously; looking up the row before her name is listed
        // would find no row to click.
        TestApp.waitUntil(() -> HomeJobsTest.listed(home.rootView, R.id.rv).contains("Wang Fang"));
        TestApp.click(HomeJobsTest.row(home.rootView, R.id.rv, "Wang Fang").findViewById(R.id.container));
        PatientInfoMainActivity page = TestApp.next();
        // The header shows her number and name only once the patient has loaded, so callers get a
        // page with data in place.
        TestApp.waitUntil(() -> TestApp.texts(page.getWindow().getDecorView()).contains("S01-001 (Wang Fang)"));
        return page;
    }

    /** Runs the clock on (alerts close after a while and then call back) until the condition holds. */
    private static void settleUntil(java.util.function.BooleanSupplier condition) {
        // Each poll first advances the clock by 500 ms, so delayed callbacks such as an alert's
        // timed close run before the condition is read again.
        TestApp.waitUntil(() -> {
            TestApp.idleFor(500);
            return condition.getAsBoolean();
        });
    }

    /**
     * Looks a dialog fragment up by its tag in the given manager and presses its positive button;
     * the caller must pass the manager the dialog was shown in (an activity's, or a fragment's
     * child or parent manager).
     */
    private static void confirm(FragmentManager manager, String tag) {
        // The 100 ms idle lets the pending transaction add the fragment and create its dialog;
        // without it the lookup returns null.
        TestApp.idleFor(100);
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
        // The tag doubles as the failure message, so a missing dialog is named in the report.
        assertNotNull(tag, dialog);
        TestApp.click(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The follow-up tab of Wang Fang's page, opened from her row of the follow-up task list. */
    private static PatientFollowUpWithRequestFragment followUpTab() {
        HomeV27Fragment home = TestApp.fragment(TestApp.home(), HomeV27Fragment.class);
        TestApp.waitUntil(() -> HomeJobsTest.listed(home.rootView, R.id.rv).contains("Wang Fang"));
        // Going through the follow-up task list, instead of the home row, is what opens the page
        // straight on the follow-up tab.
        TestApp.click(home.rootView.findViewById(R.id.ll_home_follow_up));
        HomeFollowUpActivity tasks = TestApp.next();
        View root = tasks.getWindow().getDecorView();
        TestApp.waitUntil(() -> HomeJobsTest.listed(root, R.id.rv).contains("Wang Fang"));
        TestApp.click(HomeJobsTest.row(root, R.id.rv, "Wang Fang").findViewById(R.id.ml_item_home_follow_up_container));
        PatientInfoMainActivity page = TestApp.next();
        // The page must open on its second tab (index 1), the follow-up one, for this route.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vp_patient_info)).getCurrentItem());
        PatientFollowUpWithRequestFragment tab = TestApp.fragment(page, PatientFollowUpWithRequestFragment.class);
        // The last visit row, Month 1, being listed marks the tab's list as loaded, so callers can
        // find any visit row.
        TestApp.waitUntil(() -> HomeJobsTest.listed(tab.getView(), R.id.rv_patient_info_follow_up).contains("Month 1"));
        return tab;
    }

    @Test
    public void thePatientPageShowsThePatientAndManagesHerPhones() {
        PatientInfoMainActivity page = openWangFang();
        List<String> shown = TestApp.texts(page.getWindow().getDecorView());
        assertTrue(shown.contains("13900000001"));
        assertTrue(shown.contains("Li Wei"));

        // Under Robolectric a started screen is only recorded as an intent; the test launches it
        // itself and keeps the intent to return the result against it later.
        TestApp.click(page.findViewById(R.id.tv_add_patient_phone));
        Intent toPhones = TestApp.nextIntent();
        PatientPhoneManagerActivity phones = TestApp.launch(toPhones);
        TestApp.click(phones.findViewById(R.id.btn_add_patient_phone));
        PhoneEditActivity editor = TestApp.next();
        editor.getEditText().setText("13711112222");
        TestApp.click(editor.btnSubmit);
        // The row is fetched before the save and read again after it, so the assertions below see
        // what the server wrote into it.
        Row patient = store.find("patients", "id", "101");
        // The editor closes only after the server has answered, so by then both the stored phones
        // and the result intent are set.
        settleUntil(editor::isFinishing);
        assertEquals(List.of("13711112222"), patient.get("phones"));
        assertEquals("13711112222", shadowOf(editor).getResultIntent().getStringExtra("phone"));

        TestApp.waitUntil(() -> HomeJobsTest.listed(phones.getWindow().getDecorView(), R.id.rv_phone_manager).contains("13900000001"));
        TestApp.click(HomeJobsTest.row(phones.getWindow().getDecorView(), R.id.rv_phone_manager, "13900000001").findViewById(R.id.ib_del));
        // The delete asks first; the confirmation lives in the phone screen's own fragment manager
        // under this tag.
        confirm(phones.getSupportFragmentManager(), "WILL_DEL_THE_PHONE");
        // Once the old number is gone, the number added above becomes the patient's mobile in the
        // store.
        settleUntil(() -> "13711112222".equals(patient.str("mobile")));
        // The list drops the row once the app has the server's answer, which is when the user goes back.
        TestApp.waitUntil(() -> !HomeJobsTest.listed(phones.getWindow().getDecorView(), R.id.rv_phone_manager).contains("13900000001"));
        // Back on the patient page, which loads the patient again.
        phones.onBackPressed();
        // The page gets the phone screen's result against the intent it started, which makes it
        // load the patient again and show the new number.
        shadowOf(page).receiveResult(toPhones, Activity.RESULT_OK, shadowOf(phones).getResultIntent());
        TestApp.waitUntil(() -> TestApp.texts(page.getWindow().getDecorView()).contains("13711112222"));
    }

    @Test
    public void anSmsInviteGoesToThePhoneChosenInThePatientQrCode() {
        // The study shows the patient QR code (HomeActivity asks followmini/patient/show-applet-qrcode).
        store.find("studies", "id", "11").put("show_applet_qrcode", true);
        // The study flag is set before the page opens, since the QR button's behaviour follows the
        // study as loaded with the page.
        PatientInfoMainActivity page = openWangFang();
        PatientInfoWithRequestFragment info = TestApp.fragment(page, PatientInfoWithRequestFragment.class);
        DialogFragment qrCode = openQrCode(page, info);
        TestApp.click(qrCode.getDialog().findViewById(R.id.patient_sms_btn));

        // The phone chooser is a child of the QR dialog, not of the page or the info tab.
        TestApp.waitUntil(() -> qrCode.getChildFragmentManager().findFragmentByTag("CHOOSE_PHONE") != null);
        DialogFragment choose = (DialogFragment) qrCode.getChildFragmentManager().findFragmentByTag("CHOOSE_PHONE");
        // The chooser's list is laid out only after a short idle; before that its rows cannot be
        // found.
        TestApp.idleFor(100);
        TestApp.click(HomeJobsTest.row(choose.getDialog().getWindow().getDecorView(), R.id.rv_dialog_call_phone, "13900000001"));
        // The invite row appears only after the server has taken the request, so the test waits
        // for it rather than asserting at once.
        TestApp.waitUntil(() -> !store.table("sms_invites").isEmpty());
        Row invite = store.table("sms_invites").get(0);
        assertEquals("101", invite.str("subject_id"));
        assertEquals("13900000001", invite.str("mobile"));
    }

    /**
     * Taps the page's QR button and returns the dialog the info tab shows under
     * QRCODE_FRAGMENT_DIALOG in its child manager; the 100 ms idle lets the dialog itself show
     * before callers touch its views.
     */
    private static DialogFragment openQrCode(PatientInfoMainActivity page, PatientInfoWithRequestFragment info) {
        TestApp.click(page.findViewById(R.id.ib_patient_qrcode_for_an_zhen));
        TestApp.waitUntil(() -> info.getChildFragmentManager().findFragmentByTag("QRCODE_FRAGMENT_DIALOG") != null);
        DialogFragment qrCode = (DialogFragment) info.getChildFragmentManager().findFragmentByTag("QRCODE_FRAGMENT_DIALOG");
        TestApp.idleFor(100);
        return qrCode;
    }

    @Test
    public void thePatientQrCodeClosedWithBackIsTakenOffThePage() {
        store.find("studies", "id", "11").put("show_applet_qrcode", true);
        PatientInfoMainActivity page = openWangFang();
        PatientInfoWithRequestFragment info = TestApp.fragment(page, PatientInfoWithRequestFragment.class);
        DialogFragment qrCode = openQrCode(page, info);
        // Back goes to the dialog's own onBackPressed, as a user closing it would, rather than
        // dismissing the fragment directly.
        qrCode.getDialog().onBackPressed();
        TestApp.idleFor(100);
        // The fragment itself must be gone from the tab's manager, not just its window closed.
        assertNull(info.getChildFragmentManager().findFragmentByTag("QRCODE_FRAGMENT_DIALOG"));
    }

    @Test
    public void anEditKeepsTheResearcherTheCrcDidNotPickAgain() {
        PatientInfoMainActivity page = openWangFang();
        // The modify button has no listener until the patient has loaded, so clicking earlier
        // would do nothing.
        TestApp.waitUntil(() -> page.findViewById(R.id.btn_patient_info_modify).hasOnClickListeners());
        TestApp.click(page.findViewById(R.id.btn_patient_info_modify));
        UpdatePatientActivity screen = TestApp.next();
        EditPatientV13Fragment form = TestApp.fragment(screen, EditPatientV13Fragment.class);
        // The form opens with the researcher already stored for her.
        assertEquals("Li Wei", form.tvManager.getText().toString());
        // What the name editor hands back.
        form.onActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("name", "Wang Fang Li"));
        TestApp.click(form.btnSubmit);

        // The researcher is never picked again in the form, so after the save researcher_id must
        // still hold the stored value while the name changes.
        Row patient = store.find("patients", "id", "101");
        settleUntil(() -> "Wang Fang Li".equals(patient.str("realname")));
        assertEquals("1", patient.str("researcher_id"));
    }

    @Test
    public void aLatinNameIsTakenWhenTheStudyDoesNotAskForChineseNames() {
        // With the study's flag set to "0", the name editor accepts a Latin name; it is set before
        // the page opens so the page reads it.
        store.find("studies", "id", "11").put("is_subject_acronym", "0");
        PatientInfoMainActivity page = openWangFang();
        TestApp.waitUntil(() -> page.findViewById(R.id.btn_patient_info_modify).hasOnClickListeners());
        TestApp.click(page.findViewById(R.id.btn_patient_info_modify));
        UpdatePatientActivity screen = TestApp.next();
        TestApp.click(screen.findViewById(R.id.rl_add_patient_add_name));
        UpdatePatientEditActivity editor = TestApp.next();
        editor.getEditText().setText("Wang Fang Li");
        TestApp.click(editor.btnSubmit);
        // The editor finishes at once on submit, with no server round trip, so no wait is needed
        // before checking it.
        assertTrue("the name editor hands the name back", editor.isFinishing());
        assertEquals("Wang Fang Li", shadowOf(editor).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void anAppointmentIsStartedFromThePatientPageOfAHomeRow() {
        PatientInfoMainActivity page = openWangFang();
        // Tab index 2 is the plan tab; the tab's view is clicked, as a user would tap it.
        TestApp.click(((TabLayout) page.findViewById(R.id.tl_patient_info)).getTabAt(2).view);
        PatientPlanContainerFragment tab = TestApp.fragment(page, PatientPlanContainerFragment.class);
        // The add button shows only once the tab has loaded its data.
        TestApp.waitUntil(() -> tab.btnAdd.isShown());
        TestApp.click(tab.btnAdd);
        Intent next = TestApp.nextIntent();
        // The button starts CreatePlanActivity with the patient's id as "patientId", the extra
        // CreatePlanActivity is launched with in PlanJobsTest.
        assertEquals(CreatePlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("patientId"));
    }

    @Test
    public void thePatientHistoryLogListsItsEntriesByTheChosenType() {
        PatientInfoMainActivity page = openWangFang();
        // Nothing hosts the history log: it is shown over the patient page, for her number.
        PatientHistoryWithRequestFragment history = new PatientHistoryWithRequestFragment();
        Bundle args = new Bundle();
        // The log is looked up by the patient's full code, the same S01-001 the page's header
        // shows.
        args.putString("full_code", "S01-001");
        history.setArguments(args);
        // commitNow adds the fragment synchronously, so its view exists when the wait below starts
        // polling.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        TestApp.waitUntil(() -> HomeJobsTest.listed(history.getView(), R.id.rv_patient_history).contains("Patient created"));
        // Before any filter, the log holds entries of every type, creation and visit alike.
        assertTrue(HomeJobsTest.listed(history.getView(), R.id.rv_patient_history).contains("Visit signed: p301"));

        Spinner types = history.getView().findViewById(R.id.spinner_patient_history);
        assertTrue(types.isShown());
        // Position 2 of the spinner is the Visit type; selecting it asks for that type only.
        assertEquals("Visit", types.getItemAtPosition(2).toString());
        types.setSelection(2);
        // The list is refilled from the server, so the test waits until the non-visit entry drops
        // out, then checks the visit entry stayed.
        settleUntil(() -> !HomeJobsTest.listed(history.getView(), R.id.rv_patient_history).contains("Patient created"));
        assertTrue(HomeJobsTest.listed(history.getView(), R.id.rv_patient_history).contains("Visit signed: p301"));
        assertEquals("Visit", types.getSelectedItem().toString());
    }

    @Test
    public void theWechatQrDialogShowsHerAccountCodeAndHerDataCollectionCode() throws Exception {
        PatientInfoMainActivity page = openWangFang();
        // Nothing hosts the WeChat QR dialog: it is shown over the patient page, for her.
        QRCodeDialogForPatientFragment qrCode = new QRCodeDialogForPatientFragment();
        Bundle args = new Bundle();
        // The dialog takes the patient's id from its arguments to ask for her codes.
        args.putString("id", "101");
        qrCode.setArguments(args);
        qrCode.show(page.getSupportFragmentManager(), "PATIENT_QRCODE");
        // The heart-failure study turns the data-collection code on (study/spell-rbac), which shows the switch.
        TestApp.waitUntil(() -> qrCode.getView() != null && qrCode.getView().findViewById(R.id.ib_change).isShown());
        // Each code is read back by decoding the image the view shows, and carries her id and full
        // code.
        assertEquals("wechat:101:S01-001", HomeJobsTest.qrText(HomeJobsTest.imageUri(qrCode.sdvBindWechatOfficialAccountQRCode)));
        assertEquals("collection:101:S01-001", HomeJobsTest.qrText(HomeJobsTest.imageUri(qrCode.sdvWechatAppBindForPatientDataCollectionQRCode)));
    }

    @Test
    public void unfollowingFromThePatientPageDropsHerFromMyPatients() {
        PatientInfoMainActivity page = openWangFang();
        PatientInfoWithRequestFragment info = TestApp.fragment(page, PatientInfoWithRequestFragment.class);
        TestApp.click(page.findViewById(R.id.btn_patient_info_unbind));
        // The unfollow confirmation is shown in the info tab's child manager, not the page's.
        confirm(info.getChildFragmentManager(), "UNBIND_PATIENT");

        Row patient = store.find("patients", "id", "101");
        // The page closes only after the server has answered, and by then the stored patient is
        // unfollowed.
        settleUntil(page::isFinishing);
        assertEquals(false, patient.get("followed"));
    }

    @Test
    public void aVisitIsSignedOffOnlyWithTheRightPassword() {
        PatientFollowUpWithRequestFragment tab = followUpTab();
        View baseline = HomeJobsTest.row(tab.getView(), R.id.rv_patient_info_follow_up, "Baseline");
        // The sign button is reached from the Baseline row of the follow-up list.
        TestApp.click(baseline.findViewById(R.id.btn_item_patient_info_follow_up_sign));
        PatientInfoFollowUpSignActivity sign = TestApp.next();
        PatientFollowUpSignFragment form = TestApp.fragment(sign, PatientFollowUpSignFragment.class);
        assertEquals("Baseline", form.tvVisitName.getText().toString());

        form.etPwd.setText("wrong");
        TestApp.click(form.btnSubmit);
        // The submit button is disabled while the request runs; its coming back on marks the wrong
        // password as answered.
        settleUntil(() -> form.btnSubmit.isEnabled());
        assertFalse(sign.isFinishing());
        // A refused password leaves no visit state for her.
        assertTrue(store.where("visit_states", "subject_id", "101").isEmpty());
        // Let the failure alert time out first: the alerts share one handler, and a toast's hide
        // clears every pending hide on it (under Robolectric the next alert shows at once, as the
        // toast views are never attached), so the success alert would never call back.
        TestApp.idleFor(2500);

        form.etPwd.setText("secret123");
        TestApp.click(form.btnSubmit);
        settleUntil(sign::isFinishing);
        // A successful sign-off writes a state row for the Baseline plan with the signer's id.
        Row state = store.find("visit_states", "plan_id", "p301");
        assertEquals("1", state.str("signed_by"));
    }

    @Test
    public void aSignedVisitOffersNoSecondSignature() {
        // A visit state with a signed time, seeded before the page opens, makes the Baseline row
        // come up already signed.
        store.insert("visit_states", new Row().with("subject_id", "101").with("plan_id", "p301")
                .with("signed_at", "2021-08-05 09:00:00").with("signed_by", "1"));
        PatientFollowUpWithRequestFragment tab = followUpTab();
        View baseline = HomeJobsTest.row(tab.getView(), R.id.rv_patient_info_follow_up, "Baseline");
        // The list shows the sign button disabled for a visit already signed.
        assertFalse(baseline.findViewById(R.id.btn_item_patient_info_follow_up_sign).isEnabled());
    }

    @Test
    public void anEmptyPasswordIsRefusedWithoutAsking() {
        PatientFollowUpWithRequestFragment tab = followUpTab();
        TestApp.click(HomeJobsTest.row(tab.getView(), R.id.rv_patient_info_follow_up, "Baseline")
                .findViewById(R.id.btn_item_patient_info_follow_up_sign));
        PatientInfoFollowUpSignActivity sign = TestApp.next();
        PatientFollowUpSignFragment form = TestApp.fragment(sign, PatientFollowUpSignFragment.class);
        // A password of spaces only counts as empty.
        form.etPwd.setText("   ");
        TestApp.click(form.btnSubmit);
        // After a second of clock time the button is still enabled and no state row exists, so no
        // request was sent.
        TestApp.idleFor(1000);
        assertTrue(form.btnSubmit.isEnabled());
        assertNull(store.find("visit_states", "plan_id", "p301"));
    }

    /** With full authority, a visit already completed offers no second completion. */
    @Test
    public void aCompletedVisitOffersNoSecondCompletion() {
        // Month 1 (plan p302) is seeded as completed before the tab opens.
        store.insert("visit_states", new Row().with("subject_id", "101").with("plan_id", "p302")
                .with("follow_state", "completed").with("follow_at", "2021-08-05 09:00:00"));
        PatientFollowUpWithRequestFragment tab = followUpTab();
        // A completed visit's name carries the completed suffix in the list.
        TestApp.waitUntil(() -> HomeJobsTest.listed(tab.getView(), R.id.rv_patient_info_follow_up).contains("Month 1（已完成）"));
        View month1 = HomeJobsTest.row(tab.getView(), R.id.rv_patient_info_follow_up, "Month 1");
        // Baseline, not completed, still offers completion, so the check below is about Month 1's
        // state and not a tab-wide lock.
        assertTrue(HomeJobsTest.row(tab.getView(), R.id.rv_patient_info_follow_up, "Baseline")
                .findViewById(R.id.btn_item_patient_info_follow_completed).isEnabled());
        assertFalse(month1.findViewById(R.id.btn_item_patient_info_follow_completed).isEnabled());
    }

    @Test
    public void aVisitIsMarkedCompletedFromThePatientPageOfAHomeRow() {
        PatientInfoMainActivity page = openWangFang();
        // Opened from the home row, the page starts on another tab, so the follow-up tab (index 1)
        // is tapped.
        TestApp.click(((TabLayout) page.findViewById(R.id.tl_patient_info)).getTabAt(1).view);
        PatientFollowUpWithRequestFragment tab = TestApp.fragment(page, PatientFollowUpWithRequestFragment.class);
        // The fragment's view exists only once the pager has created the tab, so both are checked
        // while polling.
        TestApp.waitUntil(() -> tab.getView() != null
                && HomeJobsTest.listed(tab.getView(), R.id.rv_patient_info_follow_up).contains("Month 1"));
        TestApp.click(HomeJobsTest.row(tab.getView(), R.id.rv_patient_info_follow_up, "Month 1")
                .findViewById(R.id.btn_item_patient_info_follow_completed));
        // The completion confirmation is shown in the tab's parent manager.
        confirm(tab.getParentFragmentManager(), "ASK_TO_COMPLETED_VISIT");

        // The state row appears only after the server has taken the request; it must then hold the
        // completed state.
        settleUntil(() -> store.find("visit_states", "plan_id", "p302") != null);
        assertEquals("completed", store.find("visit_states", "plan_id", "p302").str("follow_state"));
        // The list is reloaded after the change, so the suffix shows on Month 1 without reopening
        // the page.
        settleUntil(() -> HomeJobsTest.listed(tab.getView(), R.id.rv_patient_info_follow_up).contains("Month 1（已完成）"));
    }
}
