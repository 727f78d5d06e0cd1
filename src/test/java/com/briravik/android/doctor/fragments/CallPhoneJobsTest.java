package com.briravik.android.doctor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.follow_up.HomeFollowUpActivity;
import com.briravik.android.doctor.activity.login.LoginJobsTest;
import com.briravik.android.doctor.activity.mine.DoctorPhoneEditActivity;
import com.briravik.android.doctor.activity.mine.DoctorPhoneManagerActivity;
import com.briravik.android.doctor.activity.patient.CallPhoneActivity;
import com.briravik.android.doctor.dialogs.other.SendMessageConfirmDialogFragment;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.briravik.android.doctor.fragments.home.HomeV27Fragment;
import com.briravik.android.doctor.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import stubserver.Row;
import stubserver.Store;

/**
 * Job 28: calling a patient through the platform from the follow-up task list, choosing and adding the doctor's own
 * number, and the follow-up SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class CallPhoneJobsTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestApp.startServer().store();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    private static String shown(Activity screen) {
        return String.join("|", TestApp.texts(screen.getWindow().getDecorView()));
    }

    /** From the start to the call screen of Wang Fang, opened from her phone on the follow-up task list. */
    private static CallPhoneActivity callWangFang() {
        HomeV27Fragment home = TestApp.fragment(TestApp.home(), HomeV27Fragment.class);
        TestApp.waitUntil(() -> HomeJobsTest.listed(home.rootView, R.id.rv).contains("Wang Fang"));
        home.rootView.findViewById(R.id.ll_home_follow_up).performClick();
        HomeFollowUpActivity tasks = TestApp.next();
        View root = tasks.getWindow().getDecorView();
        TestApp.waitUntil(() -> HomeJobsTest.listed(root, R.id.rv).contains("Wang Fang"));
        HomeJobsTest.row(root, R.id.rv, "Wang Fang").findViewById(R.id.tv_item_home_follow_up_phone).performClick();
        CallPhoneActivity screen = TestApp.next();
        TestApp.waitUntil(() -> shown(screen).contains("Li Wei|13800000001"));
        return screen;
    }

    /**
     * Lets the clock run (alerts call back when they close) until the condition holds. The alerts share one handler
     * and a closing one clears it, so the tests let the alerts of earlier steps close first.
     */
    private static void settleUntil(java.util.function.BooleanSupplier condition) {
        TestApp.waitUntil(() -> {
            TestApp.idleFor(500);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void thePlatformIsAskedToCallTheDoctorThenThePatient() {
        CallPhoneActivity screen = callWangFang();
        assertTrue(shown(screen), shown(screen).contains("13900000001"));

        screen.findViewById(R.id.view_call_phone_call).performClick();
        TestApp.waitUntil(() -> store.table("calls").size() == 3);
        Row call = store.table("calls").get(2);
        assertEquals("101", call.str("subject_id"));
        assertEquals("13900000001", call.str("called"));
        assertEquals("13800000001", call.str("caller"));
        CallPhoneFragment page = TestApp.fragment(screen, CallPhoneFragment.class);
        TestApp.waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("SHOW_TIPS_DIALOG") != null);
        View tip = page.getChildFragmentManager().findFragmentByTag("SHOW_TIPS_DIALOG").getView();
        assertTrue(TestApp.texts(tip).toString(), String.join("", TestApp.texts(tip)).contains("一分钟内平台将向您来电，请接听"));
    }

    @Test
    public void anAddedNumberIsChosenForTheCall() {
        CallPhoneActivity screen = callWangFang();
        screen.findViewById(R.id.view_doctor_mask).performClick();
        Intent toManager = TestApp.nextIntent();
        DoctorPhoneManagerActivity manager = TestApp.launch(toManager);
        TestApp.waitUntil(() -> HomeJobsTest.listed(manager.getWindow().getDecorView(), R.id.rv_doctor_phone_manager).contains("13800000001"));

        TestApp.idleFor(2500);
        manager.findViewById(R.id.btn_add_doctor_phone).performClick();
        Intent toEditor = TestApp.nextIntent();
        DoctorPhoneEditActivity editor = TestApp.launch(toEditor);
        editor.btnSubmit.performClick();
        LoginJobsTest.alert("Please enter a phone number");
        TestApp.idleFor(2500);
        editor.getEditText().setText("13911112222");
        editor.btnSubmit.performClick();
        TestApp.waitUntil(() -> store.table("doctor_phones").size() == 1);
        assertEquals("13911112222", store.table("doctor_phones").get(0).str("phone"));
        settleUntil(editor::isFinishing);

        shadowOf(manager).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        TestApp.waitUntil(() -> HomeJobsTest.listed(manager.getWindow().getDecorView(), R.id.rv_doctor_phone_manager).contains("13911112222"));
        HomeJobsTest.row(manager.getWindow().getDecorView(), R.id.rv_doctor_phone_manager, "13911112222").performClick();
        settleUntil(manager::isFinishing);
        assertEquals("13911112222", SPUtils.getString("LAST_CHOOSE_DOCTOR_PHONE", ""));

        shadowOf(screen).receiveResult(toManager, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        TestApp.waitUntil(() -> shown(screen).contains("Li Wei|13911112222"));
    }

    /** The follow-up SMS is offered in the studies the app names for it (PUID 16840a or 64b82a). */
    @Test
    public void theFollowUpSmsGoesToThePatientsNumber() {
        TestApp.home();
        SPUtils.put("PUID", "16840a");
        BasePatientPhone phone = new BasePatientPhone();
        phone.setPhone("13900000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallPhoneActivity.class)
                .putExtra("patientId", "101").putExtra("patientName", "Wang Fang").putExtra("familyName", "Wang")
                .putExtra("sex", "2").putExtra("followVisitMsg", "第1个月")
                .putParcelableArrayListExtra("newPhones", new ArrayList<>(Collections.singletonList(phone)));
        CallPhoneActivity screen = TestApp.launch(intent);
        TestApp.waitUntil(() -> shown(screen).contains("13800000001"));

        TestApp.idleFor(2500);
        screen.findViewById(R.id.view_send_message).performClick();
        TestApp.idleFor(100);
        SendMessageConfirmDialogFragment dialog = (SendMessageConfirmDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("TEST_DIALOG");
        String text = String.join("|", TestApp.texts(dialog.getView()));
        assertTrue(text, text.contains("Wang女士您好，我们是City Hospital的随访工作人员，我们会在您出院的第1个月对您进行健康随访"));
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        TestApp.waitUntil(() -> store.table("sms").size() == 1);
        Row sms = store.table("sms").get(0);
        assertEquals("13900000001", sms.str("mobile"));
        assertEquals("City Hospital", ((Map<?, ?>) sms.get("params")).get("site"));
        assertEquals("Wang女士", ((Map<?, ?>) sms.get("params")).get("subject"));
        LoginJobsTest.alert("发送成功！");
    }
}
