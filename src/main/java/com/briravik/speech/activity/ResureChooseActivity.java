/*
 * load fetches the chosen modules, keeps them in mItems and flattens them into mRows. RowAdapter
 * shows mRows as module, question and line rows. The question checkboxes write isSelected on the
 * same FastField objects that mItems holds, so the ticks land on the list that start passes on.
 * applySessionExtras is also called by QuestionTypeListActivity, so both entries set the session
 * the same way.
 */
package com.briravik.speech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.speech.R;
import com.briravik.speech.dialogs.TextTipsDialogFragment;
import com.briravik.speech.domain.reqeust.QuestionTypeListRequest;
import com.briravik.speech.domain.response.QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem;
import com.briravik.speech.domain.response.QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField;
import com.briravik.speech.engineers.GlobalArgsManager;
import com.briravik.speech.engineers.RequestEngineer;
import com.briravik.speech.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirms the questions to answer by voice for one patient: the questions of the chosen modules
 * (fast/field-list), grouped by module, all ticked at first. Start opens the answer pages with the
 * ticked ones. With no module chosen yet, the module chooser opens instead.
 */
public class ResureChooseActivity extends FragmentActivity {
    /**
     * Module list handed to AnswerActivity; it holds the same FastField objects as mRows.
     */
    private final ArrayList<QuestionTypeListTypeItem> mItems = new ArrayList<>();
    /**
     * The rows shown: a module (QuestionTypeListTypeItem), a question (FastField) or a line (null).
     */
    private final List<Object> mRows = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private ContentLoadingProgressBar mCpb;

    /**
     * Stores the session values that come as extras (a start from the app); without them (a start
     * from inside the module) the current ones stay.
     */
    static void applySessionExtras(Intent intent) {
        // Each extra is checked on its own, so an intent with only some of them changes only
        // those.
        if (intent.hasExtra("token")) {
            GlobalArgsManager.setToken(intent.getStringExtra("token"));
        }
        if (intent.hasExtra("puid")) {
            GlobalArgsManager.setPuid(intent.getStringExtra("puid"));
        }
        if (intent.hasExtra("planId")) {
            GlobalArgsManager.setPlanId(intent.getStringExtra("planId"));
        }
        if (intent.hasExtra("subjectId")) {
            GlobalArgsManager.setSubjectId(intent.getStringExtra("subjectId"));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_resure_choose);
        // Done before load, so the session values are in place when the request is sent.
        applySessionExtras(getIntent());
        mCpb = findViewById(R.id.cpb);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RowAdapter();
        rv.setAdapter(mAdapter);
        ImageButton back = findViewById(R.id.ib_back);
        back.setOnClickListener(v -> onBackPressed());
        Button start = findViewById(R.id.btn_submit);
        start.setOnClickListener(v -> start());
        load();
    }

    private void load() {
        mCpb.show();
        QuestionTypeListRequest service = RequestEngineer.getService(QuestionTypeListRequest.class);
        RequestEngineer.request(service.loadQuestionTypeList(new QuestionTypeListRequest.QuestionTypeListReqArgs()), response -> {
            mCpb.hide();
            // finish removes this page, so it is not left behind the chooser.
            if (!response.hasData()) {
                Intent intent = new Intent(this, QuestionTypeListActivity.class);
                startActivity(intent);
                finish();
                return;
            }
            mItems.clear();
            mRows.clear();
            mItems.addAll(response.mData.mItems);
            for (QuestionTypeListTypeItem item : mItems) {
                mRows.add(item);
                if (item.mFastField != null) {
                    for (FastField field : item.mFastField) {
                        // Every question starts ticked on each load, which undoes earlier unticks.
                        field.isSelected = true;
                        mRows.add(field);
                    }
                }
                // A null row marks the line after each module; a module with two questions gives
                // four rows.
                mRows.add(null);
            }
            mAdapter.notifyDataSetChanged();
        }, e -> {
            mCpb.hide();
            AlertUtils.showFailureAlert("加载失败，原因为：\n" + e.getMessage());
        });
    }

    private void start() {
        boolean any = false;
        for (Object row : mRows) {
            // Only question rows are checked; module rows and null line rows never count.
            any |= row instanceof FastField && ((FastField) row).isSelected;
        }
        if (!any) {
            TextTipsDialogFragment tips = new TextTipsDialogFragment();
            tips.setTips("您尚未选择需要录入的问题，请您重新选择");
            tips.setOnClickListener(v -> tips.dismiss());
            tips.show(getSupportFragmentManager(), "TIPS_DIALOG_FRAGMENT");
            return;
        }
        Intent intent = new Intent(this, AnswerActivity.class);
        // Whole modules are passed, not only the ticked questions; the ticks are the isSelected
        // flags on their questions.
        intent.putParcelableArrayListExtra("data", mItems);
        intent.putExtra("isReadForNetworkSuccess", true);
        startActivity(intent);
        // Closed so that going back from the answer pages does not return here.
        finish();
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            Object row = mRows.get(position);
            // Null rows get type 2, the line layout.
            return row instanceof QuestionTypeListTypeItem ? 0 : row instanceof FastField ? 1 : 2;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int layout = viewType == 0 ? R.layout.layout_item_resure_type_1_title
                    : viewType == 1 ? R.layout.layout_item_resure_type_2_choose_item
                    : R.layout.layout_item_resure_type_3_line;
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated view; binding looks views up by id each time.
            return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = mRows.get(position);
            if (row instanceof QuestionTypeListTypeItem) {
                ((TextView) holder.itemView.findViewById(R.id.tv)).setText(((QuestionTypeListTypeItem) row).name);
            } else if (row instanceof FastField) {
                FastField field = (FastField) row;
                CheckBox box = holder.itemView.findViewById(R.id.tv);
                // The listener is removed before setChecked, so a recycled box's old listener does
                // not write this row's state into the question it showed before.
                box.setOnCheckedChangeListener(null);
                box.setText(field.name);
                box.setChecked(field.isSelected);
                // The new listener captures this row's field, so ticking changes the FastField
                // held in mItems.
                box.setOnCheckedChangeListener((b, checked) -> field.isSelected = checked);
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }
}
