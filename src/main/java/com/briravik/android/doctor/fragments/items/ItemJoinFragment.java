/*
 * Drives the screen where a user applies to join a study. It prefills the form from fragment
 * arguments, a join-history record and the account's user info. The user then picks a role,
 * centers, name and phone through dialogs and child activities whose results arrive in
 * onActivityResult. Picking a role looks up its key and site type, which decides whether no
 * center, one center or several centers are needed. submitJoin validates the collected fields into
 * the shared joinArguments and sends them, or in legacy mode only shows them in a debug dialog,
 * while project info loaded at view creation sets the activity title.
 */
package com.briravik.android.doctor.fragments.items;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.activity.SimpleEditActivity;
import com.briravik.android.doctor.activity.login.ChooseMasterCenterActivity;
import com.briravik.android.doctor.activity.login.MultiChooseMasterCenterActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.DebugMessageDialogFragment;
import com.briravik.android.doctor.dialogs.item.ItemJoinRoleChooseOneDialogFragment;
import com.briravik.android.doctor.dialogs.other.TipsDialogFragment;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.response.RoleResponse;
import com.briravik.android.doctor.domain.home.response.RoleResponse.RoleItem;
import com.briravik.android.doctor.domain.item.request.ItemJoinRequest;
import com.briravik.android.doctor.domain.item.request.ItemJoinRequest.ItemJoinRequestArguments;
import com.briravik.android.doctor.domain.item.response.ItemJoinResponse;
import com.briravik.android.doctor.domain.item.response.ItemJoinedHistoryInfoResponse;
import com.briravik.android.doctor.domain.item.response.ItemJoinedHistoryResponse;
import com.briravik.android.doctor.domain.item.response.ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse.Item;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse.MasterCenterData.MasterCenterItem;
import com.briravik.android.doctor.domain.user.request.ProjectInfoRequest;
import com.briravik.android.doctor.domain.user.request.ProjectInfoRequest.ProjectInfoRequestArgs;
import com.briravik.android.doctor.domain.user.response.ProjectInfoResponse;
import com.briravik.android.doctor.domain.user.response.ProjectInfoResponse.DataBean;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.managers.MultiChooseMasterCenterManager;
import com.briravik.android.doctor.services.RoleManager;
import com.briravik.android.doctor.services.UserInfoManager;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.StringUtils;
import com.briravik.android.doctor.utils.ToastUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ItemJoinFragment extends BaseFragment {

	@BindView(R.id.tv_item_join_item_name_title)
	public TextView tvNameTitle;
	@BindView(R.id.et_item_join_item_name)
	public EditText etItemName;
	@BindView(R.id.et_item_join_true_name)
	public TextView etTrueName;
	@BindView(R.id.et_item_join_phone)
	public TextView etPhone;
	@BindView(R.id.et_item_join_item_hospital)
	public TextView etHospital;
	@BindView(R.id.et_item_join_role)
	public TextView etRole;

	@BindView(R.id.rl_item_join_item_name)
	public ViewGroup rlName;
	@BindView(R.id.rl_item_join_true_name)
	public View rlTrueName;
	@BindView(R.id.rl_item_join_phone)
	public View rlPhone;
	@BindView(R.id.rl_item_join_item_hospital)
	public View rlHospital;
	@BindView(R.id.rl_item_join_role)
	public View rlRole;
	/**
	 * Filled from a successful project info response; projectTitle also becomes the activity
	 * title.
	 */
	private String projectCode;
	private String projectTitle;
	public String trueName;
	public String phone;
	/**
	 * Study id from the "puid" argument; when non-blank the item name row is hidden and validation
	 * accepts an empty item name.
	 */
	private String itemPuid;
	/**
	 * Site type of the matched role: "1" needs one center, "2" one or more, "0" none; null until
	 * matchRoleFromList runs, and while null the center choosers do not open.
	 */
	private String roleType;
	/**
	 * Gates onHospitalFocusChanged: false until the first focus gain or until a center chooser has
	 * been opened.
	 */
	private boolean joinFlowStarted = false;
	/**
	 * Filled only by the multi-center result (request code 3); its ids become siteId for role type
	 * "2".
	 */
	private final List<MasterCenterItem> selectedMasterCenters = new ArrayList<>();
	/**
	 * Set by the single-center result (request code 2); its id becomes siteId for role type "1".
	 */
	private MasterCenterItem selectedMasterCenter;
	private ItemJoinedHistoryInfoResponse joinHistoryInfo;
	private ItemJoinedHistoryItem joinHistoryItem;
	/**
	 * Map key of the chosen role in RoleManager's role list; sent as the request role and required
	 * by validateJoinInput.
	 */
	private String roleKey;
	/**
	 * Request body built up across argument parsing, the user-info callback, child results and
	 * submitJoin; the same instance is reused on every submit.
	 */
	private ItemJoinRequestArguments joinArguments = new ItemJoinRequestArguments();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item_join, container, false);
		ButterKnife.bind(this, view);
		Bundle arguments = getArguments();
		if (arguments != null) {
			itemPuid = arguments.getString("puid", "");
			Parcelable itemHistory = arguments.getParcelable("joinHistory");
			if (itemHistory instanceof ItemJoinedHistoryInfoResponse) {
				joinHistoryInfo = (ItemJoinedHistoryInfoResponse) itemHistory;
			} else if (itemHistory instanceof ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem) {
				joinHistoryItem = (ItemJoinedHistoryItem) itemHistory;
			}
			// A non-blank puid fills both studyId and puid; a studyId argument read next overrides
			// only studyId.
			if (!TextUtils.isEmpty(itemPuid) && !TextUtils.isEmpty(itemPuid.trim())) {
				rlName.setVisibility(View.GONE);
				joinArguments.studyId = joinArguments.puid = itemPuid;
			}
			String studyId = arguments.getString("studyId", "");
			if (!TextUtils.isEmpty(studyId) && !TextUtils.isEmpty(studyId.trim())) {
				joinArguments.studyId = studyId;
			}
			String studyName = arguments.getString("studyName", "");
			if (!TextUtils.isEmpty(studyName) && !TextUtils.isEmpty(studyName.trim())) {
				joinArguments.studyName = studyName;
			}
			// Values passed in win over the account data, because the callback below only fills
			// name and phone that are still empty at that point.
			trueName = arguments.getString("trueName", "");
			if (!TextUtils.isEmpty(trueName) && !TextUtils.isEmpty(trueName.trim())) {
				joinArguments.name = trueName;
				etTrueName.setText(joinArguments.name);
			}
			phone = arguments.getString("phone", "");
			if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone)) {
				joinArguments.mobile = phone;
				etPhone.setText(joinArguments.mobile);
			}

			// Runs asynchronously and only when arguments exist; it also writes back trueName and
			// phone so the edit screens open with the account values.
			UserInfoManager.getInstance(getContext()).getUserInfo(response -> {
				if (TextUtils.isEmpty(trueName)) {
					joinArguments.name = response.data.realname;
					etTrueName.setText(joinArguments.name);
					trueName = joinArguments.name;
				}
				if (TextUtils.isEmpty(phone)) {
					joinArguments.mobile = response.data.mobile;
					etPhone.setText(joinArguments.mobile);
					phone = joinArguments.mobile;
				}
			});
		}
		// The center row stays hidden until a role with site type "1" or "2" is matched.
		rlHospital.setVisibility(View.GONE);
		// A full history response also supplies siteId and the study id for the request; a history
		// list item only fills the visible fields.
		if (joinHistoryInfo != null) {
			etItemName.setText(joinHistoryInfo.data.studyName);
			etRole.setText(joinHistoryInfo.data.role);
			joinArguments.siteId = joinHistoryInfo.data.siteId;
			if (joinHistoryInfo.data != null) {
				if (joinHistoryInfo.data.study != null) {
					joinArguments.puid = joinHistoryInfo.data.study.id;
				}
			}
		} else if (joinHistoryItem != null) {
			etItemName.setText(joinHistoryItem.studyName);
			etHospital.setText(joinHistoryItem.getSiteName());
			etRole.setText(joinHistoryItem.role);
		}
		// Row and field are both wired to the same handlers, so a tap on either opens the same
		// chooser.
		rlRole.setOnClickListener(this::onRoleRowClicked);
		etRole.setOnClickListener(this::onRoleFieldClicked);
		rlName.setOnClickListener(this::editItemName);
		etTrueName.setOnClickListener(this::editTrueName);
		rlPhone.setOnClickListener(this::editPhoneRow);
		etPhone.setOnClickListener(this::editPhoneField);
		rlHospital.setOnClickListener(this::onHospitalRowClicked);
		etHospital.setOnClickListener(this::onHospitalFieldClicked);
		etHospital.setOnFocusChangeListener(this::onHospitalFocusChanged);
		rlName.setOnClickListener(this::onItemNameRowClicked);
		etItemName.setOnClickListener(this::onItemNameFieldClicked);
		// Called after the arguments are read so the request can carry itemPuid.
		loadProjectInfo();
		return view;
	}

	private void onRoleRowClicked(final View view) {
		showRoleChooser();
	}

	private void onRoleFieldClicked(final View view) {
		showRoleChooser();
	}

	private void editItemName(final View view) {
		new SimpleEditActivity.Builder()
				.setTitle("请输入您的真实姓名")
				.setInputType2(0x00000001)
				.setText2(trueName)
				.setTips("请输入您的真实姓名")
				.startForResult(ItemJoinFragment.this, 4);
	}

	/**
	 * Request code 4; onActivityResult writes the result into trueName, the name field and
	 * joinArguments.name.
	 */
	private void editTrueName(final View view) {
		new SimpleEditActivity.Builder()
				.setTitle("请输入您的真实姓名")
				.setInputType2(0x00000001)
				.setText2(trueName)
				.setTips("请输入您的真实姓名")
				.startForResult(ItemJoinFragment.this, 4);
	}

	/**
	 * Request code 5; the result updates phone, the phone field and joinArguments.mobile.
	 */
	private void editPhoneRow(final View view) {
		new SimpleEditActivity.Builder()
				.setTitle("请输入您的联系电话")
				.setInputType2(0x00000001)
				.setText2(phone)
				.setTips("请输入您的联系电话")
				.startForResult(ItemJoinFragment.this, 5);
	}

	private void editPhoneField(final View view) {
		new SimpleEditActivity.Builder()
				.setTitle("请输入您的联系电话")
				.setInputType2(0x00000001)
				.setText2(phone)
				.setTips("请输入您的联系电话")
				.startForResult(ItemJoinFragment.this, 5);
	}

	private void onHospitalRowClicked(final View view) {
		chooseMasterCenterByRole();
	}

	private void onHospitalFieldClicked(final View view) {
		chooseMasterCenterByRole();
	}

	/**
	 * Only focus gains count: the first one after start only sets joinFlowStarted, while later
	 * gains, or any gain after a chooser was opened, open the chooser for the current role.
	 */
	private void onHospitalFocusChanged(final View view, final boolean focus) {
		if (!focus) {
			return;
		}
		if (joinFlowStarted) {
			chooseMasterCenterByRole();
		} else {
			joinFlowStarted = true;
		}
	}

	private void onItemNameRowClicked(final View view) {
		chooseMasterCenterByRole();
	}

	private void onItemNameFieldClicked(final View view) {
		chooseMasterCenterByRole();
	}

	/**
	 * Single-center picker for site type "1"; the pick comes back as extra "site" under request
	 * code 2.
	 */
	private void openMasterCenterChooser() {
		joinFlowStarted = true;
		Intent intent = new Intent(getContext(), ChooseMasterCenterActivity.class);
		intent.putExtra("puid", itemPuid);
		intent.putExtra("joinItem", true);
		ActivityAnimUtils.startActivityForResult(this, intent, 2);
	}

	/**
	 * Dispatches on the matched role's site type; type "0" and unknown types open nothing.
	 */
	private void chooseMasterCenterByRole() {
		// no role chosen yet
		if (roleType == null) {
			return;
		}
		switch (roleType) {
			case "1":
				openMasterCenterChooser();
				break;
			case "2":
				openMultiMasterCenterChooser();
				break;
			case "0":
				break;
			default:
				break;
		}
	}

	/**
	 * Multi-center picker for site type "2"; picks are shared through
	 * MultiChooseMasterCenterManager, not the result intent, so the list is cleared first to drop
	 * picks from an earlier session.
	 */
	private void openMultiMasterCenterChooser() {
		MultiChooseMasterCenterManager.getInstance().clearItems();
		joinFlowStarted = true;
		Intent intent = new Intent(getContext(), MultiChooseMasterCenterActivity.class);
		intent.putExtra("puid", itemPuid);
		intent.putExtra("joinItem", true);
		ActivityAnimUtils.startActivityForResult(this, intent, 3);
	}

	/**
	 * Holder for two TextViews, bound by ItemJoinFragment$Text_ViewBinding.
	 */
	static class Text {
		@BindView(R.id.tv_zyyjr)
		TextView textView;
		@BindView(R.id.tv_zyyjr_)
		TextView textViewNum;
	}

	public void submitJoin() {
		ItemJoinRequest request = RequestEngineer.createService(URLConstants.getApiBaseUrl(),
				ItemJoinRequest.class);
		// itemName may be empty when a puid was passed, since the name row is hidden in that case.
		String itemName = etItemName.getText().toString();
		etHospital.getText().toString();
		String role = roleKey;
		// Validation requires roleKey, and roleKey is only set together with roleType in
		// matchRoleFromList, so the switch below reads the type of that same role.
		if (!validateJoinInput(itemName, role)) {
			return;
		}
		// all data are ok
		switch (roleType) {
			case "1":
				if (selectedMasterCenter == null) {
					AlertUtils.showFailure("请选择您要加入的分中心");
					VibratorUtils.vibrate2(getContext());
					VibratorUtils.shakeView(etItemName, 2);
					etItemName.requestFocus();
					return;
				}
				joinArguments.siteId = selectedMasterCenter.id;
				break;
			case "2":
				if (selectedMasterCenters.size() < 1) {
					AlertUtils.showFailure("请选择您要加入的分中心，\n您至少需要选择一个分中心", 5);
					VibratorUtils.vibrate2(getContext());
					VibratorUtils.shakeView(etItemName, 2);
					etItemName.requestFocus();
					return;
				}
				// Example: centers with ids 12 and 15 give siteId "12,15".
				List<String> ids = new ArrayList<>();
				for (MasterCenterItem item : selectedMasterCenters) {
					ids.add(item.id);
				}
				joinArguments.siteId = StringUtils.join(",", ids);
				break;
			case "0":
				break;
			default:
				break;
		}
		// An empty field keeps any studyName taken from the arguments.
		if (!TextUtils.isEmpty(itemName)) {
			joinArguments.studyName = itemName;
		}
		joinArguments.role = role;

		// Legacy mode shows the assembled arguments in a debug dialog and sends nothing.
		if (URLConstants.isLegacyMode()) {
			DebugMessageDialogFragment debugMessageDialogFragment = new DebugMessageDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putString("title", "加入项目调试");
			bundle.putString("content", joinArguments.toString());
			debugMessageDialogFragment.setArguments(bundle);
			debugMessageDialogFragment.show(getFragmentManager(), "DEBUG_ITEM_CREATE");
		} else {
			sendJoinRequest(request, joinArguments);
		}
	}

	/**
	 * executeRequest takes success, error and completion callbacks; the completion callback does
	 * nothing here.
	 */
	private void sendJoinRequest(final ItemJoinRequest request, final ItemJoinRequestArguments arguments) {
		RequestEngineer.executeRequest(request.joinStudy(arguments), response -> onJoinSuccessResponse(arguments, response),
				throwable -> onJoinError(arguments, throwable), () -> {});
	}

	private void onJoinSuccessResponse(final ItemJoinRequestArguments arguments, final ItemJoinResponse response) {
		handleJoinResponse(arguments, response);
	}

	/**
	 * In legacy mode random1 lies in [0,10), so random2 is 1 to 10: values 6 to 10 show the
	 * failure toast, and 1 to 5 go on with a null response, which posts the failure alert. Outside
	 * legacy mode every error shows the toast.
	 */
	private void onJoinError(final ItemJoinRequestArguments arguments, final Throwable throwable) {
		if (URLConstants.isLegacyMode()) {
			double random1 = 10.0 * Math.random();
			int random2 = (int) (1.0 + random1);
			if (random2 > 5) {
				showJoinFailureToast();
				return;
			}
			handleJoinResponse(arguments, null);
		} else {
			showJoinFailureToast();
		}
	}

	private void showJoinFailureToast() {
		ToastUtils.showToastRes(R.string.join_item_failure_please_try_later);
	}

	/**
	 * All UI work is posted to the main handler. An OK status shows the success tips, a null
	 * response shows the generic failure, and any other status shows the server message.
	 */
	private void handleJoinResponse(final ItemJoinRequestArguments arguments, final ItemJoinResponse response) {
		if (response != null && response.getStatus() == BaseResponse.STATUS.OK) {
			DoctorApplication.getMainHandler().post(() -> showJoinSuccessTips(response));
			// Legacy mode returns a one-item ItemListResponse built from the submitted study and
			// user names plus fixed fields, as extra "data", and finishes at once; the tips
			// dialog's OK button then does nothing.
			if (URLConstants.isLegacyMode()) {
				ItemListResponse temp = new ItemListResponse();
				Item.ItemData data = new Item.ItemData();
				temp.item.items = new ArrayList<>();
				data.code = "SIDS";
				data.name = arguments.studyName;
				data.pi = arguments.name;
				data.stage = "研发";
				data.logo = "https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/super" +
						"/crop=0,0,1986,1243/sign=2247e6fea0efce1bfe64928a9261dfee/6a63f6246b600c3335ec7bc01d4c510fd9f9a125.jpg";
				temp.item.items.add(data);
				Intent intent = new Intent();
				intent.putExtra("data", temp);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		} else if (response == null) {
			DoctorApplication.getMainHandler().post(this::showJoinFailureAlert);
		} else {
			DoctorApplication.getMainHandler().post(() -> showJoinFailureReason(response));
		}
	}

	private void showJoinFailureAlert() {
		AlertUtils.showFailure(
				CommonUtils.getString(getContext(), R.string.join_item_failure_please_try_later)
				, 5);
	}

	/**
	 * Appends the server message to the localized failure prefix.
	 */
	private void showJoinFailureReason(final ItemJoinResponse response) {
		AlertUtils.showFailure(
				CommonUtils.getString(getContext(), R.string.join_item_failure_because) +
						response.getMessage(),
				5);
	}

	private void showJoinSuccessTips(final ItemJoinResponse response) {
		TipsDialogFragment tipsDialogFragment = new TipsDialogFragment();
		tipsDialogFragment.setTips("申请后，请您等待项目经理的审核");
		// Outside legacy mode, OK returns the created join id as extra "id" with RESULT_OK and
		// closes the activity.
		tipsDialogFragment.setOnOkClickListener(view -> {
			if (URLConstants.isLegacyMode()) {
				return;
			}
			String id = response.data.id;
			Intent intent = new Intent();
			intent.putExtra("id", id);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		});
		tipsDialogFragment.show(getFragmentManager(), "SHOW_JOIN_SUCCESS_TIPS");
	}

	/**
	 * Checks run in order and stop at the first failure; each one shows a message, vibrates,
	 * shakes the offending field and focuses it.
	 */
	private boolean validateJoinInput(final String name, final String role) {
		if (TextUtils.isEmpty(name) && TextUtils.isEmpty(itemPuid)) {
			AlertUtils.showFailure(
					CommonUtils.getString(getContext(), R.string.item_name_can_not_be_empty));
			VibratorUtils.vibrate2(getContext());
			VibratorUtils.shakeView(etItemName, 2);
			etItemName.requestFocus();
			return false;
		}
		// Catches a name made only of spaces, which passes the first check; this case shows a
		// toast instead of an alert.
		if (TextUtils.isEmpty(name.trim()) && TextUtils.isEmpty(itemPuid)) {
			ToastUtils.showToastRes(R.string.item_name_can_not_be_empty);
			VibratorUtils.vibrate2(getContext());
			VibratorUtils.shakeView(etItemName, 2);
			etItemName.requestFocus();
			return false;
		}
		// role is roleKey, so it stays empty until a picked role matched an entry in the role
		// list.
		if (TextUtils.isEmpty(role) || TextUtils.isEmpty(role.trim())) {
			AlertUtils.showFailure("请选择您的角色");
			VibratorUtils.vibrate2(getContext());
			VibratorUtils.shakeView(etRole, 2);
			etRole.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * The dialog reports back through onActivityResult with request code 1 and the chosen RoleItem
	 * in extra "result".
	 */
	private void showRoleChooser() {
		ItemJoinRoleChooseOneDialogFragment dialogFragment = new ItemJoinRoleChooseOneDialogFragment();
		dialogFragment.setTargetFragment(this, 1);
		dialogFragment.show(getFragmentManager(), "CHOOSE_ROLE_DIALOG");
	}

	/**
	 * Request codes: 1 role dialog, 2 single center, 3 multi center, 4 name edit, 5 phone edit.
	 * Code 3 skips the data check because its picks are read from MultiChooseMasterCenterManager.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			RoleResponse.RoleItem item = data.getParcelableExtra("result");
			if (!TextUtils.isEmpty(item.title)) {
				etRole.setText(item.title);
				// look up the chosen role in the role list to get its key and site type
				RoleManager.getInstance().getRoleList(response -> matchRoleFromList(
						item, response), false);
			}
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
			// A missing "site" extra sets selectedMasterCenter to null and leaves the label
			// unchanged.
			selectedMasterCenter = data.getParcelableExtra("site");
			if (selectedMasterCenter != null) {
				etHospital.setText(selectedMasterCenter.name);
			}
		} else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			List<MasterCenterItem> temp = MultiChooseMasterCenterManager.getInstance().getItems();
			// Replaces any earlier picks, so selectedMasterCenters and the label both hold only
			// the latest batch.
			selectedMasterCenters.clear();
			selectedMasterCenters.addAll(temp);
			List<String> centerNames = new ArrayList<>();
			for (MasterCenterItem i : temp) {
				centerNames.add(i.name);
			}
			// Example: centers named A and B give "A,B" followed by a count suffix for 2.
			String hospitalText = StringUtils.join(",", centerNames) + "，共" + temp.size() + "个";
			etHospital.setText(hospitalText);
		} else if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null) {
			String result = data.getStringExtra("result");
			trueName = result;
			etTrueName.setText(result);
			joinArguments.name = trueName;
		} else if (requestCode == 5 && resultCode == Activity.RESULT_OK && data != null) {
			String resultPhone = data.getStringExtra("result");
			phone = resultPhone;
			etPhone.setText(resultPhone);
			joinArguments.mobile = phone;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Matches by display title, and the first entry with an equal title wins. If none matches,
	 * roleKey and roleType keep their earlier values and the hospital row is not updated.
	 */
	private void matchRoleFromList(final RoleItem item, final RoleResponse response) {
		for (Map.Entry<String, RoleItem> roleEntry : response.data.entrySet()) {
			if (TextUtils.equals(item.title, roleEntry.getValue().title)) {
				roleKey = roleEntry.getKey();
				roleType = roleEntry.getValue().siteType;
				updateHospitalVisibility();
				return;
			}
		}
	}

	/**
	 * Type "1" or "2" sets ignoreSite to "0" and type "0" sets it to "1"; an unknown type leaves
	 * visibility and ignoreSite as they were. The hospital label is cleared in every case.
	 */
	private void updateHospitalVisibility() {
		switch (roleType) {
			case "1":
			case "2":
				rlHospital.setVisibility(View.VISIBLE);
				joinArguments.ignoreSite = "0";
				break;
			case "0":
				rlHospital.setVisibility(View.GONE);
				joinArguments.ignoreSite = "1";
				break;
			default:
				break;
		}
		etHospital.setText("");
	}

	@CallSuper
	@Override
	public void onResume() {
		super.onResume();
		// The page name is the activity title, or the class simple name when there is none;
		// onPause computes the name the same way so start and end events pair up.
		MobclickAgent.onPageStart(getActivity() != null && getActivity().getTitle() != null ?
				getActivity().getTitle().toString() : getClass().getSimpleName());
	}

	@CallSuper
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getActivity() != null && getActivity().getTitle() != null ?
				getActivity().getTitle().toString() : getClass().getSimpleName());
	}

	/**
	 * args.puid stays unset when itemPuid is empty; errors are only logged, with no retry.
	 */
	private void loadProjectInfo() {
		ProjectInfoRequest projectInfoRequest = RequestEngineer.createService(ProjectInfoRequest.class);
		ProjectInfoRequestArgs args = new ProjectInfoRequestArgs();
		if (!TextUtils.isEmpty(itemPuid) && !TextUtils.isEmpty(itemPuid)) {
			args.puid = itemPuid;
		}
		RequestEngineer.executeRequest(projectInfoRequest.fetchProjectInfo(args),
				response -> handleProjectInfo(response), ItemJoinFragment::logProjectInfoError);
	}

	/**
	 * On failure the activity's root container is emptied and replaced by the empty-state layout,
	 * which hides the form.
	 */
	private void handleProjectInfo(final ProjectInfoResponse response) {
		LogUtils.logDebug(response.toString());
		if (BaseResponse.STATUS.OK == response.getStatus()
				&& response.isSuccessful()) {
			DataBean bean = response.getData();
			applyProjectBean(bean);
			projectCode = bean.getStudy().getCode();
			projectTitle = bean.getStudy().getName();
		} else {
			ViewGroup root = getActivity().findViewById(R.id.root);
			root.removeAllViews();
			root.addView(View.inflate(getActivity(), R.layout.layout_default_empty, null));
		}
	}

	private static void logProjectInfoError(final Throwable throwable) {
		LogUtils.logException(throwable, LogUtils.getLogLevel());
	}

	/**
	 * Requires the host activity to be an IocAppCompatActivity; the title is shown centered.
	 */
	private void applyProjectBean(final DataBean bean) {
		if (TextUtils.isEmpty(bean.getStudy().getName())) {
			projectTitle = bean.getStudy().getName();
		} else {
			projectTitle = bean.getStudy().getName();
		}
		((IocAppCompatActivity) getActivity()).applyTitle(projectTitle, Gravity.CENTER);
	}
}
