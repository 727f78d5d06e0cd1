/*
 * Hosts a form fragment for one response, configured entirely from intent extras. The nested
 * Builder writes those extras, and createFragment reads them back under the same keys to build the
 * fragment. It keeps a reference to the fragment for back handling and for getWebViewFragment. The
 * "formTitle" extra is read in initExtras and serves both as the toolbar title and as the
 * fragment's form title.
 */
package com.briravik.android.doctor.activity.patient.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResponse;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.PatientFormWebViewFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.util.ArrayList;

/**
 * 表单详情页：承载 PatientFormWebViewFragment，以 WebView 显示一个表单应答。
 */
public class PatientFormWebViewActivity extends IocAppCompatActivity {

    /**
     * Null until createFragment runs, so getWebViewFragment and onBackPressed can see null before
     * then.
     */
    private PatientFormWebViewFragment fragment;
    private String title;

    @Override
    protected void initExtras(Bundle savedInstanceState) {
        // createFragment and getCustomTitle both read this field; each sees null unless this
        // method has already run.
        title = getIntent().getStringExtra("formTitle");
    }

    @Override
    protected Fragment createFragment() {
        final Intent intent = getIntent();
        // Absent extras fall back to a null response id, false flags and 0 for both integers.
        final PatientFormWebViewFragment.Builder builder = new PatientFormWebViewFragment.Builder()
                .setResponseId(intent.getStringExtra("responseId"))
                .setAllowed(intent.getBooleanExtra("isAllow", false))
                .setBindType(intent.getIntExtra("bindType", 0))
                .setParentPos(intent.getIntExtra("parentPos", 0))
                .setFormTitle(title)
                .setAllowPushToPatient(intent.getBooleanExtra("isAllowPushToPatient", false));
        // When the builder started this screen the list is always present, possibly empty; the
        // null check covers other launches.
        final ArrayList<PatientFormResponse.PatientFormData.Plans.Forms> forms = intent.getParcelableArrayListExtra("forms");
        if (forms != null) {
            builder.setForms(forms);
        }
        fragment = builder.build();
        return fragment;
    }

    /**
     * The reply-query panel reaches the hosted form fragment through this.
     */
    public PatientFormWebViewFragment getWebViewFragment() {
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // While the fragment has a web view, back goes to the fragment to handle, and the activity
        // does not close by default.
        if (fragment != null && fragment.views.mWebView != null) {
            fragment.handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getCustomTitle() {
        return title;
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // No content view of its own; the fragment supplies the page.
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected void initViews() {
    }

    /**
     * The extras carry the keys that createFragment reads. The entry form opened after adding or
     * editing a patient is named by the form code or subject the server returned, and that value
     * is the response to open.
     */
    public static class Builder {
        /**
         * Held only until buildIntent copies them into extras; unset values go out as null, false
         * or 0.
         */
        private String responseId;
        private boolean allowed;
        private int bindType;
        private int parentPos;
        private String title;
        private boolean allowPushToPatient;
        private final ArrayList<PatientFormResponse.PatientFormData.Plans.Forms> forms = new ArrayList<>();

        public Builder setResponseId(String responseId) {
            this.responseId = responseId;
            return this;
        }

        /**
         * setFormCode and setSubject both write the response id, so whichever is called last wins.
         */
        public Builder setFormCode(String formCode) {
            return setResponseId(formCode);
        }

        public Builder setSubject(String subject) {
            return setResponseId(subject);
        }

        public Builder setAllowed(boolean allowed) {
            this.allowed = allowed;
            return this;
        }

        /**
         * setEditable and setCanEdit both set the same flag, sent as "isAllow".
         */
        public Builder setEditable(boolean editable) {
            return setAllowed(editable);
        }

        public Builder setCanEdit(boolean canEdit) {
            return setAllowed(canEdit);
        }

        public Builder setBindType(int bindType) {
            this.bindType = bindType;
            return this;
        }

        public Builder setParentPos(int parentPos) {
            this.parentPos = parentPos;
            return this;
        }

        /**
         * Sent under "formTitle", which initExtras reads back.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAllowPushToPatient(boolean allowPushToPatient) {
            this.allowPushToPatient = allowPushToPatient;
            return this;
        }

        public Builder setForms(ArrayList<PatientFormResponse.PatientFormData.Plans.Forms> forms) {
            // The forms are copied into the builder's own list, replacing any earlier set, so
            // later changes to the caller's list do not affect the launch.
            this.forms.clear();
            this.forms.addAll(forms);
            return this;
        }

        private Intent buildIntent(Fragment from) {
            // The intent's context is the fragment's host activity.
            final Intent intent = new Intent(from.getActivity(), PatientFormWebViewActivity.class);
            intent.putExtra("responseId", responseId);
            intent.putExtra("isAllow", allowed);
            intent.putExtra("bindType", bindType);
            intent.putExtra("parentPos", parentPos);
            intent.putExtra("formTitle", title);
            intent.putExtra("isAllowPushToPatient", allowPushToPatient);
            // The list is always put, so an unset list arrives as an empty list rather than as a
            // missing extra.
            intent.putParcelableArrayListExtra("forms", forms);
            return intent;
        }

        public void start(Fragment from) {
            ActivityAnimUtils.startWithAnim(from, buildIntent(from));
        }

        public void startForResult(Fragment from, int requestCode) {
            // The result comes back to the fragment under requestCode.
            ActivityAnimUtils.startActivityForResult(from, buildIntent(from), requestCode);
        }
    }
}
