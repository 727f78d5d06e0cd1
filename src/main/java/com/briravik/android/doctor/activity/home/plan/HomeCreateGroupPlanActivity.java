/*
 * Runs the screen for creating a group follow-up plan. A GroupPlanCreateFragment edits the request
 * arguments, and a bottom bar offers save and send. A single args object is shared with
 * PlanCreateObserver, which goes to the fragment in its arguments bundle and merges any args it is
 * notified with into that object. Both buttons first validate the required fields, then either
 * show a debug dialog in legacy mode or post the request with the start time cut to its date. Args
 * survive recreation through saved state, and a visit result sets the plan id of every chosen
 * patient.
 */
package com.briravik.android.doctor.activity.home.plan;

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
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.DebugMessageDialogFragment;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.domain.plan.response.GroupPlanCreateResponse;
import com.briravik.android.doctor.domain.plan.response.VisitListResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.plan.GroupPlanCreateFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.util.Observable;
import java.util.Observer;

public class HomeCreateGroupPlanActivity extends IocAppCompatActivity implements View.OnClickListener {

    /**
     * The one args instance the whole screen reads and writes. createFragment, the observer, state
     * restore and the visit result all merge into it rather than replace it, so the observer keeps
     * pointing at the live object.
     */
    private final PlanCreateRequest.GroupPlanCreateRequestArgs args = new PlanCreateRequest.GroupPlanCreateRequestArgs();

    /**
     * Built around the same args object, so merges done in update land in the activity's own args.
     */
    private final Observer observer = new PlanCreateObserver(args);

    /**
     * Parcelable so it can travel in the fragment's arguments bundle. An instance rebuilt from a
     * parcel holds the args read from that parcel, not the activity's object.
     */
    private static class PlanCreateObserver implements Parcelable, Observer {
        public static final Creator<PlanCreateObserver> CREATOR = new Creator() {
            public PlanCreateObserver readFromParcel(Parcel parcel) {
                return new PlanCreateObserver(parcel);
            }

            public PlanCreateObserver[] newArrayOf(int size) {
                return new PlanCreateObserver[size];
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                return newArrayOf(size);
            }
        };
        private final PlanCreateRequest.GroupPlanCreateRequestArgs args;

        public PlanCreateObserver(PlanCreateRequest.GroupPlanCreateRequestArgs args) {
            this.args = args;
        }

        protected PlanCreateObserver(Parcel in) {
            args = (PlanCreateRequest.GroupPlanCreateRequestArgs) in.readParcelable(PlanCreateRequest.GroupPlanCreateRequestArgs.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(args, flags);
        }

        @Override
        public void update(Observable o, Object arg) {
            // A null argument, or one that isn't a GroupPlanCreateRequestArgs, is ignored.
            // Otherwise its values are folded into the held args with mergeFrom.
            if (arg == null) return;
            if (!(arg instanceof PlanCreateRequest.GroupPlanCreateRequestArgs)) return;
            PlanCreateRequest.GroupPlanCreateRequestArgs args = (PlanCreateRequest.GroupPlanCreateRequestArgs) arg;
            this.args.mergeFrom(args);
        }
    }

    @Override
    protected String getPageName() {
        return "创建预约";
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
        // Inflates the bar without attaching it to the container, binds its two buttons into
        // bottomViews, and routes both clicks to onClick. bottomViews is already set by its field
        // initializer when this runs.
        View view = inflater.inflate(R.layout.layout_bottom_plan_create, container, false);
        ButterKnife.bind(bottomViews, view);
        bottomViews.btnSave.setOnClickListener(this);
        bottomViews.btnSend.setOnClickListener(this);
        return view;
    }

