/*
 * Supplies the layout, view type and binding logic for a sectioned list of follow-up items, which
 * is shown in one of two modes chosen by the checkedMode flag. In normal mode each row shows
 * patient, plan, form counts, dates, status and phone, and its taps open the patient screen or a
 * quick form screen. In checked mode the same row carries a checkbox whose state is written into
 * the item's selected flag and passed on to an outside listener, and tapping the phone starts a
 * call flow. Every bind creates a new holder object and fills it with ButterKnife. The host
 * fragment is held weakly and read at tap time to start screens. A phone picked in a dialog marks
 * its item selected, publishes the checked items through a shared Observable and redraws the list.
 */
package com.briravik.android.doctor.adapter.home.follow_up;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.activity.plan.PlanPatientInfoActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.dialogs.patient.ChoosePhoneListDialogFragment;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.home.follow_up.response.HomeFollowUpResponse;
import com.briravik.android.doctor.domain.home.follow_up.response.HomeFollowUpResponse.HomeFollowUpData.FollowUpData;
import com.briravik.android.doctor.domain.home.plan.response.HomePlanResponse;
import com.briravik.android.doctor.engineers.CallPhoneEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.speech.activity.ResureChooseActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

public class HomeNeedFillFormAdapterOption extends SimpleRecycleAdapter.SimpleAdapterOption<HomeFollowUpResponse.HomeFollowUpData.FollowUpData> implements CompoundButton.OnCheckedChangeListener, HeaderRecycleViewHolder.OnItemClickListener, ChoosePhoneListDialogFragment.OnChoosePhoneListener {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private boolean checkedMode = false;
    /**
     * Read once when the object is built, so a later change of authority is not seen by this
     * instance; when true, normal rows hide the fill-form button and skip the quest-send listener.
     */
    private boolean limitedAccess = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;
    /**
     * Both strings are resolved once, at class load, from the application context, so that context
     * must already exist when this class is first used.
     */
    private static final String noteText = CommonUtils.getString(DoctorApplication.getAppContext(), R.string.how_many_note);
    private static final String daysText = CommonUtils.getString(DoctorApplication.getAppContext(), R.string.how_many_days);
    /**
     * Held weakly so that this adapter option does not keep the fragment alive; each tap handler
     * reads it again through get().
     */
    private final WeakReference<BaseWithRequestFragment> fragmentRef;

    public HomeNeedFillFormAdapterOption(BaseWithRequestFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * The view type depends only on the mode flag, so every row shares one type at a time: 1 while
     * checked mode is on and 0 otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (checkedMode) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Both view types inflate the same layout; the mode changes only which holder fields are bound
     * and which listeners are attached.
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_home_need_fill_form;
    }

    /**
     * Passed unchanged into the call arguments built in callPatient, and null until setPhoneSource
     * is called.
     */
    private String phoneSource;

    public void setPhoneSource(String phoneSource) {
        this.phoneSource = phoneSource;
    }

    @Override
    public void bindView(FollowUpData item, int section, @NonNull HeaderRecycleViewHolder viewHolder) {
        if (checkedMode) {
            bindCheckedView(item, viewHolder);
        } else {
            bindNormalView(item, viewHolder);
        }
    }

