/*
 * Builds the patient page from intent extras. onCreate copies the extras into the pager adapter's
 * arguments, sets up the tabs and the notes button, and can open a given tab first. Tabs report
 * back through setPatientInfo, which updates the title, and setModified. onBackPressed returns
 * both as the result. The nested builder collects extras in a Bundle and starts the page through
 * one of several entry points.
 */
package com.briravik.android.doctor.activity.patient.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.BaseAppCompatActivity;
import com.briravik.android.doctor.activity.home.notes.FollowUpNotesContainerActivity;
import com.briravik.android.doctor.adapter.patient.info.PatientInfoPagerAdapter;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.patient.response.info.PatientInfoResponse;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The patient page: a toolbar and four tabs (info, follow-ups, appointments, forms) built by
 * PatientInfoPageFactory. Callers open it through PatientInfoMainActivityBuilder.
 */
public class PatientInfoMainActivity extends BaseAppCompatActivity {

    /**
     * Set by the info tab from the server's username; kept for the screens that read it.
     */
    public String patientStatus;

    private TextView titleView;
    private ViewPager viewPager;
    /**
     * False until a tab calls setModified; it is returned as "isBindPatient".
     */
    private boolean modified;
    /**
     * Null until setPatientInfo runs; it decides whether "id" is put in the result.
     */
    private PatientInfoResponse.PatientInfoData patientInfo;

