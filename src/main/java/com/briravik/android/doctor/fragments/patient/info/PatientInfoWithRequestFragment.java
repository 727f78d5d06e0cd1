/*
 * Shows one patient's details, loads them through the base request flow, and enables the edit,
 * unbind, phone and add-phone actions only when authority, migration state and bind type allow it.
 * requestService reads the fragment arguments into fields. The loaded response then goes to
 * onDataLoaded, which fills the SuccessViews bound in createView, rebuilds updateArgs for the edit
 * screen and starts a permission fetch that sets migrationState. Bind-type changes arrive over
 * RxBus through a weakly held listener, and phone-list changes arrive through NewPhonesManager;
 * onDestroy removes both. Screens started with request code 1 report back through
 * onActivityResult.
 */
package com.briravik.android.doctor.fragments.patient.info;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.GsonBuilder;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.create.UpdatePatientActivity;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.activity.patient.info.photos.PatientPhoneManagerActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.patient.QRCodeDialogForAnZhenFragment;
import com.briravik.android.doctor.dialogs.patient.UnBindPatientDialogFragment;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.item.response.ItemConfigResponse;
import com.briravik.android.doctor.domain.item.response.ItemPermissionResponse;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;
import com.briravik.android.doctor.domain.patient.request.UpdatePatientRequest;
import com.briravik.android.doctor.domain.patient.request.info.PatientInfoRequest;
import com.briravik.android.doctor.domain.patient.response.info.PatientInfoResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientInfoResponse.PatientInfoData;
import com.briravik.android.doctor.domain.user.response.UserInfoResponse;
import com.briravik.android.doctor.engineers.CallPhoneEngineer;
import com.briravik.android.doctor.engineers.FollowStateParseUtils;
import com.briravik.android.doctor.engineers.ItemConfigManager;
import com.briravik.android.doctor.engineers.ItemPermissionManager;
import com.briravik.android.doctor.engineers.NewPhonesManager;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.interfaces.RxBusOnPatientBindTypeChanged;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.services.UserInfoManager;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own click listener: setButtonsEnabled and createView attach this instance,
 * and onClick dispatches by view id.
 */
public class PatientInfoWithRequestFragment extends BaseWithRequestFragment<PatientInfoResponse, PatientInfoRequest> implements View.OnClickListener {
    /**
     * One holder per fragment. Its view fields stay null until createView binds them, which is why
     * setButtonsEnabled null-checks each one.
     */
    private final SuccessViews views = new SuccessViews();
    /**
     * requestService sets an id on this first instance, but onDataLoaded replaces it. Only the
     * replacement, with data from the response, ever reaches UpdatePatientActivity.
     */
    private UpdatePatientRequest.UpdatePatientRequestArgs updateArgs = new UpdatePatientRequest.UpdatePatientRequestArgs();
    /**
     * Holds the last response, or the one built by fillTestData. When it is non-null,
     * getCustomLoadingScene shows content at once and onLoadError binds it again instead of
     * showing only an error.
     */
    private PatientInfoResponse infoResponse;

    /**
     * Stays null until onDataLoaded runs. bindPhones, callPhone and showQRCodeDialog all read it.
     */
    public PatientInfoData patientInfo;


    protected String patientId;
    private String faceUri;
    private String trueName;
    private int sex;
    private Subscription subscription;
    /**
     * Evaluated once, when the fragment is constructed. A later change to AuthorityManager's
     * status is not seen by updateEditableState.
     */
    private boolean limitedAuthority = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;
    /**
     * 0 is the only value for which setButtonsEnabled enables the actions. It is set from the
     * arguments in requestService and from RxBus events through applyBindType.
     */
    private int bindType = 0;
    private InfoRxBusOnBindTypeChanged bindTypeListener;
    /**
     * Starts at 0, and only 1 allows editing. It is assigned only inside the permission callbacks
     * started by onDataLoaded.
     */
    private int migrationState;
    private boolean isBindWechat;
    private String followId;

    public PatientInfoWithRequestFragment() {
        // Registration here is paired with the unregister in onDestroy. If registering throws, the
        // error is logged and the fragment still works, but it then receives no bind-type events.
        bindTypeListener = new InfoRxBusOnBindTypeChanged(this);
        try {
            RxBus.get().register(bindTypeListener);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }

        // May fill infoResponse before any request runs, so getCustomLoadingScene and onLoadError
        // can show that response.
        fillTestData();
    }

    /**
     * Stores the new type and re-applies button state at once. setButtonsEnabled checks bindType
     * and migrationState but not limitedAuthority.
     */
    private void applyBindType(int newBindType) {
        bindType = newBindType;
        setButtonsEnabled(newBindType);
    }