    private void bindNormalView(final FollowUpData item, @NonNull HeaderRecycleViewHolder viewHolder) {
        HomeFollowUpViews views = new HomeFollowUpViews();
        // Binding happens before the null check, so a null item returns early and leaves the
        // recycled row's earlier text and listeners in place.
        ButterKnife.bind(views, viewHolder.getRootView());

        if (item == null) {
            return;
        }

        bindFace(item, viewHolder, views);

        if (item.subject != null) {
            // The three values fill the "%s-%s (%s)" pattern in order, for example site code A,
            // code 012 and name Li giving "A-012 (Li)".
            views.tvNumber.setText(CommonUtils.format2("%s-%s (%s)", new Object[]{item.subject.siteCode, item.subject.code, item.subject.name}));
        } else {
            views.tvNumber.setText("未知");
        }

        if (item.plan != null) {
            views.tvFollowUpName.setText(item.plan.name);
        }

        views.tvFormStatus.setText(CommonUtils.format2(CommonUtils.getString(views.tvFormStatus.getContext(), R.string.follow_up_list_form), new Object[]{item.completed, item.scheduled}));
        // Counts as done once completed reaches scheduled, for example 3 of 3 or 4 of 3; 2 of 3 is
        // not done, and 0 of 0 is.
        if (item.completed >= item.scheduled) {
            views.tvFormStatus.setActivated(true);
        } else {
            views.tvFormStatus.setActivated(false);
        }

        // Both raw values are shown as soon as either one is non-empty, so one side can be blank;
        // the placeholder is used only when both are empty.
        if (!TextUtils.isEmpty(item.startAt) || !TextUtils.isEmpty(item.endAt)) {
            views.tvBeginDate.setText(item.startAt);
            views.tvEndDate.setText(item.endAt);
        } else {
            views.tvBeginDate.setText("未设定");
            views.tvEndDate.setText("未设定");
        }

        // Set visible on every bind because rows are reused and may carry an earlier visibility.
        views.tvFollowUpStatus.setVisibility(View.VISIBLE);
        views.tvPlanType.setVisibility(View.VISIBLE);

        bindPhoneText(item, views.tvPhone, views.ivRightArrow);

        // 随访预约状态
        if (item.appointmentNum > 0) {
            // Any positive appointment count shows the reserved state with activated off; zero or
            // a negative count shows the unreserved state with activated on.
            views.tvFollowUpStatus.setText(R.string.plan_status_reserved);
            views.tvFollowUpStatus.setActivated(false);

        } else {
            views.tvFollowUpStatus.setText(R.string.plan_status_unreserve);
            views.tvFollowUpStatus.setActivated(true);
        }

        // 随访状态
        if (!TextUtils.isEmpty(item.followState)) {
            // Enabled and activated are reset before the switch because recycled rows keep their
            // earlier states. A value outside the six cases leaves the earlier text, and an empty
            // followState skips the reset entirely.
            views.tvPlanType.setEnabled(true);
            views.tvPlanType.setActivated(false);
            switch (item.followState) {
                case "na":
                    // 错误
                    views.tvPlanType.setText(R.string.plan_type_error);
                    views.tvPlanType.setEnabled(false);
                    break;
                case "not_started":
                    // 未开始
                    views.tvPlanType.setText(R.string.plan_type_not_start);
                    views.tvPlanType.setActivated(true);
                    break;
                case "upcoming":
                    // 即将开始
                    views.tvPlanType.setText(R.string.plan_type_starting);
                    break;
                case "ongoing":
                    // 进行中
                    views.tvPlanType.setText(R.string.plan_type_on_going);
                    break;
                case "out_of_window":
                    // 超出窗口期
                    views.tvPlanType.setText(R.string.plan_type_out_window);
                    views.tvPlanType.setEnabled(false);
                    break;
                case "completed":
                    // 完成
                    views.tvPlanType.setText(R.string.plan_type_finish);
                    views.tvPlanType.setActivated(true);
                    break;
            }
        }


        // Under limited access the button is hidden and the quest-send tap is not registered, so
        // only the container and left area open the patient screen.
        if (!limitedAccess) {
            viewHolder.setOnViewItemClickListener(R.id.btn_item_home_follow_up_quest_send, (section, position, x, y, checked, view, holder) -> {
                openPatientInfo(section, position, holder, 3);
            });
            views.btnNormalForm.setVisibility(View.VISIBLE);
        } else {
            views.btnNormalForm.setVisibility(View.GONE);
        }
        views.btnNormalForm.setText("填写表单");

        // The stored PUID is read on every bind; the quick form button appears only when
        // CommonUtils.isDebugAccount accepts it.
        final String puid = SPUtils.getString("PUID", "");
        if (CommonUtils.isDebugAccount(puid)) {
            views.btnQuickForm.setVisibility(View.VISIBLE);
        } else {
            views.btnQuickForm.setVisibility(View.GONE);
        }

        // Each handler looks the item up again from the section and position at tap time, instead
        // of using the item captured at bind, so it follows later data changes.
        viewHolder.setOnViewItemClickListener(R.id.ml_item_home_follow_up_container, (section, position, x, y, checked, view, holder) -> {
            openPatientInfo(section, position, holder, 1);
        });

        // Sends the stored token, the PUID read at bind time, and the plan and subject ids to the
        // quick form screen.
        viewHolder.setOnViewItemClickListener(R.id.btn_item_home_quick_fill_form, (section, position, x, y, checked, view, holder) -> {
            FollowUpData itemData = (FollowUpData) holder.getHeaderAdapter().getItem(section, position);
            Intent intent = new Intent(fragmentRef.get().getContext(), ResureChooseActivity.class);
            intent.putExtra("token", SPUtils.getString("TOKEN", ""));
            intent.putExtra("puid", puid);
            intent.putExtra("planId", itemData.plan.id);
            intent.putExtra("subjectId", itemData.subject.id);
            fragmentRef.get().startActivity(intent);
        });

        viewHolder.setOnViewItemClickListener(R.id.btn_item_home_normal_fill_form, (section, position, x, y, checked, view, holder) -> {
            openPatientInfo(section, position, holder, 3);
        });

        // The left area acts like a row tap and opens the patient screen on page 1.
        viewHolder.setOnViewItemClickListener(R.id.rl_left, (section, position, x, y, checked, view, holder) -> {
            openPatientInfo(section, position, holder, 1);
        });
    }

