/*
 * Builds and submits a group follow-up plan. During setup it opens
 * GroupPlanCreChoosePatientActivity with request code 1. A cancel there closes this screen, while
 * an OK result adds the returned patient ids, merges the returned args and hands the ids to
 * GroupPlanCreateFragment. The fragment gets a PlanCreateObserver that merges its edits into the
 * same args instance this activity validates and sends, and a request code 2 result stamps the
 * chosen visit uid on every patient. Save and send both run checkArgs. When URLConstants.isDebug()
 * is true they then only show the args as JSON; otherwise they post the args and finish with
 * RESULT_OK on success.
 */
package com.briravik.android.doctor.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.DebugMessageDialogFragment;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.domain.plan.response.GroupPlanCreateResponse;
import com.briravik.android.doctor.domain.plan.response.VisitListResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.plan.GroupPlanCreateFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class GroupPlanCreateActivity extends IocAppCompatActivity implements View.OnClickListener {

    /**
     * Final and only ever merged into, never replaced. PlanCreateObserver, instance-state restore
     * and the activity result all write into this one object, so the observer's reference stays
     * the one that checkArgs and the requests read.
     */
    private final PlanCreateRequest.GroupPlanCreateRequestArgs args = new PlanCreateRequest.GroupPlanCreateRequestArgs();
    private final Observer observer = new PlanCreateObserver(args);

    /**
     * Filled from the patient picker result; ids are appended, and empty or blank ones are
     * skipped.
     */
    private final List<String> patientIds = new ArrayList<>();
    private BottomViews bottomViews = new BottomViews();
    private GroupPlanCreateFragment fragment;
    /**
     * Read from the launching intent's "full_code" extra and passed on unchanged to the fragment.
     */
    private String fullCode;

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
        View bottomNav = inflater.inflate(R.layout.layout_bottom_plan_create, parent, false);
        ButterKnife.bind(bottomViews, bottomNav);
        bottomViews.btnSend.setOnClickListener(this);
        bottomViews.btnSave.setOnClickListener(this);
        return bottomNav;
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected void initViews() {
        Intent data = new Intent(this, GroupPlanCreChoosePatientActivity.class);
        // Request code 1 is what onActivityResult matches to read the picked patients, or to
        // finish on cancel.
        ActivityAnimUtils.startActivityForResult(this, data, 1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_with_toolbar;
    }

    @Override
    protected Fragment createFragment() {
        updateTitleAlpha();
        Intent intent = getIntent();
        // Args from the launching intent are merged into the field rather than assigned, which
        // keeps the object the observer already holds.
        PlanCreateRequest.GroupPlanCreateRequestArgs argsTemp = intent.getParcelableExtra("args");
        fullCode = intent.getStringExtra("full_code");

        args.mergeFrom(argsTemp);

        fragment = new GroupPlanCreateFragment();
        // 在这里传fullcode进去
        Bundle bundle = new Bundle();
        bundle.putString("full_code", fullCode);
        // The cast works because observer is always a PlanCreateObserver, which implements
        // Parcelable.
        bundle.putParcelable("observer", (Parcelable) observer);
        bundle.putString("key", "observer");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_plan_create_save:
                // Nothing is saved or sent unless checkArgs passes; its first failure shows an
                // alert and vibrates.
                if (checkArgs()) savePlan();
                break;
            case R.id.btn_plan_create_send:
                if (checkArgs()) sendPlan();
                break;
        }
    }

    /**
     * Performs "save": the plan is stored with isSendAtOnce 0.
     */
    private void savePlan() {
        // When the debug dialog is shown, the method returns before any field change or request,
        // so in debug mode nothing is saved.
        if (showDebugMessage(getResourceString(R.string.add_plan_save), args, "DEBUG_MESSAGE_SAVE")) {
            return;
        }

        // Save posts isSendAtOnce 0 to createGroupPlan, while sendPlan posts 1 to submitGroupPlan;
        // both work on the same args.
        args.isSendAtOnce = 0;
        // Keeps only the date. A value shaped yyyy-M-d followed by a space and anything else
        // becomes just the yyyy-M-d part, and a value with no space after the date matches nothing
        // and stays as it is. The result is written back into args, so it persists for later
        // clicks.
        args.startAt = args.startAt.replaceAll("([0-9]{4}-[0-9]{1,2}-[0-9]{1,2}) .*", "$1");
        RequestEngineer.executeRequest(
                RequestEngineer.createService(URLConstants.getApiBaseUrl(), PlanCreateRequest.class).createGroupPlan(args),
                false,
                this::onSaveResponse,
                this::logError
        );
    }

    /**
     * Performs "send": the same date trimming as save, with isSendAtOnce 1.
     */
    private void sendPlan() {
        if (showDebugMessage(getResourceString(R.string.add_plan_send), args, "DEBUG_MESSAGE_SEND")) {
            return;
        }

        // 将是否直接发送变为true
        args.isSendAtOnce = 1;
        // 将startAt的时间中去除掉不需要的时间, 不需要知道具体的时间
        args.startAt = args.startAt.replaceAll("([0-9]{4}-[0-9]{1,2}-[0-9]{1,2}) .*", "$1");

        // Failures here go to onSendError, which logs and shows an alert but does not finish the
        // activity.
        RequestEngineer.executeRequest(
                RequestEngineer.createService(URLConstants.getApiBaseUrl(), PlanCreateRequest.class).submitGroupPlan(args),
                false,
                this::onSendResponse,
                this::onSendError
        );
    }

    /**
     * A status other than OK shows the server message after the failure text. Only OK passes
     * onSubscribeCompleted as the success alert callback.
     */
    private void onSendResponse(GroupPlanCreateResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            //返回上一个界面，如果创建成功了的话
            AlertUtils.showSuccess(getResourceString(R.string.send_success),
                    this::onSubscribeCompleted);
        } else {
            AlertUtils.showFailure(getResourceString(R.string.send_failure_because)
                    + response.getMessage());
        }
    }

    /**
     * Sets RESULT_OK for the caller and closes; it is used only as the send success alert
     * callback.
     */
    private void onSubscribeCompleted() {
        setResult(RESULT_OK);
        finish();
    }

    private void onSendError(Throwable throwable) {
        LogUtils.log(throwable, LogUtils.getTag());
        AlertUtils.showFailure(getResourceString(R.string.send_failure_please_try_later));
    }

    /**
     * Same ending as onSubscribeCompleted, but used as the save success alert callback.
     */
    private void saveSubscribeCompleted() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Handles errors from the save request by logging them and showing a generic failure message.
     */
    private void logError(Throwable throwable) {
        LogUtils.log(throwable, LogUtils.getTag());
        AlertUtils.showFailure(getResourceString(R.string.save_failure_please_try_later));
    }

    private void onSaveResponse(GroupPlanCreateResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            //返回上一个界面，如果创建成功了的话
            AlertUtils.showSuccess(getResourceString(R.string.save_success),
                    this::saveSubscribeCompleted);
        } else {
            AlertUtils.showFailure(getResourceString(R.string.save_failure_because)
                    + response.getMessage());
        }
    }

    /**
     * For DEBUG usage
     */
    private boolean showDebugMessage(String title, PlanCreateRequest.GroupPlanCreateRequestArgs args, String tag) {
        // Returns true when it takes over the click, which makes savePlan and sendPlan stop.
        // Outside debug it returns false and does nothing. Only fields annotated with @Expose
        // appear, with null values included.
        if (URLConstants.isDebug()) {
            DebugMessageDialogFragment debugMessageDialogFragment = new DebugMessageDialogFragment();

            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .excludeFieldsWithoutExposeAnnotation()
                    .setPrettyPrinting()
                    .create();
            // Every occurrence of the text null becomes an empty JSON string, so "contact": null
            // turns into "contact": "". This includes any null inside a string value.
            bundle.putString("content", gson.toJson(args).replaceAll("null", "\"\""));
            debugMessageDialogFragment.setArguments(bundle);
            debugMessageDialogFragment.show(getSupportFragmentManager(), tag);
            return true;
        }

        return false;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both overloads store args under "args", and onRestoreInstanceState merges it back.
        outState.putParcelable("args", args);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putParcelable("args", args);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing or null entry leaves args as it is; otherwise the saved values are merged
            // into the existing object.
            PlanCreateRequest.GroupPlanCreateRequestArgs temp = savedInstanceState.getParcelable("args");
            if (temp != null) {
                args.mergeFrom(temp);
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Validates required fields in a fixed order and reports only the first missing one.
     */
    private boolean checkArgs() {
        if (TextUtils.isEmpty(this.args.startAt)) {
            showError(getResourceString(R.string.please_input_follow_up_time));
            return false;
        }else if (TextUtils.isEmpty(this.args.location)) {
            showError(getResourceString(R.string.please_input_follow_up_location));
            return false;
        }else if (TextUtils.isEmpty(this.args.phone)) {
            showError(getResourceString(R.string.please_input_follow_up_connection));
            return false;
        }else if (TextUtils.isEmpty(this.args.contact)) {
            showError(getResourceString(R.string.please_input_follow_up_connector));
            return false;
        }else if (TextUtils.isEmpty(this.args.planId)) {
            showError(getResourceString(R.string.please_input_follow_up_visit));
            return false;
        }else if (TextUtils.isEmpty(this.args.visitMode)) {
            showError(getResourceString(R.string.please_input_follow_up_type));
            return false;
        }else if (TextUtils.isEmpty(this.args.appointmentMode)) {
            showError(getResourceString(R.string.please_input_follow_up_plan_type));
            return false;
        }
        return true;
    }

    private void showError(String error) {
        AlertUtils.showFailure(error);
        VibratorUtils.vibrate2(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the patient picker started in initViews; code 2 carries a chosen
        // visit.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            String[] patientIds = data.getStringArrayExtra("patientIds");
            for (String s : patientIds) {
                // Skips null, empty and whitespace-only ids: for {"a", " ", ""} only "a" is added.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.trim())) {
                    this.patientIds.add(s);
                }
            }

            // 在result上添加了一个args的返回
            PlanCreateRequest.GroupPlanCreateRequestArgs requestArgs = data.getParcelableExtra("args");
            args.mergeFrom(requestArgs);
            // subjectPlans is taken straight from the returned args, in addition to going through
            // mergeFrom.
            args.subjectPlans = requestArgs.subjectPlans;

            // 在这里往里面发送数据
            fragment.setPendingTags(this.patientIds);
            // fragment is the one built in createFragment, so that must have run before this
            // result arrives.
            fragment.showVisitRow();

        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // 这里是选择计划回来的回调
            if (data == null) {
                return;
            }

            // 这里只需要知道planid，是什么计划，在这里其实并不需要知道
            VisitListResponse.Visit.VisitData visit = data.getParcelableExtra("visit");

            // Every patient gets the same planId, which is the uid of the visit returned under
            // "visit".
            for (PlanCreateRequest.GroupPlanCreateRequestArgs.ChoosePatientData patient : args.getPatients()) {
                patient.planId = visit.uid;
            }
            args.serializePatients();
        } else if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            // Cancelling the patient picker closes this screen too; any other result, such as a
            // cancelled request 2, is ignored.
            finish();
        }
    }

    /**
     * Holder for ButterKnife: createBottomNav binds it to the inflated bottom bar, filling btnSave
     * and btnSend before their listeners are set.
     */
    public class BottomViews {
        @BindView(R.id.btn_plan_create_save)
        public Button btnSave;
        @BindView(R.id.btn_plan_create_send)
        public Button btnSend;

    }

    /**
     * Carries the activity's args to the fragment as a Parcelable Observer. update merges any
     * GroupPlanCreateRequestArgs argument into the held args and ignores null or other types. An
     * instance rebuilt from a parcel holds the args read from that parcel, not the activity's
     * field.
     */
    private static class PlanCreateObserver implements Parcelable, java.util.Observer {
        private final PlanCreateRequest.GroupPlanCreateRequestArgs args;

        public PlanCreateObserver(PlanCreateRequest.GroupPlanCreateRequestArgs args) {
            this.args = args;
        }

        protected PlanCreateObserver(Parcel in) {
            args = in.readParcelable(PlanCreateRequest.GroupPlanCreateRequestArgs.class.getClassLoader());
        }

        @Override
        public void update(Observable o, Object arg) {
            if (arg == null) {
                return;
            }

            if (!(arg instanceof PlanCreateRequest.GroupPlanCreateRequestArgs)) {
                return;
            }

            // 在这里，将从fragment里的自身args赋值到activity的args里
            PlanCreateRequest.GroupPlanCreateRequestArgs child = (PlanCreateRequest.GroupPlanCreateRequestArgs) arg;
            this.args.mergeFrom(child);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(args, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public final static Creator<PlanCreateObserver> CREATOR = new Creator<PlanCreateObserver>() {
            @Override
            public PlanCreateObserver createFromParcel(Parcel in) {
                return new PlanCreateObserver(in);
            }

            @Override
            public PlanCreateObserver[] newArray(int size) {
                return new PlanCreateObserver[size];
            }
        };
    }
}
