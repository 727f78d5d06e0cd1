package com.briravik.speech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.home.follow_up.HomeNeedFillFormActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Row;
import stubserver.Store;

/** Job 40: answer a patient's quick form by voice, review the answers and submit them into the patient's forms. */
@RunWith(RobolectricTestRunner.class)
public class QuickFormVoiceJobTest {
    private Store store;
    private String subjectId;

    @Before
    public void setUp() {
        store = TestApp.startServer().store();
        // The doctor has chosen the questions "Weight" and "Note" of the study's quick form.
        store.insert("fast_templates", new Row().with("account_id", "1").with("study_id", "11")
                .with("fast_field_ids", Arrays.asList("711", "713")));
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /**
     * After logging in, opens the list of follow-ups needing forms (as HomeV13Fragment.openNeedFillForm does) and
     * taps "quick fill" on a visit; confirms the chosen questions; returns the answer pages.
     */
    private AnswerActivity openAnswerPages() {
        HomeActivity home = TestApp.home();
        new HomeNeedFillFormActivity.Builder().setFollowUpType(FollowUpType.ONGOING_AND_OUT_OF_WINDOW)
                .setPlanStatus(FollowUpPlanStatus.ALL).setTitle("需录入表单列表")
                .start(home.getSupportFragmentManager().getFragments().get(0), 1);
        HomeNeedFillFormActivity list = TestApp.next();
        List<View> quickFill = new ArrayList<>();
        TestApp.waitUntil(() -> {
            View root = list.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            quickFill.clear();
            collect(root, quickFill);
            return !quickFill.isEmpty();
        });
        // The first visit whose vital-signs form can still take answers (not under a data query).
        Intent intent = null;
        for (int i = 0; i < quickFill.size() && intent == null; i++) {
            quickFill.get(i).performClick();
            Intent tapped = TestApp.nextIntent();
            intent = vitalSignsEditable(tapped) ? tapped : null;
        }
        subjectId = intent.getStringExtra("subjectId");
        ResureChooseActivity choose = TestApp.launch(intent);
        RecyclerView rows = choose.findViewById(R.id.rv);
        TestApp.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        choose.findViewById(R.id.btn_submit).performClick();
        return TestApp.next();
    }

    private static void collect(View view, List<View> found) {
        if (view.getId() == R.id.btn_item_home_quick_fill_form) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private boolean vitalSignsEditable(Intent quickFill) {
        for (Row resp : store.where("responses", "subject_id", quickFill.getStringExtra("subjectId"))) {
            Row plan = store.find("visit_plans", "uid", resp.get("plan_id"));
            String planId = quickFill.getStringExtra("planId");
            if ("f401".equals(resp.str("form_id")) && (plan.str("uid").equals(planId) || plan.str("id").equals(planId))) {
                return "editing".equals(resp.str("state")) || "submitted".equals(resp.str("state"));
            }
        }
        return true;
    }

    private Row draft(String variableId) {
        for (Row d : store.where("fast_answers", "variable_id", variableId)) {
            if (subjectId.equals(d.str("subject_id"))) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void spokenWeightIsRecognisedReviewedAndSubmittedIntoTheVitalSignsForm() {
        AnswerActivity answer = openAnswerPages();

        SpeechRecognizer.setNextResult("weight 71 kg");
        answer.mIbRecord.performClick();
        TestApp.waitUntil(() -> "识别成功".equals(answer.mTvParseResult.getText().toString()));
        assertEquals("weight 71 kg", answer.mTvAnswer.getText().toString());
        assertEquals("71", draft("401-1").str("value"));

        answer.mIbNext.performClick();
        answer.mIbNext.performClick();
        TestApp.waitUntil(() -> answer.getSupportFragmentManager().findFragmentByTag("FINISH_DIALOG_FRAGMENT") != null);
        ((FinishDialogFragment) answer.getSupportFragmentManager().findFragmentByTag("FINISH_DIALOG_FRAGMENT"))
                .mBtnContinue.performClick();
        AnswerResultActivity result = TestApp.next();
        TestApp.waitUntil(() -> result.mRv.getAdapter().getItemCount() > 0);
        result.mRv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        result.mRv.layout(0, 0, 1080, 1920);
        assertTrue(TestApp.texts(result.mRv).containsAll(Arrays.asList("Weight (kg)", "71", "Note")));

        result.mBtnSubmit.performClick();
        TestApp.waitUntil(result::isFinishing);
        Row form = null;
        for (Row resp : store.where("responses", "subject_id", subjectId)) {
            if ("f401".equals(resp.str("form_id")) && "71".equals(((Map<?, ?>) resp.get("responses")).get("1"))) {
                form = resp;
            }
        }
        assertEquals("submitted", form.str("state"));
    }

    @Test
    public void speechWithoutAWeightIsNotTakenAsAnAnswer() {
        AnswerActivity answer = openAnswerPages();

        SpeechRecognizer.setNextResult("weight unknown");
        answer.mIbRecord.performClick();
        TestApp.waitUntil(() -> answer.mTvParseResult.getText().length() > 0);

        assertFalse(answer.mTvParseResult.isEnabled());
        assertNull(draft("401-1"));
    }
}
