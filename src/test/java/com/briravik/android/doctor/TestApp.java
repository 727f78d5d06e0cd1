package com.briravik.android.doctor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.login.LoginFragmentActivity;
import com.briravik.android.doctor.fragments.login.LoginTypeWithPwdFragment;
import com.briravik.android.doctor.globals.URLConstants;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Drives the app as its host does: the server stand-in, the start from the launcher, the screens it opens. */
public final class TestApp {
    private static StubServer server;

    private TestApp() {
    }

    /** Starts a fresh server stand-in (seed data only) and points the app's server settings (API, upload token, update downloads) at it. */
    public static StubServer startServer() {
        stopServer();
        try {
            server = StubServer.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // A ButterKnife press turns all such presses off until the main looper runs the "on again" it posts; when a
        // test ends right after one, Robolectric drops that message and the presses would stay off for later tests.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        URLConstants.saveNewServerUrl(server.baseUrl() + StubServer.API_PREFIX);
        URLConstants.setOssTokenServerUrl(server.baseUrl());
        URLConstants.setUpdateDownloadHost(Uri.parse(server.baseUrl()).getEncodedAuthority());
        return server;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static StubServer server() {
        return server;
    }

    /** Launches the manifest's launcher activity, lets the splash delay pass, and returns the screen it opens. */
    public static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        launch(launch);
        idleFor(2000);
        return next();
    }

    /** start(), then logs in with the seeded password through the login screen; returns the study list. */
    public static Activity login() {
        LoginFragmentActivity screen = (LoginFragmentActivity) start();
        LoginTypeWithPwdFragment page = fragment(screen, LoginTypeWithPwdFragment.class);
        page.etLoginPhone.setText("doctor");
        page.etLoginPwd.setText("secret123");
        click(screen.loginBtn);
        return next();
    }

    /** login(), then picks the seeded study "Heart Failure Follow-up" and its first site; returns the home screen. */
    public static HomeActivity home() {
        return home("Heart Failure Follow-up");
    }

    /** The activity's fragment of the given type. */
    public static <F extends Fragment> F fragment(androidx.fragment.app.FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the list to show a row holding the view id, then clicks the first such row. */
    public static void clickRow(Activity activity, int listId, int rowViewId) {
        clickRow(activity, listId, rowViewId, null);
    }

    /** As clickRow, for the first row whose view of that id shows the text (any row when text is null). */
    public static void clickRow(Activity activity, int listId, int rowViewId, String text) {
        View[] row = new View[1];
        waitUntil(() -> {
            RecyclerView list = activity.findViewById(listId);
            if (list == null) {
                return false;
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                View v = list.getChildAt(i).findViewById(rowViewId);
                if (v != null && (text == null || ((android.widget.TextView) v).getText().toString().contains(text))) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        click(row[0]);
    }

    /** Presses the view as a user would: fails when the view, or a parent of it, is not shown. */
    public static void click(View view) {
        if (!view.isShown()) {
            throw new AssertionError("pressed a hidden view: " + view);
        }
        view.performClick();
    }

    /** Drags a finger over the view from fromY through the middle (400) to toY: down to pull, up to push for more. */
    public static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, toY}, {MotionEvent.ACTION_UP, toY}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity that the app starts, then launches it. */
    public static <T extends Activity> T next() {
        return launch(nextIntent());
    }

    /** Waits for the next activity intent that the app starts, without launching it. */
    public static Intent nextIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Runs the main looper (and lets background work land on it) until the condition holds; fails after 15 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // A view the condition reads may not exist yet (a page that shows after its request): keep waiting.
            RuntimeException notYet = null;
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (NullPointerException e) {
                notYet = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 15 s", notYet);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run on, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts (and hints) of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            if (t.getText().length() > 0) {
                out.add(t.getText().toString());
            } else if (t.getHint() != null && t.getHint().length() > 0) {
                out.add("[" + t.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** As home(), for the seeded study of that name. */
    public static HomeActivity home(String study) {
        Activity list = login();
        clickRow(list, R.id.rv_item_list, R.id.tv_item_list_item_title, study);
        Activity sites = next();
        clickRow(sites, R.id.rv_choose_master_center, R.id.tv_item_choose_master_center_name);
        return next();
    }
}
