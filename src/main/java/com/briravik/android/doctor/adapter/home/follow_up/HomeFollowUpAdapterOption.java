/*
 * Fills the rows of a follow-up list in one of two modes, normal or multi-select, chosen by the
 * multiSelect flag. getItemViewType turns that flag into a view type, and getLayoutId turns the
 * type into a layout; bindView then routes each row to bindNormalItem or bindCheckedItem. Both
 * binders attach a fresh views holder to the row and fill in the avatar, number, plan name, form
 * progress, dates, phone and status texts. In normal mode, taps open plan creation, a phone call
 * or patient info through the fragment in fragmentRef. In multi-select mode, the check box updates
 * item.selected and the chosen phone. The phone dialog's answer comes back through onChoosePhone,
 * which uses the holder saved by showChoosePhoneDialog, broadcasts the selected items via the
 * CustomObserable singleton and refreshes the list.
 */
package com.briravik.android.doctor.adapter.home.follow_up;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity.PatientInfoMainActivityBuilder;
import com.briravik.android.doctor.activity.plan.CreatePlanActivity;
import com.briravik.android.doctor.activity.plan.PlanPatientInfoActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.dialogs.patient.ChoosePhoneListDialogFragment;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.home.follow_up.response.HomeFollowUpResponse.HomeFollowUpData;
import com.briravik.android.doctor.domain.home.follow_up.response.HomeFollowUpResponse.HomeFollowUpData.FollowUpData;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.engineers.CallPhoneEngineer;
import com.briravik.android.doctor.engineers.CallPhoneEngineer.CallPhoneArgs;
import com.briravik.android.doctor.engineers.CallPhoneEngineer.CallPhoneArguments;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

/**
 * Acts as the row binder, the check-box listener, the item-click listener for booked status
 * labels, and the receiver of the phone dialog's choice.
 */
public class HomeFollowUpAdapterOption extends SimpleRecycleAdapter.SimpleAdapterOption<HomeFollowUpData.FollowUpData> implements CompoundButton.OnCheckedChangeListener, HeaderRecycleViewHolder.OnItemClickListener, ChoosePhoneListDialogFragment.OnChoosePhoneListener {
    /**
     * Held weakly so the adapter option does not keep the fragment alive. Click handlers read it
     * only at tap time.
     */
    private final WeakReference<BaseWithRequestFragment> fragmentRef;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Static, so it is resolved once from the application context when the class loads, not per
     * row.
     */
    private static final String noteLabel = CommonUtils.getString(DoctorApplication.getAppContext(), R.string.how_many_note);
    private static final String daysLabel = CommonUtils.getString(DoctorApplication.getAppContext(), R.string.how_many_days);
    /**
     * An outside listener that onCheckedChanged tells about each change, after it has updated the
     * item.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * The row of the most recently opened phone dialog. onChoosePhone applies the chosen number to
     * this row, so only the latest dialog's row is affected.
     */
    private HeaderRecycleViewHolder holder;
    private boolean multiSelect = false;
    private String callFrom;
    /**
     * Computed once when this object is created. An authority change made later does not reach an
     * existing instance.
     */
    private boolean restricted = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;
    /**
     * In bindNormalItem, only the values 1 and -1 let a restricted user see the action buttons.
     * With the default of 0, a restricted user sees none of the three.
     */
    private int actionState;

