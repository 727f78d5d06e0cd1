/*
 * Shows one study's details fetched from the server and, when a bottom bar is present, lets the
 * user start the join flow. initViews resolves the study id from the "puid" extra or from stored
 * preferences, wires the join button and the team list, then sends a single project-info request.
 * showInfo fills the text views and refills the team list that the inner adapter reads. openJoin
 * hands the id and the study name learned from the response to the join screen and closes this
 * one.
 */
package com.briravik.android.doctor.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.LineChart;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.activity.item.ItemJoinItemActivity;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.user.request.ProjectInfoRequest;
import com.briravik.android.doctor.domain.user.response.ProjectInfoResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.ui.widgets.LockedNestedScrollView;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目信息: the study named by the "puid" extra (or, with "isItemInfo", the current one): its
 * title, logo, lead unit, PI, sponsor, purpose, enrolment and research team. A study the user has
 * not joined offers the application to join it.
 */
public class ItemInfoActivity extends IocAppCompatActivity {
    public View piView;
    public View sponsorView;
    public View purposeView;
    public View enrolledView;
    public TextView tvTitle;
    public SimpleDraweeView imageView;
    public LineChart chartHome;
    public TextView tvHy;
    public RecyclerView mRecyclerView;
    public LockedNestedScrollView mScrollView;

    /**
     * Shared between showInfo, which clears and refills it, and TeamAdapter, which reads it for
     * every count and bind.
     */
    private final List<ProjectInfoResponse.DataBean.ResearchTeamBean> team = new ArrayList<>();
    private String puid;
    /**
     * Stays null until a response carrying a study arrives, so a join click before that passes a
     * null name.
     */
    private String studyName;

    @Override
    public String getCustomTitle() {
        return "项目信息";
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.activity_item_info, parent, false);
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
        // With "isItemInfo" true no bottom bar is inflated, so initViews finds no submit button
        // and wires no join action.
        if (getIntent().getBooleanExtra("isItemInfo", false)) {
            return null;
        }
        return inflater.inflate(R.layout.layout_bottom_submit, parent, false);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        puid = getIntent().getStringExtra("puid");
        // isEmpty treats a missing extra and an empty one alike; both fall back to the stored
        // "PUID", whose default is an empty string.
        if (TextUtils.isEmpty(puid)) {
            puid = SPUtils.getString("PUID", "");
        }
        View join = findViewById(R.id.btn_bottom_submit);
        if (join != null) {
            ((TextView) join).setText("申请加入项目");
            join.setOnClickListener(v -> openJoin());
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the request goes out, so showInfo always has an adapter
        // to notify.
        mRecyclerView.setAdapter(new TeamAdapter());
        ProjectInfoRequest.ProjectInfoRequestArgs args = new ProjectInfoRequest.ProjectInfoRequestArgs();
        args.puid = puid;
        RequestEngineer.executeRequest(RequestEngineer.createService(ProjectInfoRequest.class).fetchProjectInfo(args),
                this::showInfo, e -> AlertUtils.showFailure(e.getMessage()));
    }

    private void showInfo(ProjectInfoResponse response) {
        // Both the status and the success flag must pass; on failure the server message is shown
        // and the views keep what they had.
        if (response.getStatus() != BaseResponse.STATUS.OK || !response.isSuccessful()) {
            AlertUtils.showFailure(response.getMessage());
            return;
        }
        ProjectInfoResponse.DataBean data = response.getData();
        if (data.getStudy() != null) {
            studyName = data.getStudy().getName();
            // For example, code "A01" and name "X" give the title "[A01]X".
            tvTitle.setText("[" + data.getStudy().getCode() + "]" + studyName);
            // Only a non-empty logo sets the image; otherwise the view keeps its current content.
            if (!TextUtils.isEmpty(data.getStudy().getLogo())) {
                imageView.setImageURI(data.getStudy().getLogoUrl());
            }
        }
        tvHy.setText(data.getLeadUnit());
        ((TextView) piView).setText("PI：" + data.getPi());
        ((TextView) sponsorView).setText("申办方：" + data.getManage());
        ((TextView) purposeView).setText("研究目的：" + data.getPurpose());
        ((TextView) enrolledView).setText("已入组：" + data.getActEnrolled() + (TextUtils.isEmpty(data.getEstEnrolled()) ? "" : " / " + data.getEstEnrolled()));
        // Clearing first makes each response replace the list rather than append to it; a null
        // team leaves the list empty.
        team.clear();
        if (data.getResearchTeam() != null) {
            team.addAll(data.getResearchTeam());
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void openJoin() {
        Intent intent = new Intent(this, ItemJoinItemActivity.class);
        intent.putExtra("puid", puid);
        intent.putExtra("studyName", studyName);
        ActivityAnimUtils.startActivity(this, intent);
        // Finishing removes this screen, so going back from the join screen does not return here.
        finish();
    }

    /**
     * Each row uses the platform two-line item: the first line is the member's name, the second is
     * role and phone joined by two spaces.
     */
    private class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ProjectInfoResponse.DataBean.ResearchTeamBean member = team.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(member.getName());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(member.getRole() + "  " + member.getPhone());
        }

        @Override
        public int getItemCount() {
            return team.size();
        }
    }
}
