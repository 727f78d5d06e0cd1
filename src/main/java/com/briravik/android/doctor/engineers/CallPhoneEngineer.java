/*
 * Static helpers for phoning patients: callPatientWithVoip and callPatientVoip check the phone and
 * patient id, then requestCallPhone sends a callback request through RequestEngineer. The result
 * or error is reported in a TipsDialogFragment when a live FragmentManager was given, otherwise in
 * an AlertUtils message. startCallPhoneActivity and startCallPhoneFragment turn a
 * CallPhoneArguments into Intent extras for CallPhoneActivity. A static area phone and a static
 * ordered set of doctor phones are shared by all callers.
 */
package com.briravik.android.doctor.engineers;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briravik.android.doctor.activity.patient.CallPhoneActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.dialogs.other.TipsDialogFragment;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.EmptyResponse;
import com.briravik.android.doctor.domain.home.response.HomeResponse;
import com.briravik.android.doctor.domain.patient.request.CallPhoneRequest;
import com.briravik.android.doctor.domain.user.local.DoctorPhoneLocal;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @description：拨打电话工程师
 */

public class CallPhoneEngineer
{

	/**
	 * Process-wide default that setAreaPhone replaces; every caller of getAreaPhone sees the
	 * latest value.
	 */
	private static HomeResponse.HomeData.AreaPhone areaPhone = new HomeResponse.HomeData.AreaPhone("010", "12345678");
	/**
	 * Fifteen minutes expressed in milliseconds, i.e. 900,000.
	 */
	private static final long TIMEOUT_MILLIS = TimeUnit.MILLISECONDS.convert(15L, TimeUnit.MINUTES);
	/**
	 * LinkedHashSet keeps insertion order and drops entries that are equal, so getDoctorPhones
	 * lists each phone once in the order it was added.
	 */
	private static final LinkedHashSet<DoctorPhoneLocal> DOCTOR_PHONES = new LinkedHashSet<>();

	/**
	 * The phone is checked before the id, so when both are empty only the missing-phone message
	 * appears.
	 */
	public static void callPatientWithVoip(@Nullable FragmentManager fragmentManager, String patientId, String patientName, String shortNumber, String phone, String checkCode)
	{
		if (TextUtils.isEmpty(phone))
		{
			AlertUtils.showInfo("受试者未填写电话");
		}
		else if (TextUtils.isEmpty(patientId))
		{
			AlertUtils.showFailure("网络异常，请稍后再试", 2);
		}
		else
		{
			// Passes the short number through, unlike callPatientVoip.
			requestCallPhone(new CallPhoneWithVoipArgs(fragmentManager, patientId, patientName, shortNumber, phone, checkCode));
		}
	}

	/**
	 * The extra keys must match the ones CallPhoneActivity reads; newPhones is copied into an
	 * ArrayList so it can travel as a Serializable extra, which also means a null list throws
	 * here.
	 */
	public static void startCallPhoneActivity(@NonNull Activity activity, @NonNull CallPhoneEngineer.CallPhoneArguments args, int requestCode)
	{
		Intent intent = new Intent(activity, CallPhoneActivity.class);
		intent.putExtra("patientId", args.getPatientId());
		intent.putExtra("patientName", args.getPatientName());
		intent.putExtra("newPhones", new ArrayList<>(args.getNewPhones()));
		intent.putExtra("checkCode", args.getCheckCode());
		intent.putExtra("shortNumber", args.getShortNumber());
		intent.putExtra("currentPhone", args.getCurrentPhone());
		intent.putExtra("familyName", args.getFamilyName());
		intent.putExtra("sex", args.getSex());
		intent.putExtra("visitId", args.getVisitId());
		intent.putExtra("followVisitMsg", args.getFollowVisitMsg());
		ActivityAnimUtils.startActivityForResult(activity, intent, requestCode);
	}

