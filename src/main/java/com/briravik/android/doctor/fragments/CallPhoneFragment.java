/*
 * Screen for calling a patient from a chosen doctor number, with an optional follow-up SMS for two
 * PUID values. Builder packs patient data into the fragment arguments, and onCreateView unpacks
 * them and picks the first doctor and patient numbers. Every change of doctorPhone or patientPhone
 * is drawn through refreshPhoneViews. Numbers change through manager activities started for
 * results 1 and 2, and through the shared NewPhonesManager, whose listener lives from onCreateView
 * to onDestroy; a follow-up visit is picked through a chooser started for result 5. The call and
 * SMS actions read these fields at click time.
 */
package com.briravik.android.doctor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.mine.DoctorPhoneManagerActivity;
import com.briravik.android.doctor.activity.patient.info.photos.PatientPhoneManagerActivity;
import com.briravik.android.doctor.activity.plan.PlanCreateChooseActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.other.SendMessageConfirmDialogFragment;
import com.briravik.android.doctor.dialogs.other.TipsDialogFragment;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.home.response.HomeResponse;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;
import com.briravik.android.doctor.domain.other.request.SendMessageRequest;
import com.briravik.android.doctor.domain.other.response.SendMessageResponse;
import com.briravik.android.doctor.domain.plan.request.VisitListRequest;
import com.briravik.android.doctor.domain.plan.response.VisitListResponse;
import com.briravik.android.doctor.domain.user.local.DoctorPhoneLocal;
import com.briravik.android.doctor.domain.user.request.DoctorPhoneRequest;
import com.briravik.android.doctor.domain.user.response.DoctorPhoneListResponse;
import com.briravik.android.doctor.domain.user.response.UserInfoResponse;
import com.briravik.android.doctor.engineers.CallPhoneEngineer;
import com.briravik.android.doctor.engineers.NewPhonesManager;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.services.UserInfoManager;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class CallPhoneFragment extends BaseFragment implements View.OnClickListener
{

	/**
	 * Five %s slots, filled in order by showSendMessageDialog: the patient's family name with
	 * honorific, the hospital name, followVisitMsg, the area code and the system phone number.
	 */
	public static String followUpSmsTemplate = "%s您好，我们是%s的随访工作人员，我们会在您出院的%s对您进行健康随访，" +
			"来了解一下您出院后的身体恢复情况和用药情况，以便于更好的改善医疗服务。我们之前给您拨打过电话，但由于各种原因没有接通。" +
			"我们的随访电话是：%s-%s，我们会在您方便的时候再次拨打，请注意接听。谢谢！";
	public List<BasePatientPhone> patientPhones;
	public List<DoctorPhoneLocal> doctorPhones;
	public String patientId;
	public String patientName;
	private String checkCode;
	private String shortNumber;
	public String currentPhone;  //当前（选中）手机号
	/**
	 * Patient number shown and used for calls and SMS; it starts from currentPhone or the first
	 * list entry and is replaced by the patient phone manager result or by newPhonesListener.
	 */
	private String patientPhone;
	/**
	 * Doctor number shown and dialled from; a stored last choice always wins, otherwise the first
	 * local entry's tag is shown until loadDoctorPhones may replace it with the server's default
	 * entry.
	 */
	private String doctorPhone;
	/**
	 * Refetched on every refreshPhoneViews; the SMS code reads its areaCode and phone, so it
	 * relies on refreshPhoneViews having run in onCreateView.
	 */
	public HomeResponse.HomeData.AreaPhone areaPhone;
	public String familyName;
	public String doctorName;
	public String hospitalName;
	public String sex;
	private String visitId;
	private String visitName;
	public String followVisitMsg;
	/**
	 * Final list whose contents are replaced in place on each visit list load.
	 */
	private final List<VisitListResponse.Visit.VisitData> visitList = new ArrayList<>();

	private Views views = new Views();

	//#############################################################//
	//							Listener						   //
	//#############################################################//
	public Action1<ArrayList<? extends BasePatientPhone>> newPhonesListener = newPhones ->
	{
		// Runs when NewPhonesManager publishes a new patient list; the contents of patientPhones
		// are replaced in place, so it relies on onCreateView having already set that list from
		// the arguments.
		patientPhones.clear();
		patientPhones.addAll(newPhones);
		// The shown number stays if it is still in the new list; otherwise it falls back to
		// currentPhone, then to the first entry. Example: shown A, new list [B, C], currentPhone
		// empty, so patientPhone becomes B. If neither fallback applies, the old number stays.
		boolean isInTheList = false;
		for (BasePatientPhone patientPhone : patientPhones)
		{
			if (TextUtils.equals(this.patientPhone, patientPhone.phone))
			{
				isInTheList = true;
			}
		}
		if (isInTheList) return;

		if (!TextUtils.isEmpty(currentPhone))
		{
			patientPhone = currentPhone;
			refreshPhoneViews();
		} else if (patientPhones.size() > 0 && patientPhones.get(0) != null)
		{
			patientPhone = patientPhones.get(0).phone;
			refreshPhoneViews();
		}
	};

	/**
	 * One-button tips dialog whose OK just dismisses it; callPhone uses it for the missing-visit
	 * warning.
	 */
	private static void showTipsDialog(FragmentManager manager, String tips)
	{
		TipsDialogFragment dialog = new TipsDialogFragment();
		dialog.setTips(tips);
		dialog.setOnOkClickListener(v -> dismissTipsDialog(dialog, v));
		dialog.show(manager, "SHOW_TIPS_DIALOG");
	}

	private static void dismissTipsDialog(TipsDialogFragment dialog, View v)
	{
		dialog.dismiss();
	}

	public String formatPhoneLabel(String label)
	{
		// Null or empty input yields the set-it prompt without the edit suffix; showVisitNameError
		// relies on this by passing null.
		if (TextUtils.isEmpty(label))
		{
			return "尚未关联，请点击设置";
		}
		// A 20-character label keeps its first 15 characters plus an ellipsis. A label of exactly
		// 15 is also cut, since the test is >= 15, and only gains the ellipsis.
		if (label.length() >= 15)
		{
			label = label.substring(0, 15) + "…";
		}
		return CommonUtils.format2("%s(点击修改)", label);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_call_phone, container, false);
		// Binding must come before anything below that touches a views field.
		ButterKnife.bind(views, view);
		Bundle args = getArguments();
		if (args != null)
		{
			// Keys match Builder.fillBundle. The phone manager is cleared and then seeded with a
			// new list built from patientPhones, so it does not hold this fragment's own list
			// object.
			patientPhones = args.getParcelableArrayList("newPhones");
			NewPhonesManager.getInstance().clearPhones();
			NewPhonesManager.getInstance().addPhones(new ArrayList<>(this.patientPhones));
			patientId = args.getString("patientId");
			patientName = args.getString("patientName");
			checkCode = args.getString("checkCode");
			shortNumber = args.getString("shortNumber");
			currentPhone = args.getString("currentPhone");
			familyName = args.getString("familyName");
			visitId = args.getString("visitId");
			followVisitMsg = args.getString("followVisitMsg");
			sex = args.getString("sex");
		}
		// doctorName and its label are filled in by onUserInfoLoaded when UserInfoManager delivers
		// the user info.
		UserInfoManager.getInstance(getContext()).getUserInfo(userInfo -> onUserInfoLoaded(userInfo));
		doctorPhones = CallPhoneEngineer.getDoctorPhones();
		// The stored last doctor number takes precedence; without it the tag of the first local
		// doctor phone is used, and with an empty list doctorPhone stays null.
		String lastChoosePhone = SPUtils.getString("LAST_CHOOSE_DOCTOR_PHONE", "");
		if (TextUtils.isEmpty(lastChoosePhone))
		{
			if (doctorPhones.size() > 0 && doctorPhones.get(0) != null)
			{
				doctorPhone = doctorPhones.get(0).tag;
			}
		} else
		{
			doctorPhone = lastChoosePhone;
		}
		// Same preference as newPhonesListener: currentPhone first, then the first list entry.
		if (!TextUtils.isEmpty(currentPhone))
		{
			patientPhone = currentPhone;
		} else if (patientPhones != null && patientPhones.size() > 0 && patientPhones.get(0) != null)
		{
			patientPhone = patientPhones.get(0).phone;
		}
		views.mTvPatientName.setText(patientName);
		// Draws the numbers chosen so far; loadDoctorPhones may redraw when the server list
		// arrives.
		refreshPhoneViews();
		loadDoctorPhones();
		views.mDoctorMask.setOnClickListener(this);
		views.mPatientMask.setOnClickListener(this);
		views.mViewCallPhone.setOnClickListener(this);
		views.mViewSendMessage.setOnClickListener(this);
		String puid = SPUtils.getString("PUID", "");
		// Only for these two stored PUID values are the SMS button and the visit binding row shown
		// and the visit list loaded; callPhone applies the same check to require a bound visit.
		if (TextUtils.equals(puid,"16840a") || TextUtils.equals(puid,"64b82a"))
		{
			views.mViewSendMessage.setVisibility(View.VISIBLE);
			views.mTvBindVisitTips.setVisibility(View.VISIBLE);
			views.mTvBindVisitName.setVisibility(View.VISIBLE);
			views.mTvBindVisitName.setOnClickListener(this);
			loadVisitList(this::onVisitListLoaded, this::showVisitNameError);
		} else {
			views.mViewSendMessage.setVisibility(View.GONE);
			views.mTvBindVisitTips.setVisibility(View.GONE);
			views.mTvBindVisitName.setVisibility(View.GONE);
		}
		views.mIbBack.setOnClickListener(this);
		// Registered only after patientPhones and the views exist, since the listener uses both.
		NewPhonesManager.getInstance().addListener(newPhonesListener);
		// The host activity's result is set to OK as soon as the view is built.
		getActivity().setResult(Activity.RESULT_OK);
		return view;
	}

	private void onUserInfoLoaded(UserInfoResponse userInfo)
	{
		doctorName = userInfo.data.realname;
		views.mTvDoctorName.setText(doctorName);
	}

	/**
	 * Copies the visits and takes the name of the one whose uid equals visitId. With no match,
	 * visitName keeps its previous value, null at first, so the label shows the set-it prompt.
	 */
	private void onVisitListLoaded(List<VisitListResponse.Visit.VisitData> visits)
	{
		this.visitList.clear();
		this.visitList.addAll(visits);
		for (VisitListResponse.Visit.VisitData visit : this.visitList)
		{
			if (TextUtils.equals(visitId, visit.uid))
			{
				visitName = visit.name;
				break;
			}
		}
		views.mTvBindVisitName.setText(formatPhoneLabel(visitName));
	}

	private void showVisitNameError(Throwable e)
	{
		views.mTvBindVisitName.setText(formatPhoneLabel(null));
	}

	/**
	 * Both callbacks may be null; the static notify helpers skip a null callback.
	 */
	private void loadVisitList(@Nullable Action1<List<VisitListResponse.Visit.VisitData>> onSuccess,
							   @Nullable Action1<Throwable> onError)
	{
		VisitListRequest listRequest = RequestEngineer.createService(VisitListRequest.class);
		VisitListRequest.VisitListRequestArguments arguments =
				new VisitListRequest.VisitListRequestArguments();
		Observable<VisitListResponse> visitListResponseObservable =
				listRequest.getVisitList(arguments);
		RequestEngineer.executeRequest(
				visitListResponseObservable,
				listResponse -> notifyVisitListAction(onSuccess, listResponse),
				visitsError -> notifyVisitListError(onError, visitsError));
	}

	private static void notifyVisitListAction(Action1<List<VisitListResponse.Visit.VisitData>> onSuccess,
											  VisitListResponse listResponse)
	{
		// Only data.items reaches the caller.
		if (onSuccess != null) onSuccess.call(listResponse.data.items);
	}

	private static void notifyVisitListError(Action1<Throwable> onError, Throwable visitsError)
	{
		if (onError != null) onError.call(visitsError);
	}

	private void loadDoctorPhones()
	{
		// The stored last choice is read once here, and the callback uses that value.
		String lastChoosePhone = SPUtils.getString("LAST_CHOOSE_DOCTOR_PHONE", "");
		DoctorPhoneRequest req = RequestEngineer.createService(DoctorPhoneRequest.class);
        DoctorPhoneRequest.DoctorPhoneListReqArgs arg = new DoctorPhoneRequest.DoctorPhoneListReqArgs();
        Observable<DoctorPhoneListResponse> observable = req.listPhones(arg);
        RequestEngineer.executeRequest(
				observable,
				result -> onDoctorPhonesLoaded(lastChoosePhone, result),
				CallPhoneFragment::logError);
	}

	/**
	 * Only the first entry with an empty or "0" id counts. Example: data [{id "5"}, {id "0", phone
	 * P}] with no stored choice sets doctorPhone to P. An unsuccessful result or no such entry
	 * leaves doctorPhone unchanged.
	 */
	private void onDoctorPhonesLoaded(String lastChoosePhone, DoctorPhoneListResponse result)
	{
		if (result.isSuccessful())
		{
			for (DoctorPhoneListResponse.DoctorPhoneItem doctorPhoneItem : result.data)
			{
				if (TextUtils.isEmpty(doctorPhoneItem.id) || TextUtils.equals(doctorPhoneItem.id, "0"))
				{
					if (TextUtils.isEmpty(lastChoosePhone))
					{
						doctorPhone = doctorPhoneItem.phone;
					} else
					{
						doctorPhone = lastChoosePhone;
					}
					refreshPhoneViews();
					break;
				}
			}
		}
	}

	/**
	 * Request errors are only logged; the doctor number stays as it was.
	 */
	private static void logError(Throwable ignored)
	{
		LogUtils.logStackTrace(ignored, LogUtils.getLogLevel());
	}

	private void refreshPhoneViews()
	{
		// An empty number shows a no-number placeholder instead of blank text, for both doctor and
		// patient.
		if (TextUtils.isEmpty(doctorPhone))
		{
			views.mTvDoctorPhone.setText("无可选择号码");
		} else
		{
			views.mTvDoctorPhone.setText(doctorPhone);
		}
		if (TextUtils.isEmpty(patientPhone))
		{
			views.mTvPatientPhone.setText("无可选择号码");
		} else
		{
			views.mTvPatientPhone.setText(patientPhone);
		}
		areaPhone = CallPhoneEngineer.getAreaPhone();
		// An empty or "0" area code is overwritten with a default on the object returned by
		// getAreaPhone, so the later SMS code reads the default too.
		if (TextUtils.isEmpty(areaPhone.areaCode) || TextUtils.equals(areaPhone.areaCode, "0"))
		{
			areaPhone.areaCode = "(+86)";
		}
		views.mTvAreaCode.setText(CommonUtils.format2("(%s)", areaPhone.areaCode));
		// A mobile number is drawn at 12dp, any other number at 14dp.
		if (CommonUtils.isMobileNumber(areaPhone.phone))
		{
			views.mTvSystemPhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		} else
		{
			views.mTvSystemPhone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		}
		views.mTvSystemPhone.setText(areaPhone.phone);
	}

	@Override
	public void onClick(View v)
	{
		// Each clickable view registered in onCreateView maps to one action; ib_back is the last
		// case, so it needs no break.
		switch (v.getId())
		{
			case R.id.view_doctor_mask:
				openDoctorPhoneManager();
				break;
			case R.id.view_patient_mask:
				openPatientPhoneManager();
				break;
			case R.id.view_call_phone_call:
				callPhone();
				break;
			case R.id.view_send_message:
				showSendMessageDialog();
				break;
			case R.id.tv_call_phone_bind_visit_name:
				showVisitChooser(visitId);
				break;
			case R.id.ib_back:
				// The activity can be null once the fragment is detached, so back is only
				// forwarded while attached.
				if (getActivity() != null)
				{
					getActivity().onBackPressed();
				}
		}
	}

	private void launchVisitChooser(@Nullable String errorTips, @Nullable String hintTips, @Nullable String data)
	{
		// The chooser returns under request code 5, which onActivityResult reads as a chosen
		// visit; data carries the current visit id.
		Intent intent = new Intent(getContext(), PlanCreateChooseActivity.class);
		intent.addCategory("com.briravik.android.doctor.globals.Category.PlanCreateCategory.SET_FOLLOW_UP_VISIT");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("errorTips", errorTips);
		intent.putExtra("hintTips", hintTips);
		intent.putExtra("data", data);
		intent.putExtra("type", 0);
		ActivityAnimUtils.startActivityForResult(this, intent, 5);
	}

	private void showVisitChooser(String visitId)
	{
		// The same prompt string is passed as both the error text and the hint text.
		launchVisitChooser(
				getStringRes(R.string.please_input_follow_up_visit),
				getStringRes(R.string.please_input_follow_up_visit),
				visitId);
	}

	private void showSendMessageDialog()
	{
		SendMessageConfirmDialogFragment dialog = new SendMessageConfirmDialogFragment();
		String masterInfoString = SPUtils.getString("MASTER_CENTER_INFO", "");
		boolean hasMasterInfo = !TextUtils.isEmpty(masterInfoString);
		// Sex "2" and "1" each pick a specific honorific; any other value, null included, keeps
		// the combined form. The result is appended to familyName.
		String honorific = "先生/女士";
		if (TextUtils.equals(sex,"2")) {
			honorific = "女士";
		} else if (TextUtils.equals(sex,"1")) {
			honorific = "先生";
		}
		String name = familyName + honorific;
		// The message preview is set only when MASTER_CENTER_INFO is stored. Gson reads only
		// @Expose fields from it, and a null parse keeps the default hospital name. hospitalName
		// stays set for confirmSendMessage.
		if (hasMasterInfo){
			MasterCenterResponse.MasterCenterData.MasterCenterItem info =
					new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setPrettyPrinting().create()
							.fromJson(masterInfoString, MasterCenterResponse.MasterCenterData.MasterCenterItem.class);
			hospitalName = "医院";
			if (info != null){
				hospitalName = info.name;
			}
			String msg = CommonUtils.format2(followUpSmsTemplate, name, hospitalName, followVisitMsg, areaPhone.areaCode, areaPhone.phone);
			dialog.setTips(msg);
		}
		SendMessageConfirmDialogFragment.Args args = new SendMessageConfirmDialogFragment.Args();
        args.patientName = patientId;
        args.patientId = name;
        args.patientSex = checkCode;
        // Same fallback as onCreateView; the chosen number is also stored back into patientPhone.
        if (TextUtils.isEmpty(patientPhone)){
        	if (!TextUtils.isEmpty(currentPhone)){
        		patientPhone = currentPhone;
	        } else if (patientPhones.size() > 0 && patientPhones.get(0) != null){
        		patientPhone = patientPhones.get(0).phone;
	        }
        }
        args.phone = patientPhone;
        args.patients = patientPhones;
        args.patientAge = shortNumber;
		dialog.setArgs(args);
		dialog.setOnOkClickListener(v -> confirmSendMessage(dialog, v));
		dialog.show(getFragmentManager(), "TEST_DIALOG");
	}

	private void confirmSendMessage(SendMessageConfirmDialogFragment dialog, View v)
	{
		// The OK view's tag must be an Args carrying patientId and phone. A missing tag or one of
		// another type shows a failure alert, and the dialog is dismissed when it closes.
		Object argsObject = v.getTag();
		if (argsObject != null)
		{
			if (argsObject instanceof SendMessageConfirmDialogFragment.Args)
			{
				SendMessageConfirmDialogFragment.Args args = (SendMessageConfirmDialogFragment.Args) argsObject;
				// Recipient name and number come from the tag; area phone, hospital name and
				// follow-up text come from this fragment's fields.
				sendFollowUpSms(areaPhone.areaCode, areaPhone.phone, hospitalName, args.patientId, args.phone, followVisitMsg, "SMS_SIGN_SALT_PLACEHOLDER", dialog);
			} else
			{
				String desc = "发送失败";
				AlertUtils.showFailure(desc, dialog::dismiss);
			}
		} else
		{
			String desc = "发送失败";
			AlertUtils.showFailure(desc, dialog::dismiss);
		}
	}

	private void sendFollowUpSms(String AreaCode, String Phone, String intellegentName, String name, String phone, String followVisits, String accessToken2, SendMessageConfirmDialogFragment dialog)
	{
		SendMessageRequest request = RequestEngineer.createService(SendMessageRequest.class);
		SendMessageRequest.Args args = new SendMessageRequest.Args();
		// The signing inputs are the request's template and service plus the SMS values, with the
		// extra string passed as the final argument.
		args.accessToken2 = SendMessageRequest.Args.signParams(
				args.template,
				args.service,
				AreaCode,
				Phone,
				intellegentName,
				familyName,
				sex,
				phone,
				followVisitMsg,
				accessToken2);
		args.mobile = phone;
		String honorific = "先生/女士";
		if (TextUtils.equals(sex,"2")) {
			honorific = "女士";
		} else if (TextUtils.equals(sex,"1")) {
			honorific = "先生";
		}
		// Each key is joined to its value by one marker, and pairs are separated by another,
		// giving four pairs. Example: area code 021 and phone 5550100 give the phone pair value
		// 021-5550100; subject is familyName plus the honorific chosen above.
		args.customData =
				"params[phone]{{{$$等於$$}}}" + AreaCode + "-" + Phone + "{{{$$分隔$$}}}" +
				"params[site]{{{$$等於$$}}}" + intellegentName + "{{{$$分隔$$}}}" +
				"params[subject]{{{$$等於$$}}}" + familyName + honorific + "{{{$$分隔$$}}}" +
				"params[visit]{{{$$等於$$}}}" + followVisits;
		Observable<SendMessageResponse> observable = request.sendSms(args);
		// OK is hidden while the request runs; success dismisses the dialog after the alert, and
		// failure shows OK again so the send can be retried.
		dialog.hideOkButton();
		RequestEngineer.executeRequest(
				observable,
				true,
				response -> onSendSucceeded(dialog, response),
				error -> onSendFailed(dialog, error));
	}


	private static void onSendSucceeded(SendMessageConfirmDialogFragment dialog, SendMessageResponse response)
	{
		AlertUtils.showSuccess("发送成功！", () -> closeSendDialog(dialog));
	}

	private static void closeSendDialog(SendMessageConfirmDialogFragment dialog)
	{
		dialog.dismiss();
	}

	private static void onSendFailed(SendMessageConfirmDialogFragment dialog, Throwable error)
	{
		String desc = "发送失败，原因为：\n" + error.getMessage();
		AlertUtils.showFailure(desc, () -> dismissSendDialog(dialog));
	}

	private static void dismissSendDialog(SendMessageConfirmDialogFragment dialog)
	{
		dialog.showOkButton();
	}

	private void openDoctorPhoneManager()
	{
		// Returns under request code 2 with the current doctor number passed as the last choice.
		DoctorPhoneManagerActivity.Builder builder = new DoctorPhoneManagerActivity.Builder();
		builder.setLastChoosePhone(doctorPhone);
		builder.startForResult(this, 2);
	}

	private void openPatientPhoneManager()
	{
		// Returns under request code 1; the patient's identity, current number and full list go
		// along so the manager can edit and pick from them.
		PatientPhoneManagerActivity.PatientPhoneManagerActivityBuilder builder = new PatientPhoneManagerActivity.PatientPhoneManagerActivityBuilder();
		builder.setPatientId(patientId).setPatientName(patientName)
				.setPatientCheckCode(checkCode).setPatientNumber(shortNumber)
				.setLastChoosePhone(patientPhone).setChoosePatientPhone(true)
				.addPhones(patientPhones)
				.launchForResult(this, 1);
	}

	private void callPhone()
	{
		// Checks run in order: doctor number, patient number, then a bound visit for the two PUID
		// values. Only when all pass is the VoIP call placed; other PUIDs call without a visitId
		// check.
		if (TextUtils.isEmpty(doctorPhone))
		{
			Bundle args = new Bundle();
			args.putString("tips", "您未选择医生号码,请选择后再拨打电话。");
			args.putBoolean("isShowIcon", false);
			TipsDialogFragment tipsDialogFragment = new TipsDialogFragment();
			tipsDialogFragment.setArguments(args);
			tipsDialogFragment.setOnOkClickListener(v -> dismissDoctorPhoneTips(tipsDialogFragment, v));
			tipsDialogFragment.show(getChildFragmentManager(), "THERE_IS_NOT_ANY_PHONE_YOU_NEED_CHOOSE");
		} else if (TextUtils.isEmpty(patientPhone))
		{
			Bundle args = new Bundle();
			args.putString("tips", "您未选择受试者号码,请选择后再拨打电话。");
			args.putBoolean("isShowIcon", false);
			TipsDialogFragment tipsDialogFragment = new TipsDialogFragment();
			tipsDialogFragment.setArguments(args);
			tipsDialogFragment.setOnOkClickListener(v -> dismissPatientPhoneTips(tipsDialogFragment, v));
			tipsDialogFragment.show(getChildFragmentManager(), "THERE_IS_NOT_ANY_PHONE_YOU_NEED_CHOOSE");
		} else
		{
			String puid = SPUtils.getString("PUID", "");
			if (TextUtils.equals(puid,"16840a") || TextUtils.equals(puid,"64b82a")) {
				if (TextUtils.isEmpty(visitId)) {
					showTipsDialog(getChildFragmentManager(),
							"您尚未选择该次通话绑定的访视信息，\n请您先选择绑定的访视。");
				} else {
					CallPhoneEngineer.callPatientWithVoip(getChildFragmentManager(), patientId, patientName, doctorPhone, patientPhone, visitId);
				}
			} else {
				CallPhoneEngineer.callPatientWithVoip(getChildFragmentManager(), patientId, patientName, doctorPhone, patientPhone, visitId);
			}
		}
	}

	private static void dismissDoctorPhoneTips(TipsDialogFragment tipsDialogFragment, View v)
	{
		tipsDialogFragment.dismiss();
	}

	private static void dismissPatientPhoneTips(TipsDialogFragment tipsDialogFragment, View v)
	{
		tipsDialogFragment.dismiss();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Destroying the fragment also finishes its host activity; the listener is unregistered so
		// list updates stop reaching this fragment.
		getActivity().finish();
		NewPhonesManager.getInstance().removeListener(newPhonesListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Patient manager result: phone comes from the "phone" extra, and the list is replaced
		// only when a "result" list is present.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null)
		{
			patientPhone = data.getStringExtra("phone");
			//noinspection unchecked
			ArrayList<BasePatientPhone> phones = data.getParcelableArrayListExtra("result");
			if (phones != null)
			{
				this.patientPhones.clear();
				this.patientPhones.addAll(phones);
			}
			refreshPhoneViews();
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK)
		{
			if (data != null)
			{
				doctorPhone = data.getStringExtra("phone");
				refreshPhoneViews();
			} else
			{
				loadDoctorPhones();
			}
		} else if (requestCode == 5 && resultCode == Activity.RESULT_OK)
		{
			if (data != null)
			{
				VisitListResponse.Visit.VisitData visit =
						data.getParcelableExtra("chooseResult");
				visitId = visit.uid;
				visitName = visit.name;
				views.mTvBindVisitName.setText(formatPhoneLabel(visitName));
			}
		}
	}

	//#############################################################//
	//							*Views							   //
	//#############################################################//
	public static class Views
	{
		/**
		 * Fields are package-private so CallPhoneFragment$Views_ViewBinding in the same package
		 * can assign and clear them.
		 */
		@BindView(R.id.ib_back) ImageButton mIbBack;
		@BindView(R.id.view_call_phone_call)    View mViewCallPhone;
		@BindView(R.id.view_send_message)   View mViewSendMessage;
		@BindView(R.id.tv_area_code)            TextView mTvAreaCode;
		@BindView(R.id.tv_call_phone_system_phone)   TextView    mTvSystemPhone;
		@BindView(R.id.tv_call_phone_doctor_name)    TextView    mTvDoctorName;
		@BindView(R.id.tv_call_phone_doctor_phone)   TextView    mTvDoctorPhone;
		@BindView(R.id.tv_call_phone_patient_name)   TextView    mTvPatientName;
		@BindView(R.id.tv_call_phone_patient_phone)  TextView    mTvPatientPhone;
		@BindView(R.id.view_doctor_mask)         View mDoctorMask;
		@BindView(R.id.view_patient_mask)        View mPatientMask;
		@BindView(R.id.tv_call_phone_bind_visit_tips)    TextView mTvBindVisitTips;
		@BindView(R.id.tv_call_phone_bind_visit_name)    TextView mTvBindVisitName;
	}

	//#############################################################//
	//							Builder							   //
	//#############################################################//
	public static class Builder
	{
		/**
		 * Each field is written to the arguments under the key onCreateView reads; an unset field
		 * goes in as null.
		 */
		private List<? extends BasePatientPhone> patientPhones;
		private String patientId;
		private String patientName;
		private String checkCode;
		private String shortNumber;
		private String currentPhone;
		private String familyName;
		private String sex;
		private String visitId;
		private String followVisitMsg;

		public Builder setPatientPhones(List<? extends BasePatientPhone> patientPhones)
		{
			this.patientPhones = patientPhones;
			return this;
		}

		public Builder setPatientId(String patientId)
		{
			this.patientId = patientId;
			return this;
		}

		public Builder setPatientName(String patientName)
		{
			this.patientName = patientName;
			return this;
		}

		public Builder setCheckCode(String checkCode)
		{
			this.checkCode = checkCode;
			return this;
		}

		public Builder setShortNumber(String shortNumber)
		{
			this.shortNumber = shortNumber;
			return this;
		}

		public CallPhoneFragment build()
		{
			// setPatientPhones must be called first, since fillBundle copies that list and an
			// ArrayList cannot be built from null.
			CallPhoneFragment fragment = new CallPhoneFragment();
			Bundle args = new Bundle();
			fillBundle(args);
			fragment.setArguments(args);
			return fragment;
		}

		private void fillBundle(Bundle bundle)
		{
			// Copied into an ArrayList because putParcelableArrayList takes only an ArrayList.
			bundle.putParcelableArrayList("newPhones", new ArrayList<>(patientPhones));
			bundle.putString("patientId", patientId);
			bundle.putString("patientName", patientName);
			bundle.putString("checkCode", checkCode);
			bundle.putString("shortNumber", shortNumber);
			bundle.putString("currentPhone", currentPhone);
			bundle.putString("familyName", familyName);
			bundle.putString("sex", sex);
			bundle.putString("visitId", visitId);
			bundle.putString("followVisitMsg", followVisitMsg);
		}

		public Builder setFamilyName(String familyName)
		{
			this.familyName = familyName;
			return this;
		}

		public void setCurrentPhone(String currentPhone)
		{
			this.currentPhone = currentPhone;
		}

		public Builder setSex(String sex)
		{
			this.sex = sex;
			return this;
		}

		public Builder setVisitId(String visitId)
		{
			this.visitId = visitId;
			return this;
		}

		public Builder setFollowVisitMsg(String followVisitMsg)
		{
			this.followVisitMsg = followVisitMsg;
			return this;
		}
	}

}