    /**
     * Static, so it keeps no implicit reference to the fragment. The bus holds this listener, and
     * the listener reaches the fragment only through the weak reference.
     */
    public static class InfoRxBusOnBindTypeChanged extends RxBusOnPatientBindTypeChanged {
        private WeakReference<PatientInfoWithRequestFragment> fragmentRef;

        public InfoRxBusOnBindTypeChanged(PatientInfoWithRequestFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        @Subscribe(tags = {
                @Tag("ON_BIND_TYPE_CHANGED"),
        })
        public void call(Integer type) {
            // A null type is treated as 0, the value that can enable the actions.
            int realType = type == null ? 0 : type.intValue();
            applyBindType(realType);
        }

        @Override
        protected void applyBindType(int type) {
            // get() returns null once the fragment has been collected, and the event is then
            // ignored.
            PatientInfoWithRequestFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.applyBindType(type);
            }
        }
    }

    /**
     * Does nothing outside legacy mode. In legacy mode it builds a complete infoResponse from
     * generated codes and fixed strings, so the screen can be drawn without a server response.
     */
    private void fillTestData() {
        if (!URLConstants.isLegacyMode()) {
            return;
        }
        // rand1 is between 1 and 10. Values 9 and 10 return early, so a response is built in about
        // eight of ten constructions; for example, Math.random() of 0.85 gives 8 + 1 = 9 and
        // skips.
        int rand1 = (int) (Math.random() * 10) + 1;
        if (rand1 > 8) {
            return;
        }
        infoResponse = new PatientInfoResponse();
        infoResponse.infoData = new PatientInfoResponse.PatientInfoData();
        infoResponse.infoData.fullCode = CommonUtils.generateCode();
        infoResponse.infoData.identifier = CommonUtils.generateRandomDigits();
        infoResponse.infoData.name = "测试名字";
        infoResponse.infoData.followedAt = CommonUtils.getDefaultDateRange();
        // Writes into the researcher object that the new PatientInfoData already holds; nothing
        // here creates it.
        infoResponse.infoData.researcher.realName = "测试医生";
        infoResponse.infoData.face = "http://avatar.csdn.net/2/8/B/1_sampleuser.jpg";
        // nextFollow has to be created here before its fields are set.
        infoResponse.infoData.nextFollow = new PatientInfoResponse.PatientInfoPlan();
        infoResponse.infoData.nextFollow.startAt = CommonUtils.getDefaultDateRange();
        infoResponse.infoData.nextFollow.name = "测试计划";
        infoResponse.infoData.nextFollow.statusStr = "测试状态";
    }

    @NonNull
    @Override
    protected Class<PatientInfoRequest> getRequestClass() {
        return PatientInfoRequest.class;
    }

    @NonNull
    @Override
    protected Observable<PatientInfoResponse> requestService(PatientInfoRequest request) {
        PatientInfoRequest.PatientInfoReqArgs args = new PatientInfoRequest.PatientInfoReqArgs();
        Bundle bundle = getArguments();
        // With no arguments, patientId stays null and the request is sent without a patient id.
        if (bundle != null) {
            patientId = bundle.getString("patientId", "");
            faceUri = bundle.getString("faceUri", "");
            trueName = bundle.getString("trueName", "");
            sex = bundle.getInt("sex", 0);
            // The argument value overwrites any bind type received over RxBus before the request
            // started.
            bindType = bundle.getInt("bindType", 0);
            isBindWechat = bundle.getBoolean("isBindWechat", false);
            followId = bundle.getString("followId", "");
            // An empty id is left out of both the request and the initial updateArgs.
            if (!TextUtils.isEmpty(patientId)) {
                args.patientId = patientId;
                updateArgs.id = patientId;
            }
        }
        return request.getPatientInfo(args);
    }

