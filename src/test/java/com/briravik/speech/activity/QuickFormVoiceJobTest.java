package com.briravik.speech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.home.follow_up.HomeNeedFillFormActivity;
import com.briravik.android.doctor.activity.login.LoginJobsTest;
import com.briravik.android.doctor.enumerations.FollowUpPlanStatus;
import com.briravik.android.doctor.enumerations.FollowUpType;
import com.briravik.speech.dialogs.FinishDialogFragment;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Row;
import stubserver.Store;

/**
 * Answer a patient's quick form by voice, review the answers and submit them into the patient's forms. The
 * quick fill shows for the study that CommonUtils.isDebugAccount names, the seeded "Quick Form Pilot".
 */
@RunWith(RobolectricTestRunner.class)
public class QuickFormVoiceJobTest {
    private Store store;
    /** Sun Li's vital-signs form of her baseline visit: Smoker already answered "Yes". */
    private Row vitalSigns;

    @Before
    public void setUp() {
        store = TestApp.startServer().store();
        vitalSigns = store.find("responses", "id", "1851");
        // The doctor has chosen the questions "Weight" and "Smoker" of the study's quick form.
        store.insert("fast_templates", new Row().with("account_id", "1").with("study_id", "570bd5")
                .with("fast_field_ids", Arrays.asList("1871", "1872")));
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /**
     * From the start in the quick-form study, opens the list of follow-ups needing forms (as HomeV13Fragment
     * .openNeedFillForm does; nothing else opens it), taps "quick fill" on Sun Li's visit and starts with the chosen
     * questions; returns the answer pages.
     */
    private AnswerActivity open() {
        HomeActivity home = TestApp.home("Quick Form Pilot");
        new HomeNeedFillFormActivity.Builder().setFollowUpType(FollowUpType.ONGOING_AND_OUT_OF_WINDOW)
                .setPlanStatus(FollowUpPlanStatus.ALL).setTitle("需录入表单列表")
                .start(home.getSupportFragmentManager().getFragments().get(0), 1);
        HomeNeedFillFormActivity list = TestApp.next();
        View[] quickFill = new View[1];
        TestApp.waitUntil(() -> (quickFill[0] = find(laidOut(list.getWindow().getDecorView()),
                v -> v.getId() == R.id.btn_item_home_quick_fill_form)) != null);
        TestApp.click(quickFill[0]);
        ResureChooseActivity choose = TestApp.next();
        RecyclerView rows = choose.findViewById(R.id.rv);
        TestApp.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        TestApp.click(choose.findViewById(R.id.btn_submit));
        return TestApp.next();
    }

    /** open(), then says the text; returns the answer pages once it is recognised. */
    private AnswerActivity answer(String spoken) {
        AnswerActivity answer = open();
        SpeechRecognizer.setNextResult(spoken);
        TestApp.click(answer.mIbRecord);
        TestApp.waitUntil(() -> answer.mTvParseResult.getText().length() > 0);
        return answer;
    }

    /** Pages past the last question and continues to the review of the answers. */
    private static AnswerResultActivity review(AnswerActivity answer) {
        TestApp.click(answer.mIbNext);
        TestApp.click(answer.mIbNext);
        TestApp.waitUntil(() -> answer.getSupportFragmentManager().findFragmentByTag("FINISH_DIALOG_FRAGMENT") != null);
        TestApp.click(((FinishDialogFragment) answer.getSupportFragmentManager().findFragmentByTag("FINISH_DIALOG_FRAGMENT"))
                .mBtnContinue);
        AnswerResultActivity result = TestApp.next();
        TestApp.waitUntil(() -> result.mRv.getAdapter().getItemCount() > 0);
        return result;
    }

    private static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private static View find(View view, java.util.function.Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The review row whose text is the text. */
    private static View row(AnswerResultActivity result, String text) {
        laidOut(result.mRv);
        for (int i = 0; i < result.mRv.getChildCount(); i++) {
            TextView tv = result.mRv.getChildAt(i).findViewById(R.id.tv);
            if (tv != null && text.contentEquals(tv.getText())) {
                return result.mRv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private Object answered(String fieldId) {
        return ((Map<?, ?>) vitalSigns.get("responses")).get(fieldId);
    }

    private Row draft(String variableId) {
        for (Row d : store.where("fast_answers", "variable_id", variableId)) {
            if ("1801".equals(d.str("subject_id"))) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void spokenWeightIsReviewedCorrectedAndSubmittedIntoTheVisitForm() throws Exception {
        AnswerActivity answer = answer("weight 71 kg");
        assertEquals("识别成功", answer.mTvParseResult.getText().toString());
        assertEquals("weight 71 kg", answer.mTvAnswer.getText().toString());
        assertEquals("71", draft("1841-181").str("value"));

        AnswerResultActivity result = review(answer);
        assertTrue(TestApp.texts(laidOut(result.mRv)).containsAll(Arrays.asList("Weight (kg)", "71", "Smoker", "Yes", "No")));
        // "表单" of a question shows its form as the server's page.
        TestApp.click(row(result, "Smoker").findViewById(R.id.tv_edit));
        PatientFormWebViewActivity page = TestApp.next();
        String html;
        try (InputStream in = new URL(shadowOf((WebView) page.findViewById(R.id.wv_patient_form)).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("S18-001") && html.contains("<dt>Smoker</dt><dd>Yes</dd>"));

        // Smoker is a single choice: choosing "No" clears "Yes".
        TestApp.click(row(result, "No").findViewById(R.id.tv));
        assertFalse(row(result, "Yes").findViewById(R.id.tv).isActivated());
        TestApp.click(result.mBtnSubmit);
        TestApp.waitUntil(result::isFinishing);
        assertEquals("submitted", vitalSigns.str("state"));
        assertEquals("71", answered("181"));
        assertEquals("No", answered("182"));
    }

    @Test
    public void speechWithoutAWeightIsNotTakenAsAnAnswer() {
        AnswerActivity answer = answer("weight unknown");

        assertFalse(answer.mTvParseResult.isEnabled());
        assertNull(draft("1841-181"));
    }

    @Test
    public void aSubmittedFormIsNotChangedByTheQuickForm() {
        vitalSigns.put("state", "submitted");
        AnswerResultActivity result = review(answer("weight 71 kg"));

        TestApp.click(result.mBtnSubmit);
        LoginJobsTest.alert("提交失败，原因为：\n表单Vital signs当前状态为submitted，不能提交");
        assertFalse(result.isFinishing());
        assertNull(answered("181"));
    }

    @Test
    public void theChoicePopupClosesWhenThePageIsLeft() {
        AnswerActivity answer = answer("weight 71 kg");
        TestApp.click(answer.mIbNext);
        TestApp.idleFor(500);
        PopupWindow smoker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(smoker.isShowing() && TestApp.texts(smoker.getContentView()).contains("No"));

        TestApp.click(answer.mIbPrev);

        assertFalse(smoker.isShowing());
    }

    @Test
    public void aNumberPickedOnAOneLineRowIsShownAgainOnComingBack() {
        // Weight is asked without voice, and its title "体重" with "kg" fits on one line.
        Row weight = store.find("fast_fields", "id", "1871");
        weight.put("is_voice", "0");
        ((Row) ((List<?>) weight.get("small_field")).get(0)).put("name", "体重");
        AnswerActivity answer = open();
        View[] row = new View[1];
        TestApp.waitUntil(() -> (row[0] = find(laidOut(answer.rvp), v -> v.getId() == R.id.content && v.isShown())) != null);
        TestApp.click(row[0]);
        // The wheel starts halfway through 20-300 kg: 140 is confirmed.
        TestApp.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())));
        // The recognised pick moves on to Smoker; back on Weight the row still shows it.
        TestApp.waitUntil(() -> answer.rvp.getCurrentPosition() == 1);
        TestApp.click(answer.mIbPrev);
        TestApp.waitUntil(() -> TestApp.texts(laidOut(answer.rvp)).contains("140kg"));
    }

    @Test
    public void aChoiceWithoutANameShowsItsDescription() {
        // The Smoker question's choice comes with its description but without a name.
        ((Row) ((List<?>) store.find("fast_fields", "id", "1872").get("small_field")).get(0)).remove("name");
        AnswerActivity answer = open();

        TestApp.click(answer.mIbNext);
        TestApp.waitUntil(() -> TestApp.texts(laidOut(answer.rvp)).contains("Does the patient smoke?"));
    }
}
