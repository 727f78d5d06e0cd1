/*
 * Drives the launcher intent through Robolectric. It checks the splash screen's version label,
 * then advances the looper to show that the splash waits before it starts login and finishes
 * itself. It then launches the started login intent and checks the pager and the labels of its two
 * tab buttons.
 */
package com.briravik.android.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.login.LoginFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void theLauncherShowsTheVersionThenOpensLoginWithItsTwoTabs() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = TestApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals("1.8.5 RC", ((TextView) splash.findViewById(R.id.tv_version_name)).getText().toString());

        // Idling 1900 ms and then 100 ms more brackets the delay: nothing may start before 1900
        // ms, and login must have started by 2000 ms.
        TestApp.idleFor(1900);
        // peek leaves the started-activity queue as it is, so the get below still takes the first
        // activity started.
        assertNull(shadowOf(app).peekNextStartedActivity());
        TestApp.idleFor(100);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Launching the captured intent runs login with whatever extras the splash put on it.
        LoginFragmentActivity login = TestApp.launch(next);
        assertEquals(2, login.loginVp.getAdapter().getCount());
        assertEquals("Password", login.rbPwd.getText().toString());
        assertEquals("SMS code", login.rbQuick.getText().toString());
    }
}