    /**
     * type selects the starting page of the patient screen: 1 for row taps and 3 for the fill-form
     * button. A missing item or subject ignores the tap; a null phoneList is passed on as an empty
     * array and a missing plan as no follow id.
     */
    private void openPatientInfo(int section, int position, @NonNull HeaderRecycleViewHolder viewHolder, int type) {
        FollowUpData followUpData = (FollowUpData) viewHolder.getHeaderAdapter().getItem(section, position);

        PatientInfoMainActivity.PatientInfoMainActivityBuilder builder = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
        if (followUpData == null || followUpData.subject == null) {
            return;
        }

        List<String> phoneList = followUpData.subject.phone;

        // The phone strings are copied into an array for the builder; the structured phone list
        // from getPatientPhones is passed on separately.
        String[] phones = phoneList == null ? new String[0] : phoneList.toArray(new String[phoneList.size()]);
        List newPhones = followUpData.subject.getPatientPhones();
        String planPatientId = followUpData.plan == null ? null : followUpData.plan.id;
        // Started for a result with request code 1, so the answer goes to the host fragment's
        // result handling.
        builder.setId(followUpData.subject.id).setFollowId(planPatientId).setPhoneList(phones).setSex(followUpData.subject.gender).setNewPhones(newPhones)
                .setEnrollStatus(followUpData.subject.enrollStatus).setTrueName(followUpData.subject.name).setPage(type).startFragmentWithResult(fragmentRef.get(), 1);
    }

