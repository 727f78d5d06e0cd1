/*
 * Robolectric tests cover the Mine tab and the screens it opens, each against a fresh stub server.
 * setUp keeps account 1's Row as me, so tests can assert on the fields the app writes back, and
 * removes that account's study-12 membership. mineTab waits for the profile to load before it
 * switches tabs, and open taps a row and returns the activity that starts next. noticeForm and
 * fill drive the notice AlertDialog by the order of its EditText fields.
 */
package com.briravik.android.doctor.fragments.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.login.LoginJobsTest;
import com.briravik.android.doctor.activity.mine.ActionHistoryActivity;
import com.briravik.android.doctor.activity.mine.MasterCenterAllPeopleActivity;
import com.briravik.android.doctor.activity.mine.OutpatientActivity;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.briravik.android.doctor.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Row;
import stubserver.Store;

/** The Mine tab's profile and "allow patients to ask" switch, consulting hours and notices, my
 * operation history and the site's members. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private Store store;
    /**
     * Tests read this Row after an action and expect the app's writes to show in it, such as
     * is_allow_consulting becoming "1".
     */
    private Row me;

    @Before
    public void setUp() {
        store = TestApp.startServer().store();
        me = store.find("accounts", "id", "1");
        // The doctor works in the heart-failure study only, so TestApp.home() lands on its site City Hospital.
        store.table("members").removeIf(m -> "1".equals(m.str("account_id")) && "12".equals(m.str("study_id")));
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    private static MineHomeFragment mineTab() {
        HomeActivity home = TestApp.home();
        MineHomeFragment mine = TestApp.fragment(home, MineHomeFragment.class);
        // The page loads the profile as home opens; a tab press before that lands cancels it (PatientFormJobsTest.clickForm).
        TestApp.waitUntil(() -> mine.tvNickname.getText().length() > 0);
        TestApp.click(home.findViewById(R.id.rb_main_mine));
        TestApp.waitUntil(() -> mine.tvNickname != null && "Li Wei".contentEquals(mine.tvNickname.getText()));
        return mine;
    }

    /**
     * The generic return lets each test assign the next activity to its own type, and a wrong type
     * fails with a ClassCastException at that assignment.
     */
    private static <T extends Activity> T open(MineHomeFragment mine, int rowId) {
        TestApp.click(mine.getView().findViewById(rowId));
        return TestApp.next();
    }

    @Test
    public void theProfileShowsAndTheAllowAskSwitchIsSaved() {
        MineHomeFragment mine = mineTab();
        // The default role shows as crc, and the switch starts off.
        assertEquals("crc", mine.tvRole.getText().toString());
        assertFalse(mine.switchQuestion.isChecked());

        TestApp.click(mine.switchQuestion);

        TestApp.waitUntil(() -> "1".equals(me.str("is_allow_consulting")));
        // The page's own user-info loads may land after the press; the confirmed value wins in the end.
        TestApp.waitUntil(() -> SPUtils.getBoolean("IS_ALLOW_PATIENT_ASK", false) && mine.switchQuestion.isChecked());
        // The toggle's log is read as the third operation_logs row, index 2, so the stub data is
        // expected to hold exactly two earlier entries.
        assertEquals("开启了患者咨询", store.table("operation_logs").get(2).str("content"));
    }

    @Test
    public void anObserverCannotChangeTheSwitch() {
        for (Row member : store.where("members", "account_id", "1")) {
            member.put("role", "observer");
        }
        MineHomeFragment mine = mineTab();

        TestApp.click(mine.switchQuestion);

        LoginJobsTest.alert("查看模式，无法完成操作");
        // The switch stays off and is_allow_consulting stays null, which shows that nothing
        // reached the Store.
        assertFalse(mine.switchQuestion.isChecked());
        assertNull(me.get("is_allow_consulting"));
    }

    @Test
    public void consultingHoursAndANoticeAreSaved() {
        OutpatientActivity screen = open(mineTab(), R.id.rl_mine_home_time);
        // Monday is ticked and its time texts are set directly, which skips the time pickers, and
        // the saved hours map stores Monday under "1" as a start and end pair.
        TestApp.click(screen.findViewById(R.id.checkBox_mon));
        ((TextView) screen.findViewById(R.id.textView_mon_starttime)).setText("09:00");
        ((TextView) screen.findViewById(R.id.textView_mon_endtime)).setText("11:30");
        TestApp.click(screen.findViewById(R.id.button_submit));
        TestApp.waitUntil(() -> me.get("consulting_hours") != null);
        assertEquals(Arrays.asList("09:00", "11:30"), ((Map<?, ?>) me.get("consulting_hours")).get("1"));

        AlertDialog form = noticeForm(screen);
        fill(form, "Closed on Friday", "No questions answered on Friday.");
        TestApp.click(form.getButton(DialogInterface.BUTTON_POSITIVE));

        TestApp.waitUntil(() -> HomeJobsTest.listed(screen.getWindow().getDecorView(), R.id.recyclerView_outpatient)
                .contains("Closed on Friday"));
        assertEquals("No questions answered on Friday.", ((Row) ((List<?>) me.get("consulting_notice")).get(0)).str("content"));
    }

    @Test
    public void aDayWithoutTimesOrANoticeWithoutTitleIsNotSent() {
        OutpatientActivity screen = open(mineTab(), R.id.rl_mine_home_time);
        TestApp.click(screen.findViewById(R.id.checkBox_tue));
        TestApp.click(screen.findViewById(R.id.button_submit));
        LoginJobsTest.alert("请选择开始和结束时间");

        AlertDialog form = noticeForm(screen);
        fill(form, "", "Text without a title");
        TestApp.click(form.getButton(DialogInterface.BUTTON_POSITIVE));
        LoginJobsTest.alert("标题和内容不能为空");

        // Nothing visible marks a request that was never sent, so the test idles 500 ms before
        // checking that both fields are still null.
        TestApp.idleFor(500);
        assertNull(me.get("consulting_hours"));
        assertNull(me.get("consulting_notice"));
    }

    private static AlertDialog noticeForm(OutpatientActivity screen) {
        TestApp.click(screen.findViewById(R.id.button_create_outpatient_out));
        // The dialog is taken from Robolectric's latest dialog only once it is showing, so an
        // earlier dialog is not picked up.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void fill(AlertDialog form, String title, String content) {
        // The first EditText found depth-first is taken as the title and the second as the
        // content; fewer than two fields throws an IndexOutOfBoundsException.
        List<EditText> fields = new ArrayList<>();
        collect(form.getWindow().getDecorView(), fields);
        fields.get(0).setText(title);
        fields.get(1).setText(content);
    }

    private static void collect(View view, List<EditText> out) {
        // An EditText is added and not searched further, while other ViewGroups are walked in
        // child order, so fields come out in layout order.
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void myOperationHistoryListsNewestFirst() {
        ActionHistoryActivity screen = open(mineTab(), R.id.rl_mine_action_history);
        TestApp.waitUntil(() -> HomeJobsTest.listed(screen.getWindow().getDecorView(), R.id.rv).contains("Added patient"));
        String shown = HomeJobsTest.listed(screen.getWindow().getDecorView(), R.id.rv);
        // The newer "Submitted Baseline" entry must sit above "Added patient", and on failure the
        // message prints the whole list.
        assertTrue(shown, shown.indexOf("Submitted Baseline") < shown.indexOf("Added patient"));
    }

    @Test
    public void theSiteMembersAreListedWithTheirRoles() {
        MasterCenterAllPeopleActivity screen = open(mineTab(), R.id.rl_mine_home_master_center_all_people);
        TestApp.waitUntil(() -> HomeJobsTest.listed(screen.getWindow().getDecorView(), R.id.rv).contains("Zhang Min"));
        String shown = HomeJobsTest.listed(screen.getWindow().getDecorView(), R.id.rv);
        // Each member's name, role label and phone follow one another in the joined texts, so Li
        // Wei, shown as crc on the profile, appears here as CRC.
        assertTrue(shown, shown.contains("Li Wei|CRC|13800000001") && shown.contains("Zhang Min|Site PI"));
    }
}