    public HomeFollowUpAdapterOption(BaseWithRequestFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Type 1 uses the checked-mode layout. Any other value, including 0, falls to the default
        // layout.
        switch (viewType) {
            default:
                return R.layout.layout_item_home_follow_up_type2;
            case 1:
                return R.layout.layout_item_home_follow_up_type3;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the flag and not on the position, so every row switches layout
        // together when the mode changes.
        if (multiSelect)
            return 1;
        else
            return 0;
    }

    @Override
    public void bindView(HomeFollowUpData.FollowUpData o, int position, @NonNull HeaderRecycleViewHolder h) {
        if (multiSelect) {
            bindCheckedItem(o, h);
        } else {
            bindNormalItem(o, h);
        }
    }

    /**
     * Passed as the last CallPhoneArguments value by the call and phone taps. It stays null until
     * this is called.
     */
    public void setCallFrom(String from){
        callFrom = from;
    }

    /**
     * A new holder is bound on every call, so the views are looked up again each time a row is
     * bound.
     */
    private void bindNormalItem(HomeFollowUpData.FollowUpData o, @NonNull HeaderRecycleViewHolder h) {
        HomeFollowUpViews views = new HomeFollowUpViews();
        ButterKnife.bind(views, h.getRootView());
        if (o == null) return;
        bindFaceImage(o, h, views);
        if (o.subject != null) {
            // For example, siteCode "A01", code "007" and name "N" give the text "A01-007 (N)".
            views.tvNumber.setText(CommonUtils.format2("%s-%s (%s)", o.subject.siteCode, o.subject.code, o.subject.name));
        } else {
            views.tvNumber.setText("未知");
        }
        if (o.plan != null) views.tvFollowUpName.setText(o.plan.name);
        String s = CommonUtils.getString(views.tvFormStatus.getContext(),
                R.string.follow_up_list_form);
        // The form-progress string is filled with the completed and scheduled counts, such as 2
        // and 5. The label is activated once completed reaches scheduled, so 5 of 5, 6 of 5 and 0
        // of 0 all count as activated.
        views.tvFormStatus.setText(CommonUtils.format2(s, o.completed, o.scheduled));

        if (o.completed >= o.scheduled) {
            views.tvFormStatus.setActivated(true);
        } else {
            views.tvFormStatus.setActivated(false);
        }

        // If either date is present, both are shown as they are, so a missing start or end shows
        // as empty text. The placeholder appears only when both are empty.
        if (!TextUtils.isEmpty(o.startAt) ||  !TextUtils.isEmpty(o.endAt)){
            views.tvBeginDate.setText(o.startAt);
            views.tvEndDate.setText(o.endAt);
        }else {
            views.tvBeginDate.setText("未设定");
            views.tvEndDate.setText("未设定");
        }

        views.tvFollowUpStatus.setVisibility(View.VISIBLE);
        views.tvPlanType.setVisibility(View.VISIBLE);

        bindPhone(o, views.tvPhone, views.ivRightArrow);

        if (o.appointmentNum > 0) {
            views.tvFollowUpStatus.setText(R.string.plan_status_reserved);
            views.tvFollowUpStatus.setActivated(false);
            // A booked visit's status opens its appointment (plan info).
            h.setOnViewItemClickListener(R.id.tv_item_home_follow_up_status, this);
        } else {
            views.tvFollowUpStatus.setText(R.string.plan_status_unreserve);
            views.tvFollowUpStatus.setActivated(true);
            // The listener is removed so that a recycled row that was booked earlier no longer
            // opens plan info.
            h.setOnViewItemClickListener(R.id.tv_item_home_follow_up_status, null);
        }

        // First maps the state string to an index. Any unlisted string, such as "paused", stays at
        // -1, matches no case below, and leaves the label's text as it was.
        if (!TextUtils.isEmpty(o.followState)) {
            views.tvPlanType.setEnabled(true);
            views.tvPlanType.setActivated(false);
            int state = -1;
            switch (o.followState) {
                case "na":
                    state = 0;
                    break;
                case "not_started":
                    state = 1;
                    break;
                case "upcoming":
                    state = 2;
                    break;
                case "ongoing":
                    state = 3;
                    break;
                case "completed":
                    state = 4;
                    break;
                case "out_of_window":
                    state = 5;
                    break;
            }
            // "na" and "out_of_window" disable the label; "not_started" and "completed" activate
            // it; "upcoming" and "ongoing" keep the plain look set just above.
            switch (state) {
                case 0:
                    views.tvPlanType.setText(R.string.plan_type_error);
                    views.tvPlanType.setEnabled(false);
                    break;
                case 1:
                    views.tvPlanType.setText(R.string.plan_type_not_start);
                    views.tvPlanType.setActivated(true);
                    break;
                case 2:
                    views.tvPlanType.setText(R.string.plan_type_starting);
                    break;
                case 3:
                    views.tvPlanType.setText(R.string.plan_type_on_going);
                    break;
                case 4:
                    views.tvPlanType.setText(R.string.plan_type_finish);
                    views.tvPlanType.setActivated(true);
                    break;
                case 5:
                    views.tvPlanType.setText(R.string.plan_type_out_window);
                    views.tvPlanType.setEnabled(false);
                    break;
            }
        }

        // When the buttons are hidden, their listeners are not set in this bind.
        if (restricted && actionState != 1 && actionState != -1) {
            views.btnCall.setVisibility(View.GONE);
            views.btnSend.setVisibility(View.GONE);
            views.mBtnFillForm.setVisibility(View.GONE);
        } else {
            h.setOnViewItemClickListener(R.id.btn_item_home_follow_up_quest_send, this::onSendClick);
            h.setOnViewItemClickListener(R.id.btn_item_home_follow_up_quest_show, this::onCallButtonClick);
            h.setOnViewItemClickListener(R.id.tv_item_home_follow_up_phone, this::onPhoneClick);
            h.setOnViewItemClickListener(R.id.btn_item_home_normal_fill_form, this::onFillFormClick);
            views.mBtnFillForm.setVisibility(View.VISIBLE);
            views.btnCall.setVisibility(View.VISIBLE);
            views.btnSend.setVisibility(View.VISIBLE);
        }

        // The container and the rl_left view are wired in both branches, so even a restricted user
        // can open patient info (page 1).
        h.setOnViewItemClickListener(R.id.ml_item_home_follow_up_container, this::onContainerClick);
        h.setOnViewItemClickListener(R.id.rl_left, this::onLeftClick);
    }

    /**
     * Starts CreatePlanActivity only when the item has a subject and
     * CallPhoneEngineer.hasValidPhone accepts its phones. Otherwise it shows a failure alert and
     * starts nothing.
     */
    private void onSendClick(int x, int y, int states, int dataState, boolean dragging, View sourceView, @NonNull HeaderRecycleViewHolder holder) {

        Intent intent = new Intent(fragmentRef.get().getContext(), CreatePlanActivity.class);
        PlanCreateRequest.PlanCreateRequestArgs args = new PlanCreateRequest.PlanCreateRequestArgs();
        FollowUpData follow = (FollowUpData) holder.getHeaderAdapter().getItem(x, y);
        if (follow.subject == null) {
            AlertUtils.showFailure("数据异常，请刷新后再次尝试");
            return;
        }
        // The phones are copied into a concrete ArrayList before being placed in the intent as
        // "newPhones".
        ArrayList<BasePatientPhone> phones = new ArrayList<>();
        List<? extends BasePatientPhone> temp = follow.subject.getPatientPhones();
        if (CallPhoneEngineer.hasValidPhone(temp)) {
            phones.addAll(temp);
            intent.putExtra("newPhones", phones);
        } else {
            AlertUtils.showFailure("该受试者没有填写手机号，" +
                    "\n请您先增加该受试者的手机号。", 6);
            return;
        }
        args.subjectId = follow.subject.id;
        intent.putExtra("args", args);
        List<String> strings = follow.subject.getPhones();
        // The plain phone strings are passed as an array next to the phone objects, together with
        // the subject id under both "args" and "patientId".
        intent.putExtra("phones", strings.toArray(new String[strings.size()]));
        intent.putExtra("patientId", follow.subject.id);
        // The visit name and id are added only when the item has a plan.
        if (follow.plan != null) {
            intent.putExtra("visitName", follow.plan.name);
            intent.putExtra("visitId", follow.plan.id);
        }
        ActivityAnimUtils.startActivity(fragmentRef.get(), intent);
    }

    /**
     * Opens the call screen with request code 1. Gender is sent as text, so 2 becomes "2".
     */
    private void onCallButtonClick(int x, int y, int states, int dataState, boolean dragging, View sourceView, @NonNull HeaderRecycleViewHolder holder) {
        HomeFollowUpData.FollowUpData subject = (HomeFollowUpData.FollowUpData) holder.getHeaderAdapter()
                .getItem(x, y);
        // A missing item or subject ignores the tap; without a plan no visit is passed.
        if (subject == null || subject.subject == null) return;
        List<String> item = subject.subject.getPhones();
        String arg[] = item.toArray(new String[item.size()]);
        CallPhoneEngineer.startCallPhoneFragment(fragmentRef.get(), new CallPhoneArguments(
                subject.subject.id, subject.subject.name, subject.subject.getPatientPhones(),
                subject.subject.identifier, subject.subject.code, subject.subject.familyName,
                Integer.toString(subject.subject.gender), subject.plan == null ? null : subject.plan.id, callFrom), 1);
    }

    /**
     * Starts the same call screen, with the same arguments and request code, as the call button.
     */
    private void onPhoneClick(int x, int y, int states, int dataState, boolean dragging, View sourceView, @NonNull HeaderRecycleViewHolder holder) {
        HomeFollowUpData.FollowUpData subject = (HomeFollowUpData.FollowUpData) holder.getHeaderAdapter()
                .getItem(x, y);
        // A missing item or subject ignores the tap; without a plan no visit is passed.
        if (subject == null || subject.subject == null) return;
        CallPhoneEngineer.startCallPhoneFragment(fragmentRef.get(), new CallPhoneArguments(
                subject.subject.id, subject.subject.name, subject.subject.getPatientPhones(),
                subject.subject.identifier, subject.subject.code, subject.subject.familyName,
                Integer.toString(subject.subject.gender), subject.plan == null ? null : subject.plan.id, callFrom), 1);
    }

    /**
     * Page 0 is used for the fill-form button; the container and the left area use page 1.
     */
    private void onFillFormClick(int x, int y, int states, int dataState, boolean dragging, View sourceView, @NonNull HeaderRecycleViewHolder holder) {
        openPatientInfo(x, y, holder, 0);
    }

    private void onContainerClick(int x, int y, int states, int dataState, boolean dragging, View sourceView, @NonNull HeaderRecycleViewHolder holder) {
        openPatientInfo(x, y, holder, 1);
    }

    private void onLeftClick(int x, int y, int states, int dataState, boolean dragging, View sourceView, @NonNull HeaderRecycleViewHolder holder) {
        openPatientInfo(x, y, holder, 1);
    }

    /**
     * Builds one CallPhoneArgs for each phone entry that has a non-empty number, skipping null
     * entries and empty numbers. For example, entries [null, empty, one with a number] produce a
     * single result. An empty phone list shows an info alert and returns an empty list, not null.
     */
    @NonNull
    private List<CallPhoneArgs> buildCallArgs(HomeFollowUpData.FollowUpData subject) {
        List<? extends BasePatientPhone> phones = subject.subject.getPatientPhones();
        List<CallPhoneArgs> args = new ArrayList<>();
        if (phones.size() < 1) {
            AlertUtils.showInfo("该受试者未填写电话");
            return args;
        }
        CallPhoneArgs temp;
        for (BasePatientPhone msg : phones){
            temp = new CallPhoneArgs();
            if (msg == null || TextUtils.isEmpty(msg.phone)) {
                continue;
            }
            temp.phone = msg.phone;
            temp.patientId = subject.subject.id;
            temp.patientName = subject.subject.name;
            temp.type = msg.getConnectedCode();
            temp.checkCode = msg.from;
            temp.numberPrefix = subject.subject.siteCode;
            temp.shortNumber = subject.subject.code;
            args.add(temp);
        }
        return args;
    }

    /**
     * Looks up the tapped item by its section and item index. It opens patient info with request
     * code 1, so the result comes back to the fragment.
     */
    private void openPatientInfo(int x, int y, HeaderRecycleViewHolder holder, int page) {
        HomeFollowUpData.FollowUpData subject = (HomeFollowUpData.FollowUpData) holder.getHeaderAdapter()
                .getItem(x, y);
        PatientInfoMainActivityBuilder builder = new PatientInfoMainActivityBuilder();
        if (subject == null || subject.subject == null) return;
        // A null phoneList is passed on as an empty array, a missing plan as no follow id.
        List<String> follows = subject.subject.phone;
        String[] followIds = follows == null ? new String[0] : follows.toArray(new String[follows.size()]);
        List<? extends BasePatientPhone> phones = subject.subject.getPatientPhones();
        builder.setId(subject.subject.id).setFollowId(subject.plan == null ? null : subject.plan.id)
                .setPhoneList(followIds).setSex(subject.subject.gender)
                .setNewPhones(phones).setEnrollStatus(subject.subject.enrollStatus)
                .setTrueName(subject.subject.name).setPage(page)
                .startFragmentWithResult(fragmentRef.get(), 1);
    }

    /**
     * Unlike bindNormalItem, every field here is guarded against a null item. A null item still
     * gets placeholder texts, an unchecked box and the not-booked status.
     */
    private void bindCheckedItem(HomeFollowUpData.FollowUpData o, @NonNull HeaderRecycleViewHolder h) {
        HomeFollowUpCheckedModeViews views = new HomeFollowUpCheckedModeViews();
        ButterKnife.bind(views, h.getRootView());
        bindFaceImage(o, h, views);
        if (o != null && o.subject != null) {
            views.tvNumber.setText(CommonUtils.format2("%s-%s (%s)", o.subject.siteCode, o.subject.code, o.subject.name));
        } else {
            views.tvNumber.setText("未知");
        }
        if (o != null && o.plan != null)
            views.tvFollowUpName.setText(o.plan.name);
        else views.tvFollowUpName.setText("未填写");
        if (o != null) {
            String s = CommonUtils.getString(views.tvFormStatus.getContext(),
                    R.string.follow_up_list_form);
            views.tvFormStatus.setText(CommonUtils.format2(s, o.completed, o.scheduled));
        }
        if (o != null && o.completed >= o.scheduled) {
            views.tvFormStatus.setActivated(true);
        } else {
            views.tvFormStatus.setActivated(false);
        }
        if (o != null && (!TextUtils.isEmpty(o.startAt) || !TextUtils.isEmpty(o.endAt))) {
            views.tvBeginDate.setText(o.startAt);
            views.tvEndDate.setText(o.endAt);
        } else {
            views.tvBeginDate.setText("未确定");
            views.tvEndDate.setText("未确定");
        }

        views.tvFollowUpStatus.setVisibility(View.VISIBLE);
        views.tvPlanType.setVisibility(View.VISIBLE);

        bindPhone(o, views.tvPhone, views.ivRightArrow);

        // The holder is stored as the check box's tag so that onCheckedChanged can find which item
        // was toggled.
        views.cb.setTag(h);
        // The listener is removed while the saved state is restored. This way, rebinding a
        // recycled row neither rewrites the item nor notifies the outside listener.
        views.cb.setOnCheckedChangeListener(null);
        if (o != null) views.cb.setChecked(o.selected);
        else views.cb.setChecked(false);
        views.cb.setOnCheckedChangeListener(this);


        if (o != null && o.appointmentNum > 0) {
            views.tvFollowUpStatus.setText(R.string.plan_status_reserved);
            views.tvFollowUpStatus.setActivated(false);
        } else {
            views.tvFollowUpStatus.setText(R.string.plan_status_unreserve);
            views.tvFollowUpStatus.setActivated(true);
        }

        // The label state is reset before the switch, so an empty or unknown state shows as
        // enabled and not activated.
        views.tvPlanType.setEnabled(true);
        views.tvPlanType.setActivated(false);
        if (o != null && !TextUtils.isEmpty(o.followState)) {
            int state = -1;
            switch (o.followState) {
                case "na":
                    state = 0;
                    break;
                case "not_started":
                    state = 1;
                    break;
                case "upcoming":
                    state = 2;
                    break;
                case "ongoing":
                    state = 3;
                    break;
                case "completed":
                    state = 4;
                    break;
                case "out_of_window":
                    state = 5;
                    break;
            }
            switch (state) {
                case 0:
                    views.tvPlanType.setText(R.string.plan_type_error);
                    views.tvPlanType.setEnabled(false);
                    break;
                case 1:
                    views.tvPlanType.setText(R.string.plan_type_not_start);
                    views.tvPlanType.setActivated(true);
                    break;
                case 2:
                    views.tvPlanType.setText(R.string.plan_type_starting);
                    break;
                case 3:
                    views.tvPlanType.setText(R.string.plan_type_on_going);
                    break;
                case 4:
                    views.tvPlanType.setText(R.string.plan_type_finish);
                    views.tvPlanType.setActivated(true);
                    break;
                case 5:
                    views.tvPlanType.setText(R.string.plan_type_out_window);
                    views.tvPlanType.setEnabled(false);
                    break;
            }
        }
        // A tap on the row clicks the check box, which toggles it and runs onCheckedChanged as if
        // the box itself had been tapped.
        h.setOnViewItemClickListener(R.id.ml_item_home_follow_up_container, HomeFollowUpAdapterOption::clickCheckBox);
        // Passes the bound row's holder h along, so the dialog's answer can later be applied to
        // this row.
        h.setOnViewItemClickListener(R.id.tv_item_home_follow_up_phone, (x, y, states, dataState, dragging, sourceView, holder) -> {
            showChoosePhoneDialog(h, x, y, states, dataState, dragging, sourceView, holder);
        });
    }

    /**
     * Static because it needs only the tapped row's holder to reach that row's check box.
     */
    private static void clickCheckBox(int x, int y, int states, int dataState, boolean dragging, View sourceView, @NonNull HeaderRecycleViewHolder holder) {
        CheckBox cb = (CheckBox) holder.getView(R.id.cb_home_follow_up_plan);
        cb.performClick();
    }

    /**
     * Saves h in the holder field before showing the dialog, since onChoosePhone reads it later.
     * The dialog is shown only if at least one entry has a non-empty number and the fragment and
     * its manager are available. Otherwise a toast is shown.
     */
    private void showChoosePhoneDialog(HeaderRecycleViewHolder h, int x, int y, int states, int dataState, boolean dragging, View sourceView, @NonNull HeaderRecycleViewHolder holder) {
        HomeFollowUpData.FollowUpData data = (HomeFollowUpData.FollowUpData) holder.getHeaderAdapter().getItem(x, y);
        List<? extends BasePatientPhone> list = data.subject.getPatientPhones();
        buildCallArgs(data);
        ChoosePhoneListDialogFragment fragment = new ChoosePhoneListDialogFragment();
        fragment.setOnChoosePhoneListener(this);
        this.holder = h;
        Bundle bundle =new Bundle();
        boolean flag = false;
        for (BasePatientPhone item : list) {
            if (!TextUtils.isEmpty(item.phone)) {
                flag = true;
                break;
            }
        }
        if (flag) {
            ArrayList<BasePatientPhone> items = new ArrayList<>();
            items.addAll(list);
            // The phone list goes to the dialog under the key "phoneList".
            bundle.putParcelableArrayList("phoneList",items);
            fragment.setArguments(bundle);
            BaseWithRequestFragment temp = fragmentRef.get();
            if (temp != null && temp.getFragmentManager() != null) {
                fragment.show(temp.getFragmentManager(), "CALL_PHONE_DIALOG");
            }
        } else {
            ToastUtils.showAlert("您选择的受试者没有填写电话");
        }
    }

    /**
     * A non-empty selectedPhone is shown as it is, leaving the colour and arrow as an earlier bind
     * set them. Otherwise only the first phone entry is checked. If it is not blank, it is shown
     * in blue with the arrow; if not, the placeholder is shown in grey and the arrow is hidden.
     * For example, entries ["  ", "X"] show the placeholder, because the first entry trims to
     * empty.
     */
    private void bindPhone(HomeFollowUpData.FollowUpData o, TextView t, ImageView arrow) {
        if (o == null || o.subject == null || TextUtils.isEmpty(o.subject.selectedPhone)) {
            List<? extends BasePatientPhone> phones = o == null || o.subject == null ? null : o.subject.getPatientPhones();
            if (phones != null
                    && phones.size() >= 1
                    && phones.get(0) != null
                    && !TextUtils.isEmpty(phones.get(0).phone)
                    && (!TextUtils.isEmpty(phones.get(0).phone.trim()))) {
                t.setText(phones.get(0).phone);
                if (arrow != null) arrow.setVisibility(View.VISIBLE);
                t.setTextColor(CommonUtils.getColor2(t.getContext(), R.color.doctorBlue));
            } else {
                t.setText("未填写");
                if (arrow != null) arrow.setVisibility(View.GONE);
                t.setTextColor(Color.parseColor("#999999"));
            }
        } else
            t.setText(o.subject.selectedPhone);
    }

    /**
     * Registered only on the status label of booked rows in normal mode. It sends the item's
     * appointmentId under "id", using the row's own context for the intent.
     */
    @Override
    public void onItemClick(int x, int y, int states, int dataState, boolean dragging, View sourceView, @NonNull HeaderRecycleViewHolder holder) {
        FollowUpData item = (FollowUpData) holder.getHeaderAdapter().getItem(x, y);
        if (item == null) {
            return;
        }
        Intent intent = new Intent(holder.getRootView().getContext(), PlanPatientInfoActivity.class);
        intent.putExtra("id", item.appointmentId);
        ActivityAnimUtils.startActivity(fragmentRef.get(), intent);
    }

    /**
     * Gender 0 or 3 gives the unknown icon, 1 the man icon and 2 the woman icon. Any other value
     * leaves the previous image, a missing subject gives the unknown icon, and a null item changes
     * nothing.
     */
    private void bindFaceImage(HomeFollowUpData.FollowUpData o, @NonNull HeaderRecycleViewHolder h, HomeFollowUpViews views) {
        if (o == null) return;
        if (o.subject != null) {
            switch (o.subject.gender) {
                case 0:
                case 3:
                    String url = CommonUtils.getResourceUri(h.getRootView().getContext(), R.mipmap.icon_patient_unknow);
                    views.sdvFace.setImageURI(url);
                    break;
                case 1:
                    String men = CommonUtils.getResourceUri(h.getRootView().getContext(), R.mipmap.icon_patient_man);
                    views.sdvFace.setImageURI(men);
                    break;
                case 2:
                    String women = CommonUtils.getResourceUri(h.getRootView().getContext(), R.mipmap.icon_patient_woman);
                    views.sdvFace.setImageURI(women);
                    break;
                default:
                    break;
            }
        } else {
            String url = CommonUtils.getResourceUri(h.getRootView().getContext(), R.mipmap.icon_patient_unknow);
            views.sdvFace.setImageURI(url);
        }
    }

    /**
     * Uses the same gender-to-icon mapping for the checked-mode holder.
     */
    private void bindFaceImage(HomeFollowUpData.FollowUpData o, @NonNull HeaderRecycleViewHolder h, HomeFollowUpCheckedModeViews views) {
        if (o == null) return;
        if (o.subject != null) {
            switch (o.subject.gender) {
                case 0:
                case 3:
                    String url = CommonUtils.getResourceUri(h.getRootView().getContext(), R.mipmap.icon_patient_unknow);
                    views.sdvFace.setImageURI(url);
                    break;
                case 1:
                    String men = CommonUtils.getResourceUri(h.getRootView().getContext(), R.mipmap.icon_patient_man);
                    views.sdvFace.setImageURI(men);
                    break;
                case 2:
                    String women = CommonUtils.getResourceUri(h.getRootView().getContext(), R.mipmap.icon_patient_woman);
                    views.sdvFace.setImageURI(women);
                    break;
                default:
                    break;
            }
        } else {
            String url = CommonUtils.getResourceUri(h.getRootView().getContext(), R.mipmap.icon_patient_unknow);
            views.sdvFace.setImageURI(url);
        }
    }

    public boolean getMultiSelect() {
        return multiSelect;
    }

    /**
     * Takes effect only after the adapter rebinds, because getItemViewType(int) reads the flag for
     * each row.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * The listener receives each change after the item is updated. It receives false whenever the
     * subject has no phones.
     */
    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * The normal-mode view holder, filled by ButterKnife.bind. The fields are public so that the
     * binding class can assign and clear them.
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
        @BindView(R.id.btn_item_home_follow_up_quest_send)
        public Button btnSend;
        @BindView(R.id.btn_item_home_follow_up_quest_show)
        public Button btnCall;
        @BindView(R.id.btn_item_home_normal_fill_form)
        public Button mBtnFillForm;
        @BindView(R.id.iv_right_arrow)
        public ImageView ivRightArrow;
    }