    /**
     * Unlike normal mode, every step here checks for a null item and shows placeholder text
     * instead of returning early.
     */
    private void bindCheckedView(final FollowUpData item, @NonNull HeaderRecycleViewHolder viewHolder) {
        HomeFollowUpCheckedModeViews views = new HomeFollowUpCheckedModeViews();
        ButterKnife.bind(views, viewHolder.getRootView());

        // bindFace returns at once for a null item, so the avatar keeps whatever image the
        // recycled row last had.
        bindFace(item, viewHolder, views);

        if (item == null || item.subject == null) {
            views.tvNumber.setText("未知");
        } else {
            views.tvNumber.setText(CommonUtils.format2("%s-%s (%s)", new Object[]{item.subject.siteCode, item.subject.code, item.subject.name}));
        }

        if (item == null || item.plan == null) {
            views.tvFollowUpName.setText("未填写");
        } else {
            views.tvFollowUpName.setText(item.plan.name);
        }

        if (item != null) {
            views.tvFormStatus.setText(CommonUtils.format2(CommonUtils.getString(views.tvFormStatus.getContext(), R.string.follow_up_list_form), new Object[]{item.completed, item.scheduled}));
        }

        if (item != null && item.completed >= item.scheduled) {
            views.tvFormStatus.setActivated(true);
        } else {
            views.tvFormStatus.setActivated(false);
        }

        // The placeholder is shown only when the item is null or both dates are empty; otherwise
        // both raw values are shown.
        if (item == null || (TextUtils.isEmpty(item.startAt) && TextUtils.isEmpty(item.endAt))) {
            views.tvBeginDate.setText("未确定");
            views.tvEndDate.setText("未确定");
        } else {
            views.tvBeginDate.setText(item.startAt);
            views.tvEndDate.setText(item.endAt);
        }

        views.tvFollowUpStatus.setVisibility(View.VISIBLE);
        views.tvPlanType.setVisibility(View.VISIBLE);

        bindPhoneText(item, views.tvPhone, views.ivRightArrow);

        // 设置CB
        views.cb.setTag(viewHolder);
        // The listener is detached while the saved state is restored, so restoring a recycled row
        // does not fire onCheckedChanged, change item.selected or call the outside listener.
        views.cb.setOnCheckedChangeListener(null);
        if (item != null) {
            views.cb.setChecked(item.selected);
        } else {
            views.cb.setChecked(false);
        }
        views.cb.setOnCheckedChangeListener(this);

        // 随访预约状态
        if (item != null && item.appointmentNum > 0) {
            views.tvFollowUpStatus.setText(R.string.plan_status_reserved);
            views.tvFollowUpStatus.setActivated(false);

        } else {
            views.tvFollowUpStatus.setText(R.string.plan_status_unreserve);
            views.tvFollowUpStatus.setActivated(true);
        }

        // 随访状态
        views.tvPlanType.setEnabled(true);
        views.tvPlanType.setActivated(false);
        if (item != null && !TextUtils.isEmpty(item.followState)) {
            switch (item.followState) {
                case "na":
                    // 错误
                    views.tvPlanType.setText(R.string.plan_type_error);
                    views.tvPlanType.setEnabled(false);
                    break;
                case "not_started":
                    // 未开始
                    views.tvPlanType.setText(R.string.plan_type_not_start);
                    views.tvPlanType.setActivated(true);
                    break;
                case "upcoming":
                    // 即将开始
                    views.tvPlanType.setText(R.string.plan_type_starting);
                    break;
                case "ongoing":
                    // 进行中
                    views.tvPlanType.setText(R.string.plan_type_on_going);
                    break;
                case "out_of_window":
                    // 超出窗口期
                    views.tvPlanType.setText(R.string.plan_type_out_window);
                    views.tvPlanType.setEnabled(false);
                    break;
                case "completed":
                    // 完成
                    views.tvPlanType.setText(R.string.plan_type_finish);
                    views.tvPlanType.setActivated(true);
                    break;
            }
        }

        // A container tap clicks the checkbox, which toggles it and reaches onCheckedChanged
        // through the listener attached above.
        viewHolder.setOnViewItemClickListener(R.id.ml_item_home_follow_up_container, (section, position, x, y, checked, view, holder) -> {
            clickCheckBox(section, position, x, y, checked, view, holder);
        });

        viewHolder.setOnViewItemClickListener(R.id.tv_item_home_follow_up_phone, (section, position, x, y, checked, view, holder) -> {
            callPatient(section, position, x, y, checked, view, holder);
        });
    }

    /**
     * Only the holder is used; the other parameters match the tap callback's signature.
     */
    private static void clickCheckBox(int section, int position, int x, int y, boolean checked, View view, @NonNull HeaderRecycleViewHolder viewHolder) {
        CheckBox cb = (CheckBox) viewHolder.getView(R.id.cb_home_follow_up_plan);
        cb.performClick();
    }

