/*
 * Renders rows of follow-up visits in a sectioned RecyclerView in one of two modes chosen by
 * checkedMode: normal rows with create-plan, call and patient-info actions, or checked-mode rows
 * with a checkbox for picking patients. getItemViewType, getLayoutId and bindView all read
 * checkedMode, so the flag must be set, and the list refreshed, before rows are bound. Each bind
 * makes a fresh views holder and fills it from the row's root view. Selection lives on the data
 * items themselves (selected and subject.selectedPhone), which onCheckedChanged and onChoosePhone
 * update. onChoosePhone then publishes the selected items through the shared CustomObserable.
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
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.activity.plan.CreatePlanActivity;
import com.briravik.android.doctor.activity.plan.PlanPatientInfoActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.dialogs.patient.ChoosePhoneListDialogFragment;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.home.follow_up.response.HomeFollowUpResponse;
import com.briravik.android.doctor.domain.home.plan.response.HomePlanResponse;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.engineers.CallPhoneEngineer;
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

public class HomeFollowUpOutWindowAdapterOption extends SimpleRecycleAdapter
		.SimpleAdapterOption<HomeFollowUpResponse.HomeFollowUpData.FollowUpData> implements CompoundButton.OnCheckedChangeListener, HeaderRecycleViewHolder.OnItemClickListener, ChoosePhoneListDialogFragment.OnChoosePhoneListener {
	
	/**
	 * Held weakly so the adapter option does not keep the fragment alive; get() returns null once
	 * the fragment has been collected.
	 */
	private final WeakReference<BaseWithRequestFragment> fragmentRef;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	/**
	 * Shared by getItemViewType and bindView, so every row in the list uses the same mode.
	 */
	private boolean checkedMode = false;
    /**
     * Downstream listener; it is told about checkbox changes only after the item's selected flag
     * has been updated.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Row whose phone chooser was opened last; onChoosePhone writes the chosen number into this
     * row's item.
     */
    private HeaderRecycleViewHolder chosenHolder;
	private String sourceTag;
    /**
     * Computed once in the constructor, so a change of authority later is not seen by this
     * instance.
     */
    private boolean limitedAccess;
	
	/**
	 * Resolved once when the class is loaded, through the application instance, so
	 * DoctorApplication must already exist when this class is first used.
	 */
	private static final String noteLabel = CommonUtils.getString(DoctorApplication.getInstance(), R.string.how_many_note);
	private static final String daysLabel = CommonUtils.getString(DoctorApplication.getInstance(), R.string.how_many_days);
	
	public HomeFollowUpOutWindowAdapterOption(BaseWithRequestFragment fragment) {
		fragmentRef = new WeakReference<>(fragment);
        // Any status other than ALL counts as limited.
        this.limitedAccess = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;
    }

	@Override
	public int getLayoutId(int viewType) {
		// Type 1 selects the checked-mode layout; every other value, including the 0 used in
		// normal mode, selects the normal layout.
		switch (viewType) {
			case 1:
				return R.layout.layout_item_home_follow_up_out_window_checked_mode;
			default:
				return R.layout.layout_item_home_follow_up_out_window_normal;
		}
	}

	@Override
	public int getItemViewType(int position) {
        if (checkedMode) {
            return 1;
        } else {
            return 0;
        }
	}

	@Override
	public void bindView(HomeFollowUpResponse.HomeFollowUpData.FollowUpData followUpData, int position, @NonNull HeaderRecycleViewHolder holder) {
		// Must match getItemViewType, because each views holder requires ids that exist in only
		// one layout (the checkbox versus the two buttons).
		if (checkedMode) {
			bindCheckedItem(followUpData, holder);
		} else {
			bindNormalItem(followUpData, holder);
		}
	}

	private void bindNormalItem(HomeFollowUpResponse.HomeFollowUpData.FollowUpData followUpData, @NonNull HeaderRecycleViewHolder holder) {
		// ButterKnife fills this holder from the row's root view, and every bound id must be
		// present in the normal layout.
		HomeFollowUpViews views = new HomeFollowUpViews();
		ButterKnife.bind(views, holder.getRootView());
		bindFace(followUpData, holder, views);

		if (followUpData.subject != null) {
			// Fills the pattern with site code, code and name in that order; without a subject a
			// fixed placeholder is shown instead.
			views.tvNumber.setText(CommonUtils.format2("%s-%s (%s)", followUpData.subject.siteCode, followUpData.subject.code, followUpData.subject.name));
		} else {
			views.tvNumber.setText("未知");
		}
		if (followUpData.plan != null) {
			views.tvFollowUpName.setText(followUpData.plan.name);
		}

		// The string resource is formatted with completed first and scheduled second.
		views.tvFormStatus.setText(CommonUtils.format2(CommonUtils.getString(views.tvFollowUpStatus.getContext(), R.string.follow_up_list_form), followUpData.completed,
				followUpData.scheduled));
		// Activated when the count reaches the plan: 3 of 3 or 4 of 3 activate it, 2 of 3 does
		// not.
		if (followUpData.completed >= followUpData.scheduled) {
			views.tvFormStatus.setActivated(true);
		} else {
			views.tvFormStatus.setActivated(false);
		}
		if (TextUtils.isEmpty(followUpData.outOfWindowDays) && TextUtils.isEmpty(followUpData.outOfWindowDays)) {
			views.tvBeginDate.setText("未确定");
			views.tvEndDate.setText("未确定");
		} else {
			try {
				// A non-numeric value throws NumberFormatException, which the catch below turns
				// into the placeholder for both dates.
				long outOfWindowDays = Long.parseLong(followUpData.outOfWindowDays);
				// Clamps by digit count: 45 shows 45, 1200 shows 999. The minus sign counts too,
				// so -12 is shown while -123 is clamped.
				if (String.valueOf(outOfWindowDays).length() > 3) {
					views.tvBeginDate.setText("999天");
				} else {
					views.tvBeginDate.setText(outOfWindowDays + "天");
				}
				// endAt is shown as the raw string it arrives in; it is not reformatted.
				views.tvEndDate.setText(followUpData.endAt);
			} catch (Exception e) {
				views.tvBeginDate.setText("未确定");
				views.tvEndDate.setText("未确定");
			}
		}
		views.tvFollowUpStatus.setVisibility(View.VISIBLE);
		// This layout has no call arrow, so null is passed.
		bindPhone(followUpData, views.tvPhone, null);

		// Any appointment count above zero shows the reserved status, not activated; zero or less
		// shows unreserved, activated.
		if (followUpData.appointmentNum > 0) {
			views.tvFollowUpStatus.setText(R.string.plan_status_reserved);
			views.tvFollowUpStatus.setActivated(false);
		} else {
			views.tvFollowUpStatus.setText(R.string.plan_status_unreserve);
			views.tvFollowUpStatus.setActivated(true);
		}
        // The send, show and phone-field click handlers are attached only with full access; with
        // limited access the two buttons are hidden.
        if (!limitedAccess) {
            holder.setOnViewItemClickListener(R.id.btn_item_home_follow_up_quest_send, this::startCreatePlan);
            holder.setOnViewItemClickListener(R.id.btn_item_home_follow_up_quest_show, this::callPatient);
            holder.setOnViewItemClickListener(R.id.tv_item_home_follow_up_phone, this::callFromPhoneField);
            views.btnSend.setVisibility(View.VISIBLE);
            views.btnShow.setVisibility(View.VISIBLE);
        } else {
            views.btnSend.setVisibility(View.GONE);
            views.btnShow.setVisibility(View.GONE);
        }
		// Both the container and the left area open patient info on page 1, whatever the access
		// level.
		holder.setOnViewItemClickListener(R.id.ml_item_home_follow_up_container, this::onContainerClick);
		holder.setOnViewItemClickListener(R.id.rl_left, this::onLeftAreaClick);
	}

	/**
	 * Reads the item through the adapter by group and child position. It stops with a failure
	 * alert when the item has no subject or no valid phone. Otherwise it passes the phones twice,
	 * as the newPhones list and as a string array, and adds the visit name and id only when a plan
	 * is present.
	 */
	private void startCreatePlan(int groupPosition, int childPosition, int position, int viewId, boolean topView, View view, HeaderRecycleViewHolder holder) {
		Intent intent = new Intent(fragmentRef.get().getContext(), CreatePlanActivity.class);
		PlanCreateRequest.PlanCreateRequestArgs args = new PlanCreateRequest.PlanCreateRequestArgs();
		HomeFollowUpResponse.HomeFollowUpData.FollowUpData followUpData = (HomeFollowUpResponse.HomeFollowUpData.FollowUpData) holder.getHeaderAdapter().getItem(groupPosition, childPosition);
		if (followUpData.subject == null) {
			AlertUtils.showFailure("数据异常，请刷新后再次尝试");
			return;
		}
		ArrayList<BasePatientPhone> phoneList = new ArrayList<>();
		List<? extends BasePatientPhone> phones = followUpData.subject.getPatientPhones();
		if (!CallPhoneEngineer.hasValidPhone(phones)) {
			AlertUtils.showFailure("该受试者没有填写手机号，\n请您先增加该受试者的手机号。", 6);
			return;
		}
		// Copied into an ArrayList so the phones go into the intent as one concrete list type.
		phoneList.addAll(phones);
		intent.putExtra("newPhones", phoneList);
		args.subjectId = followUpData.subject.id;
		intent.putExtra("args", args);

		List<String> p = followUpData.subject.getPhones();
		intent.putExtra("phones", p.toArray(new String[p.size()]));
		intent.putExtra("patientId", followUpData.subject.id);
		if (followUpData.plan != null) {
			intent.putExtra("visitName", followUpData.plan.name);
			intent.putExtra("visitId", followUpData.plan.id);
		}

		// Requires the fragment to still be alive, since the reference is used without a null
		// check.
		ActivityAnimUtils.startActivity(fragmentRef.get(), intent);
	}

	/**
	 * Starts the call screen with request code 1, passing the subject's details and the plan id,
	 * or null when there is no plan; it does nothing when the item or subject is missing.
	 */
	private void callPatient(int groupPosition, int childPosition, int position, int viewId, boolean topView, View view, HeaderRecycleViewHolder holder) {
		HomeFollowUpResponse.HomeFollowUpData.FollowUpData followUpData = (HomeFollowUpResponse.HomeFollowUpData.FollowUpData) holder.getHeaderAdapter().getItem(groupPosition, childPosition);
		if (followUpData != null && followUpData.subject != null) {
			// Gender is passed as its decimal string, for example 2 becomes "2".
			CallPhoneEngineer.startCallPhoneFragment(fragmentRef.get(), new CallPhoneEngineer.CallPhoneArguments(followUpData.subject.id, followUpData.subject.name, followUpData.subject.getPatientPhones(), followUpData.subject.identifier, followUpData.subject.code,
					followUpData.subject.familyName, Integer.toString(followUpData.subject.gender), followUpData.plan == null ? null : followUpData.plan.id, sourceTag), 1);
		}
	}

	/**
	 * Same call flow as callPatient, triggered from the phone text field instead of the button.
	 */
	private void callFromPhoneField(int groupPosition, int childPosition, int position, int viewId, boolean topView, View view, HeaderRecycleViewHolder holder) {
		HomeFollowUpResponse.HomeFollowUpData.FollowUpData followUpData = (HomeFollowUpResponse.HomeFollowUpData.FollowUpData) holder.getHeaderAdapter().getItem(groupPosition, childPosition);
		if (followUpData != null && followUpData.subject != null) {
			CallPhoneEngineer.startCallPhoneFragment(fragmentRef.get(), new CallPhoneEngineer.CallPhoneArguments(followUpData.subject.id, followUpData.subject.name, followUpData.subject.getPatientPhones(), followUpData.subject.identifier, followUpData.subject.code,
					followUpData.subject.familyName, Integer.toString(followUpData.subject.gender), followUpData.plan == null ? null : followUpData.plan.id, sourceTag), 1);
		}
	}

	private void onContainerClick(int groupPosition, int childPosition, int position, int viewId, boolean topView, View view, HeaderRecycleViewHolder holder) {
		openPatientInfo(groupPosition, childPosition, holder, 1);
	}

	private void onLeftAreaClick(int groupPosition, int childPosition, int position, int viewId, boolean topView, View view, HeaderRecycleViewHolder holder) {
		openPatientInfo(groupPosition, childPosition, holder, 1);
	}

	@NonNull
	private List<CallPhoneEngineer.CallPhoneArgs> collectCallPhoneArgs(HomeFollowUpResponse.HomeFollowUpData.FollowUpData data) {
		List<? extends BasePatientPhone> phones = data.subject.getPatientPhones();
		List<CallPhoneEngineer.CallPhoneArgs> args = new ArrayList<>();
		if (phones.size() < 1) {
			AlertUtils.showInfo("该受试者未填写电话");
			return args;
		} else {
			for (BasePatientPhone phone : phones) {
				CallPhoneEngineer.CallPhoneArgs arg = new CallPhoneEngineer.CallPhoneArgs();
				if (phone == null || TextUtils.isEmpty(phone.phone)) {
					continue;
				}
				arg.patientName = phone.phone;
				arg.patientId = data.subject.id;
				arg.phone = data.subject.name;
				arg.type = phone.getConnectedCode();
				arg.checkCode = phone.from;
				arg.shortNumber = data.subject.siteCode;
				arg.currentPhone = data.subject.selectedPhone;
				args.add(arg);
			}
			return args;
		}
	}

	/**
	 * Returns without navigating when the item or its subject is missing, and opens the given page
	 * of the patient screen for result with request code 1.
	 */
	private void openPatientInfo(int groupPosition, int childPosition, HeaderRecycleViewHolder holder, int page) {
		HomeFollowUpResponse.HomeFollowUpData.FollowUpData itemData = (HomeFollowUpResponse.HomeFollowUpData.FollowUpData) holder.getHeaderAdapter().getItem(groupPosition, childPosition);
		PatientInfoMainActivity.PatientInfoMainActivityBuilder builder = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
		if (itemData == null || itemData.subject == null) {
			return;
		}
		final List<String> p = itemData.subject.phone;
		// A missing legacy phone list becomes an empty array rather than null.
		String[] phones = p == null ? new String[0] : p.toArray(new String[p.size()]);
		List<? extends BasePatientPhone> newPhones = itemData.subject.getPatientPhones();
		builder.setId(itemData.subject.id).setPhoneList(phones).setSex(itemData.subject.gender).setNewPhones(newPhones).setEnrollStatus(itemData.subject.enrollStatus)
				.setTrueName(itemData.subject.name).setPage(page).startFragmentWithResult(fragmentRef.get(), 1);
	}

	/**
	 * Unlike the normal binding, this one tolerates a null item and resets every field to a
	 * placeholder or an unchecked state.
	 */
	private void bindCheckedItem(HomeFollowUpResponse.HomeFollowUpData.FollowUpData itemData, @NonNull HeaderRecycleViewHolder holder) {
		HomeFollowUpCheckedModeViews views = new HomeFollowUpCheckedModeViews();
		ButterKnife.bind(views, holder.getRootView());
		bindFace(itemData, holder, views);

		if (itemData != null && itemData.subject != null) {
			views.tvNumber.setText(CommonUtils.format2("%s-%s (%s)", itemData.subject.siteCode, itemData.subject.code, itemData.subject.name));
		} else {
			views.tvNumber.setText("未知");
		}
		if (itemData != null && itemData.plan != null) {
			views.tvFollowUpName.setText(itemData.plan.name);
		} else {
			views.tvFollowUpName.setText("未填写");
		}

		if (itemData != null) {
			views.tvFormStatus.setText(CommonUtils.format2(CommonUtils.getString(views.tvFormStatus.getContext(), R.string.follow_up_list_form), itemData.completed, itemData.scheduled));
		}
		if (itemData != null && itemData.completed >= itemData.scheduled) {
			views.tvFormStatus.setActivated(true);
		} else {
			views.tvFormStatus.setActivated(false);
		}
		// Shows both raw dates when at least one is non-empty, so a missing start is displayed as
		// whatever empty value startAt holds.
		if (itemData != null && (!TextUtils.isEmpty(itemData.startAt) || !TextUtils.isEmpty(itemData.endAt))) {
			views.tvBeginDate.setText(itemData.startAt);
			views.tvEndDate.setText(itemData.endAt);
		} else {
			views.tvBeginDate.setText("未确定");
			views.tvEndDate.setText("未确定");
		}
		views.tvFollowUpStatus.setVisibility(View.VISIBLE);
		bindPhone(itemData, views.tvPhone, null);
		// The holder is stored as the tag so onCheckedChanged can find the row's item.
		views.cb.setTag(holder);
		// Detached before setChecked so restoring a recycled row's state does not run
		// onCheckedChanged, which would change the item and notify the downstream listener; it is
		// reattached after the state is set.
		views.cb.setOnCheckedChangeListener(null);
		if (itemData != null) {
			views.cb.setChecked(itemData.selected);
		} else {
			views.cb.setChecked(false);
		}
		views.cb.setOnCheckedChangeListener(this);
		if (itemData != null && itemData.appointmentNum > 0) {
			views.tvFollowUpStatus.setText(R.string.plan_status_reserved);
			views.tvFollowUpStatus.setActivated(false);
		} else {
			views.tvFollowUpStatus.setText(R.string.plan_status_unreserve);
			views.tvFollowUpStatus.setActivated(true);
		}
		TextUtils.isEmpty(itemData == null ? null : itemData.followState);
		// Tapping the container performs a click on the row's checkbox, which toggles it and
		// reaches onCheckedChanged just like a direct tap.
		holder.setOnViewItemClickListener(R.id.ml_item_home_follow_up_container, HomeFollowUpOutWindowAdapterOption::clickCheckBox);
		// The lambda captures the holder bound now, which showPhoneChooser records as
		// chosenHolder.
		holder.setOnViewItemClickListener(R.id.tv_item_home_follow_up_phone, (groupPosition, childPosition, position, vId, topView, v, h) -> showPhoneChooser(holder, groupPosition, childPosition, position, vId, topView, v, h));
	}

	/**
	 * Only the holder argument is used, to find this row's checkbox.
	 */
	private static void clickCheckBox(int viewId, int groupPosition, int childPosition, int viewType, boolean topView, View view, HeaderRecycleViewHolder holder) {
		((CheckBox) holder.getView(R.id.cb_home_follow_up_plan)).performClick();
	}

	/**
	 * Requires a non-null subject whose phone entries are all non-null. chosenHolder is recorded
	 * before the dialog opens so onChoosePhone updates this row. The full list, blanks included,
	 * is handed to the dialog only when at least one number is non-empty.
	 */
	private void showPhoneChooser(final HeaderRecycleViewHolder parentHolder, int groupPosition, int childPosition, int position, int viewId, boolean topView, View v,
			HeaderRecycleViewHolder holder) {
		ChoosePhoneListDialogFragment fragment;
		HomeFollowUpResponse.HomeFollowUpData.FollowUpData itemData = (HomeFollowUpResponse.HomeFollowUpData.FollowUpData) holder.getHeaderAdapter().getItem(groupPosition, childPosition);
		List<? extends BasePatientPhone> phoneList = itemData.subject.getPatientPhones();

		collectCallPhoneArgs(itemData);
		fragment = new ChoosePhoneListDialogFragment();
		fragment.setOnChoosePhoneListener(this);
		chosenHolder = parentHolder;
		Bundle bundle = new Bundle();
		boolean flag = false;
		for (BasePatientPhone basePatientPhone : phoneList) {
			if (!TextUtils.isEmpty(basePatientPhone.phone)) {
				flag = true;
				break;
			}
		}
		if (flag) {
			ArrayList<BasePatientPhone> tmpList = new ArrayList<>();
			tmpList.addAll(phoneList);
			bundle.putParcelableArrayList("phoneList", tmpList);
			fragment.setArguments(bundle);
			BaseWithRequestFragment baseFragment = fragmentRef.get();
			// When the fragment is gone or has no fragment manager, no dialog is shown and no
			// message is given.
			if (baseFragment != null && baseFragment.getFragmentManager() != null) {
				fragment.show(baseFragment.getFragmentManager(), "CALL_PHONE_DIALOG");
			}
		} else {
			ToastUtils.showAlert("您选择的受试者没有填写电话");
		}
	}

	/**
	 * A non-empty selectedPhone always takes priority. Otherwise only the first phone entry is
	 * considered: if it is blank or whitespace, the placeholder is shown in grey even when later
	 * entries have numbers.
	 */
	private void bindPhone(HomeFollowUpResponse.HomeFollowUpData.FollowUpData itemData, TextView phone, ImageView callArrow) {
		//先加载意向电话号码
		if (itemData != null && itemData.subject != null && !TextUtils.isEmpty(itemData.subject.selectedPhone)) {
			phone.setText(itemData.subject.selectedPhone);
			return;
		}
		List<? extends BasePatientPhone> phoneList = null;
		if (itemData == null || itemData.subject == null) {
			phoneList = null;
		} else {
			phoneList = itemData.subject.getPatientPhones();
		}
		if (phoneList == null || phoneList.size() < 1 || phoneList.get(0) == null || TextUtils.isEmpty(phoneList.get(0).phone) || TextUtils.isEmpty(phoneList.get(0).phone.trim())) {
			phone.setText("未填写");
			// The call arrow is optional; a null one is skipped.
			if (callArrow != null) {
				callArrow.setVisibility(View.GONE);
			}
			phone.setTextColor(Color.parseColor("#999999"));
		} else {
			phone.setText(phoneList.get(0).phone);
			if (callArrow != null) {
				callArrow.setVisibility(View.VISIBLE);
			}
			phone.setTextColor(CommonUtils.getColor2(phone.getContext(), R.color.doctorBlue));
		}
	}

	/**
	 * Opens the plan patient screen for the clicked item's id.
	 */
	@Override
	public void onItemClick(int groupPosition, int childPosition, int position, int viewId, boolean topView, View view, HeaderRecycleViewHolder holder) {
		HomePlanResponse.PlanData.Item data = (HomePlanResponse.PlanData.Item) holder.getHeaderAdapter().getItem(groupPosition, childPosition);
		Intent intent = new Intent(holder.getRootView().getContext(), PlanPatientInfoActivity.class);
		intent.putExtra("id", data.id);
		ActivityAnimUtils.startActivity(fragmentRef.get(), intent);
	}

	/**
	 * Gender 1 and 2 pick the man and woman icons, 0 and 3 pick the unknown icon, and any other
	 * value leaves the image unchanged. A null subject picks the unknown icon, and a null item
	 * changes nothing. A second overload repeats this for the checked-mode holder, because the two
	 * holders share no type.
	 */
	private void bindFace(HomeFollowUpResponse.HomeFollowUpData.FollowUpData itemData, @NonNull HeaderRecycleViewHolder holder, HomeFollowUpViews views) {
		if (itemData == null) {
			return;
		}
		if (itemData.subject != null) {
			switch (itemData.subject.gender) {
				case 1:
					String faceMan = CommonUtils.getResourceUri(holder.getRootView().getContext(), R.mipmap.icon_patient_man);
					views.sdvFace.setImageURI(faceMan);
					break;
				case 2:
					String faceWoman = CommonUtils.getResourceUri(holder.getRootView().getContext(), R.mipmap.icon_patient_woman);
					views.sdvFace.setImageURI(faceWoman);
					break;
				case 0:
				case 3:
					String faceUnknow = CommonUtils.getResourceUri(holder.getRootView().getContext(), R.mipmap.icon_patient_unknow);
					views.sdvFace.setImageURI(faceUnknow);
					break;
				default:
					break;
			}
		} else {
			String faceUnknow = CommonUtils.getResourceUri(holder.getRootView().getContext(), R.mipmap.icon_patient_unknow);
			views.sdvFace.setImageURI(faceUnknow);
		}
	}

	private void bindFace(HomeFollowUpResponse.HomeFollowUpData.FollowUpData itemData, @NonNull HeaderRecycleViewHolder holder, HomeFollowUpCheckedModeViews views) {
		if (itemData == null) {
			return;
		}
		if (itemData.subject != null) {
			switch (itemData.subject.gender) {
				case 1:
					String faceMan = CommonUtils.getResourceUri(holder.getRootView().getContext(), R.mipmap.icon_patient_man);
					views.sdvFace.setImageURI(faceMan);
					break;
				case 2:
					String faceWoman = CommonUtils.getResourceUri(holder.getRootView().getContext(), R.mipmap.icon_patient_woman);
					views.sdvFace.setImageURI(faceWoman);
					break;
				case 0:
				case 3:
					String faceUnknow = CommonUtils.getResourceUri(holder.getRootView().getContext(), R.mipmap.icon_patient_unknow);
					views.sdvFace.setImageURI(faceUnknow);
					break;
				default:
					break;
			}
		} else {
			String faceUnknow = CommonUtils.getResourceUri(holder.getRootView().getContext(), R.mipmap.icon_patient_unknow);
			views.sdvFace.setImageURI(faceUnknow);
		}
	}

	/**
	 * Normal-mode row holder; ButterKnife assigns its fields, so they must stay non-private.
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
		@BindView(R.id.btn_item_home_follow_up_quest_send)
		public Button btnSend;
		@BindView(R.id.btn_item_home_follow_up_quest_show)
		public Button btnShow;

		public HomeFollowUpViews() {}
	}

	/**
	 * Checked-mode row holder; it has the same fields as HomeFollowUpViews but a checkbox in place
	 * of the two buttons.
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
		@BindView(R.id.cb_home_follow_up_plan)
		public CheckBox cb;

		public HomeFollowUpCheckedModeViews() {}
	}

	public boolean getCheckedMode() {
		return this.checkedMode;
	}

	/**
	 * Only stores the flag; the caller must refresh the adapter so existing rows rebind with the
	 * new layout.
	 */
	public void setCheckedMode(boolean checkedMode) {
		this.checkedMode = checkedMode;
	}

	public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
		this.checkedChangeListener = checkedChangeListener;
	}

	/**
	 * An untagged button is simply forwarded. For a row checkbox, the item is looked up by the
	 * holder's current section and item index. When checked, the first non-empty number becomes
	 * selectedPhone, replacing any earlier choice; for entries blank then A, A is chosen.
	 * Unchecking leaves selectedPhone as it was.
	 */
	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
		HeaderRecycleViewHolder holder;
		Object o = cb.getTag();
        if (o == null || !(o instanceof HeaderRecycleViewHolder)) {
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(cb, isChecked);
            }
            return;
        }
        holder = (HeaderRecycleViewHolder) o;
        HomeFollowUpResponse.HomeFollowUpData.FollowUpData itemData = (HomeFollowUpResponse.HomeFollowUpData.FollowUpData) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        if (itemData == null) {
            return;
        }
        // Requires a non-null subject. With no phones the item is marked unselected and the
        // listener is told false, whatever isChecked was.
        if (itemData.subject.getPatientPhones().size() < 1) {
            AlertUtils.showInfo("该受试者未填写电话，\n完善其电话后才可预约");
            itemData.selected = false;
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(cb, false);
            }
            return;
        }
        itemData.selected = isChecked;
        final List<? extends BasePatientPhone> list = itemData.subject.getPatientPhones();
        if (isChecked) {
            for (BasePatientPhone p : list) {
                if (TextUtils.isEmpty(p.phone)) {
                    continue;
                }
                itemData.subject.selectedPhone = p.phone;
                break;
            }
        }
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(cb, isChecked);
        }
	}

	@Override
	public void onChoosePhone(String phone) {
		if (chosenHolder != null) {
			int tabIndex = chosenHolder.getSectionIndex();
			int groupIndex = chosenHolder.getItemIndex();
			HeaderRecycleAdapter adapter = chosenHolder.getHeaderAdapter();
			HomeFollowUpResponse.HomeFollowUpData.FollowUpData data = (HomeFollowUpResponse.HomeFollowUpData.FollowUpData) adapter.getItem(tabIndex, groupIndex);
			data.subject.selectedPhone = phone;
			data.selected = true;
			chosenHolder.getAdapterPosition();
			HomeFollowUpOutWindowAdapterOption.CustomObserable.getInstance().notifyObservers(getCheckedItems(chosenHolder));
			RecyclerView v = adapter.getRecyclerView();
			if (v != null) {
				RecyclerView.Adapter<?> recyclerAdapter = v.getAdapter();
				if (recyclerAdapter != null) {
					recyclerAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Process-wide singleton built with double-checked locking on a volatile field.
	 */
	public static class CustomObserable extends Observable {
		private static volatile Observable instance;

		private CustomObserable() {}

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
			// java.util.Observable notifies only when its changed flag is set, so every publish
			// sets the flag first.
			setChanged();
			super.notifyObservers(data);
		}

	}

	public void setSourceTag(String source) {
		this.sourceTag = source;
	}

	/**
	 * Walks items 0 to getItemCount minus one through getItemAt and keeps those marked selected,
	 * in list order.
	 */
	public List<HomeFollowUpResponse.HomeFollowUpData.FollowUpData> getCheckedItems(HeaderRecycleViewHolder holder) {
		int childCount = holder.getHeaderAdapter().getItemCount();
		List<HomeFollowUpResponse.HomeFollowUpData.FollowUpData> dataList = new ArrayList<>();
		for (int i = 0; i < childCount; i++) {
			HomeFollowUpResponse.HomeFollowUpData.FollowUpData data = (HomeFollowUpResponse.HomeFollowUpData.FollowUpData) holder.getHeaderAdapter().getItemAt(i);
			if (data != null && data.selected) {
				dataList.add(data);
			} else if (data != null) {
				dataList.remove(data);
			}
		}
		return dataList;
	}
}
