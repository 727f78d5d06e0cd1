/*
 * Shows a confirmation dialog for sending a text message to a patient, with a tip text, the phone
 * number that will be used, and buttons to confirm, close or pick another number. The caller sets
 * it up through setTips, setArgs and setOnOkClickListener. onCreateView then sizes the window,
 * binds the views, applies the arguments bundle and wires the click handlers. Picking another
 * number launches the patient phone manager with request code 1. onActivityResult writes the
 * chosen phone and the refreshed phone list back into the shared Args object, which the OK
 * listener later receives as the clicked view's tag.
 */
package com.briravik.android.doctor.dialogs.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dinuscxj.ellipsize.EllipsizeTextView;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.photos.PatientPhoneManagerActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SendMessageConfirmDialogFragment extends DialogFragment {
    @BindView(R.id.tv_change_phone)
    View mChangePhone;

    @BindView(R.id.etv)
    public EllipsizeTextView mEtv;

    @BindView(R.id.btn_ok)
    Button mBtnOk;

    @BindView(R.id.btn_close)
    ImageButton mBtnClose;

    @BindView(R.id.tv_the_other_phone)
    TextView mTvTheOtherPhone;

    public boolean showIcon = true;
    private String tips;
    private View.OnClickListener onOkClickListener;
    /**
     * Holds the patient and phone data shared with the caller. onActivityResult changes this same
     * object, and it is handed to the OK listener, so the caller sees the chosen number. It stays
     * null unless setArgs is called.
     */
    private Args args;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog的title，需要在setContentView()之前调用

        getDialog().setCancelable(true);//用户可以点击后退键关闭Dialog
        getDialog().setCanceledOnTouchOutside(true);//点击外部，关闭Dialog
        // Makes the window background transparent and stretches the dialog to the full screen
        // width with wrap-content height, so the layout's own background marks out the visible
        // card.
        Window window1 = getDialog().getWindow();
        if (window1 != null) {
            window1.setBackgroundDrawableResource(R.color.transparent);
            // 设置width属性
            WindowManager.LayoutParams params = window1.getAttributes();
            // The 12.0F value is passed through CommonUtils.pxToDp and used as equal left and
            // right padding on the decor view, which insets the full-width dialog from the screen
            // edges.
            int pxToDp = CommonUtils.pxToDp(getContext(), 12.0F);
            window1.getDecorView().setPadding(pxToDp, 0, pxToDp, 0);
            params.width = ScreenUtils.getScreenWidth(getContext());
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window1.setAttributes(params);
        }

        View view = inflater.inflate(R.layout.fragment_dialog_send_message_notify, container, false);
        ButterKnife.bind(this, view);

        // Arguments override values set through the setters. A "tips" key replaces anything passed
        // to setTips, and a missing key falls back to the current field.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tips = bundle.getString("tips", tips);
            showIcon = bundle.getBoolean("isShowIcon", true);
        }
        // Args must be set before the view is created for the current phone to appear here,
        // because a later setArgs call does not refresh this label.
        if (args != null) {
            mTvTheOtherPhone.setText(args.phone);
        }

        mBtnOk.setOnClickListener(this::onOkClick);
        mBtnClose.setOnClickListener(this::onCloseClick);
        mChangePhone.setOnClickListener(this::onChangePhoneClick);
        mEtv.setText(tips);

        return view;
    }

    /**
     * Puts args on the button as its tag before delegating, so the listener can call view.getTag()
     * and get the possibly updated phone. With no listener set, the click does nothing and the
     * dialog stays open.
     */
    private void onOkClick(View view) {
        if (onOkClickListener != null) {
            view.setTag(args);
            onOkClickListener.onClick(view);
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Without Args there is no patient to look up, so a failure alert is shown and the dialog is
     * dismissed through the alert's callback.
     */
    private void onChangePhoneClick(View view) {
        if (args == null) {
            AlertUtils.showFailure("无法发送短信", this::dismissDialog);
            return;
        }
        openPhoneManager();
    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * Starts the phone manager in phone-choosing mode, passing the patient fields, the current
     * phone and the known phone list. Request code 1 is the value onActivityResult matches on.
     */
    private void openPhoneManager() {
        new PatientPhoneManagerActivity.PatientPhoneManagerActivityBuilder().//
                setPatientId(args.patientName).//
                setPatientName(args.patientId).//
                setPatientCheckCode(args.patientSex).//
                setPatientNumber(args.patientAge).//
                setLastChoosePhone(args.phone).//
                setChoosePatientPhone(true).//
                addPhones(args.patients)
                .launchForResult(this, 1);
    }

    public void setOnOkClickListener(View.OnClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    /**
     * Shows the text at once if the view is bound. Before binding, onCreateView applies it later
     * unless the arguments bundle carries its own "tips".
     */
    public void setTips(String tips) {
        this.tips = tips;
        if (mEtv != null) mEtv.setText(tips);
    }

    public void setArgs(Args args) {
        this.args = args;
    }

    /**
     * Both visibility toggles use the bound button, so they need onCreateView to have run first.
     * INVISIBLE keeps the button's space in the layout.
     */
    public void hideOkButton() {
        mBtnOk.setVisibility(View.INVISIBLE);
    }

    public void showOkButton() {
        mBtnOk.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                // Cancelled or other results leave Args and the shown phone unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) return;
                    // The returned phone overwrites args.phone even when it is empty or missing,
                    // and the label then shows a no-number message instead of a blank.
                    args.phone = data.getStringExtra("phone");
                    if (TextUtils.isEmpty(args.phone)) {
                        mTvTheOtherPhone.setText("无可选择号码");
                    } else {
                        mTvTheOtherPhone.setText(args.phone);
                    }

                    // The list is cleared and refilled in place rather than replaced, so anyone
                    // holding args.patients sees the new entries. If the extra is missing, the old
                    // list is kept.
                    ArrayList<BasePatientPhone> parcelableArrayListExtra = data.getParcelableArrayListExtra("result");
                    if (parcelableArrayListExtra != null) {
                        args.patients.clear();
                        args.patients.addAll(parcelableArrayListExtra);
                    }
                }
            }
            break;
        }
    }

    /**
     * Parcelable carrier for the patient identity fields, the patient's phone list and the phone
     * currently selected for sending.
     */
    public static class Args implements Parcelable {
        public List<BasePatientPhone> patients;
        public String patientName;
        public String patientId;
        public String patientSex;
        public String patientAge;
        public String phone;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcel constructor reads fields back in exactly this write order, so adding or
         * reordering a field means changing both places.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.patients);
            dest.writeString(this.patientName);
            dest.writeString(this.patientId);
            dest.writeString(this.patientSex);
            dest.writeString(this.patientAge);
            dest.writeString(this.phone);
        }

        public Args() {
        }

        protected Args(Parcel in) {
            this.patients = in.createTypedArrayList(BasePatientPhone.CREATOR);
            this.patientName = in.readString();
            this.patientId = in.readString();
            this.patientSex = in.readString();
            this.patientAge = in.readString();
            this.phone = in.readString();
        }

        public static final Parcelable.Creator<Args> CREATOR = new Parcelable.Creator<Args>() {
            @Override
            public Args createFromParcel(Parcel source) {
                return new Args(source);
            }

            @Override
            public Args[] newArray(int size) {
                return new Args[size];
            }
        };
    }
}