    /**
     * A missing item or subject ignores the tap; a missing plan passes no visit. phoneSource is
     * passed through as set, and may be null.
     */
    private void callPatient(int section, int position, int x, int y, boolean checked, View view, @NonNull HeaderRecycleViewHolder viewHolder) {
        FollowUpData followUpData = (FollowUpData) viewHolder.getHeaderAdapter().getItem(section, position);
        if (followUpData == null || followUpData.subject == null) {
            return;
        }
        followUpData.subject.getPatientPhones();
        // Request code 1 routes the call flow's result back to the host fragment; a missing plan
        // sends no follow id.
        CallPhoneEngineer.startCallPhoneFragment(fragmentRef.get(), new CallPhoneEngineer.CallPhoneArguments(followUpData.subject.id, followUpData.subject.name
                , followUpData.subject.getPatientPhones(), followUpData.subject.identifier, followUpData.subject.code, followUpData.subject.selectedPhone, "" + followUpData.subject.gender, followUpData.plan == null ? null : followUpData.plan.id,
                this.phoneSource
        ), 1);
    }


    /**
     * Normal-mode field set, bound afresh on each bind; as an inner class each instance also
     * refers to this adapter option.
     */
    public class HomeFollowUpViews {
        @BindView(R.id.ml_item_home_follow_up_container)
        public View container;
        @BindView(R.id.sdv_home_follow_up_item_face)
        public SimpleDraweeView sdvFace;
        @BindView(R.id.tv_item_home_follow_up_number)
        public TextView tvNumber;
        @BindView(R.id.tv_item_home_follow_up_phone)
        public TextView tvPhone;
        @BindView(R.id.tv_item_home_follow_up_name)
        public TextView tvFollowUpName;
        @BindView(R.id.tv_item_home_follow_up_begin_date)
        public TextView tvBeginDate;
        @BindView(R.id.tv_item_home_follow_up_end_date)
        public TextView tvEndDate;
        @BindView(R.id.tv_item_home_follow_up_status)
        public TextView tvFollowUpStatus;
        @BindView(R.id.tv_item_home_form_status)
        public TextView tvFormStatus;
        @BindView(R.id.tv_item_home_follow_up_type)
        public TextView tvPlanType;
        @BindView(R.id.btn_item_home_normal_fill_form)
        public Button btnNormalForm;
        @BindView(R.id.btn_item_home_quick_fill_form)
        public Button btnQuickForm;
        @BindView(R.id.iv_right_arrow)
        public ImageView ivRightArrow;
    }

    /**
     * Checked-mode field set: the same fields as the normal set, except that the two buttons are
     * replaced by the checkbox.
     */
    public class HomeFollowUpCheckedModeViews {
        @BindView(R.id.ml_item_home_follow_up_container)
        public View container;
        @BindView(R.id.cb_home_follow_up_plan)
        public CheckBox cb;
        @BindView(R.id.sdv_home_follow_up_item_face)
        public SimpleDraweeView sdvFace;
        @BindView(R.id.tv_item_home_follow_up_number)
        public TextView tvNumber;
        @BindView(R.id.tv_item_home_follow_up_phone)
        public TextView tvPhone;
        @BindView(R.id.tv_item_home_follow_up_name)
        public TextView tvFollowUpName;
        @BindView(R.id.tv_item_home_follow_up_begin_date)
        public TextView tvBeginDate;
        @BindView(R.id.tv_item_home_follow_up_end_date)
        public TextView tvEndDate;
        @BindView(R.id.tv_item_home_follow_up_status)
        public TextView tvFollowUpStatus;
        @BindView(R.id.tv_item_home_form_status)
        public TextView tvFormStatus;
        @BindView(R.id.tv_item_home_follow_up_type)
        public TextView tvPlanType;
        @BindView(R.id.iv_right_arrow)
        public ImageView ivRightArrow;
    }

    @Override
    public void onItemClick(int section, int position, int x, int y, boolean checked, View view, HeaderRecycleViewHolder viewHolder) {
        HomePlanResponse.PlanData.Item item = (HomePlanResponse.PlanData.Item) viewHolder
                .getHeaderAdapter().getItem(section, position);
        if (item == null) {
            return;
        }

        Intent intent = new Intent(viewHolder.getRootView().getContext(), PlanPatientInfoActivity.class);
        intent.putExtra("id", item.id);
        ActivityAnimUtils.startActivityWithAnim(fragmentRef.get(), intent);
    }

