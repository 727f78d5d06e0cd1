/*
 * Asks the user to confirm unbinding a patient and, on OK, sends an unfollow request for that
 * patient's id. The patient's name and id come from the "name" and "id" arguments read in
 * onCreateView, where the message is also built. Both buttons route to onClick. The request's
 * result comes back asynchronously to handleUnbindResponse or handleUnbindError, which show an
 * alert, and only a successful response leads to the callback set through setCallback.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.response.UnfollowResponse;
import com.briravik.android.doctor.domain.patient.request.UpdatePatientRequest;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;

public class UnBindPatientDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private WeakReference<Activity> activityRef;

    private String patientName;

    private String patientId;

    private Runnable callback;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both buttons use this fragment as their listener, and setCancelable(false) means the
        // dialog cannot be dismissed with the back key without choosing a button.
        return new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(null)
                .setPositiveButton(CommonUtils.getString(getContext(), R.string.ok), this)
                .setNegativeButton(CommonUtils.getString(getContext(), R.string.cancel), this)
                .setCancelable(false)
                .create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        activityRef = new WeakReference<>(getActivity());
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog) {
            AlertDialog alertDialog = (AlertDialog) dialog;
            // Re-sets both buttons to the same localized labels and this listener, replacing what
            // the builder set.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, CommonUtils.getString(getContext(), R.string.ok), this);
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, CommonUtils.getString(getContext(), R.string.cancel), this);
            // Colors are applied in the show listener because an AlertDialog's buttons can only be
            // fetched once it has been shown.
            alertDialog.setOnShowListener(dialogInterface -> updateButtonColors(alertDialog, dialogInterface));
            Bundle bundle = getArguments();
            // Without arguments the name and id stay null and no message is set.
            if (bundle == null) {
                return view;
            }
            this.patientName = bundle.getString("name", "");
            this.patientId = bundle.getString("id", "");
            // The localized question template receives the patient's name read from the "name"
            // argument.
            alertDialog.setMessage(CommonUtils.format2(CommonUtils.getString(getContext(), R.string.do_you_want_to_unbind_who), patientName));
        }
        return view;
    }

    private void updateButtonColors(AlertDialog alertDialog, DialogInterface dialogInterface) {
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(CommonUtils.getColor2(getContext(), R.color.darkestGray));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(CommonUtils.getColor2(getContext(), R.color.darkestGray));
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        switch (id) {
            case AlertDialog.BUTTON_POSITIVE:
                // The request is fired without waiting. AlertDialog closes itself after a button
                // click, so the handlers below run after the dialog is gone.
                UpdatePatientRequest request = RequestEngineer.createService(URLConstants.getApiBaseUrl(), UpdatePatientRequest.class);
                UpdatePatientRequest.UnbindPatientArgs args = new UpdatePatientRequest.UnbindPatientArgs();
                // Sends a single id, the one read from the arguments.
                args.addId(patientId);
                RequestEngineer.executeRequest(
                        request.unfollowPatient(args),
                        this::handleUnbindResponse,
                        this::handleUnbindError);
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                // Dismissing the fragment, not just the dialog, also removes it from its fragment
                // manager.
                UnBindPatientDialogFragment.this.dismiss();
                break;
        }
    }

    /**
     * Strings come from the application instance rather than the fragment, so they resolve even if
     * the fragment is detached by the time the response arrives.
     */
    private void handleUnbindResponse(UnfollowResponse response) {
        // Any status other than OK is shown as a failure with the server's message. The callback
        // is reached only on the success path, through the action handed to showSuccess.
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            Intent intent = new Intent();
            intent.putExtra("isDel", true);
            AlertUtils.showSuccess(
                    CommonUtils.format2(CommonUtils.getString(DoctorApplication.getInstance(), R.string.unbind_who_success), patientName),
                    () -> runCallback());
        } else {
            AlertUtils.showFailure(
                    CommonUtils.format2(CommonUtils.getString(DoctorApplication.getInstance(), R.string.unbind_who_failure_because),
                            patientName, response.getMessage()));
        }
    }

    private void runCallback() {
        if (callback != null) {
            callback.run();
        }
    }

    private void handleUnbindError(Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());
        // The throwable's message is prefixed with a line break so it appears below the failure
        // sentence.
        AlertUtils.showFailure(
                CommonUtils.format2(CommonUtils.getString(DoctorApplication.getInstance(), R.string.unbind_who_failure_because),
                        patientName, "\n" + throwable.getMessage()));
    }

    /**
     * Stored as a plain Runnable; a DialogCallback fits here because its run delegates to
     * onConfirm.
     */
    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * What the caller does once the patient is unbound; it runs as the stored callback.
     */
    public interface DialogCallback extends Runnable {
        void onConfirm();

        @Override
        default void run() {
            onConfirm();
        }
    }
}
