/*
 * Drives one page of patient forms in a header-recycler list, where each form row is either a
 * status row (type 0) or a repeatable row showing a response count (type 1), chosen per position
 * from the form's repeatable value. Binding fills one shared views object per type from the
 * current holder's root view and then styles it, so those fields only ever describe the row being
 * bound. Tapping a status row opens the form's first existing response in the form web view; with
 * no responses it requests a new one and then opens that. Tapping a repeatable row opens the
 * multiple-form screen. Screens start for result on the weakly held host fragment, and a status
 * row's click listener is detached during a tap and reattached once that tap's work, including any
 * create request, has ended.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.PatientFormWebViewActivity;
import com.briravik.android.doctor.activity.patient.info.PatientMultipleFormActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.other.TipsDialogFragment;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.request.info.PatientFormRequest;
import com.briravik.android.doctor.domain.patient.response.info.PatientCreateFormResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PatientFormChildPageOptionHelper
        extends SimpleRecycleAdapter.SimpleAdapterOption<PatientFormResponse.PatientFormData.Plans.Forms> {
    /**
     * The page's full form list; every web-view screen opened from here receives a copy of the
     * whole list, not only the tapped form.
     */
    private final List<PatientFormResponse.PatientFormData.Plans.Forms> forms;
    /**
     * Held weakly so this helper does not keep the fragment reachable; get() can return null once
     * the fragment is gone.
     */
    private WeakReference<Fragment> fragmentRef;
    /**
     * There is one instance per row type, reused for every row, and ButterKnife repoints its
     * fields on each bindView call.
     */
    private ViewsType0 type0Views = new ViewsType0();
    private ViewsType1 type1Views = new ViewsType1();
    private String patientId;
    private int planIndex;
    private String groupId;
    /**
     * Fixed when the helper is built: any authority status other than ALL makes every screen
     * opened from here non-editable and blocks form creation.
     */
    private boolean readOnly =
            AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;
    /**
     * Defaults to 0, which lets a status row with no responses create one; any other value shows
     * the not-imported tip instead. It is changed only through setBindType.
     */
    private int bindType;

    public PatientFormChildPageOptionHelper(Fragment fragment, Args args) {
        fragmentRef = new WeakReference<Fragment>(fragment);
        forms = args.forms;
        this.patientId = args.patientId;
        this.groupId = args.groupId;
        this.planIndex = args.planIndex;
    }

    /**
     * Returns 1 only when repeatable parses to a positive integer. For example, "2" gives 1, while
     * "0" or "-1" give 0. A null or non-numeric value, or any exception while looking up the
     * position, falls back to 0.
     */
    @Override
    public int getItemViewType(int childViewPosition) {
        int repeatable = 0;
        try {
            repeatable = Integer.parseInt(forms.get(childViewPosition).repeatable);
        } catch (Exception e) {
            return 0;
        }
        if (repeatable > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Any view type other than 0 gets the type1 layout.
        if (viewType == 0) {
            return R.layout.layout_item_patient_form_child_page_type0;
        } else {
            return R.layout.layout_item_patient_form_child_page_type1;
        }
    }

    @Override
    public void bindView(PatientFormResponse.PatientFormData.Plans.Forms forms, int position, @NonNull HeaderRecycleViewHolder holder) {
        // Deriving the type again from the position keeps the views object in step with the layout
        // that getLayoutId chose for this row.
        if (getItemViewType(position) == 0) {
            // Binding must come first, because the styling below reads the type0Views fields and
            // those point at whichever row was bound last.
            ButterKnife.bind(type0Views, holder.getRootView());
            bindStatusView(forms, position, holder);
        } else {
            ButterKnife.bind(type1Views, holder.getRootView());
            bindMultipleView(forms, position, holder);
        }
    }

    private void bindMultipleView(PatientFormResponse.PatientFormData.Plans.Forms forms,
                                  int position, HeaderRecycleViewHolder holder) {
        type1Views.tvTitle.setText(forms.name);
        // The badge shows the response count, so three responses show "3"; a null or empty list
        // hides it with GONE, which takes up no space.
        if (forms.responses != null && forms.responses.size() > 0) {
            type1Views.tvNumber.setVisibility(View.VISIBLE);
            type1Views.tvNumber.setText(CommonUtils.format2("%d", forms.responses.size()));
        } else {
            type1Views.tvNumber.setVisibility(View.GONE);
        }
        holder.setOnRootItemClickListener((groupPosition, childPosition, groupIndex, childIndex,
                  groupExpanded, view, holder1) -> {
            PatientMultipleFormActivity.Builder builder = new PatientMultipleFormActivity.Builder();
            // The form is read from the adapter at click time by group and child position, not
            // from the bound parameter.
            PatientFormResponse.PatientFormData.Plans.Forms form =
                    (PatientFormResponse.PatientFormData.Plans.Forms) holder1.getHeaderAdapter().getItem(groupPosition, childPosition);
            builder.setForm(form).setPatientId(patientId).setPlanId(groupId);
            // The screen is editable only when the form itself is allowed and the user is not
            // read-only; it starts with request code 1.
            builder.setAllowed(form.isAllowed() && !readOnly);
            builder.startForResult(fragmentRef.get(), 1);
        });
    }

    private void bindStatusView(PatientFormResponse.PatientFormData.Plans.Forms forms,
                                int position, HeaderRecycleViewHolder holder) {
        // The stored role defaults to an empty string and decides which form type the form
        // reports.
        String role = SPUtils.get("ROLE", "");
        //设置表单权限颜色
        PatientFormResponse.PatientFormData.Plans.Forms.FormState formState =
                forms.getFormState();
        PatientFormResponse.PatientFormData.Plans.Forms.FormType formType =
                forms.getFormTypeFor(role);
        // Each case sets the enabled, activated and selected states together with the state label.
        // NON_START and ACTION are only enabled, VIEW is also activated, FINISHED is also
        // selected, and any other type sets none of the three.
        switch (formType) {
            case NON_START:
                //未开始
                styleStatusView(type0Views.tvStatus, formState, true, false, false);
                break;
            case ACTION:
                //新表单
                styleStatusView(type0Views.tvStatus, formState, true, false, false);
                break;
            case VIEW:
                //查看表单
                styleStatusView(type0Views.tvStatus, formState, true, true, false);
                break;
            case FINISHED:
                //已结束
                styleStatusView(type0Views.tvStatus, formState, true, false, true);
                break;
            default:
                styleStatusView(type0Views.tvStatus, formState, false, false, false);
                break;
        }
        //设置锁定状态
        if (!forms.isAllowed()) {
            // A form that is not allowed overrides whatever the switch set: it shows the lock
            // prefix followed by the state label, with the states reset to enabled only.
            styleTextView(type0Views.tvStatus, "锁定" + "/" + formState.getLabel(), true, false, false);
        }
        type0Views.tvTitle.setText(forms.name);
        // This is an anonymous class rather than a lambda so that this refers to the listener
        // itself, which lets rebindListener reinstall the same object after the tap is handled.
        holder.setOnRootItemClickListener(new HeaderRecycleViewHolder.OnItemClickListener() {
            private void rebindListener(HeaderRecycleViewHolder holder) {
                holder.setOnRootItemClickListener(this);
            }

            @Override
            public void onItemClick(int groupPosition, int childPosition,
                                    int groupId, int childId,
                                    boolean groupExpanded,
                                    View view,
                                    HeaderRecycleViewHolder holder) {
                // Rapid repeat taps return before the listener is removed, so they never leave it
                // detached.
                if (CommonUtils.isRapidClick()) return;
                // Detaching the listener blocks further taps on this row until the callback
                // reattaches it, either right after handleItemClick returns or once the
                // create-form request ends.
                holder.removeOnRootItemClickListener();
                handleItemClick(groupPosition, childPosition, holder,
                        (Action1<HeaderRecycleViewHolder>)
                                holder1 -> rebindListener(holder1));
            }
        });
    }

    /**
     * Either opens an existing response or tries to create one, and reports through callback when
     * the row may take taps again; callback may be null.
     */
    private void handleItemClick(
            int groupPosition, int childPosition, HeaderRecycleViewHolder holder,
            Action1<HeaderRecycleViewHolder> callback) {
        PatientFormResponse.PatientFormData.Plans.Forms form =
                (PatientFormResponse.PatientFormData.Plans.Forms) holder.getHeaderAdapter().getItem(groupPosition, childPosition);
        boolean skipCallback = false;
        if (form != null && form.responses != null && form.responses.size() > 0) {
            form.isAllowed();
            String role = SPUtils.get("ROLE", "");
            PatientFormResponse.PatientFormData.Plans.Forms.FormType formType =
                    form.getFormTypeFor(role);
            // Every form type, including types not listed here through default, takes the same
            // branch, which opens the first response.
            switch (formType) {
                case NON_START:
                default:
                case VIEW:
                case FINISHED:
                case ACTION: {
                    //跳转表单
                    String id = form.responses.get(0).id;
                    PatientFormWebViewActivity.Builder builder =
                            new PatientFormWebViewActivity.Builder();
                    builder.setResponseId(id);
                    builder.setAllowed(form.isAllowed() && !readOnly);
                    builder.setBindType(bindType);
                    builder.setForms(new ArrayList<>(forms));
                    builder.setTitle(form.name);
                    // planIndex goes to the web view as the parent position.
                    builder.setParentPos(planIndex);
                    builder.setAllowPushToPatient(form.subjectForm);
                    builder.startForResult(fragmentRef.get(), 1);
                }
                break;
            }
        } else {
            // Creating a form needs a non-null form that is allowed and a user who is not
            // read-only; bindType then decides between creating it and showing the not-imported
            // tip.
            if (form != null && !readOnly && form.isAllowed()) {
                if (bindType == 0) {
                    //创建表单请求结束后再回调
                    createForm(form, holder, callback);
                    // createForm calls the callback itself when the request ends, so skipping it
                    // here keeps the row from taking taps while the request is in flight.
                    skipCallback = true;
                } else {
                    TipsDialogFragment tipsDialogFragment = new TipsDialogFragment();
                    tipsDialogFragment.setTips("您尚未导入该受试者，请导入该受试者后再创建表单");
                    tipsDialogFragment.setShowIcon(false);
                    tipsDialogFragment.setOnOkClickListener(view ->
                            tipsDialogFragment.dismiss());
                    tipsDialogFragment.show(fragmentRef.get().getChildFragmentManager(),
                            "NOT_IMPORT_PATIENT_TIPS_DIALOG_FRAGMENT");
                }
            } else if (form != null && !form.isAllowed()) {
                AlertUtils.showInfo("受试者未入组，无法创建表单");
            } else if (readOnly) {
                AlertUtils.showInfo("查看模式，无法创建表单");
            }
        }
        // Every path other than form creation reattaches the listener immediately.
        if (!skipCallback && callback != null) {
            callback.call(holder);
        }
    }

    /**
     * Sends the create request with the form's uid, the patient id, and groupId as the plan id,
     * then hands a returned response to onCreateFormResponse.
     */
    private void createForm(PatientFormResponse.PatientFormData.Plans.Forms form,
                            HeaderRecycleViewHolder holder,
                            Action1<HeaderRecycleViewHolder> callback) {
        PatientFormRequest formRequest =
                RequestEngineer.createService(PatientFormRequest.class);
        PatientFormRequest.PatientAddFormRespArgs args = new PatientFormRequest.PatientAddFormRespArgs();
        args.formId = form.uid;
        args.subjectId = patientId;
        args.planId = groupId;
        // The listener is restored on completion or when the request ends in an error.
        RequestEngineer.executeRequest(formRequest.createResponse(args),
                (PatientCreateFormResponse patientCreateFormResponse) ->
                        onCreateFormResponse(form, patientCreateFormResponse),
                (Throwable throwable) -> {
                    onCreateFormError(throwable);
                    callAction(callback, holder);
                },
                () -> callAction(callback, holder));
    }

    private void onCreateFormResponse(PatientFormResponse.PatientFormData.Plans.Forms form,
                                      PatientCreateFormResponse patientCreateFormResponse) {
        Fragment fragment = fragmentRef.get();
        // Success needs both an OK status and isSuccessful; anything else shows the failure text
        // followed by the server message.
        if (patientCreateFormResponse.getStatus() == BaseResponse.STATUS.OK &&
                patientCreateFormResponse.isSuccessful()) {
            if (fragment != null) {
                // Calls the host fragment's onActivityResult directly with request code 2,
                // RESULT_OK and an empty intent, before the new response's screen opens.
                fragment.onActivityResult(2,
                        Activity.RESULT_OK, new Intent());
            }
            String id = patientCreateFormResponse.data.id;
            PatientFormWebViewActivity.Builder builder =
                    new PatientFormWebViewActivity.Builder();
            builder.setResponseId(id);
            builder.setAllowed(form.isAllowed() && !readOnly);
            builder.setForms(new ArrayList<>(forms));
            builder.setTitle(form.name);
            builder.setBindType(bindType);
            builder.setAllowPushToPatient(form.subjectForm);
            builder.startForResult(fragment,
                    1);
        } else {
            AlertUtils.showFailure(CommonUtils.getString(DoctorApplication.getContext(),
                    R.string.create_form_response_failure_because) +
                    patientCreateFormResponse.getMessage());
        }
    }

    /**
     * Logs the error under the current tag and shows the generic try-later failure message.
     */
    private static void onCreateFormError(Throwable throwable) {
        LogUtils.logError(throwable, LogUtils.getTag());
        AlertUtils.showFailure(CommonUtils.getString(DoctorApplication.getContext(),
                R.string.create_form_response_failure_please_try_later));
    }

    private static void callAction(Action1<HeaderRecycleViewHolder> callback,
                                   HeaderRecycleViewHolder holder) {
        if (callback != null) callback.call(holder);
    }

    /**
     * Sets the three view states and, for a TextView, the label taken from formState;
     * styleTextView below does the same with a label passed in directly.
     */
    private void styleStatusView(View view, PatientFormResponse.PatientFormData.Plans.Forms.FormState formState,
                                 boolean enabled, boolean activated, boolean selected) {
        view.setActivated(activated);
        view.setEnabled(enabled);
        view.setSelected(selected);
        if (view instanceof TextView) ((TextView) view).setText(formState.getLabel());
    }

    private void styleTextView(View view, String label,
                               boolean enabled, boolean activated, boolean selected) {
        view.setActivated(activated);
        view.setEnabled(enabled);
        view.setSelected(selected);
        if (view instanceof TextView) ((TextView) view).setText(label);
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    /**
     * Fields ButterKnife fills for type-0 rows from the ids in the type0 layout.
     */
    public class ViewsType0 {
        @BindView(R.id.rl_item_patient_form)
        public View rlContainer;
        @BindView(R.id.tv_item_patient_form_title)
        public TextView tvTitle;
        @BindView(R.id.tv_item_patient_form_status)
        public TextView tvStatus;
    }

    public class ViewsType1 {
        @BindView(R.id.tv_item_patient_form_title)
        public TextView tvTitle;
        @BindView(R.id.tv_number)
        public TextView tvNumber;
    }

    /**
     * The constructor copies these values. groupId is sent as the plan id, and planIndex becomes
     * the web view's parent position.
     */
    public static class Args {
        public List<PatientFormResponse.PatientFormData.Plans.Forms> forms;
        public String patientId;
        public String groupId;
        public int planIndex;
    }
}