    /**
     * Gender 0 or 3 gets the unknown icon, 1 the man icon and 2 the woman icon; any other value
     * leaves the image unchanged. A null subject gets the unknown icon.
     */
    private void bindFace(FollowUpData item, @NonNull HeaderRecycleViewHolder viewHolder, HomeFollowUpViews views) {
        if (item == null) {
            return;
        }

        if (item.subject != null) {
            switch (item.subject.gender) {
                case 0:
                case 3:
                    views.sdvFace.setImageURI(CommonUtils.getResourceUri(viewHolder.getRootView().getContext(), R.mipmap.icon_patient_unknow));
                    break;
                case 1:
                    views.sdvFace.setImageURI(CommonUtils.getResourceUri(viewHolder.getRootView().getContext(), R.mipmap.icon_patient_man));
                    break;
                case 2:
                    views.sdvFace.setImageURI(CommonUtils.getResourceUri(viewHolder.getRootView().getContext(), R.mipmap.icon_patient_woman));
                    break;
            }
        } else {
            views.sdvFace.setImageURI(CommonUtils.getResourceUri(viewHolder.getRootView().getContext(), R.mipmap.icon_patient_unknow));
        }
    }

    /**
     * Same mapping as the normal-mode overload, repeated for the checked-mode field set, so a
     * change to one mapping has to be made in both.
     */
    private void bindFace(FollowUpData item, @NonNull HeaderRecycleViewHolder viewHolder, HomeFollowUpCheckedModeViews views) {
        if (item == null) {
            return;
        }

        if (item.subject != null) {
            switch (item.subject.gender) {
                case 0:
                case 3:
                    views.sdvFace.setImageURI(CommonUtils.getResourceUri(viewHolder.getRootView().getContext(), R.mipmap.icon_patient_unknow));
                    break;
                case 1:
                    views.sdvFace.setImageURI(CommonUtils.getResourceUri(viewHolder.getRootView().getContext(), R.mipmap.icon_patient_man));
                    break;
                case 2:
                    views.sdvFace.setImageURI(CommonUtils.getResourceUri(viewHolder.getRootView().getContext(), R.mipmap.icon_patient_woman));
                    break;
            }
        } else {
            views.sdvFace.setImageURI(CommonUtils.getResourceUri(viewHolder.getRootView().getContext(), R.mipmap.icon_patient_unknow));
        }
    }

    public boolean isCheckedMode() {
        return checkedMode;
    }

    /**
     * Changes only the flag; the caller has to rebind the rows for the new mode to appear.
     */
    public void setCheckedMode(boolean checkedMode) {
        this.checkedMode = checkedMode;
    }