    public enum TitleMode {
        CENTER, START
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_info_main);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.ib_back).setOnClickListener(v -> onBackPressed());
        // This is a placeholder title; setPatientInfo replaces it once the info tab has loaded the
        // patient.
        setTitle(CommonUtils.formatPatientLabel("%s详情"));
        titleView.setText(getTitle());

        Intent intent = getIntent();
        // The page factory reads its bundle under its own keys, so the args fields are filled to
        // land on them: patientName -> "faceUri", patientCode -> "trueName", startIndex -> "sex",
        // pageCount -> "bindType", extraOne -> "followId", extraTwo -> "enrollStatus",
        // tabNames -> "phoneList", showPhone -> "isBindWechat".
        PatientInfoPagerAdapter.Args args = new PatientInfoPagerAdapter.Args();
        args.patientId = intent.getStringExtra("patientId");
        // A null or empty "patientId" falls back to "recordId".
        if (TextUtils.isEmpty(args.patientId)) {
            args.patientId = intent.getStringExtra("recordId");
        }
        args.patientName = intent.getStringExtra("faceUri");
        args.patientCode = intent.getStringExtra("trueName");
        args.startIndex = intent.getIntExtra("sex", 0);
        args.pageCount = intent.getIntExtra("bindType", 0);
        args.extraOne = intent.getStringExtra("followId");
        args.extraTwo = intent.getStringExtra("enrollStatus");
        args.tabNames = intent.getStringArrayExtra("phoneList");
        args.showPhone = intent.getBooleanExtra("isBindWechat", false);
        ArrayList<BasePatientPhone> phones = intent.getParcelableArrayListExtra("newPhones");
        // A missing list becomes an empty one, so the adapter never receives null phones.
        args.phones = phones == null ? new ArrayList<>() : phones;

        viewPager = findViewById(R.id.vp_patient_info);
        // Three pages on each side covers all four tabs, so switching tabs keeps every tab alive
        // instead of recreating it.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new PatientInfoPagerAdapter(getSupportFragmentManager(), args));
        TabLayout tabLayout = findViewById(R.id.tl_patient_info);
        tabLayout.setupWithViewPager(viewPager);
        // The patient's follow-up notes take the same patient, claim state and enrolment state as the tabs.
        findViewById(R.id.ib_patient_notes).setOnClickListener(v -> startActivity(
                new Intent(this, FollowUpNotesContainerActivity.class).putExtra("patientId", args.patientId)
                        .putExtra("bindType", args.pageCount).putExtra("enrollStatus", args.extraTwo)
                        .putExtra("title", titleView.getText() + getString(R.string.whose_note))));
        // Page 0, a negative page, or a page past the adapter's count stays on the first tab; for
        // example, page 5 with four tabs is ignored.
        int page = intent.getIntExtra("page", 0);
        if (page > 0 && page < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(page, false);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleMode(TitleMode mode) {
        // CENTER centres the title; START aligns it to the start while keeping it vertically
        // centred.
        titleView.setGravity(mode == TitleMode.CENTER ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * Shows the patient's name and code in the title once the info tab has loaded them.
     */
    public void setPatientInfo(PatientInfoResponse.PatientInfoData patientInfo) {
        this.patientInfo = patientInfo;
        // The title changes only when a name is present; code "C1" with name "N" gives "C1 N", and
        // without a code just "N".
        if (patientInfo != null && !TextUtils.isEmpty(patientInfo.name)) {
            titleView.setText(TextUtils.isEmpty(patientInfo.fullCode) ? patientInfo.name
                    : patientInfo.fullCode + " " + patientInfo.name);
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // The result is always RESULT_OK, so callers tell a change apart by the "isBindPatient"
        // flag.
        data.putExtra("isBindPatient", modified);
        if (patientInfo != null) {
            // The id comes from the "patientId" extra, so a page opened only by record id returns
            // null here.
            data.putExtra("id", getIntent().getStringExtra("patientId"));
        }
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * Collects what the list rows know about a patient and opens the patient page, one setter per
     * extra: setId (or setRecordId) names the patient, setBindType gives the claim state, setPage
     * the first tab and setInfoType (or setType) the patient's type.
     */
    public static class PatientInfoMainActivityBuilder {
        /**
         * Each setter writes one key, so calling the same setter again overwrites the earlier
         * value.
         */
        private final Bundle extras = new Bundle();

        public PatientInfoMainActivityBuilder setId(String id) {
            extras.putString("patientId", id);
            return this;
        }

        public PatientInfoMainActivityBuilder setRecordId(String recordId) {
            extras.putString("recordId", recordId);
            return this;
        }

        public PatientInfoMainActivityBuilder setFaceUri(String faceUri) {
            extras.putString("faceUri", faceUri);
            return this;
        }

        public PatientInfoMainActivityBuilder setTrueName(String trueName) {
            extras.putString("trueName", trueName);
            return this;
        }

        public PatientInfoMainActivityBuilder setSex(int sex) {
            extras.putInt("sex", sex);
            return this;
        }

        public PatientInfoMainActivityBuilder setEnrollStatus(String enrollStatus) {
            extras.putString("enrollStatus", enrollStatus);
            return this;
        }

        public PatientInfoMainActivityBuilder setNewPhones(List<?> phones) {
            // Only Parcelable elements are kept and others are dropped; for example [phoneA, "x"]
            // stores only phoneA, and a null list stores an empty one.
            ArrayList<Parcelable> list = new ArrayList<>();
            if (phones != null) {
                for (Object phone : phones) {
                    if (phone instanceof Parcelable) {
                        list.add((Parcelable) phone);
                    }
                }
            }
            extras.putParcelableArrayList("newPhones", list);
            return this;
        }

        public PatientInfoMainActivityBuilder setPhoneList(String[] phoneList) {
            extras.putStringArray("phoneList", phoneList);
            return this;
        }

        public PatientInfoMainActivityBuilder setFollowId(String followId) {
            extras.putString("followId", followId);
            return this;
        }

        public PatientInfoMainActivityBuilder setBindType(int bindType) {
            extras.putInt("bindType", bindType);
            return this;
        }

        public PatientInfoMainActivityBuilder setPage(int page) {
            extras.putInt("page", page);
            return this;
        }

        /** The patient's type as the home row's flags give it (0 first, 1 second, 2 other). */
        public PatientInfoMainActivityBuilder setInfoType(int infoType) {
            extras.putInt("infoType", infoType);
            return this;
        }

        /**
         * An alias that stores the same "infoType" key.
         */
        public PatientInfoMainActivityBuilder setType(int type) {
            return setInfoType(type);
        }

        // Row details the page loads again from the server; they travel as plain extras.
        public PatientInfoMainActivityBuilder setNote(String note) {
            extras.putString("note", note);
            return this;
        }

        public PatientInfoMainActivityBuilder setRemark(String remark) {
            extras.putString("remark", remark);
            return this;
        }

        public PatientInfoMainActivityBuilder setNumber(String number) {
            extras.putString("number", number);
            return this;
        }

        public PatientInfoMainActivityBuilder setModeFlag(String modeFlag) {
            extras.putString("modeFlag", modeFlag);
            return this;
        }

        public PatientInfoMainActivityBuilder setExtraInfo(Object extraInfo) {
            // Any object is stored as its String.valueOf text; null stays null.
            extras.putString("extraInfo", extraInfo == null ? null : String.valueOf(extraInfo));
            return this;
        }

        public PatientInfoMainActivityBuilder setExtra(Object extra) {
            extras.putString("extra", extra == null ? null : String.valueOf(extra));
            return this;
        }

        public PatientInfoMainActivityBuilder setOptions(Object options) {
            extras.putString("options", options == null ? null : String.valueOf(options));
            return this;
        }

        public PatientInfoMainActivityBuilder setEthnics(String[] ethnics) {
            extras.putStringArray("ethnics", ethnics);
            return this;
        }

        public PatientInfoMainActivityBuilder setDiseases(String[] diseases) {
            extras.putStringArray("diseases", diseases);
            return this;
        }

        public PatientInfoMainActivityBuilder setTags(String[] tags) {
            extras.putStringArray("tags", tags);
            return this;
        }

        public PatientInfoMainActivityBuilder setEcrfCodes(String[] ecrfCodes) {
            extras.putStringArray("ecrfCodes", ecrfCodes);
            return this;
        }

        public PatientInfoMainActivityBuilder setDoctors(List<String> doctors) {
            // The list is copied, so later changes to the caller's list do not alter the extras.
            extras.putStringArrayList("doctors", doctors == null ? null : new ArrayList<>(doctors));
            return this;
        }

        private Intent buildIntent(android.content.Context context) {
            Intent intent = new Intent(context, PatientInfoMainActivity.class);
            // putExtras copies the bundle's entries into the intent at launch time.
            intent.putExtras(extras);
            return intent;
        }

        public void startActivityWithResult(Activity activity, int requestCode) {
            ActivityAnimUtils.startActivityForResult(activity, buildIntent(activity), requestCode);
        }

        public void startActivityWithResult(Fragment fragment, int requestCode) {
            // Both this overload and startFragmentWithResult lead to startForResult.
            startForResult(fragment, requestCode);
        }

        public void startForResult(Fragment fragment, int requestCode) {
            // A null or detached fragment starts nothing and reports no error.
            if (fragment == null || fragment.getContext() == null) {
                return;
            }
            ActivityAnimUtils.startActivityForResult(fragment, buildIntent(fragment.getContext()), requestCode);
        }

        public void startFragmentWithResult(Fragment fragment, int requestCode) {
            startForResult(fragment, requestCode);
        }

        public void startFromFragment(Fragment fragment) {
            if (fragment == null || fragment.getContext() == null) {
                return;
            }
            // Started without a request code, so no result is delivered back.
            ActivityAnimUtils.startActivity(fragment, buildIntent(fragment.getContext()));
        }
    }
}
