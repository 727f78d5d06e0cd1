/*
 * Loads the question categories for the current user, plan and subject, shows one category per
 * page in a horizontal pager, and submits the questions the user picked. initData fetches the list
 * with values from GlobalArgsManager, refills mData in place and resets each question's selection
 * to its required flag; the adapter shares mData. submit gathers selected or required questions,
 * sends their ids and stores mData as JSON under SELECTED_RESULT. On success it either opens
 * ResureChooseActivity with the categories or, in edit-only mode, just returns RESULT_OK. The
 * submit button appears only on the last page or when six or fewer categories load.
 */
package com.briravik.speech.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.briravik.speech.R;
import com.briravik.speech.R2;
import com.briravik.speech.activity.ResureChooseActivity;
import com.briravik.speech.adapter.QuestionTypeListAdapter;
import com.briravik.speech.dialogs.TextTipsDialogFragment;
import com.briravik.speech.domain.BaseResponse;
import com.briravik.speech.domain.reqeust.QuestionTypeListRequest;
import com.briravik.speech.domain.reqeust.QuestionTypeListRequest.ChooseQuestionTypeReqArgs;
import com.briravik.speech.domain.reqeust.QuestionTypeListRequest.QuestionTypeListReqArgs;
import com.briravik.speech.domain.response.OkResponse;
import com.briravik.speech.domain.response.OldQuestionTypeListResponse;
import com.briravik.speech.domain.response.OldQuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem;
import com.briravik.speech.domain.response.OldQuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.QuestionTypeListItem;
import com.briravik.speech.engineers.GlobalArgsManager;
import com.briravik.speech.engineers.RequestEngineer;
import com.briravik.speech.utils.AlertUtils;
import com.briravik.speech.utils.LogUtils;
import com.briravik.speech.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class QuestionTypeListFragment extends Fragment {
    @BindView(R2.id.rvp)
    public RecyclerViewPager rvp;
    @BindView(R2.id.ib_back)
    public ImageButton mIbBack;
    @BindView(R2.id.ib_refresh)
    public ImageButton mIbRefresh;
    @BindView(R2.id.ib_load)
    public ImageButton mIbLoad;
    @BindView(R2.id.btn)
    public Button mBtnSubmit;
    @BindView(R2.id.cpb)
    public ContentLoadingProgressBar mCpb;
    @BindView(R2.id.srl)
    public SwipeRefreshLayout mSrl;
    /**
     * Shared with the adapter by reference; cleared and refilled in place, never replaced, and
     * kept on the fragment so it outlives a recreated view.
     */
    private List<QuestionTypeListTypeItem> mData = new ArrayList<>();
    public QuestionTypeListAdapter mAdapter;
    /**
     * Set from the is_only_edit_selected_module argument; when true it changes the button label
     * and a successful submit skips the follow-up screen.
     */
    public boolean mIsOnlyEditSelectedModule = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_list_v2, container, false);
        ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        SPUtils.get("SELECTED_RESULT", "[]");
        // Writes only fields marked @Expose and includes null fields; submit uses it to store
        // mData.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .serializeNulls()
                .create();
        // Stays hidden until a load finishes with at most six categories or the pager reaches its
        // last page.
        mBtnSubmit.setVisibility(View.GONE);
        rvp.setLayoutManager(manager);
        Bundle bundle = getArguments();
        if(bundle != null){
            mIsOnlyEditSelectedModule = bundle.getBoolean("is_only_edit_selected_module", false);
        }
        if (mIsOnlyEditSelectedModule) {
            mBtnSubmit.setText("保存模板");
        }
        mAdapter = new QuestionTypeListAdapter(this, rvp, mData);
        rvp.setAdapter(mAdapter);
        // The swipe spinner stops at once; mCpb shows progress while initData's request runs.
        mSrl.setOnRefreshListener(() -> {
            initData();
            mSrl.setRefreshing(false);
        });
        setUpRvp();
        // Reuses data still held from an earlier view of this fragment instead of fetching again.
        if (mData.size() == 0) {
            initData();
        } else {
            mCpb.hide();
        }
        mIbBack.setOnClickListener(v -> getActivity().onBackPressed());
        // The refresh button empties the pages and resets adapter state before reloading.
        mIbRefresh.setOnClickListener(v -> {
            mData.clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.reset();
            initData();
        });
        mIbLoad.setOnClickListener(v -> AlertUtils.showInfoAlert("即将上线，敬请期待"));
        mBtnSubmit.setOnClickListener(v -> submit(gson));
        return view;
    }

    /**
     * Builds the id list from mData, sends it, and picks the next screen from the response.
     */
    private void submit(Gson gson) {
        ArrayList<QuestionTypeListItem> selectedQuestion = new ArrayList<>();
        for (QuestionTypeListTypeItem typeItem : mData) {
            if (null == typeItem.questionTypeListItem) continue;
            for (QuestionTypeListItem questionTypeListItem : typeItem.questionTypeListItem) {
                // Required questions count even if their isSelected flag was cleared elsewhere.
                if (questionTypeListItem.isSelected || TextUtils.equals(questionTypeListItem.required, "1")) {
                    selectedQuestion.add(questionTypeListItem);
                }
            }
        }
        // With nothing selected and nothing required, a tip dialog is shown and no request is
        // sent.
        if (selectedQuestion.size() == 0) {
            final TextTipsDialogFragment dialogFragment = new TextTipsDialogFragment();
            dialogFragment.setTips("您尚未选择需要录入的问题，\n也不存在必选问题，请您重新选择");
            dialogFragment.setOnClickListener(v -> {
                dialogFragment.dismiss();
            });
            dialogFragment.show(getChildFragmentManager(), "TIPS_DIALOG_FRAGMENT");
            return;
        }
        ArrayList<ChooseQuestionTypeReqArgs.ChooseQuestion> selectedId = new ArrayList<>();
        for (QuestionTypeListItem item : selectedQuestion) {
            selectedId.add(new ChooseQuestionTypeReqArgs.ChooseQuestion(item.id));
        }
        QuestionTypeListRequest service = RequestEngineer.getService(QuestionTypeListRequest.class);
        ChooseQuestionTypeReqArgs args = new ChooseQuestionTypeReqArgs();
        args.setIds(selectedId);
        Observable<OkResponse> o = service.chooseQuestionTypeList(args);
        // If detached, returns before the request is handed to RequestEngineer, so SELECTED_RESULT
        // is not written either.
        if (null == getActivity()) return;
        // Captured now so the callbacks can still log if the fragment has lost its activity by
        // then.
        final String pkg = getActivity().getPackageName();
        RequestEngineer.request(o, response -> {
            // Two failure cases: a non-OK status is logged as an error, and an OK status whose
            // isOk() is false is logged as a warning; both show the server's error text.
            if (response.getStatus() != BaseResponse.STATUS.OK) {
                LogUtils.e(pkg, "==== SAVE CHOOSE QUESTION IS FAILURE ====", LogUtils.getLastVersion());
                LogUtils.e(pkg, "   Because: " + response.getError(), LogUtils.getLastVersion());
                AlertUtils.showFailureAlert("提交失败，原因为：\n" + response.getError());
                return;
            }
            if (!response.isOk()) {
                LogUtils.w(pkg, "==== SAVE CHOOSE QUESTION IS FAILURE ====", LogUtils.getLastVersion());
                LogUtils.w(pkg, "   Because: " + response.getError(), LogUtils.getLastVersion());
                AlertUtils.showFailureAlert("提交失败，原因为：\n" + response.getError());
                return;
            }
            LogUtils.i(pkg, "==== SAVE CHOOSE QUESTION IS SUCCESS ====", LogUtils.getLastVersion());
            // Looked up again because the response may arrive after the fragment is detached.
            final Activity activity = getActivity();
            if (null == activity) return;
            if(!mIsOnlyEditSelectedModule){
                Intent intent = new Intent(activity, ResureChooseActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // A new list holding the same category objects, passed as a Serializable extra.
                intent.putExtra("data", new ArrayList<>(mData));
                activity.startActivity(intent);
            }
            // Set in both modes so the caller sees success; this activity then closes.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }, e -> {
            AlertUtils.showFailureAlert("提交失败，原因为：\n" + e.getMessage());
            LogUtils.w(pkg, "==== SAVE CHOOSE QUESTION IS FAILURE ====", LogUtils.getLastVersion());
            LogUtils.w(pkg, "   Because: " + e.getMessage());
        });
        // Lies outside the callbacks, so the selection is stored whatever the request's outcome.
        SPUtils.put("SELECTED_RESULT", gson.toJson(mData));
    }

    /**
     * Clears the pages and hides the button before fetching, so stale categories are not shown
     * while loading.
     */
    private void initData() {
        mCpb.show();
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mBtnSubmit.setVisibility(View.GONE);
        QuestionTypeListReqArgs args = new QuestionTypeListReqArgs();
        args.access_token = GlobalArgsManager.getToken();
        args.puid = GlobalArgsManager.getPuid();
        args.planId = GlobalArgsManager.getPlanId();
        args.subjectId = GlobalArgsManager.getSubjectId();
        args.page = "-1";
        Observable<OldQuestionTypeListResponse> o = RequestEngineer.getService(QuestionTypeListRequest.class)
                .getQuestionTypeList(args);
        RequestEngineer.request(o, response -> {
            mCpb.hide();
            mData.addAll(response.mData.mItems);
            for (QuestionTypeListTypeItem item : mData) {
                if (item.questionTypeListItem == null) {
                    continue;
                }
                for (QuestionTypeListItem question : item.questionTypeListItem) {
                    // Every question is reset to its server required flag, so picks made before a
                    // reload are lost.
                    if (TextUtils.equals(question.required, "1")) {
                        question.isSelected = true;
                    } else {
                        question.isSelected = false;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            // Short lists get the button at once: 4 categories show it immediately, while 8 wait
            // until the pager listeners reach page index 7.
            if (mData.size() <= 6) {
                mBtnSubmit.setVisibility(View.VISIBLE);
            }
        }, e -> {
            mCpb.hide();
            LogUtils.w(e, LogUtils.getLastVersion());
        });
    }

    private void setUpRvp() {
        rvp.setHasFixedSize(true);
        rvp.setLongClickable(true);
        // Taken once, before the first layout pass; each use below checks it for null.
        final View first = rvp.getChildAt(0);
        rvp.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Example: with 5 pages lastPage is 4, so the button shows once page 4 is fully
                // visible. If no item is fully visible the position is -1, which reaches lastPage
                // only when the adapter is empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int currentPage = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int totalPage = rvp.getAdapter().getItemCount();
                    int lastPage = totalPage - 1;
                    if (currentPage >= lastPage) {
                        mBtnSubmit.setVisibility(View.VISIBLE);
                    } else {
                        mBtnSubmit.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                final int cc = rvp.getChildCount();
                int fw = 0;
                if (null != first) {
                    fw = first.getWidth();
                }
                // c is half of the pager width left after the first child's width, e.g. (1080 - 0)
                // / 2 = 540 when first is null.
                int c = (rvp.getWidth() - fw) / 2;
                for (int i = 0; i < cc; i++) {
                    View v = recyclerView.getChildAt(i);
                    if (v.getLeft() <= c) {
                        float markX = 1;
                        // markX is the fraction of the child's width between its left edge and c;
                        // e.g. width 800, c 540 and left 140 give (540 - 140) / 800 = 0.5 and a
                        // computed scale of 0.95.
                        if (v.getLeft() >= (c - v.getWidth())) {
                            markX = (c - v.getLeft()) * 1.f / v.getWidth();
                        }
                        float scale = 1 - markX * 0.1f;
                        v.setScaleY(scale);
                        v.setScaleX(scale);
                        // These fixed calls come after the computed scale, so each child ends at
                        // 0.95 on both axes.
                        v.setScaleX(0.95f);
                        v.setScaleY(0.95f);
                    } else {
                        float markX = 0;
                        if (v.getLeft() <= recyclerView.getWidth() - c) {
                            markX = (recyclerView.getWidth() - c - v.getLeft()) * 1f / v.getWidth();
                        }

                        float scale = 0.9f + markX * 0.1f;
                        v.setScaleY(scale);
                        v.setScaleX(scale);
                        v.setScaleX(0.95f);
                        v.setScaleY(0.95f);
                    }
                }
            }
        });
        // Page change listener: show the submit button only on the last page
        rvp.addOnPageChangedListener((oldPosition, newPosition) -> {
            // Same last-page rule as the idle-scroll check; either listener may set the button.
            int lastPage = rvp.getAdapter().getItemCount() - 1;
            if (newPosition >= lastPage) {
                mBtnSubmit.setVisibility(View.VISIBLE);
            } else {
                mBtnSubmit.setVisibility(View.GONE);
            }
        });
        // After layout: with fewer than three children, the second child shrinks when on page 0
        // and the captured first child otherwise; with three or more, the first and third shrink
        // and the middle one is left as is.
        rvp.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (rvp.getChildCount() < 3) {
                if (rvp.getChildAt(1) != null) {
                    if (rvp.getCurrentPosition() == 0) {
                        View v1 = rvp.getChildAt(1);
                        v1.setScaleY(0.95f);
                        v1.setScaleX(0.95f);
                    } else {
                        if (null != first) {
                            float scale = 0.95f;
                            first.setScaleY(scale);
                            first.setScaleX(scale);
                        }
                    }
                }
            } else {
                if (null != first) {
                    float scale = 0.95f;
                    first.setScaleY(scale);
                    first.setScaleX(scale);
                }
                if (rvp.getChildAt(2) != null) {
                    View v1 = rvp.getChildAt(2);
                    v1.setScaleY(0.95f);
                    v1.setScaleX(0.95f);
                }
            }
        });
    }
}