	/**
	 * Same extras as startCallPhoneActivity, but the result is delivered to the fragment; the
	 * fragment must be attached because the Intent is built from its context.
	 */
	public static void startCallPhoneFragment(@NonNull Fragment fragment, @NonNull CallPhoneArguments args, int requestCode)
	{
		Intent intent = new Intent(fragment.getContext(), CallPhoneActivity.class);
		intent.putExtra("patientId", args.getPatientId());
		intent.putExtra("patientName", args.getPatientName());
		intent.putExtra("newPhones", new ArrayList<>(args.getNewPhones()));
		intent.putExtra("checkCode", args.getCheckCode());
		intent.putExtra("shortNumber", args.getShortNumber());
		intent.putExtra("currentPhone", args.getCurrentPhone());
		intent.putExtra("familyName", args.getFamilyName());
		intent.putExtra("sex", args.getSex());
		intent.putExtra("visitId", args.getVisitId());
		intent.putExtra("followVisitMsg", args.getFollowVisitMsg());
		ActivityAnimUtils.startActivityForResult(fragment, intent, requestCode);
	}

	/**
	 * Same checks as callPatientWithVoip, but the request is sent with a null short number.
	 */
	public static void callPatientVoip(@Nullable FragmentManager fragmentManager, String patientId, String patientName, String phone, String checkCode)
	{
		if (TextUtils.isEmpty(phone))
		{
			AlertUtils.showInfo("受试者未填写电话");
		}
		else if (TextUtils.isEmpty(patientId))
		{
			AlertUtils.showFailure("网络异常，请稍后再试", 2);
		}
		else
		{
			requestCallPhone(new CallPhoneWithVoipArgs(fragmentManager, patientId, patientName, phone, checkCode));
		}
	}

	/**
	 * The original arguments are captured by both callbacks so either outcome can name the patient
	 * and phone and find the FragmentManager.
	 */
	private static void requestCallPhone(@NonNull CallPhoneWithVoipArgs args)
	{
		// 请求网络
		CallPhoneRequest request;
		request = RequestEngineer.createService(CallPhoneRequest.class);
		CallPhoneRequest.CallPhoneRequestArgs requestArgs = new CallPhoneRequest.CallPhoneRequestArgs();
		requestArgs.shortNumber = args.getShortNumber();
		requestArgs.subjectId = args.getPatientId();
		requestArgs.mobile = args.getPhone();
		requestArgs.checkCode = args.getCheckCode();
		RequestEngineer.executeRequest(request.callBack(requestArgs), false, response -> onCallPhoneResponse(args, response), throwable -> onCallPhoneError(args, throwable));
	}

	/**
	 * A reply that arrives with a status other than OK counts as a failure. The message goes to a
	 * dialog only if the manager exists and is not destroyed, because a destroyed manager cannot
	 * show a fragment; otherwise it becomes an alert with a value of 5 passed along.
	 */
	private static void onCallPhoneResponse(@NonNull final CallPhoneWithVoipArgs args, EmptyResponse response)
	{
		String errorMessage = CommonUtils.format2("呼叫受试者%s，电话：%s失败，请重试", args.getPatientName(), args.getPhone());
		if (response.getStatus() != BaseResponse.STATUS.OK)
		{
			if (args.getFragmentManager() != null && !args.getFragmentManager().isDestroyed())
			{
				showTipsDialog(args.getFragmentManager(), errorMessage);
			}
			else
			{
				AlertUtils.showFailure(errorMessage, 5);
			}
		}
		else
		{
			String successMessage = CommonUtils.format2("呼叫受试者%s，\n电话%s成功，\n一分钟内平台将向您来电，请接听", args.getPatientName(), args.getPhone());
			if (args.getFragmentManager() != null && !args.getFragmentManager().isDestroyed())
			{
				showTipsDialog(args.getFragmentManager(), successMessage);
			}
			else
			{
				AlertUtils.showInfo(successMessage, 5);
			}
		}
	}