    /**
     * Outside listener that receives every checkbox change after the item's selected flag has been
     * updated.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object tag = buttonView.getTag();
        // A checkbox without a holder tag has no item to update, so the event is only forwarded.
        if (tag == null || !(tag instanceof HeaderRecycleViewHolder)) {
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
            return;
        }
        HeaderRecycleViewHolder viewHolder = (HeaderRecycleViewHolder) tag;

        HeaderRecycleAdapter adapter = viewHolder.getHeaderAdapter();
        FollowUpData item = (FollowUpData) adapter.getItem(viewHolder.getSectionIndex(), viewHolder.getItemIndex());

        if (item == null) {
            return;
        }
        // A subject with no phones cannot be selected: the item is cleared and the outside
        // listener is told false, whatever isChecked was.
        if (item.subject.getPatientPhones().size() < 1) {
            AlertUtils.showInfo("该受试者未填写电话，\n完善其电话后才可预约");
            item.selected = false;
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(buttonView, false);
            }
            return;
        }

        // On check, the first non-empty phone becomes the selected phone, so phones "" and "123"
        // select "123"; if every phone is empty, or on uncheck, selectedPhone keeps its earlier
        // value.
        item.selected = isChecked;
        List<? extends BasePatientPhone> phones = item.subject.getPatientPhones();
        if (isChecked) {
            for (BasePatientPhone phone : phones) {
                if (!TextUtils.isEmpty(phone.phone)) {
                    item.subject.selectedPhone = phone.phone;
                    break;
                }
            }
        }

        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    private void bindPhoneText(final FollowUpData item, TextView textView, ImageView ivRightArrow) {
        // A phone chosen earlier takes precedence over the first listed phone. A null subject is
        // shown as having no phone.
        if (item != null && item.subject != null && !TextUtils.isEmpty(item.subject.selectedPhone)) {
            textView.setText(item.subject.selectedPhone);
            return;
        }

        List<? extends BasePatientPhone> phones;
        if (item == null || item.subject == null) {
            phones = null;
        } else {
            phones = item.subject.getPatientPhones();
        }

        // Only the first entry is checked, and whitespace-only counts as empty, so phones " " and
        // "555" show the placeholder; that case also hides the arrow and uses a gray text color.
        if (phones == null || phones.size() < 1 || phones.get(0) == null || TextUtils.isEmpty(phones.get(0).phone) || TextUtils.isEmpty(phones.get(0).phone.trim())) {
            textView.setText("未填写");
            if (ivRightArrow != null) {
                ivRightArrow.setVisibility(View.GONE);
            }
            textView.setTextColor(Color.parseColor("#999999"));
        } else {
            textView.setText(phones.get(0).phone);
            if (ivRightArrow != null) {
                ivRightArrow.setVisibility(View.VISIBLE);
            }
            textView.setTextColor(CommonUtils.getColor2(textView.getContext(), R.color.doctorBlue));
        }
    }

    /**
     * Holder of the row whose phone is being chosen; onChoosePhone does nothing while it is null.
     */
    private HeaderRecycleViewHolder currentHolder;

    @Override
    public void onChoosePhone(String phone) {
        if (currentHolder != null) {
            int section = currentHolder.getSectionIndex();
            int position = currentHolder.getItemIndex();
            HeaderRecycleAdapter adapter = currentHolder.getHeaderAdapter();
            FollowUpData item = (FollowUpData) adapter.getItem(section, position);
            item.subject.selectedPhone = phone;
            item.selected = true;

            currentHolder.getAdapterPosition();
            // Observers receive the List<FollowUpData> of every selected item, built by
            // getCheckedItems.
            CustomObserable.getInstance().notifyObservers(getCheckedItems(currentHolder));
            RecyclerView recyclerView = adapter.getRecyclerView();
            if (recyclerView != null) {
                RecyclerView.Adapter recyclerViewAdapter = recyclerView.getAdapter();
                if (recyclerViewAdapter != null) {
                    recyclerViewAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * One Observable shared by the whole process, so every registered observer receives each
     * checked-list update.
     */
    public static class CustomObserable extends Observable {
        /**
         * volatile makes the double-checked creation in getInstance publish a fully built instance
         * to other threads.
         */
        private static volatile Observable instance = null;

        private CustomObserable() {
        }

        public static Observable getInstance() {
            if (instance == null) {
                synchronized (CustomObserable.class) {
                    if (instance == null) {
                        instance = new CustomObserable();
                    }
                }
            }
            return instance;
        }

        @Override
        public void notifyObservers(Object data) {
            // java.util.Observable skips notification unless its changed flag is set, so it is set
            // on every call here.
            setChanged();
            super.notifyObservers(data);
        }
    }

    /**
     * Scans the flat item positions, so header positions, where getItemAt(int) may return null, are
     * skipped. The remove call only affects items that were never added, so it changes nothing.
     */
    public List<FollowUpData> getCheckedItems(HeaderRecycleViewHolder holder) {
        // Items come out in flat position order across all sections; for example, selected items
        // at positions 2 and 5 give a list of two items in that order.
        List<FollowUpData> list = new ArrayList<>();
        int count = holder.getHeaderAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            FollowUpData item = (FollowUpData) holder.getHeaderAdapter().getItemAt(i);
            if (item != null && item.selected) {
                list.add(item);
            } else if (item != null) {
                list.remove(item);
            }
        }
        return list;
    }
}