    /**
     * The checked-mode view holder. It replaces the three action buttons with the check box.
     */
    public class HomeFollowUpCheckedModeViews {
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
        @BindView(R.id.cb_home_follow_up_plan)
        public CheckBox cb;
        @BindView(R.id.iv_right_arrow)
        public ImageView ivRightArrow;
    }

    /**
     * Finds the item through the holder stored in the check box's tag. When the subject has no
     * phones, the item is marked unselected and the listener is given false. When checked,
     * selectedPhone takes the first non-empty number: for phones ["", "X"] it becomes "X".
     * Unchecking keeps the earlier selectedPhone. A button without a holder tag is only forwarded.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object tag = buttonView.getTag();
        if (tag != null && tag instanceof HeaderRecycleViewHolder) {
            HeaderRecycleViewHolder h = (HeaderRecycleViewHolder) tag;
            HomeFollowUpData.FollowUpData item = (HomeFollowUpData.FollowUpData) h.getHeaderAdapter()
                    .getItem(h.getSectionIndex(), h.getItemIndex());
            if (item == null) return;
            if (item.subject.getPatientPhones().size() < 1) {// 若电话未填写则不允许选中
                AlertUtils.showInfo("该受试者未填写电话，\n完善其电话后才可预约");
                item.selected = false;
                if (checkedChangeListener != null)
                    checkedChangeListener.onCheckedChanged(buttonView, false);
                return;
            }
            item.selected = isChecked;
            List<? extends BasePatientPhone> phones = item.subject.getPatientPhones();
                if (isChecked) {
                    for (BasePatientPhone phone : phones) {
                        if(!TextUtils.isEmpty(phone.phone)) {
                            item.subject.selectedPhone = phone.phone;
                            break;
                        }
                    }
                }
            if (checkedChangeListener != null)
                checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        } else {
            if (checkedChangeListener != null)
                checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    @Override
    public void onChoosePhone(String phone) {
        // Without a stored holder, which exists only after showChoosePhoneDialog, the chosen phone
        // is dropped.
        if (holder != null) {
            int x = holder.getSectionIndex();
            int y = holder.getItemIndex();
            HeaderRecycleAdapter h = holder.getHeaderAdapter();
            FollowUpData data = (FollowUpData) h.getItem(x, y);
            data.subject.selectedPhone = phone;
            data.selected = true;
            int position = holder.getAdapterPosition();
        // Observers receive the full list of selected items, including the one just marked, before
        // the list is redrawn.
        CustomObserable.getInstance().notifyObservers(getCheckedItems(holder));
            RecyclerView view = h.getRecyclerView();
            if (view != null) {
                RecyclerView.Adapter adapter = view.getAdapter();
                if (adapter != null) {
                    // A full refresh makes the list rebind, so the check box shows the new
                    // selection through setChecked while its listener is detached.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Walks every adapter index through getItemAt and collects the selected items in adapter
     * order, skipping nulls. The holder is used only to reach the adapter.
     */
    public List<FollowUpData> getCheckedItems(HeaderRecycleViewHolder holder) {
        List<FollowUpData> items = new ArrayList<>();

        int itemCount = holder.getHeaderAdapter().getItemCount();

        FollowUpData temp;
        for (int c = 0; c < itemCount; c++) {
            temp = (FollowUpData) holder.getHeaderAdapter().getItemAt(c);
            if (temp != null && temp.selected) {
                items.add(temp);
            } else if (temp != null) {
                items.remove(temp);
            }
        }
        return items;
    }

    /**
     * A single process-wide Observable, used to broadcast the checked items.
     */
    public static class CustomObserable extends Observable {
        private volatile static Observable instance;

        private CustomObserable() {
        }

        /**
         * The volatile field with a second check under the lock makes sure only one instance is
         * created, even when the first calls happen at the same time.
         */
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
        public void notifyObservers(Object arg) {
            // java.util.Observable notifies only after its changed flag is set, so setting it here
            // makes every call reach the observers.
            setChanged();
            super.notifyObservers(arg);
        }
    }
}