	/**
	 * Network or parsing errors produce the same failure text and the same dialog-or-alert choice
	 * as a non-OK status.
	 */
	private static void onCallPhoneError(@NonNull final CallPhoneWithVoipArgs args, Throwable throwable)
	{
		String errorMessage = CommonUtils.format2("呼叫受试者%s，电话：%s失败，请重试", args.getPatientName(), args.getPhone());
		if (args.getFragmentManager() != null && !args.getFragmentManager().isDestroyed())
		{
			showTipsDialog(args.getFragmentManager(), errorMessage);
		}
		else
		{
			AlertUtils.showFailure(errorMessage, 5);
		}
	}

	public static HomeResponse.HomeData.AreaPhone getAreaPhone()
	{
		return areaPhone;
	}

	/**
	 * Replaces the shared value for every later caller, not just the current screen.
	 */
	public static void setAreaPhone(HomeResponse.HomeData.AreaPhone areaPhone)
	{
		CallPhoneEngineer.areaPhone = areaPhone;
	}

	/**
	 * Each call creates a new dialog under the same tag; its OK button only dismisses it.
	 */
	private static void showTipsDialog(final FragmentManager manager, String tips)
	{
		TipsDialogFragment dialog = new TipsDialogFragment();
		dialog.setTips(tips);
		dialog.setOnOkClickListener(v -> dismissTipsDialog(dialog, v));
		dialog.show(manager, "SHOW_TIPS_DIALOG");
	}

	private static void dismissTipsDialog(TipsDialogFragment dialog, View view)
	{
		dialog.dismiss();
	}

	/**
	 * True as soon as one entry has a phone that is not blank after trimming. For example, [null,
	 * "  "] gives false and ["  ", "123"] gives true; a null or empty list gives false.
	 */
	public static boolean hasValidPhone(@Nullable List<? extends BasePatientPhone> newPhones)
	{
		boolean isInvalid = newPhones == null || newPhones.size() < 1;
		int validPhoneCount = 0;
		if (!isInvalid)
		{
			for (BasePatientPhone newPhone : newPhones)
			{
				if (newPhone != null && !TextUtils.isEmpty(newPhone.phone) && !TextUtils.isEmpty(newPhone.phone.trim()))
				{
					validPhoneCount++;
					break;
				}
			}
		}
		return validPhoneCount > 0;
	}

	/**
	 * Returns a copy, so callers cannot change the shared set.
	 */
	public static List<DoctorPhoneLocal> getDoctorPhones()
	{
		return new ArrayList<>(DOCTOR_PHONES);
	}

	/**
	 * Per-call holder that carries the FragmentManager to the asynchronous callbacks along with
	 * the request fields.
	 */
	private static class CallPhoneWithVoipArgs
	{
		private FragmentManager fragmentManager;
		private String patientId;
		private String patientName;
		private String phone;
		private String shortNumber;
		private String checkCode;

		private CallPhoneWithVoipArgs(@Nullable FragmentManager fragmentManager, String patientId, String patientName, String shortNumber, String phone, String checkCode)
		{
			this.fragmentManager = fragmentManager;
			this.patientId = patientId;
			this.patientName = patientName;
			this.phone = phone;
			this.shortNumber = shortNumber;
			this.checkCode = checkCode;
		}

		/**
		 * Used by callPatientVoip; the short number is left null.
		 */
		private CallPhoneWithVoipArgs(@Nullable FragmentManager fragmentManager, String patientId, String patientName, String phone, String checkCode)
		{
			this(fragmentManager, patientId, patientName, null, phone, checkCode);
		}

		@Nullable
		public FragmentManager getFragmentManager()
		{
			return fragmentManager;
		}

		public String getPatientId()
		{
			return patientId;
		}

		public String getPatientName()
		{
			return patientName;
		}

		public String getPhone()
		{
			return phone;
		}

