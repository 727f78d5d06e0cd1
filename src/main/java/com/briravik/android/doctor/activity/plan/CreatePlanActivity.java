/*
 * One args object is shared by everything in this class. createFragment first merges the caller's
 * "args" extra into it. It then gives the fragment an observer, passed as a Parcelable, which
 * merges whatever the fragment publishes into that same object. A tap on either bottom button
 * validates args, sets the send flag, cuts the start time down to its date and calls one of two
 * endpoints. A success reply finishes the activity with RESULT_OK after its alert; a failure reply
 * or error shows a failure alert and keeps the screen open.
 */
package com.briravik.android.doctor.activity.plan;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.domain.plan.response.PlanCreateResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.home.plan.PlanCreateFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * Creates a follow-up plan (appointment) for one patient. PlanCreateFragment collects the details
 * and pushes them into this activity's args through the observer; the bottom buttons save the plan
 * (is_send_atonce "0") or save and send it (is_send_atonce "1"). Extras: "args"
 * (PlanCreateRequestArgs), "phones", "newPhones", "patientId", "visitName", "visitId", "title".
 */
public class CreatePlanActivity extends IocAppCompatActivity implements View.OnClickListener {

    /**
     * The single request body for both buttons. It is filled in place by mergeFrom from
     * createFragment and from the observer, and it is never reassigned, so the observer always
     * writes into the object that onClick sends.
     */
    private final PlanCreateRequest.PlanCreateRequestArgs args = new PlanCreateRequest.PlanCreateRequestArgs();
    /**
     * Built around args when the activity is constructed, so both fields refer to the same
     * instance.
     */
    private final Observer observer = new PlanCreateObserver(args);

    @Override
    public String getCustomTitle() {
        String title = getIntent().getStringExtra("title");
        return !TextUtils.isEmpty(title) ? title : getResourceString(R.string.add_plan);
    }

    @Override
    protected Fragment createFragment() {
        // Seeds args from the caller before the fragment, and with it the observer, can deliver
        // any updates.
        args.mergeFrom(getIntent().getParcelableExtra("args"));
        PlanCreateFragment fragment = new PlanCreateFragment();
        // The caller's extras (phones, newPhones, patientId, visitName, visitId) go on as the
        // fragment's arguments, with the observer that feeds this activity's args.
        Bundle bundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        // Removed so the fragment does not get the caller's args object; those values are already
        // merged into the activity's args.
        bundle.remove("args");
        // The cast holds because PlanCreateObserver implements Parcelable, even though the field
        // is typed as Observer.
        bundle.putParcelable("observer", (Parcelable) observer);
        // "key" holds the name of the entry the observer is stored under.
        bundle.putString("key", "observer");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_bottom_plan_create, container, false);
        view.findViewById(R.id.btn_plan_create_save).setOnClickListener(this);
        view.findViewById(R.id.btn_plan_create_send).setOnClickListener(this);
        return view;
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
    protected void initViews() {
    }

    @Override
    public void onClick(View v) {
        if (!checkArgs()) return;
        // Any view other than the send button, meaning the save button, takes the save path and
        // endpoint.
        boolean send = v.getId() == R.id.btn_plan_create_send;
        args.isSendAtOnce = send ? "1" : "0";
        // Only the date of the start time is sent; the half day goes as start_apm.
        args.startAt = args.startAt.replaceAll("([0-9]{4}-[0-9]{1,2}-[0-9]{1,2}) .*", "$1");
        PlanCreateRequest request = RequestEngineer.createService(URLConstants.getApiBaseUrl(), PlanCreateRequest.class);
        // Both callbacks capture send, so the alert texts match the button that was pressed.
        RequestEngineer.executeRequest(send ? request.submitPlan(args) : request.createPlan(args), false,
                response -> onResponse(send, response), e -> onError(send, e));
    }

    private void onResponse(boolean send, PlanCreateResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            // The activity finishes only from the success alert's callback. A non-OK status keeps
            // the screen open and shows the server message after the localized prefix.
            AlertUtils.showSuccess(getResourceString(send ? R.string.send_success : R.string.save_success), this::finishWithResult);
        } else {
            AlertUtils.showFailure(getResourceString(send ? R.string.send_failure_because : R.string.save_failure_because)
                    + response.getMessage());
        }
    }

    private void onError(boolean send, Throwable throwable) {
        // Request failures are logged and shown with a generic try-later message, and the user can
        // tap again.
        LogUtils.logException(throwable, LogUtils.getLogLevel());
        AlertUtils.showFailure(getResourceString(send ? R.string.send_failure_please_try_later : R.string.save_failure_please_try_later));
    }

    private void finishWithResult() {
        // RESULT_OK tells the caller that a plan was saved or sent.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The same required fields and order as the group plan screen; only the first missing one is
     * reported.
     */
    private boolean checkArgs() {
        // 0 means "no error", since Android resource ids are never 0. For example, with startAt
        // and location set but phone empty, error becomes please_input_follow_up_connection and
        // the later fields are not checked.
        int error = 0;
        if (TextUtils.isEmpty(args.startAt)) error = R.string.please_input_follow_up_time;
        else if (TextUtils.isEmpty(args.location)) error = R.string.please_input_follow_up_location;
        else if (TextUtils.isEmpty(args.phone)) error = R.string.please_input_follow_up_connection;
        else if (TextUtils.isEmpty(args.contact)) error = R.string.please_input_follow_up_connector;
        else if (TextUtils.isEmpty(args.planId)) error = R.string.please_input_follow_up_visit;
        else if (TextUtils.isEmpty(args.visitMode)) error = R.string.please_input_follow_up_type;
        else if (TextUtils.isEmpty(args.appointmentMode)) error = R.string.please_input_follow_up_plan_type;
        if (error == 0) return true;
        AlertUtils.showFailure(getResourceString(error));
        VibratorUtils.vibrate2(this);
        return false;
    }

    /**
     * Merges the fragment's request args into the activity's; Parcelable only to travel in the
     * fragment's arguments (a parcelled copy holds its own args).
     */
    private static class PlanCreateObserver implements Parcelable, Observer {
        private final PlanCreateRequest.PlanCreateRequestArgs args;

        PlanCreateObserver(PlanCreateRequest.PlanCreateRequestArgs args) {
            this.args = args;
        }

        PlanCreateObserver(Parcel in) {
            args = in.readParcelable(PlanCreateRequest.PlanCreateRequestArgs.class.getClassLoader());
        }

        @Override
        public void update(Observable o, Object arg) {
            // Any other argument type is ignored, including the null that notifyObservers() passes
            // with no argument.
            if (arg instanceof PlanCreateRequest.PlanCreateRequestArgs) {
                args.mergeFrom((PlanCreateRequest.PlanCreateRequestArgs) arg);
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only args. The parcel constructor reads it back with the args class's loader,
            // so the writes and reads must stay in the same order.
            dest.writeParcelable(args, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PlanCreateObserver> CREATOR = new Creator<PlanCreateObserver>() {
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
