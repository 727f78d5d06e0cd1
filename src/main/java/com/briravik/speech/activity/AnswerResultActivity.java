/*
 * Loads the answers and flattens each question into rows in mData for AnswerResultAdapter. load
 * rebuilds mData with addQuestion and addItem; the adapter edits those rows in place and sets
 * isChanged. submit turns every title row that has an id into one answer through answerOf. It
 * sends them with the session values from GlobalArgsManager. A back press with unsubmitted changes
 * asks before leaving.
 */
package com.briravik.speech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.briravik.speech.R;
import com.briravik.speech.dialogs.YesOrNoDialogFragment;
import com.briravik.speech.domain.reqeust.AnswerQuestionRequest;
import com.briravik.speech.domain.reqeust.AnswerQuestionRequest.SubmitAnswerReqArgs;
import com.briravik.speech.domain.reqeust.AnswerResultRequest;
import com.briravik.speech.domain.response.OldAnswerResultResponse.OldAnswerResultData;
import com.briravik.speech.domain.response.OldAnswerResultResponse.OldAnswerResultData.OldFieldOptions.Option;
import com.briravik.speech.engineers.GlobalArgsManager;
import com.briravik.speech.engineers.RequestEngineer;
import com.briravik.speech.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The patient's quick-form answers (fast/subject-form) for review: per question a title row, its
 * option rows or one fill row, and a line row. The answers can be changed here and are submitted
 * with fast/submit-fields.
 */
public class AnswerResultActivity extends FragmentActivity {
    /**
     * Views used from onCreate on, after ButterKnife.bind(this).
     */
    public RecyclerView mRv;
    public Button mBtnSubmit;
    public ImageButton mIbBack;
    public ContentLoadingProgressBar mCpb;
    public TextView mBtnNext;
    public SwipeRefreshLayout mSrl;
    /**
     * Set by the adapter when an answer is changed; cleared by a load or a submit.
     */
    public boolean isChanged;