    @Override
    protected void onDataLoaded(final PatientInfoResponse response) {
        this.infoResponse = response;
        // A new instance on each call keeps phones and ids from an earlier response out of the
        // edit form.
        updateArgs = new UpdatePatientRequest.UpdatePatientRequestArgs();
        updateArgs.id = patientId;
        updateArgs.code = response.infoData.code;
        updateArgs.identifier = response.infoData.identifier;
        updateArgs.name = response.infoData.name;
        updateArgs.age = response.infoData.age;
        updateArgs.gender = Integer.toString(response.infoData.gender);
        // Appends to a fresh updateArgs.phone on each bind.
        // bindPhones also adds the first non-blank number.
        for (String phone : response.infoData.getPhones()) {
            updateArgs.phone.addPhone(phone);
        }

        // A missing preference counts as researcher. The lower-casing makes the comparisons below
        // case-insensitive.
        String role = SPUtils.getString("ROLE", "researcher");
        role = role.toLowerCase();
        // For a researcher or site_pi, the doctor shown in the update form (name and id) comes from
        // crc. For crc or researcher_assistant it comes from researcher. Any other role leaves
        // them unset.
        if (TextUtils.equals("researcher", role) || TextUtils.equals("site_pi", role)) {
            if (response.infoData.crc != null) {
                updateArgs.extraField = response.infoData.crc.realName;
                updateArgs.crcId = response.infoData.crc.id;
            }
        } else if (TextUtils.equals("crc", role) || TextUtils.equals(role.trim().toLowerCase(), "researcher_assistant")) {
            if (response.infoData.researcher != null) {
                updateArgs.extraField = response.infoData.researcher.realName;
                updateArgs.researcherId = response.infoData.researcher.id;
            }
        }

        final FragmentActivity activity = getActivity();
        GsonBuilder builder = new GsonBuilder();
        patientInfo = response.infoData;
        trueName = patientInfo.name;
        // For example, a fullCode of S01-007 and a name of Li gives "S01-007 (Li)".
        views.tvNumber.setText(CommonUtils.format2("%s (%s)", patientInfo.fullCode, trueName));

        if (patientInfo.isDiscontinued()) {
            views.tvIsContinued.setVisibility(View.VISIBLE);
        } else {
            views.tvIsContinued.setVisibility(View.GONE);
        }

        // faceUri and sex come from the arguments, not from the response.
        setFaceImage(faceUri, trueName, sex);
        views.tvCheckCode.setText(patientInfo.identifier);
        // A null, empty or whitespace-only followedAt shows the fixed text in grey; otherwise the
        // value is shown in the dark colour.
        if (TextUtils.isEmpty(response.infoData.followedAt) || TextUtils.isEmpty(response.infoData.followedAt.trim())) {
            views.tvDate.setText("暂无");
            views.tvDate.setTextColor(Color.parseColor("#999999"));
        } else {
            views.tvDate.setText(patientInfo.followedAt);
            views.tvDate.setTextColor(CommonUtils.getColor2(getContext(), R.color.darkestGray));
        }
        // Shows fixed text in a light colour when there is no researcher or the researcher has no
        // name.
        if (patientInfo.researcher == null || TextUtils.isEmpty(patientInfo.researcher.realName)) {
            views.tvDoctor.setText("未设定");
            views.tvDoctor.setTextColor(CommonUtils.getColor2(getContext(), R.color.lightGray));

        } else {
            views.tvDoctor.setText(patientInfo.researcher.realName);
            views.tvDoctor.setTextColor(CommonUtils.getColor2(getContext(), R.color.darkestGray));
        }
        final List<PatientInfoData.PatientPhone> patientPhones = patientInfo.getPatientPhones();
        // Fills the phone view now; the phone listener below refreshes it on later changes.
        bindPhones(patientInfo, patientPhones);
        // Replaces the listener field on each bind after removing the previous one from
        // NewPhonesManager. The current one is removed in onDestroy.
        if (phonesListener != null) {
            NewPhonesManager.getInstance().removeListener(phonesListener);
        }
        phonesListener = new Action1<ArrayList<? extends BasePatientPhone>>() {
            @Override
            public void call(ArrayList<? extends BasePatientPhone> phones) {
                onPhonesChanged(phones);
            }
        };
        NewPhonesManager.getInstance().addListener(phonesListener);
        views.tvTrueName.setText(trueName);
        if (patientInfo.follow == null || TextUtils.isEmpty(patientInfo.follow.realName)) {
            views.tvFollowName.setText("未设定");
            views.tvFollowName.setTextColor(CommonUtils.getColor2(getContext(), R.color.lightGray));
        } else {
            views.tvFollowName.setText(patientInfo.follow.realName);
            views.tvFollowName.setTextColor(CommonUtils.getColor2(getContext(), R.color.darkestGray));
        }
        // Each field is written only when its value is non-empty, so a blank value leaves whatever
        // text the view already held.
        if (patientInfo.nextFollow != null) {
            views.llNextPlan.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(patientInfo.nextFollow.name))
                views.tvPlanName.setText(patientInfo.nextFollow.name);
            if (!TextUtils.isEmpty(patientInfo.nextFollow.startAt)) {
                // Removes three two-digit groups, each with an optional colon. A value ending in "
                // 08:30:00" keeps everything before 08:30:00, including the space; six digits in a
                // row without colons are removed as well.
                patientInfo.nextFollow.startAt = patientInfo.nextFollow.startAt.replaceAll("([0-9]{2}:?){3}", "");
                views.tvPlanDate.setText(patientInfo.nextFollow.startAt);
            }
            // A non-empty followState is translated and overrides any statusStr that came with the
            // response.
            if (!TextUtils.isEmpty(patientInfo.nextFollow.followState)) {
                patientInfo.nextFollow.statusStr = FollowStateParseUtils.translateState(patientInfo.nextFollow.followState);
            }
            if (!TextUtils.isEmpty(patientInfo.nextFollow.statusStr))
                views.tvPlanStatus.setText(patientInfo.nextFollow.statusStr);
        } else {
            views.llNextPlan.setVisibility(View.GONE);
            views.tvPlanName.setText(R.string.unknow);
            views.tvPlanDate.setText(R.string.unknow);
            views.tvPlanStatus.setText(R.string.unknow);

        }