		public String getShortNumber()
		{
			return shortNumber;
		}

		public String getCheckCode()
		{
			return checkCode;
		}
	}

	/**
	 * Immutable bundle of everything that is written into the CallPhoneActivity Intent; newPhones
	 * keeps the reference it is given.
	 */
	public static class CallPhoneArguments
	{
		private final String patientId;
		private final String patientName;
		private final List<? extends BasePatientPhone> newPhones;
		private final String checkCode;
		private final String shortNumber;
		private final String currentPhone;
		private final String familyName;
		private final String sex;
		private final String visitId;
		private final String followVisitMsg;

		public CallPhoneArguments(String patientId, String patientName, List<? extends BasePatientPhone> newPhones, String checkCode, String shortNumber, String currentPhone, String familyName, String sex, String visitId, String followVisitMsg)
		{
			this.patientId = patientId;
			this.patientName = patientName;
			this.newPhones = newPhones;
			this.checkCode = checkCode;
			this.shortNumber = shortNumber;
			this.currentPhone = currentPhone;
			this.familyName = familyName;
			this.sex = sex;
			this.visitId = visitId;
			this.followVisitMsg = followVisitMsg;
		}

		/**
		 * Variant without a current phone, which is stored as null.
		 */
		public CallPhoneArguments(String patientId, String patientName, List<? extends BasePatientPhone> newPhones, String checkCode, String shortNumber, String familyName, String sex, String visitId, String followVisitMsg)
		{
			this(patientId, patientName, newPhones, checkCode, shortNumber, null, familyName, sex, visitId, followVisitMsg);
		}

		public String getPatientId()
		{
			return patientId;
		}

		public String getPatientName()
		{
			return patientName;
		}

		public List<? extends BasePatientPhone> getNewPhones()
		{
			return newPhones;
		}

		public String getCheckCode()
		{
			return checkCode;
		}

		public String getShortNumber()
		{
			return shortNumber;
		}

		public String getCurrentPhone()
		{
			return currentPhone;
		}

		public String getFamilyName()
		{
			return familyName;
		}

		public String getSex()
		{
			return sex;
		}

		public String getVisitId()
		{
			return visitId;
		}

		public String getFollowVisitMsg()
		{
			return followVisitMsg;
		}
	}

	/**
	 * Parcelable call arguments; the constructor reading from a Parcel must read fields in exactly
	 * the order writeToParcel writes them (patientId, patientName, phone, type, checkCode,
	 * shortNumber, currentPhone, numberPrefix), so any added field must go into both at the same
	 * position.
	 */
	public static class CallPhoneArgs implements Parcelable
	{
		public String patientId;
		public String patientName;
		public String phone;
		public int type;
		public String checkCode;
		public String shortNumber;
		public String currentPhone;
		public String numberPrefix;

		public CallPhoneArgs()
		{
		}

		protected CallPhoneArgs(Parcel in)
		{
			patientId = in.readString();
			patientName = in.readString();
			phone = in.readString();
			type = in.readInt();
			checkCode = in.readString();
			shortNumber = in.readString();
			currentPhone = in.readString();
			numberPrefix = in.readString();
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(patientId);
			dest.writeString(patientName);
			dest.writeString(phone);
			dest.writeInt(type);
			dest.writeString(checkCode);
			dest.writeString(shortNumber);
			dest.writeString(currentPhone);
			dest.writeString(numberPrefix);
		}

		/**
		 * Android rebuilds CallPhoneArgs from a Parcel through this static CREATOR field.
		 */
		public static final Creator<CallPhoneArgs> CREATOR = new Creator<CallPhoneArgs>()
		{
			@Override
			public CallPhoneArgs createFromParcel(Parcel source)
			{
				return new CallPhoneArgs(source);
			}

			@Override
			public CallPhoneArgs[] newArray(int size)
			{
				return new CallPhoneArgs[size];
			}
		};
	}

}
