/*
 * Robolectric tests of the quick-form module opened from the Mine tab, run against the stub server
 * that setUp starts and tearDown stops. mine() opens home for the Quick Form Pilot study, waits
 * for the profile to load, switches to Mine and returns the fragment once its view exists. layout
 * and box then measure the question list and search it for a CheckBox by its label. The tests tick
 * and submit questions, run the question-list call through RequestEngineer with a short read
 * timeout, open an exported sheet through a VIEW intent, and leave the list before the submit is
 * answered, checking the fast_templates table and the toasts shown.
 */
package com.briravik.speech.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.fragments.mine.MineHomeFragment;
import com.briravik.speech.activity.QuestionTypeListActivity;
import com.briravik.speech.domain.reqeust.QuestionTypeListRequest;
import com.briravik.speech.domain.response.QuestionTypeListResponse;
import com.briravik.speech.engineers.RequestEngineer;
import com.briravik.speech.utils.URLConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import stubserver.Row;
import stubserver.Store;

/**
 * Choose the quick-form questions from "Mine", and export the answers to a sheet. The rows show for the
 * study that CommonUtils.isDebugAccount names, the seeded "Quick Form Pilot".
 */
@RunWith(RobolectricTestRunner.class)
public class QuickFormModuleJobTest {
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
     * Returns the Mine fragment after its view exists; callers then click its rows directly.
     */
    private MineHomeFragment mine() {
        HomeActivity home = TestApp.home("Quick Form Pilot");
        // The Mine page loads the profile as home opens; a press before that lands cancels it (PatientFormJobsTest.clickForm).
        TestApp.waitUntil(() -> TestApp.fragment(home, MineHomeFragment.class).tvNickname.getText().length() > 0);
        TestApp.click(home.findViewById(R.id.rb_main_mine));
        // A one-element array, so the polling lambda can hand back the fragment it found.
        MineHomeFragment[] mine = new MineHomeFragment[1];
        TestApp.waitUntil(() -> {
            // The loop keeps only a MineHomeFragment whose view has been created, since the
            // manager can list the fragment before its view exists.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineHomeFragment && f.getView() != null) {
                    mine[0] = (MineHomeFragment) f;
                }
            }
            return mine[0] != null;
        });
        return mine[0];
    }

    /**
     * Measures and lays out the view at exactly 1080 by 1920 so the list has a size and can add
     * its rows as child views for box to search.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first search: returns the view itself when it is a CheckBox whose text equals the
     * given text, otherwise the first match among its children in order, or null if none matches;
     * a view that is not a ViewGroup skips the loop.
     */
    private static CheckBox box(View view, String text) {
        if (view instanceof CheckBox && text.contentEquals(((CheckBox) view).getText())) {
            return (CheckBox) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox found = box(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void tickedQuestionsAndTheRequiredOneBecomeTheDoctorsQuickForm() {
        TestApp.click(mine().rlQuickFormSelectedModule);
        QuestionTypeListActivity screen = TestApp.next();
        QuestionTypeListFragment list = TestApp.fragment(screen, QuestionTypeListFragment.class);
        TestApp.waitUntil(() -> {
            // Layout is redone on every poll because the questions arrive from the server after
            // the screen opens.
            layout(list.rvp);
            return box(list.rvp, "Smoker") != null;
        });

        TestApp.click(box(list.rvp, "Smoker"));
        TestApp.click(list.mBtnSubmit);

        // The store is read only after the screen starts finishing following the submit.
        TestApp.waitUntil(screen::isFinishing);
        Row template = store.where("fast_templates", "account_id", "1").get(0);
        assertEquals("570bd5", template.str("study_id"));
        // The saved ids hold the required question 1871 and the ticked Smoker question 1872, in
        // that order.
        assertEquals(Arrays.asList("1871", "1872"), template.get("fast_field_ids"));
    }

    /** The server keeps answering the question list later than the read timeout: after the retries the caller gets the timeout. */
    @Test
    public void repeatedTimeoutsOfTheQuestionListReachOnError() {
        // The handler sleeps 1 s, five times the 200 ms read timeout set below, so every attempt
        // times out.
        TestApp.server().onPublic("fast/field-list", r -> {
            Thread.sleep(1000);
            return null;
        });
        // The module's own client, with a read timeout of 0.2 s in place of 30 s.
        Retrofit retrofit = RequestEngineer.getRetrofit(URLConstants.getServerUrl());
        // Copies the module's Retrofit and its OkHttp client and changes only the read timeout;
        // the cast expects callFactory to be an OkHttpClient.
        Retrofit quick = retrofit.newBuilder().client(((OkHttpClient) retrofit.callFactory()).newBuilder()
                .readTimeout(200, TimeUnit.MILLISECONDS).build()).build();
        AtomicReference<QuestionTypeListResponse> next = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();

        // RequestEngineer.request passes a response to next and a failure to error.
        RequestEngineer.request(quick.create(QuestionTypeListRequest.class)
                .loadQuestionTypeList(new QuestionTypeListRequest.QuestionTypeListReqArgs()), next::set, error::set);

        // The wait ends as soon as either reference is set; the failure message shows the error
        // received.
        TestApp.waitUntil(() -> next.get() != null || error.get() != null);
        assertNull(next.get());
        assertTrue(String.valueOf(error.get()), error.get() instanceof SocketTimeoutException);
    }

    @Test
    public void exportOpensTheBrowserOnASheetOfTheSubmittedAnswers() throws Exception {
        // The template the export reads, holding the same two questions the first test submits.
        store.insert("fast_templates", new Row().with("account_id", "1").with("study_id", "570bd5")
                .with("fast_field_ids", Arrays.asList("1871", "1872")));
        // A browser activity with an http VIEW filter is registered with the shadow package
        // manager, so the app's VIEW intent has an activity to resolve to.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);

        TestApp.click(mine().rlQuickFormDownloadExcel);

        // The intent's data is the sheet's URL on the stub server, which the test downloads
        // itself.
        Intent opened = TestApp.nextIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        String sheet;
        // The URL is fetched over the network, so the stub server must still be running at this
        // point.
        try (InputStream in = new URL(opened.getDataString()).openStream()) {
            sheet = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The sheet is CSV with a header of subject and the question labels, then one row per
        // patient: S18-001 has no weight and answered Yes to Smoker.
        assertEquals("subject,Weight (kg),Smoker\nS18-001,,Yes\n", sheet);
    }

    /** The doctor leaves the question list before the server has answered the submit, which then succeeds. */
    @Test
    public void leavingBeforeTheChoiceIsSavedShowsNoFailure() {
        TestApp.click(mine().rlQuickFormSelectedModule);
        // Built through a controller instead of TestApp.next(), so the test can pause, stop and
        // destroy the activity itself.
        ActivityController<QuestionTypeListActivity> screen =
                Robolectric.buildActivity(QuestionTypeListActivity.class, TestApp.nextIntent()).setup();
        QuestionTypeListFragment list = TestApp.fragment(screen.get(), QuestionTypeListFragment.class);
        TestApp.waitUntil(() -> {
            layout(list.rvp);
            return box(list.rvp, "Smoker") != null;
        });
        // Toasts shown so far are counted first, so the final check sees only toasts raised after
        // the submit.
        int alerts = ShadowToast.shownToastCount();

        // Submit is followed at once by back and destruction, so the request is still open when
        // the activity is gone.
        TestApp.click(list.mBtnSubmit);
        TestApp.click(list.mIbBack);
        screen.pause().stop().destroy();

        // A saved row shows the submit reached the server and succeeded.
        TestApp.waitUntil(() -> !store.where("fast_templates", "account_id", "1").isEmpty());
        // Lets the server's answer reach the app.
        long answered = System.currentTimeMillis() + 1000;
        TestApp.waitUntil(() -> System.currentTimeMillis() > answered);
        // An unchanged count means the answer arriving after the activity was destroyed raised no
        // toast.
        assertEquals(alerts, ShadowToast.shownToastCount());
    }
}