        // The call right at the end of this method applies the current migrationState first; each
        // callback below then re-applies state once the permission result or failure is known.
        ItemPermissionManager.getInstance()
                .fetchPermission(new Action1<ItemPermissionResponse>() {
                                     @Override
                                     public void call(ItemPermissionResponse permissionResponse) {
                                         // A missing show_migration entry gives null, which does
                                         // not equal "1", so the code falls through to
                                         // enrollStatus.
                                         if (TextUtils.equals(permissionResponse.permissions.get("show_migration"), "1")) {
                                             migrationState = 1;
                                             updateEditableState();
                                         } else {
                                             // Only a non-empty, digits-only enrollStatus changes
                                             // migrationState; "1" allows editing, while "2" or ""
                                             // do not. A digits-only value too large for an int
                                             // makes parseInt throw NumberFormatException.
                                             if (!TextUtils.isEmpty(response.infoData.enrollStatus) && TextUtils.isDigitsOnly(response.infoData.enrollStatus)) {
                                                 migrationState = Integer.parseInt(response.infoData.enrollStatus);
                                             }
                                             updateEditableState();
                                         }
                                     }
                                 }, new Action1<Throwable>() {
                                     @Override
                                     public void call(Throwable throwable) {
                                         if (!TextUtils.isEmpty(response.infoData.enrollStatus) && TextUtils.isDigitsOnly(response.infoData.enrollStatus)) {
                                             migrationState = Integer.parseInt(response.infoData.enrollStatus);
                                         }
                                         updateEditableState();
                                     }
                                 },
                        new Action0() {
                            @Override
                            public void call() {
                                if (!TextUtils.isEmpty(response.infoData.enrollStatus) && TextUtils.isDigitsOnly(response.infoData.enrollStatus)) {
                                    migrationState = Integer.parseInt(response.infoData.enrollStatus);
                                }
                                updateEditableState();
                            }
                        });

        // Hands the loaded data to the host activity only when it is a PatientInfoMainActivity;
        // any other host skips this step.
        if (activity instanceof PatientInfoMainActivity) {
            ((PatientInfoMainActivity) activity).setModified(response.infoData.isBindPatient());
            ((PatientInfoMainActivity) activity).setPatientInfo(response.infoData);
            // A username of abc sets patientStatus to "abc_patient". An empty username leaves the
            // previous value.
            String patientStatus = response.infoData.username;
            if (!TextUtils.isEmpty(patientStatus)) {
                ((PatientInfoMainActivity) activity).patientStatus = patientStatus + "_patient";
            }

        }

        // Taken from the arguments, not from the response.
        if (isBindWechat) {
            views.mSdvIsBindWechat.setVisibility(View.VISIBLE);
        } else {
            views.mSdvIsBindWechat.setVisibility(View.GONE);
        }