    @Override
    protected Fragment createFragment() {
        initState();
        PlanCreateRequest.GroupPlanCreateRequestArgs args;
        final Intent intent = getIntent();
        // Seeds the shared args from the caller's "args" extra before the fragment is built, so
        // the fragment starts from those values.
        args = intent.getParcelableExtra("args");
        this.args.mergeFrom(args);
        final GroupPlanCreateFragment fragment = new GroupPlanCreateFragment();
        final Bundle bundle = new Bundle();
        // The observer is stored under "observer", and "key" records the name of the entry that
        // holds it.
        bundle.putParcelable("observer", (Parcelable) observer);
        bundle.putString("key", "observer");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_with_toolbar;
    }

    // *** Butter Knife Block ***
    public class BottomViews {
        @BindView(R.id.btn_plan_create_save)
        public Button btnSave;
        @BindView(R.id.btn_plan_create_send)
        public Button btnSend;
    }

    private BottomViews bottomViews = new BottomViews();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons require checkArgs to pass first. On failure it has already warned and
            // vibrated, and no request is made.
            case R.id.btn_plan_create_save: {
                if (checkArgs()) {
                    savePlan();
                }
                break;
            }
            case R.id.btn_plan_create_send: {
                if (checkArgs()) {
                    sendPlan();
                }
                break;
            }
        }
    }

    private void sendPlan() {
        final String message = getResourceString(R.string.add_plan_send);
        // In legacy mode the debug dialog replaces the request entirely. Otherwise isSendAtOnce is
        // set to 1 here, while save sets it to 0.
        if (showDebugDialog(message, args, "DEBUG_MESSAGE_SEND"))
            return;
        args.isSendAtOnce = 1;
        final PlanCreateRequest request = RequestEngineer.createService(
                URLConstants.getApiBaseUrl(),
                PlanCreateRequest.class);
        // keep only the date part of the start time
        args.startAt = args.startAt.replaceAll("([0-9]{4}-[0-9]{1,2}-[0-9]{1,2}) .*", "$1");
        // The cut rewrites args.startAt itself, so a value of the form yyyy-M-d followed by a
        // space and a time keeps only its yyyy-M-d part. A value with no space after the date is
        // left as it is. checkArgs has already made sure startAt is non-empty.
        RequestEngineer.executeRequest(request.submitGroupPlan(args), false,
                this::onSendResponse,
                this::onSendError);
    }

    private void onSendResponse(GroupPlanCreateResponse response) {
        // Only an OK status leads, through the success alert's callback, to closing the screen.
        // Any other status shows the failure prefix followed by the server's message.
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            AlertUtils.showSuccess(CommonUtils.getString(this, R.string.send_success), this::onSubscribeCompleted);
        } else {
            AlertUtils.showFailure(CommonUtils.getString(this, R.string.send_failure_because) + response.getMessage());
        }
    }

    /**
     * Runs once the success alert is done. It reports RESULT_OK to the caller and closes the
     * screen.
     */
    private void onSubscribeCompleted() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Request failures with no server response are logged and shown as a generic try-later message
     * rather than a server reason.
     */
    private void onSendError(Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());
        AlertUtils.showFailure(CommonUtils.getString(this, R.string.send_failure_please_try_later));
    }

    /**
     * Follows the same steps as sendPlan, but sets isSendAtOnce to 0, calls createGroupPlan, and
     * reports save-specific messages.
     */
    private void savePlan() {
        final String message = getResourceString(R.string.add_plan_save);
        if (showDebugDialog(message, args, "DEBUG_MESSAGE_SAVE"))
            return;
        args.isSendAtOnce = 0;
        final PlanCreateRequest request = RequestEngineer.createService(
                URLConstants.getApiBaseUrl(),
                PlanCreateRequest.class);
        // keep only the date part of the start time
        args.startAt = args.startAt.replaceAll("([0-9]{4}-[0-9]{1,2}-[0-9]{1,2}) .*", "$1");
        RequestEngineer.executeRequest(request.createGroupPlan(args), false,
                this::onSaveResponse,
                this::logError);
    }

    private void onSaveResponse(GroupPlanCreateResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            AlertUtils.showSuccess(CommonUtils.getString(this, R.string.save_success), this::saveSubscribeCompleted);
        } else {
            AlertUtils.showFailure(CommonUtils.getString(this, R.string.save_failure_because) + response.getMessage());
        }
    }

    private void saveSubscribeCompleted() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Error handler for saving only; sending uses onSendError with its own message.
     */
    private void logError(Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());
        AlertUtils.showFailure(CommonUtils.getString(this, R.string.save_failure_please_try_later));
    }

    // *** Debug Utils ***
    private boolean showDebugDialog(final String message,
                                    final PlanCreateRequest.GroupPlanCreateRequestArgs args,
                                    final String key) {
        // Returns false outside legacy mode, so the caller goes on to the network request. In
        // legacy mode it shows the args as JSON and returns true, which stops the caller.
        if (!URLConstants.isLegacyMode()) {
            return false;
        }
        final DebugMessageDialogFragment fragment = new DebugMessageDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("title", message);
        // Only fields marked with @Expose are written, nulls included, and the output is
        // pretty-printed for reading.
        final Gson gson = new GsonBuilder()
                .serializeNulls()
                .excludeFieldsWithoutExposeAnnotation()
                .setPrettyPrinting()
                .create();
        // Each null in the JSON text is replaced with an empty quoted string, so unset fields show
        // as "".
        bundle.putString("content", gson.toJson(args).replaceAll("null", "\"\""));
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), key);
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the live args under "args" so onRestoreInstanceState can merge them back.
        outState.putParcelable("args", args);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Also stored by the one-argument overload, which runs for every activity; restore
        // still checks for null.
        outState.putParcelable("args", args);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Merges the saved args into the existing instance before the superclass restore, so the
        // observer keeps the same reference. A missing bundle or entry leaves args untouched.
        if (savedInstanceState != null) {
            final PlanCreateRequest.GroupPlanCreateRequestArgs mArgs = savedInstanceState.getParcelable("args");
            if (mArgs != null) {
                args.mergeFrom(mArgs);
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    private boolean checkArgs() {
        // Checks the required fields in a fixed order and warns only about the first empty one.
        // TextUtils.isEmpty counts both null and "" as empty. For example, with startAt set but
        // location empty, only the location warning appears.
        if (TextUtils.isEmpty(args.startAt)) {
            showWarning(getResourceString(R.string.please_input_follow_up_time));
            return false;
        } else if (TextUtils.isEmpty(args.location)) {
            showWarning(getResourceString(R.string.please_input_follow_up_location));
            return false;
        } else if (TextUtils.isEmpty(args.phone)) {
            showWarning(getResourceString(R.string.please_input_follow_up_connection));
            return false;
        } else if (TextUtils.isEmpty(args.contact)) {
            showWarning(getResourceString(R.string.please_input_follow_up_connector));
            return false;
        } else if (TextUtils.isEmpty(args.planId)) {
            showWarning(getResourceString(R.string.please_input_follow_up_visit));
            return false;
        } else if (TextUtils.isEmpty(args.visitMode)) {
            showWarning(getResourceString(R.string.please_input_follow_up_type));
            return false;
        } else if (TextUtils.isEmpty(args.appointmentMode)) {
            showWarning(getResourceString(R.string.please_input_follow_up_plan_type));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Every validation warning goes through here, pairing a failure alert with a vibration.
     */
    private void showWarning(final String title) {
        AlertUtils.showFailure(title);
        VibratorUtils.vibrate2(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 2 carries the chosen visit. Its uid becomes planId on every
        // chosen patient, and serializePatients runs after the loop so it sees the updated ids.
        if(requestCode == 2 && resultCode == RESULT_OK && data != null){
            final VisitListResponse.Visit.VisitData visitData = data.getParcelableExtra("visit");
            for(PlanCreateRequest.GroupPlanCreateRequestArgs.ChoosePatientData single : args.getPatients()){
                single.planId = visitData.uid;
            }
            args.serializePatients();
        }
    }
}
