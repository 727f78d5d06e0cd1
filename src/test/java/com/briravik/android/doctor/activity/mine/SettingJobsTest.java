/*
 * Robolectric tests of the settings screen reached from the Mine tab of home, run against the stub
 * server. settings waits for the Mine page's profile to load, presses the tab and opens settings.
 * confirm presses the positive button of the latest dialog once it shows. The tests cover the
 * about, hotline and update items, the debug tools unlocked by a long press and a key, and log
 * out, checking the started intents, URLConstants and the saved token.
 */
package com.briravik.android.doctor.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.DebugToolsActivity;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.login.LoginFragmentActivity;
import com.briravik.android.doctor.fragments.mine.MineHomeFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Row;

/** The settings screen opened from the Mine tab: about, hotline, update check, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    @Before
    public void setUp() {
        TestApp.startServer();
        // The doctor works in the heart-failure study only, so TestApp.home() lands on its site City Hospital.
        TestApp.server().store().table("members").removeIf(m -> "1".equals(m.str("account_id")) && "12".equals(m.str("study_id")));
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    private static SettingActivity settings() {
        HomeActivity home = TestApp.home();
        MineHomeFragment mine = TestApp.fragment(home, MineHomeFragment.class);
        // The page loads the profile as home opens; a tab press before that lands cancels it (PatientFormJobsTest.clickForm).
        TestApp.waitUntil(() -> mine.tvNickname.getText().length() > 0);
        TestApp.click(home.findViewById(R.id.rb_main_mine));
        // Waits for the fragment's view before looking up the setting row inside it.
        TestApp.waitUntil(() -> mine.getView() != null);
        TestApp.click(mine.getView().findViewById(R.id.rl_mine_home_setting_item));
        return TestApp.next();
    }

    private static void confirm() {
        // The dialog must be both present and showing, since an earlier dismissed dialog may still
        // be the latest one.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TestApp.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aboutHotlineAndUpdateCheck() {
        // The version row is inserted before settings opens, so the update check finds version
        // 1.9.0.
        TestApp.server().store().insert("app_versions", new Row().with("versionCode", 2021090101L)
                .with("versionName", "1.9.0").with("description", "Faster lists")
                .with("downloadUrl", "http://www.vendor.example/doctor-1.9.0.apk"));
        SettingActivity screen = settings();
        TestApp.click(screen.findViewById(R.id.setting_id_layout_about_us));
        assertTrue(TestApp.next() instanceof AboutUsActivity);

        TestApp.click(screen.findViewById(R.id.setting_id_layout_support));
        confirm();
        // The hotline item asks first; confirming starts a dial intent with the support number.
        Intent dial = TestApp.nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        TestApp.click(screen.findViewById(R.id.setting_id_layout_update));
        TestApp.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The update dialog's title carries the version name from the inserted row.
        assertEquals("发现新版本 1.9.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // the download link goes to the update-download host setting, here the stand-in
        TestApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The download URL keeps the row's file name but takes its host from the server's base
        // URL.
        assertEquals(TestApp.server().baseUrl() + "doctor-1.9.0.apk", TestApp.nextIntent().getDataString());
    }

    @Test
    public void theRightKeyShowsTheDebugToolsWhichSaveTheChosenServerAndLogOut() {
        SettingActivity screen = settings();
        View entry = screen.findViewById(R.id.setting_id_layout_debug_tools);
        // The debug entry starts hidden, while the app-name label that unlocks it is shown.
        assertFalse(entry.isShown());
        View appName = screen.findViewById(R.id.setting_id_tv_app);
        assertTrue(appName.isShown());
        // A long press on the app name opens a dialog that asks for the key.
        appName.performLongClick();
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog keyDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The key field is the first child of the dialog's custom panel.
        EditText key = (EditText) ((ViewGroup) keyDialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        key.setText("DEBUG_KEY_PLACEHOLDER");
        TestApp.click(keyDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Each check idles half a second, giving the dialog time to close and the entry to appear.
        TestApp.waitUntil(() -> {
            TestApp.idleFor(500);
            return entry.isShown();
        });

        TestApp.click(entry);
        DebugToolsActivity tools = TestApp.next();
        assertFalse(tools.isFinishing());
        // The QA base URL is built on the stub server's own address, so it can be compared exactly
        // afterwards.
        String qaServer = TestApp.server().baseUrl() + "qa/api/v1/";
        TestApp.click(tools.findViewById(R.id.rb_debug_server_qa));
        ((EditText) tools.findViewById(R.id.et_debug_api_url)).setText(qaServer);
        // Submitting must save the chosen server and URL, clear the token and restart at login, as
        // the asserts below check.
        TestApp.click(tools.findViewById(R.id.btn_bottom_submit));

        assertEquals(LoginFragmentActivity.class.getName(), TestApp.nextIntent().getComponent().getClassName());
        assertEquals(URLConstants.SERVER_QA, URLConstants.getUsedServer());
        assertEquals(qaServer, URLConstants.getApiBaseUrl());
        assertEquals("", SPUtils.getString("TOKEN", ""));
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToLogin() {
        SettingActivity screen = settings();
        // Log out asks for confirmation. Confirming clears TOKEN, starts login and finishes the
        // settings screen.
        TestApp.click(screen.findViewById(R.id.btn_mine_home_logout));
        confirm();

        Intent next = TestApp.nextIntent();
        assertEquals(LoginFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SPUtils.getString("TOKEN", ""));
        assertTrue(screen.isFinishing());
    }
}