        // set ui editable
        updateEditableState();

    }

    /**
     * Turns all four actions off when authority is limited or migrationState is not 1. Otherwise
     * setButtonsEnabled decides, using bindType.
     */
    private void updateEditableState() {
        if (limitedAuthority || migrationState != 1) {
            views.tvPhone.setOnClickListener(null);
            views.btnModify.setOnClickListener(null);
            views.btnUnbind.setOnClickListener(null);
            views.mTvAddPhone.setOnClickListener(null);

            views.tvPhone.setEnabled(false);
            views.btnModify.setEnabled(false);
            views.btnUnbind.setEnabled(false);
            views.mTvAddPhone.setEnabled(false);

        } else {
            // Reached only with full authority and migrationState 1, so bindType alone decides
            // here.
            setButtonsEnabled(bindType);
        }
    }

    /**
     * A non-empty msg is loaded as the image URI. Otherwise an icon is picked from sex: 1 and 2
     * have their own icons, and any other value, including 0, gets the fallback icon.
     */
    public void setFaceImage(String msg,
                             String trueName, int sex) {
        if (!TextUtils.isEmpty(msg)) {
            views.sdvFace.setImageURI(msg);
        } else {
            switch (sex) {
                case 1:
                    views.sdvFace.setImageURI(CommonUtils.getResourceUri(getActivity(), R.mipmap.icon_patient_man));
                    break;
                case 2:
                    views.sdvFace.setImageURI(CommonUtils.getResourceUri(getActivity(), R.mipmap.icon_patient_woman));
                    break;
                default:
                    views.sdvFace.setImageURI(CommonUtils.getResourceUri(getActivity(), R.mipmap.icon_patient_unknow));
                    break;
            }
        }
    }

    /**
     * Replaced on each onDataLoaded and removed from NewPhonesManager in onDestroy.
     */
    public Action1<ArrayList<? extends BasePatientPhone>> phonesListener;

    /**
     * The listener is registered only inside onDataLoaded, after patientInfo is assigned, so info
     * is set when this runs.
     */
    private void onPhonesChanged(ArrayList<? extends BasePatientPhone> phones) {
        bindPhones(patientInfo, phones);
    }

    /**
     * Shows the first usable number straight away, then copies the list in the background and
     * stores it for calling.
     */
    private void bindPhones(final PatientInfoData info, final List<? extends BasePatientPhone> patientPhones) {
        // A null or empty list shows the fixed "none" text.
        if (patientPhones == null || patientPhones.size() <= 0) {
            views.tvPhone.setText("未填写");
        } else {
            boolean hasPhone = false;
            for (int i = 0; i < patientPhones.size(); i++) {
                BasePatientPhone phone = patientPhones.get(i);
                // Blank numbers are skipped. For the list [" ", " 123 "], the view shows "123" and
                // "123" is added to updateArgs.
                if (TextUtils.isEmpty(phone.phone) || TextUtils.isEmpty(phone.phone.trim())) {
                    continue;
                } else {
                    views.tvPhone.setText(phone.phone.trim());
                    // addPhone skips a number it already holds, so calls from phone-change
                    // events add it once.
                    updateArgs.phone.addPhone(phone.phone.trim());
                    hasPhone = true;
                    break;
                }
            }
            // A list made only of blank numbers ends the same way as an empty list.
            if (!hasPhone) {
                views.tvPhone.setText("未填写");
            }
        }

        // Copies each phone into a PatientPhone on the computation scheduler and collects the
        // copies into one list. applyPhoneArgs then receives that list on the main thread, after
        // this method has already returned.
        Observable.<List<? extends BasePatientPhone>>just(patientPhones)
                .defaultIfEmpty(new ArrayList<PatientInfoData.PatientPhone>())
                .flatMap(new Func1<List<? extends BasePatientPhone>, Observable<BasePatientPhone>>() {
                    @Override
                    public Observable<BasePatientPhone> call(List<? extends BasePatientPhone> patientPhones) {
                        return Observable.from(patientPhones);
                    }
                })
                .map(new Func1<BasePatientPhone, PatientInfoData.PatientPhone>() {
                    @Override
                    public PatientInfoData.PatientPhone call(BasePatientPhone base) {
                        return copyPhone(base);
                    }
                })
                .toList()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<PatientInfoData.PatientPhone>>() {
                    @Override
                    public void call(List<PatientInfoData.PatientPhone> phones) {
                        applyPhoneArgs(info, phones);
                    }
                });
    }

    /**
     * Copies only from, isHighlight and phone, so extPhones gets PatientPhone objects whatever
     * subtype the incoming list held.
     */
    private static PatientInfoData.PatientPhone copyPhone(BasePatientPhone from) {
        PatientInfoData.PatientPhone to = new PatientInfoData.PatientPhone();
        to.from = from.from;
        to.isHighlight = from.isHighlight;
        to.phone = from.phone;
        return to;
    }

    /**
     * Runs later than bindPhones, so info.extPhones and the tag on tvPhone change only after the
     * copy finishes.
     */
    private void applyPhoneArgs(PatientInfoData info, List<PatientInfoData.PatientPhone> phones) {
        info.extPhones = phones;
        List<CallPhoneEngineer.CallPhoneArgs> args = buildCallPhoneArgs(info);
        views.tvPhone.setTag(args);
    }

    /**
     * Enables the four actions and attaches this fragment as their listener only when bindType is
     * 0 and migrationState is 1; otherwise it disables them and removes the listeners. The null
     * checks matter because a bus event can arrive before createView has bound the views.
     */
    private void setButtonsEnabled(int bindType) {
        if (bindType != 0 || migrationState != 1) {
            if (views.btnModify != null) {
                views.btnModify.setEnabled(false);
                views.btnModify.setOnClickListener(null);
            }
            if (views.btnUnbind != null) {
                views.btnUnbind.setEnabled(false);
                views.btnUnbind.setOnClickListener(null);
            }
            if (views.tvPhone != null) {
                views.tvPhone.setEnabled(false);
                views.tvPhone.setOnClickListener(null);
            }
            if (views.mTvAddPhone != null) {
                views.mTvAddPhone.setEnabled(false);
                views.mTvAddPhone.setOnClickListener(null);
            }
        } else {
            if (views.btnModify != null) {
                views.btnModify.setEnabled(true);
                views.btnModify.setOnClickListener(this);
            }
            if (views.btnUnbind != null) {
                views.btnUnbind.setEnabled(true);
                views.btnUnbind.setOnClickListener(this);
            }
            if (views.tvPhone != null) {
                views.tvPhone.setEnabled(true);
                views.tvPhone.setOnClickListener(this);
            }
            if (views.mTvAddPhone != null) {
                views.mTvAddPhone.setEnabled(true);
                views.mTvAddPhone.setOnClickListener(this);
            }
        }

    }


    @Nullable
    @Override
    protected View getCustomLoadingScene(@Nullable ViewGroup container, Bundle savedInstanceState) {
        // When a response already exists, the full content view is built at once instead of the
        // base loading scene.
        if (infoResponse != null) {
            return createView(container, savedInstanceState);
        }
        return super.getCustomLoadingScene(container, savedInstanceState);
    }

    @Override
    protected void onLoadError(Throwable error) {
        LogUtils.logException(error, LogUtils.getLogLevel());
        if (infoResponse != null) {
            onDataLoaded(infoResponse);
            getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
        }
        super.onLoadError(error);
    }

    @Override
    protected View createView(@Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates against container without attaching, so container only supplies layout
        // parameters.
        LayoutInflater inflater2 = LayoutInflater.from(getContext());
        final View rootView = inflater2.inflate(R.layout.fragment_patient_info, container, false);
        // ButterKnife finds PatientInfoWithRequestFragment$SuccessViews_ViewBinding and fills
        // every @BindView field; a missing view id throws here.
        ButterKnife.bind(views, rootView);

        views.rootView = rootView;
        // The cast requires the layout's root view to be a ScrollView.
        ViewCompat.setNestedScrollingEnabled((ScrollView) views.rootView, true);

        // For a special PUID, the check code, its label and the action bar are hidden unless
        // logging is enabled.
        if (CommonUtils.isSpecialPuid(SPUtils.getString("PUID", ""))) {
            if (!LogUtils.isEnabled()) {
                views.tvCheckCode.setVisibility(View.GONE);
                views.tvCheckCodeTips.setVisibility(View.GONE);
                views.mLLActionBar.setVisibility(View.GONE);
            }
        }

        // The preference defaults to false, which hides both QR code views.
        if (SPUtils.getBoolean("IS_SHOW_PATIENT_QRCODE_FOR_ANZHEN", false)) {
            views.ibPatientQRCodeForAnZhen.setVisibility(View.VISIBLE);
            views.tvPatientCodeForAnZhen.setVisibility(View.VISIBLE);
        } else {
            views.ibPatientQRCodeForAnZhen.setVisibility(View.GONE);
            views.tvPatientCodeForAnZhen.setVisibility(View.GONE);
        }

        // The listeners are attached even when the views are hidden, and no other check guards
        // them, so requestQRCode can run before patientInfo is loaded.
        views.ibPatientQRCodeForAnZhen.setOnClickListener(this);
        views.tvPatientCodeForAnZhen.setOnClickListener(this);

        // The config result arrives later and then decides whether the check-code views are
        // visible, including after the special-PUID branch above has hidden them.
        ItemConfigManager.getInstance().newDefaultCallBack()
                .setOnSuccess(new Action1<ItemConfigResponse>() {
                    @Override
                    public void call(ItemConfigResponse configResponse) {
                        applyCheckCodeVisibility(configResponse);
                    }
                })
                .execute();

        return rootView;
    }

    /**
     * isUseIdentifier alone decides whether the check code and its label are shown.
     */
    private void applyCheckCodeVisibility(ItemConfigResponse configResponse) {
        if (configResponse.data.isUseIdentifier()) {
            views.tvCheckCode.setVisibility(View.VISIBLE);
            views.tvCheckCodeTips.setVisibility(View.VISIBLE);
        } else {
            views.tvCheckCode.setVisibility(View.GONE);
            views.tvCheckCodeTips.setVisibility(View.GONE);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first. Then the bus listener and the phone listener are removed,
        // so neither can call back into this fragment after it is destroyed.
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        RxBus.get().unregister(bindTypeListener);
        if (phonesListener != null) {
            NewPhonesManager.getInstance().removeListener(phonesListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_patient_info_modify:
                openUpdateActivity();
                break;
            case R.id.btn_patient_info_unbind:
                showUnbindDialog();
                break;
            case R.id.ib_patient_qrcode_for_an_zhen:
            case R.id.tv_patient_qrcode_for_an_zhen:
                requestQRCode();
                break;
            case R.id.tv_add_patient_phone:
                openPhoneManager();
                break;
            case R.id.tv_patient_info_phone:
                callPhone(v);
                break;
        }
    }

    /**
     * Fetches the current user first, because the dialog needs the user's real name. A failure
     * shows a network error message and logs it.
     */
    private void requestQRCode() {
        UserInfoManager.getInstance(getActivity()).getUserInfo(new Action1<UserInfoResponse>() {
            @Override
            public void call(UserInfoResponse response) {
                showQRCodeDialog(response);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                showNetworkError(e);
            }
        });
    }

    /**
     * Passes the patient id, the patient's phones, the user's name and a centre name to the
     * dialog, with sharing to a doctor turned off.
     */
    private void showQRCodeDialog(UserInfoResponse response) {
        QRCodeDialogForAnZhenFragment qrCodeFragment = new QRCodeDialogForAnZhenFragment();
        Bundle bundleQRCode = new Bundle();
        bundleQRCode.putString("id", patientId);
        // patientInfo is null until onDataLoaded has run, and then this line throws.
        bundleQRCode.putParcelableArrayList("newPhones", new ArrayList<>(patientInfo.getPatientPhones()));
        bundleQRCode.putString("name", response.data.realname);

        String cNameJson = SPUtils.getString("MASTER_CENTER_INFO", "");
        GsonBuilder cNameBuild = null;
        cNameBuild = new GsonBuilder();

        // Reads the stored centre JSON with Gson, keeping only fields marked @Expose and skipping
        // any field whose @Since version is above 1.0.
        MasterCenterResponse.MasterCenterData.MasterCenterItem cNameResponse = cNameBuild
                .excludeFieldsWithoutExposeAnnotation()
                .setVersion(1.0)
                .create()
                .fromJson(cNameJson, MasterCenterResponse.MasterCenterData.MasterCenterItem.class);

        bundleQRCode.putString("cname", cNameResponse.name);

        bundleQRCode.putBoolean("shareToDoctor", false);
        qrCodeFragment.setArguments(bundleQRCode);
        // Closing the dialog goes through dismissDialog.
        qrCodeFragment.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissDialog(dialog);
            }
        });
        qrCodeFragment.show(getChildFragmentManager(), "QRCODE_FRAGMENT_DIALOG");
    }

    private static void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    private static void showNetworkError(Throwable e) {
        AlertUtils.showFailure("网络异常,请稍后重试");
        LogUtils.logStackTrace(e);
    }

    /**
     * Opens the phone manager for this patient, with phone selection turned off. The result comes
     * back through onActivityResult with request code 1.
     */
    private void openPhoneManager() {
        PatientPhoneManagerActivity.PatientPhoneManagerActivityBuilder builder = new PatientPhoneManagerActivity.PatientPhoneManagerActivityBuilder();

        List<PatientInfoResponse.PatientInfoData.PatientPhone> patientPhones = infoResponse.infoData.getPatientPhones();
        builder.setPatientId(patientId)
                .setPatientName(infoResponse.infoData.name)
                .setPatientCheckCode(infoResponse.infoData.identifier)
                .setPatientNumber(infoResponse.infoData.code)
                .setChoosePatientPhone(false)
                .addPhones(patientPhones)   // 联系人
                .launchForResult(PatientInfoWithRequestFragment.this, 1);
    }

    /**
     * Shows a confirmation dialog. On confirm, it posts the unbind event, returns the id, the code
     * and an isDel flag to the caller, and finishes the host activity.
     */
    private void showUnbindDialog() {
        Bundle bundle = new Bundle();
        UnBindPatientDialogFragment fragment = new UnBindPatientDialogFragment();
        bundle.putString("id", patientId);
        bundle.putString("name", infoResponse.infoData.name);
        fragment.setArguments(bundle);
        fragment.show(getChildFragmentManager(), "UNBIND_PATIENT");
        fragment.setCallback(new UnBindPatientDialogFragment.DialogCallback() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.putExtra("id", patientId);
                // The code is added only when a response is loaded; the id and the isDel flag are
                // always sent.
                if (infoResponse != null && infoResponse.infoData != null) {
                    intent.putExtra("code", infoResponse.infoData.code);
                }
                // Other screens listening on this bus tag learn of the unbind before this activity
                // finishes.
                RxBus.get().post("PATIENT_HOME_WHEN_UN_BIND", patientId);
                intent.putExtra("isDel", true);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    /**
     * Sends the updateArgs built in onDataLoaded to the edit screen with request code 1.
     */
    private void openUpdateActivity() {
        Intent i = new Intent(getActivity(), UpdatePatientActivity.class);
        i.putExtra("args", updateArgs);
        ActivityAnimUtils.startActivityForResult(this, i, 1);
    }

    @NonNull
    private List<CallPhoneEngineer.CallPhoneArgs> buildCallPhoneArgs(PatientInfoResponse.PatientInfoData info) {
        List<PatientInfoData.PatientPhone> patientPhones = info.getPatientPhones();
        List<CallPhoneEngineer.CallPhoneArgs> all = new ArrayList<>();
        if (patientPhones == null || patientPhones.size() < 1) {
            return all;
        }
        Iterator<PatientInfoData.PatientPhone> iterator = patientPhones.iterator();
        while (iterator.hasNext()) {
            PatientInfoData.PatientPhone phone = iterator.next();
            CallPhoneEngineer.CallPhoneArgs one = new CallPhoneEngineer.CallPhoneArgs();
            // A null entry or an empty number is skipped, so it produces no entry.
            if (phone == null || TextUtils.isEmpty(phone.phone)) continue;
            one.patientName = phone.phone;
            one.patientId = patientId;
            one.phone = info.name;
            one.type = phone.getConnectedCode();
            one.checkCode = phone.from;
            one.currentPhone = info.code;
            if (!TextUtils.isEmpty(info.fullCode)) {
                // Trims fullCode in place, so the patient data keeps the trimmed value.
                info.fullCode = info.fullCode.trim();
                // Removes a dash separator followed by the code. A fullCode of S01-007 with a code
                // of 007 gives a shortNumber of S01; when the code is not found, fullCode is
                // returned unchanged.
                one.shortNumber = info.fullCode.replaceAll("(-|--|-.-)" + one.currentPhone, "");
            }
            all.add(one);
        }
        return all;
    }

    private void callPhone(View view) {

        // Reads the phone list straight from patientInfo, not from the tag that applyPhoneArgs set
        // on the view.
        CallPhoneEngineer.CallPhoneArguments callPhoneArguments = new CallPhoneEngineer.CallPhoneArguments(patientId, trueName, patientInfo.getPatientPhones(), patientInfo.identifier, patientInfo.code, patientInfo.familyName, Integer.toString(patientInfo.gender), null, patientInfo.followVisitMsg);
        CallPhoneEngineer.startCallPhoneFragment(PatientInfoWithRequestFragment.this, callPhoneArguments, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is shared by the phone manager, the edit screen and the call screen, so
        // RESULT_OK from any of them resets the page scene and passes RESULT_OK on to the host
        // activity.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getContentPage().setScenes(null);
            getActivity().setResult(Activity.RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getPageName() {
        return "受试者详情-首页";
    }

    /**
     * ButterKnife fills these fields in createView. Until then they are all null.
     */
    public class SuccessViews {
        @BindView(value = R.id.ll_patient_info_next_plan)
        public View llNextPlan;

        public View rootView;

        @BindView(value = R.id.tv_patient_info_number)
        public TextView tvNumber;
        @BindView(value = R.id.tv_is_discontinued)
        public TextView tvIsContinued;
        @BindView(value = R.id.tv_patient_info_check_code)
        public TextView tvCheckCode;
        @BindView(value = R.id.tv_patient_info_check_code_tips)
        public TextView tvCheckCodeTips;
        @BindView(value = R.id.tv_patient_info_true_name)
        public TextView tvTrueName;
        @BindView(value = R.id.tv_patient_info_date)
        public TextView tvDate;
        @BindView(value = R.id.tv_patient_info_phone)
        public TextView tvPhone;
        @BindView(value = R.id.tv_patient_info_doctor)
        public TextView tvDoctor;
        @BindView(value = R.id.tv_patient_info_follow_name)
        public TextView tvFollowName;
        @BindView(value = R.id.tv_patient_info_plan_name)
        public TextView tvPlanName;
        @BindView(value = R.id.tv_patient_info_plan_date)
        public TextView tvPlanDate;
        @BindView(value = R.id.tv_patient_info_plan_status)
        public TextView tvPlanStatus;
        @BindView(value = R.id.btn_patient_info_modify)
        public Button btnModify;
        @BindView(value = R.id.btn_patient_info_unbind)
        public Button btnUnbind;

        @BindView(value = R.id.tv_add_patient_phone)
        public TextView mTvAddPhone;

        @BindView(value = R.id.sdv_patient_info_is_bind_wechat)
        public SimpleDraweeView mSdvIsBindWechat;

        @BindView(value = R.id.ll_patient_info_action_bar)
        public ViewGroup mLLActionBar;

        @BindView(value = R.id.sdv_patient_info_face)
        SimpleDraweeView sdvFace;

        @BindView(value = R.id.ib_patient_qrcode_for_an_zhen)
        ImageButton ibPatientQRCodeForAnZhen;

        @BindView(value = R.id.tv_patient_qrcode_for_an_zhen)
        TextView tvPatientCodeForAnZhen;

    }
}
