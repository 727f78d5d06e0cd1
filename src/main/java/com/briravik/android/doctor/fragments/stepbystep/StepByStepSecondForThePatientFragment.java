/*
 * Second step of the guided flow on the patient branch: the text in the search box is sent as a
 * patient-list query with scope "me". A single match opens the patient info screen directly; any
 * other number of matches opens a chooser dialog, and picking an entry there opens the same
 * screen. A search starts from the button or from several keyboard actions, the Enter key, or a
 * newline typed or pasted into the box; those other triggers call btnSearch.performClick, so
 * onClick validates the input in one place. The shouldShowKeyboard flag decides whether onStart
 * focuses the box and raises the soft keyboard.
 */
package com.briravik.android.doctor.fragments.stepbystep;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.other.BaseChooseOneListDialogFragment;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.request.PatientListRequest;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

public class StepByStepSecondForThePatientFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_step_by_step_search)
    public Button btnSearch;
    @BindView(R.id.et_step_by_step_search_et)
    public EditText et;

    /**
     * True while coming back to this step should focus the box and raise the keyboard. It is set
     * to false when a patient is opened or the chooser appears, and set back to true when the
     * chooser is dismissed or cancelled.
     */
    private boolean shouldShowKeyboard = true;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_by_step_second_for_the_patient, container, false);
        ButterKnife.bind(this, view);

        btnSearch.setOnClickListener(this);
        et.setOnEditorActionListener(this::onEditorAction);
        et.setOnKeyListener(this::onSearchKey);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text is ignored here; only a newline in non-blank text
                // starts a search.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim())) {
                    return;
                }

                String tempString = s.toString();

                // Newlines are stripped and the cleaned text is written back before the search.
                // Rewriting the Editable calls this watcher again, but the text then has no
                // newline, so no second search starts: "A12\n" becomes "A12" and one search runs.
                if (tempString.contains("\n")) {
                    tempString = tempString.replaceAll("\n", "");
                    s.replace(0, s.length(), tempString, 0, tempString.length());
                    if (!TextUtils.isEmpty(tempString)) {
                        btnSearch.performClick();
                    }
                }

            }
        });

        DoctorApplication.getHandler().post(this::updateTitle);

        return view;
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Five editor actions count as a search. Returning true marks the action as consumed; any
        // other action returns false and keeps its default handling.
        boolean isSearch = actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_SEND
        ;

        if (isSearch) {
            btnSearch.performClick();
        }

        return isSearch;
    }

    private boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the "enter" key, start the search
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            Editable s = et.getText();
            // Enter on blank text still clicks the button, so onClick shows the empty-input
            // message; the key-down is consumed in every branch.
            if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim()))  {
                btnSearch.performClick();
                return true;
            }

            String tempString = s.toString();

            // Both branches search; when there is a newline, the box is first rewritten without
            // it.
            if (tempString.contains("\n")) {
                tempString = tempString.replaceAll("\n", "");
                s.replace(0, s.length(), tempString, 0, tempString.length());
                btnSearch.performClick();
            } else {
                btnSearch.performClick();
            }

            return true;
        }

        return false;
    }

    private void updateTitle() {
        getActivity().setTitle("向导流程-第二步");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shouldShowKeyboard) {
            requestSearchFocus();
        }
    }

    @Override
    public void onClick(View v) {
        Editable s = et.getText();
        // Blank or whitespace-only text stops here with a message. Other text is sent untrimmed,
        // so " A12 " is queried with its spaces.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim())) {
            AlertUtils.showFailure("请您输入受试者编号或者识别码");
            return;
        }

        String patient = s.toString();

        PatientListRequest request = RequestEngineer.createService(PatientListRequest.class);
        PatientListRequest.PatientListArguments arguments = new PatientListRequest.PatientListArguments();
        arguments.scope = "me";
        arguments.filter = null;
        arguments.query = patient;
        // A successful call goes to handlePatientList; a failed call goes to onRequestError.
        RequestEngineer.executeRequest(request.list(arguments), this::handlePatientList,
                StepByStepSecondForThePatientFragment::onRequestError);
    }

    private void handlePatientList(PatientListResponse response) {
        // A non-OK status or an unsuccessful response is reported as a patient that does not
        // exist, and the item list is not read.
        if (response.getStatus() != BaseResponse.STATUS.OK || !response.isSuccessful()) {
            AlertUtils.showFailure("请您搜索的受试者不存在");
            return;
        }

        List<PatientListResponse.PData.PatientListItem> patients = response.data.items;
        int size = patients.size();

        // The keyboard is hidden and the flag cleared before leaving, so onStart does not bring
        // the keyboard back on return from the patient screen.
        if (size == 1) {
            PatientListResponse.PData.PatientListItem patient = patients.get(0);
            shouldShowKeyboard = false;
            hideKeyboard();

            PatientInfoMainActivity.PatientInfoMainActivityBuilder builder = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
            List<String> phones = patient.getPhones();
            String[] phoneArray = phones.toArray(new String[phones.size()]);
            List<? extends BasePatientPhone> newPhones = patient.getExtPhones();
            builder.setSex(patient.gender)
                    .setTrueName(patient.name)
                    .setPhoneList(phoneArray)
                    .setId(patient.recordId)
                    .setFaceUri(patient.face)
                    .setEnrollStatus(patient.enrollStatus)
                    .setPage(1)
                    .setNewPhones(newPhones)
                    .startFromFragment(this);
        } else {
            // let the user pick one of the matching patients
            shouldShowKeyboard = false;

            // The matches reach the dialog as a parcelable list under the key "data", which
            // getLocalItems reads back. The show callback hides the keyboard while the dialog is
            // up, and the dismiss and cancel callbacks restore focus and the flag once it closes.
            ChooseOneDialogFragment dialogFragment = new ChooseOneDialogFragment();
            Bundle bundle = new Bundle();
            ArrayList<PatientListResponse.PData.PatientListItem> array = new ArrayList<>();
            array.addAll(patients);
            bundle.putParcelableArrayList("data", array);
            dialogFragment.setArguments(bundle);
            dialogFragment.setShowListener(this::onChooserShow);
            dialogFragment.setDismissListener(this::onChooserDismiss);
            dialogFragment.setCancelListener(this::onChooserCancel);
            dialogFragment.show(getChildFragmentManager(), "CHOOSE_A_PATIENT");
        }
    }

    private void onChooserShow(DialogInterface dialog) {
        hideKeyboard();
    }

    private void onChooserDismiss(DialogInterface dialog) {
        shouldShowKeyboard = true;
        requestSearchFocus();
    }

    private void onChooserCancel(DialogInterface dialog) {
        shouldShowKeyboard = true;
        requestSearchFocus();
    }

    private static void onRequestError(Throwable t) {
        LogUtils.logStackTrace(t);
        // The static no-op below is passed as the alert's callback, so nothing runs when the alert
        // invokes it.
        AlertUtils.showFailure("网络异常，请稍后再试", StepByStepSecondForThePatientFragment::doNothing);
    }

    private static void doNothing() {
    }

    private void hideKeyboard() {
        KeyBoardUtils.hideSoftInput(getActivity());
    }

    /**
     * If showSoftInput reports success, nothing more is needed. Otherwise focus is cleared, a
     * focus listener that shows the keyboard is installed, and focus is requested again in a
     * posted message, so the keyboard comes up once the box regains focus.
     */
    private void requestSearchFocus() {
        if (KeyBoardUtils.showSoftInput(et, getContext())) {
            return;
        }

        et.clearFocus();

        // The listener is set only while the box has none, so repeated calls keep the first one.
        if (et.getOnFocusChangeListener() == null) {
            et.setOnFocusChangeListener(this::onEtFocusChange);
        }

        DoctorApplication.getHandler().post(this::requestEtFocus);
    }

    private void onEtFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            KeyBoardUtils.showSoftInput(et, getContext());
        }
    }

    private void requestEtFocus() {
        et.requestFocusFromTouch();
    }

    @Override
    public void onStop() {
        super.onStop();

        // getActivity is null once the fragment is detached, and then hiding the keyboard is
        // skipped.
        if (getActivity() != null) {
            hideKeyboard();
        }
    }

    /**
     * Chooser dialog that lists each match by its code and name. Choosing one opens the patient
     * info screen from the dialog and then hides the keyboard.
     */
    public static class ChooseOneDialogFragment extends BaseChooseOneListDialogFragment<PatientListResponse.PData.PatientListItem, PatientListResponse> {
        private final List<PatientListResponse.PData.PatientListItem> items = new ArrayList<>();

        @Override
        protected void onItemChosen(PatientListResponse.PData.PatientListItem data) {
            openPatient(data);
        }

        @Override
        @NonNull
        protected String getItemText(PatientListResponse.PData.PatientListItem data) {
            return formatLabel(data);
        }

        @Override
        @Nullable
        protected List<PatientListResponse.PData.PatientListItem> getLocalItems() {
            // Reloads from the arguments on each call, clearing the list first so repeated calls
            // do not add duplicates. Without arguments it returns the current list, which may be
            // empty.
            Bundle  bundle = getArguments();
            if (bundle != null) {
                ArrayList<PatientListResponse.PData.PatientListItem> tempList = bundle.getParcelableArrayList("data");
                if (tempList != null) {
                    items.clear();
                    items.addAll(tempList);
                }
            }
            return items;
        }

        @NonNull
        protected String formatLabel(PatientListResponse.PData.PatientListItem data) {
            return CommonUtils.format2("编号：%s　姓名：%s", data.fullCode, data.name);
        }

        private void loadInitialData() {
            KeyBoardUtils.hideSoftInput(getActivity());
        }

        /**
         * Sets up the same screen, with page 1, as the single-match path in the outer fragment,
         * but starts it from this dialog.
         */
        protected void openPatient(PatientListResponse.PData.PatientListItem patient) {
            PatientInfoMainActivity.PatientInfoMainActivityBuilder builder = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
            List<String> phones = patient.getPhones();
            String[] phoneArray = phones.toArray(new String[phones.size()]);
            List<? extends BasePatientPhone> newPhones = patient.getExtPhones();
            builder.setSex(patient.gender)
                    .setTrueName(patient.name)
                    .setPhoneList(phoneArray)
                    .setId(patient.recordId)
                    .setNewPhones(newPhones)
                    .setFaceUri(patient.face)
                    .setEnrollStatus(patient.enrollStatus)
                    .setPage(1)
                    .startFromFragment(this);

            loadInitialData();
        }
    }


}
