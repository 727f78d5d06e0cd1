/*
 * Shows a patient's follow-up visits as RecyclerView rows and handles each row's sign, create-plan
 * and complete-visit buttons. onBindViewHolder sets the progress bar, title, dates and button
 * states from the visit's state and followState, and then applies the account authority,
 * sourceType and authorityLevel on top. Sign and create-plan clicks go through onClick, which
 * finds the row from the ViewHolder stored in the button's tag and starts an activity for result
 * from the host fragment. Completing a visit runs a confirm dialog, then a request, then a reset
 * of the fragment's content page. The setters only change fields, so their values appear in a row
 * once it is bound again.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.PatientInfoFollowUpSignActivity;
import com.briravik.android.doctor.activity.plan.CreatePlanActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.patient.request.info.PatientFollowUpRequest;
import com.briravik.android.doctor.domain.patient.response.info.PatientFollowUpResponse;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.engineers.CallPhoneEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.patient.info.PatientFollowUpWithRequestFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One adapter instance is the click listener for the sign and create-plan buttons of every row,
 * and onClick tells them apart by view id.
 */
public class PatientFollowUpRecyclerViewAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * This is the caller's own list, not a copy; positions index straight into it, so the caller
     * must notify the adapter when it changes the list.
     */
    private final List<PatientFollowUpResponse.FollowUpData.PatientFollowUp> followUps;
    /**
     * Holds the host fragment weakly; dialogs, activity starts and the post-completion refresh all
     * go through it.
     */
    private final WeakReference<Fragment> fragmentRef;
    private final LayoutInflater inflater;
    /**
     * Only the value 1 lets the action buttons be enabled; the default of 0 disables all of them.
     */
    private int sourceType;
    //账号没有全部权限时为true
    private boolean authorityLimited = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;
    private String patientId;
    /**
     * Passed as the "phones" extra to the create-plan screen.
     */
    private String[] phones;
    /**
     * Defaults to 0, the only value that can leave action buttons enabled.
     */
    private int authorityLevel;
    /**
     * Grows through addPatientPhones; hasValidPhone on this list decides what the create-plan
     * button does, and its contents go into the create-plan intent.
     */
    public ArrayList<BasePatientPhone> patientPhones = new ArrayList<>();

    public PatientFollowUpRecyclerViewAdapter(Fragment fragment, List<PatientFollowUpResponse.FollowUpData.PatientFollowUp> items) {
        fragmentRef = new WeakReference<>(fragment);
        followUps = items;
        inflater = LayoutInflater.from(fragment.getContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = inflater.inflate(R.layout.layout_item_patient_info_follow_up, parent, false);
        return new PatientFollowUpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rvHolder, int position) {
        DoctorApplication.getInstance();
        PatientFollowUpViewHolder holder = (PatientFollowUpViewHolder) rvHolder;
        PatientFollowUpResponse.FollowUpData.PatientFollowUp followUp = followUps.get(position);
        // The holder is stored as a tag so that click handlers read the row's position at click
        // time rather than a position captured at bind time, which goes stale when items move.
        holder.btnSign.setTag(rvHolder);
        holder.btnSign.setOnClickListener(this);
        holder.btnCreatePlan.setTag(rvHolder);
        holder.btnCreatePlan.setOnClickListener(this);
        // With no visit detail the row just shows "not visited" and the complete button is cleared.
        // Titles, dates and the other buttons' enabled states and listeners are left from the
        // holder's last use, since recycled holders are not otherwise reset here.
        if (followUp.visit == null) {
            holder.pb.setMax(0);
            holder.pb.setProgress(0);
            String value = CommonUtils.getString(holder.pb.getContext(), R.string.non_visit);
            holder.tvItemProgress.setText(value);
            holder.mBtnSetFollowToComplete.setEnabled(false);
            holder.mBtnSetFollowToComplete.setOnClickListener(null);
        } else {
            // The bar's max is set before its progress, because a progress above the old max would
            // be clamped. For example, with 5 scheduled and 3 submitted the bar is 3/5 full and
            // the text formats as 3 and 5.
            holder.pb.setMax(followUp.visit.scheduled);
            holder.pb.setProgress(followUp.visit.submitted);
            String value = CommonUtils.format2(CommonUtils.getString(holder.pb.getContext(), R.string.visit_process), new Object[]{followUp.visit.submitted, followUp.visit.scheduled});
            holder.tvItemProgress.setText(value);
            // These defaults are written before the state switch, so any state other than
            // "editing" or "locked" keeps the enabled look and the "not started" title.
            holder.tvItemTitle.setEnabled(true);
            holder.tvItemProgress.setActivated(false);
            holder.tvItemProgress.setEnabled(true);
            holder.tvProgressTitle.setActivated(false);
            holder.tvProgressTitle.setEnabled(true);
            holder.tvItemTitle.setText(followUp.name + "（未开始）");
            // Sign starts disabled; only the "editing" branch can turn it back on.
            holder.btnSign.setEnabled(false);
            switch (followUp.visit.state) {
                case "editing":
                    holder.tvItemTitle.setEnabled(true);
                    holder.tvItemProgress.setActivated(false);
                    holder.tvItemProgress.setEnabled(true);
                    holder.tvProgressTitle.setActivated(false);
                    holder.tvProgressTitle.setEnabled(true);
                    holder.tvItemTitle.setText(followUp.name + "（未开始）");
                    // Signing is allowed only while editing, when allowSign equals "1", the account has
                    // full authority and the level is 0. The block at the end of this method can
                    // still turn it off.
                    if (TextUtils.equals(followUp.allowSign, "1")) {
                        if (authorityLimited){
                            holder.btnSign.setEnabled(false);
                        }else {
                            if (authorityLevel == 0){
                                holder.btnSign.setEnabled(true);
                            }else{
                                holder.btnSign.setEnabled(false);
                            }
                        }
                    } else {
                        holder.btnSign.setEnabled(false);
                    }
                    break;
                case "locked":
                    // A locked visit greys out all three texts and titles the row with the
                    // locked-status format applied to the name, while sign stays disabled from
                    // above.
                    holder.tvItemTitle.setEnabled(false);
                    holder.tvItemProgress.setEnabled(false);
                    holder.tvItemProgress.setActivated(false);
                    holder.tvProgressTitle.setEnabled(false);
                    holder.tvProgressTitle.setActivated(false);
                    value = CommonUtils.format2(CommonUtils.getString(holder.tvItemTitle.getContext(), R.string.follow_up_status_locked), new Object[]{followUp.name});
                    holder.tvItemTitle.setText(value);
                    break;
            }

            String value1;
            // Reset before the followState switch, because a recycled holder may still show the
            // out-of-window layout or an activated bar from an earlier row.
            holder.pb.setActivated(false);
            holder.outWindowLayout.setVisibility(View.GONE);
            holder.mBtnSetFollowToComplete.setEnabled(true);
            holder.mBtnSetFollowToComplete.setTag(rvHolder);
            holder.mBtnSetFollowToComplete.setOnClickListener(view -> onCompleteVisitClick(view));
            // This switch runs after the state switch and overrides its title and text states. For
            // example, state "locked" with followState "ongoing" ends with the texts enabled again
            // and the "in progress" title.
            switch (followUp.visit.followState) {
                case "completed":
                    holder.tvItemProgress.setActivated(true);
                    holder.tvItemProgress.setEnabled(true);
                    holder.tvItemTitle.setEnabled(true);
                    holder.tvProgressTitle.setActivated(true);
                    holder.tvProgressTitle.setEnabled(true);
                    holder.tvItemTitle.setText(followUp.name + "（已完成）");
                    // A completed visit loses the complete listener here, and the authority block
                    // below does not give it back.
                    holder.mBtnSetFollowToComplete.setEnabled(false);
                    holder.mBtnSetFollowToComplete.setOnClickListener(null);
                    break;
                case "ongoing":
                    holder.tvItemTitle.setEnabled(true);
                    holder.tvItemProgress.setActivated(false);
                    holder.tvItemProgress.setEnabled(true);
                    holder.tvProgressTitle.setActivated(false);
                    holder.tvProgressTitle.setEnabled(true);
                    holder.tvItemTitle.setText(followUp.name + "（进行中）");
                    break;
                case "out_of_window":
                    // Out-of-window is the only followState that shows the out-of-window layout
                    // and activates the progress bar.
                    holder.outWindowLayout.setVisibility(View.VISIBLE);
                    holder.pb.setActivated(true);
                    holder.tvItemTitle.setEnabled(false);
                    holder.tvItemProgress.setEnabled(false);
                    holder.tvItemProgress.setActivated(false);
                    holder.tvProgressTitle.setEnabled(false);
                    holder.tvProgressTitle.setActivated(false);
                    value1 = CommonUtils.format2(CommonUtils.getString(holder.tvItemTitle.getContext(), R.string.follow_up_status_out_window), new Object[]{followUp.name});
                    holder.tvItemTitle.setText(value1);
                    break;
                case "na":
                    holder.tvItemTitle.setEnabled(false);
                    holder.tvItemProgress.setEnabled(false);
                    holder.tvItemProgress.setActivated(false);
                    holder.tvProgressTitle.setEnabled(false);
                    holder.tvProgressTitle.setActivated(false);
                    value1 = CommonUtils.format2(CommonUtils.getString(holder.tvItemTitle.getContext(), R.string.follow_up_status_error), new Object[]{followUp.name});
                    holder.tvItemTitle.setText(value1);
                    break;
            }

            if (followUp.visit != null) {
                holder.rlDate.setVisibility(View.VISIBLE);
                // TextUtils.isEmpty treats null and "" alike, so either one shows the "not set"
                // placeholder.
                if (!TextUtils.isEmpty(followUp.visit.startAt)) {
                    holder.tvBeginDate.setText(followUp.visit.startAt);
                } else {
                    holder.tvBeginDate.setText("未设定");
                }
                if (!TextUtils.isEmpty(followUp.visit.endAt)) {
                    holder.tvEndDate.setText(followUp.visit.endAt);
                } else {
                    holder.tvEndDate.setText("未设定");
                }
            } else {
                holder.tvBeginDate.setText("未设定");
                holder.tvEndDate.setText("未设定");
            }

            // Applied last, so it can disable every button the status switches enabled; a
            // completed visit's complete button stays disabled even with full authority and level 0.
            if (authorityLimited || sourceType != 1){
                holder.btnCreatePlan.setEnabled(false);
                holder.btnCreatePlan.setOnClickListener(null);
                holder.mBtnSetFollowToComplete.setEnabled(false);
                holder.mBtnSetFollowToComplete.setOnClickListener(null);
                holder.btnSign.setEnabled(false);
                holder.btnSign.setOnClickListener(null);
            }else {
                // At full authority with sourceType 1, any nonzero level still disables all three
                // buttons and removes their listeners.
                if (authorityLevel != 0){
                    holder.btnCreatePlan.setEnabled(false);
                    holder.btnCreatePlan.setOnClickListener(null);
                    holder.mBtnSetFollowToComplete.setEnabled(false);
                    holder.mBtnSetFollowToComplete.setOnClickListener(null);
                    holder.btnSign.setEnabled(false);
                    holder.btnSign.setOnClickListener(null);
                }else {
                    // This re-attaches the complete listener for every visit that is not
                    // completed, repeating the binding made before the followState switch.
                    if (!TextUtils.equals(followUp.visit.followState, "completed")) {
                        holder.mBtnSetFollowToComplete.setEnabled(true);
                        holder.mBtnSetFollowToComplete.setOnClickListener(view -> onCompleteVisitClick(view));
                    }
                    // Without a valid phone the button stays enabled, but a click only shows the
                    // missing-phone tip instead of opening the plan screen.
                    if (!CallPhoneEngineer.hasValidPhone(patientPhones)){
                        holder.btnCreatePlan.setEnabled(true);
                        holder.btnCreatePlan.setOnClickListener(view -> showNoPhoneTip(view));
                    }else {
                        holder.btnCreatePlan.setEnabled(true);
                        holder.btnCreatePlan.setOnClickListener(this);
                    }
                }
            }
        }
    }

    /**
     * Handles the complete button; onBindViewHolder binds it here whenever the button is enabled.
     */
    private void onCompleteVisitClick(View v) {
        // The position is read at click time through the holder stored in the tag by
        // onBindViewHolder.
        RecyclerView.ViewHolder rvHolder = (RecyclerView.ViewHolder) v.getTag();
        PatientFollowUpResponse.FollowUpData.PatientFollowUp followUp = followUps.get(rvHolder.getAdapterPosition());
        showCompleteVisitDialog(followUp);

    }

   private static void showNoPhoneTip(View view){
        // The view argument is not used; the same tip text and the argument 6 appear in
        // openCreatePlan.
        AlertUtils.showFailure("该受试者没有填写手机号，\n请您先增加该受试者的手机号。",6);
    }

    /**
     * 设置来源类型
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * 弹出完成访视提示框
     */
    private void showCompleteVisitDialog(PatientFollowUpResponse.FollowUpData.PatientFollowUp followUp) {
        YesOrNoDialogFragment fragment = new YesOrNoDialogFragment();
        Bundle args = new Bundle();
        // The dialog reads its message from the "tips" argument; here that is a confirmation
        // question followed by the visit name.
        args.putString("tips", "请问您是否确认需要完成访视：\n" + followUp.name);
        fragment.setArguments(args);
        // Confirming dismisses the dialog and then sends the request; cancelling only cancels the
        // dialog.
        fragment.setPositiveCallback((dialogInterface, integer) -> onCompleteVisitConfirmed(fragment, followUp, dialogInterface, integer));

        fragment.setNegativeCallback((dialogInterface, integer) -> onCompleteVisitCancelled(dialogInterface, integer));
        // The dialog is shown on the host fragment's FragmentManager under the tag
        // "ASK_TO_COMPLETED_VISIT".
        fragment.show(fragmentRef.get().getFragmentManager(), "ASK_TO_COMPLETED_VISIT");

    }

    private void onCompleteVisitConfirmed(YesOrNoDialogFragment fragment, PatientFollowUpResponse.FollowUpData.PatientFollowUp followUp, DialogInterface dialogInterface, Integer integer) {
        fragment.dismiss();
        requestCompleteVisit(followUp);
    }

    private static void onCompleteVisitCancelled(DialogInterface dialogInterface, Integer integer) {
        dialogInterface.cancel();
    }


    /**
     * This uses visit.uid as the visit key, and it needs the visit to be non-null. Rows without a
     * visit never get a complete listener.
     */
    private void requestCompleteVisit(PatientFollowUpResponse.FollowUpData.PatientFollowUp followUp) {
        PatientFollowUpRequest service = RequestEngineer.createService(PatientFollowUpRequest.class);
        PatientFollowUpRequest.CompletedVisitReqArgs args = new PatientFollowUpRequest.CompletedVisitReqArgs();
        args.visitId = followUp.visit.uid;
        // Success and transport failure go to separate callbacks; a response that arrives but is
        // not ok is handled in handleCompleteResponse.
        RequestEngineer.executeRequest(service.updateFollowState(args),
                okResponse -> handleCompleteResponse(okResponse),
                throwable -> showCompleteError(throwable));
    }

    private void handleCompleteResponse(OkResponse okResponse) {
        if (okResponse.isOk()) {
            // The refresh runs as the success alert's callback, so it starts only after the alert.
            AlertUtils.showSuccess("设置成功", () -> refreshAfterComplete());
        } else {
            AlertUtils.showFailure("设置失败，原因为：\n" + okResponse.getMessage());
        }
    }

    private void refreshAfterComplete() {
        // This cast requires the host fragment to be a PatientFollowUpWithRequestFragment.
        PatientFollowUpWithRequestFragment fragment = (PatientFollowUpWithRequestFragment) fragmentRef.get();
        fragment.getContentPage().setScenes(null);
        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, and the result is then skipped.
        if (activity != null) {
            // RESULT_OK lets whatever started this activity for result learn that a visit was
            // completed.
            activity.setResult(Activity.RESULT_OK);
        }
    }

    private static void showCompleteError(Throwable throwable) {
        AlertUtils.showFailure("设置失败，原因为：\n" + throwable.getMessage());
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        if (followUps == null) {
            return 0;
        } else {
            return followUps.size();

        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Views without a ViewHolder tag are ignored; instanceof is also false for null.
        if (tag == null || !(tag instanceof RecyclerView.ViewHolder)) {
            return;
        }

        RecyclerView.ViewHolder rvHolder = (RecyclerView.ViewHolder) tag;
        PatientFollowUpResponse.FollowUpData.PatientFollowUp followUp = followUps.get(rvHolder.getAdapterPosition());
        switch (v.getId()) {
            case R.id.btn_item_patient_info_follow_up_sign:
                // The sign screen gets followUp.id as the visit id, while completion sends
                // visit.uid, and it returns its result to the fragment under request code 1.
                new PatientInfoFollowUpSignActivity.Builder().setVisitId(followUp.id).setPatientId(patientId).setVisitName(followUp.name).startForResult(fragmentRef.get(), 1);
                break;
            case R.id.btn_item_patient_info_follow_create_plan:
                openCreatePlan(v);
                break;
        }
    }

    private void openCreatePlan(View v) {
        // Both the intent and the launch use the host fragment, so it must still be alive when the
        // click happens.
        Intent intent = new Intent(fragmentRef.get().getContext(), CreatePlanActivity.class);
        PlanCreateRequest.PlanCreateRequestArgs args = new PlanCreateRequest.PlanCreateRequestArgs();
        RecyclerView.ViewHolder rvHolder = (RecyclerView.ViewHolder) v.getTag();
        PatientFollowUpResponse.FollowUpData.PatientFollowUp followUp = followUps.get(rvHolder.getAdapterPosition());
        // If the list holds a null entry at this position, the user is asked to refresh, and
        // nothing is started.
        if (followUp == null) {
            AlertUtils.showFailure("数据异常，请刷新后再次尝试");
            return;
        }

        ArrayList<BasePatientPhone> newPhones = new ArrayList<>();
        ArrayList<BasePatientPhone> currentNewPhones = patientPhones;
        // The phone list is checked again here because it can change after the row was bound with
        // this listener.
        if (!CallPhoneEngineer.hasValidPhone(currentNewPhones)){
            AlertUtils.showFailure("该受试者没有填写手机号，\n请您先增加该受试者的手机号。",6);
            return;
        }
        // A new ArrayList holding the same phone objects, so the extra is a list separate from the
        // adapter's field.
        newPhones.addAll(currentNewPhones);

        intent.putExtra("newPhones", newPhones);
        args.subjectId = patientId;
        intent.putExtra("args", args);
        intent.putExtra("phones", phones);
        intent.putExtra("patientId", patientId);
        intent.putExtra("visitName", followUp.name);
        // The visit id is followUp.id, the same id the sign screen receives.
        intent.putExtra("visitId", followUp.id);

        // The create-plan screen also uses request code 1, so the fragment cannot tell its result
        // from the sign screen's by request code alone.
        ActivityAnimUtils.startActivityForResult(fragmentRef.get(), intent, 1);
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }


    public void setAuthorityLevel(int authorityLevel) {
        this.authorityLevel = authorityLevel;
    }

    /**
     * 添加受试者手机号
     */
    public void addPatientPhones(ArrayList<? extends BasePatientPhone> newPhones) {
        // New phones are appended, with no duplicate check; a null or empty list is ignored.
        if (patientPhones != null && newPhones != null && newPhones.size() > 0){
            patientPhones.addAll(newPhones);
        }
    }

    public void setPhones(String[] phones) {
        // A null or empty array is ignored and the previous array is kept.
        if (phones == null || phones.length < 1) {
            return;
        }
        this.phones = phones;
    }

    /**
     * An inner class whose fields are filled by ButterKnife.bind; outWindowLayout is
     * package-private and the other bound views are public.
     */
    public class PatientFollowUpViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.btn_item_patient_info_follow_completed)
        public Button mBtnSetFollowToComplete;
        @BindView(R.id.tv_patient_info_follow_up_item_progress_title)
        public TextView tvProgressTitle;
        @BindView(R.id.subject_info_icon_outwindow_layout)
        View outWindowLayout;
        @BindView(R.id.tv_patient_info_follow_up_item_title)
        public TextView tvItemTitle;
        @BindView(R.id.tv_patient_info_follow_up_item_progress)
        public TextView tvItemProgress;
        @BindView(R.id.pb_patient_info_follow_up)
        public ProgressBar pb;
        @BindView(R.id.btn_item_patient_info_follow_up_sign)
        public Button btnSign;
        @BindView(R.id.btn_item_patient_info_follow_create_plan)
        public Button btnCreatePlan;
        @BindView(R.id.tv_patient_info_follow_up_item_date_begin)
        public TextView tvBeginDate;
        @BindView(R.id.tv_patient_info_follow_up_item_date_end)
        public TextView tvEndDate;
        @BindView(R.id.rl_item_patient_info_follow_up_date)
        public View rlDate;

        public PatientFollowUpViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // Fills every @BindView field from the row view, and throws if a required id is
            // missing from the layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