    /**
     * Flat row list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps holding the same list.
     */
    private final List<Data> mData = new ArrayList<>();
    private AnswerResultAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_answer_result);
        ButterKnife.bind(this);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AnswerResultAdapter(this, mData);
        mRv.setAdapter(mAdapter);
        mSrl.setOnRefreshListener(() -> {
            // The swipe spinner stops at once; mCpb shows the load instead.
            load();
            mSrl.setRefreshing(false);
        });
        mIbBack.setOnClickListener(v -> onBackPressed());
        mBtnSubmit.setOnClickListener(v -> submit());
        // Goes back to the question choice to answer more.
        mBtnNext.setOnClickListener(v -> {
            startActivity(new Intent(this, ResureChooseActivity.class));
            finish();
        });
        load();
    }

    private void load() {
        mCpb.show();
        AnswerResultRequest service = RequestEngineer.getService(AnswerResultRequest.class);
        RequestEngineer.request(service.oldGetAnswerResult(new AnswerResultRequest.AnswerResultReqArgs()), response -> {
            mCpb.hide();
            // Old rows are dropped only on success; a failed load keeps what was shown.
            mData.clear();
            if (response.hasData()) {
                for (OldAnswerResultData item : response.mData) {
                    addQuestion(item);
                }
            }
            // Freshly loaded rows match the server, so any earlier unsubmitted edits are gone at
            // this point.
            isChanged = false;
            mAdapter.notifyDataSetChanged();
        }, e -> {
            mCpb.hide();
            AlertUtils.showFailureAlert("加载失败，原因为：\n" + e.getMessage());
        });
    }

    /**
     * Adds the rows of one question. field_type "0" is a single choice, "1" a multiple choice,
     * "3" a date and any other a text.
     */
    private void addQuestion(OldAnswerResultData item) {
        Data title = new Data();
        title.type = 0;
        title.id = item.id;
        title.title = item.label;
        title.responseId = item.responseId;
        // A null or unknown field_type falls to 2 (text), e.g. "2" or "5".
        title.questionType = "0".equals(item.fieldType) ? 0 : "1".equals(item.fieldType) ? 1
                : "3".equals(item.fieldType) ? 3 : 2;
        title.itemData = new ArrayList<>();
        // The title goes in before addItem appends its rows, which keeps the order title, options
        // or fill row, line. A question with three options gives five rows.
        mData.add(title);
        if (title.questionType <= 1) {
            List<String> chosen = item.getValues();
            if (item.mOldFieldOptions != null && item.mOldFieldOptions.options != null) {
                for (Option option : item.mOldFieldOptions.options) {
                    Data d = new Data();
                    d.title = option.label;
                    // Options are matched to the chosen values by their label text.
                    d.isSelected = chosen.contains(option.label);
                    d.isFilled = d.isSelected;
                    addItem(title, d);
                }
            }
            // Counts as filled when any value was chosen, even one that matches no option label.
            title.isFilled = !chosen.isEmpty();
        } else {
            Data d = new Data();
            // A missing value becomes the empty string, so the fill row counts as not filled.
            d.value = item.value == null ? "" : String.valueOf(item.value);
            d.title = d.value;
            d.isFilled = !d.value.isEmpty();
            title.isFilled = d.isFilled;
            addItem(title, d);
        }
        Data line = new Data();
        line.type = 2;
        // Title, items and line point at each other, so a row of any kind reaches the rest of its
        // question.
        line.titleData = title;
        title.lineData = line;
        for (Data d : title.itemData) {
            d.lineData = line;
        }
        mData.add(line);
    }

    private void addItem(Data title, Data item) {
        item.type = 1;
        item.questionType = title.questionType;
        item.titleData = title;
        // The item shares the title's list object, not a copy, so every row of a question sees its
        // siblings.
        item.itemData = title.itemData;
        title.itemData.add(item);
        mData.add(item);
    }

    /**
     * The answer of a question as submitted: for a choice the options as a JSON object of
     * label to chosen (e.g. {"Yes":true,"No":false}), else the text.
     */
    private static String answerOf(Data title) {
        if (title.questionType <= 1) {
            JsonObject options = new JsonObject();
            for (Data item : title.itemData) {
                // Options with the same label collapse into one property, and the last one wins.
                options.addProperty(item.title, item.isSelected);
            }
            return options.toString();
        }
        // Only the first fill row's value counts; addQuestion makes exactly one for these types.
        return title.itemData.isEmpty() ? "" : title.itemData.get(0).value;
    }

    private void submit() {
        List<SubmitAnswerReqArgs.QuestionAnswer> answers = new ArrayList<>();
        for (Data d : mData) {
            // Only title rows carry an id; a title with an empty id is left out of the request.
            if (d.type == 0 && !TextUtils.isEmpty(d.id)) {
                answers.add(new SubmitAnswerReqArgs.QuestionAnswer(d.id, answerOf(d)));
            }
        }
        SubmitAnswerReqArgs args = new SubmitAnswerReqArgs();
        // Session values stored in GlobalArgsManager, e.g. by
        // ResureChooseActivity.applySessionExtras.
        args.subjectId = GlobalArgsManager.getSubjectId();
        args.planId = GlobalArgsManager.getPlanId();
        args.puid = GlobalArgsManager.getPuid();
        args.setData(answers);
        mCpb.show();
        AnswerQuestionRequest service = RequestEngineer.getService(AnswerQuestionRequest.class);
        RequestEngineer.request(service.submitAnswer(args), response -> {
            mCpb.hide();
            // A reply that is not ok keeps the page and its edits, with isChanged still set.
            if (!response.isOk()) {
                AlertUtils.showFailureAlert("提交失败，原因为：\n" + response.getError());
                return;
            }
            // setResult has to come before finish for the caller to receive RESULT_OK.
            isChanged = false;
            setResult(RESULT_OK);
            AlertUtils.showOkAlert("提交成功");
            finish();
        }, e -> {
            mCpb.hide();
            AlertUtils.showFailureAlert("提交失败，原因为：\n" + e.getMessage());
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The web form may have changed the answers.
        if (requestCode == 1) {
            load();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isChanged) {
            super.onBackPressed();
            return;
        }
        YesOrNoDialogFragment dialog = new YesOrNoDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("tips", "修改的结果尚未提交，确定要离开吗？");
        dialog.setArguments(arguments);
        // Leaving discards the edits without submitting them.
        dialog.setOnPositive((d, which) -> finish());
        dialog.setOnNegative((d, which) -> dialog.dismiss());
        dialog.show(getSupportFragmentManager(), "YES_OR_NO_TO_LEAVE");
    }

    /**
     * One row. type 0 is a question's title, 1 an option (questionType 0 single, 1 multiple
     * choice) or its fill row (questionType 2 text, 3 date), 2 the line after the question.
     */
    public static class Data {
        public int type;
        public int questionType;
        /**
         * The question's id (title rows), sent with its answer.
         */
        public String id;
        public String title;
        public String value;
        /**
         * On a title, whether the question has an answer; on an option, whether it is chosen; on a
         * fill row, whether its value is non-empty.
         */
        public boolean isFilled;
        public boolean isSelected;
        /**
         * Copied from the server item on title rows only.
         */
        public String responseId;
        public Data titleData;
        /**
         * The same list on a title and on each of its items: the question's option or fill rows.
         * It is null on line rows.
         */
        public List<Data> itemData;
        public Data lineData;
    }
}
