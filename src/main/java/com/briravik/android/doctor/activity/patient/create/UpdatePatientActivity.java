/*
 * Decides which subject form to show. Edit arguments open the edit fragment at once. Otherwise an
 * empty placeholder is shown while the item permissions and then the item config load
 * asynchronously. The callbacks then swap in a jump-URL web page, the randomization web form or
 * the plain add form. The title follows the edit-or-create mode that createFragment records.
 */
package com.briravik.android.doctor.activity.patient.create;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.item.response.ItemConfigResponse;
import com.briravik.android.doctor.domain.item.response.ItemPermissionResponse;
import com.briravik.android.doctor.domain.patient.request.UpdatePatientRequest;
import com.briravik.android.doctor.engineers.ItemConfigManager;
import com.briravik.android.doctor.engineers.ItemPermissionManager;
import com.briravik.android.doctor.fragments.EmptyFragment;
import com.briravik.android.doctor.fragments.patient.create.AddPatientSpecialWebViewFragment;
import com.briravik.android.doctor.fragments.patient.create.AddPatientV4Fragment;
import com.briravik.android.doctor.fragments.patient.create.AddRandomizationPatientWebViewFragment;
import com.briravik.android.doctor.fragments.patient.create.EditPatientV13Fragment;
import com.briravik.android.doctor.globals.DoctorApplication;

public class UpdatePatientActivity extends IocAppCompatActivity {
    /**
     * This is set only in the edit branch of createFragment, before the fragment is returned, and
     * getCustomTitle reads it.
     */
    private boolean isEditMode;
    /**
     * Holds the item config's randomization switch from the last config load.
     */
    private boolean isRandomized;

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        Parcelable args = intent.getParcelableExtra("args");
        // When the extra is absent the launch counts as creating a subject, and the jump URL is
        // then ignored.
        boolean isCreatePatient = intent.getBooleanExtra("isCreatePatient", true);
        // The instanceof test also rejects null, so any other Parcelable falls through to the
        // create flow.
        if (args != null && args instanceof UpdatePatientRequest.UpdatePatientRequestArgs) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("args", args);
            setToolbarTitle((CharSequence) CommonUtils.formatPatientLabel("修改%s"));
            isEditMode = true;
            EditPatientV13Fragment fragment = new EditPatientV13Fragment();
            fragment.setArguments(bundle);
            return fragment;
        }
        // The permission fetch runs asynchronously, and a placeholder is returned for now. The
        // real form replaces it later through replaceFragment.
        ItemPermissionManager.getInstance().fetchPermission(itemPermissionResponse -> {
            if (isCreatePatient) {
                loadItemConfig();
            } else {
                // A null or empty jump_url falls back to the item-config path, the same as create
                // mode.
                String jumpUrl = itemPermissionResponse.permissions.get("jump_url");
                if (!TextUtils.isEmpty(jumpUrl)) {
                    DoctorApplication.getMainHandler().post(() -> openJumpPage(jumpUrl));
                } else {
                    loadItemConfig();
                }
            }
        }, throwable -> onPermissionError(throwable), () -> onPermissionComplete());
        return new EmptyFragment();
    }

    /**
     * The web fragment reads the URL from its "path" argument.
     */
    private void openJumpPage(String url) {
        AddPatientSpecialWebViewFragment fragment = new AddPatientSpecialWebViewFragment();
        Bundle args = new Bundle();
        args.putString("path", url);
        fragment.setArguments(args);
        replaceFragment(fragment);
    }

    /**
     * The error and completion callbacks also load the item config, so a failed permission fetch
     * still ends in a form.
     */
    private void onPermissionError(Throwable throwable) {
        loadItemConfig();
    }

    private void onPermissionComplete() {
        loadItemConfig();
    }

    private void loadItemConfig() {
        ItemConfigManager.getInstance()
                .newDefaultCallBack().setOnSuccess(this::onItemConfigLoaded).execute();
    }


    private void onItemConfigLoaded(ItemConfigResponse response) {
        // If this is true, the editable randomization web form is shown; otherwise the native add
        // form is shown. Either replacement is posted to the main handler rather than run inside
        // the callback.
        isRandomized = response.data.isOpenRandomization();
        if (isRandomized) {
            DoctorApplication.getMainHandler().post(this::showRandomizationForm);
        } else {
            DoctorApplication.getMainHandler().post(this::showAddPatientForm);
        }
    }

    private void showRandomizationForm() {
        AddRandomizationPatientWebViewFragment fragment = new AddRandomizationPatientWebViewFragment();
        // The add form is filled in here; only the manager screen opens the page view only.
        fragment.editable = true;
        replaceFragment(fragment);
    }

    private void showAddPatientForm() {
        replaceFragment(new AddPatientV4Fragment());
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public String getCustomTitle() {
        // The shared subject label is formatted into an edit title or a create title.
        if (isEditMode) {
            return CommonUtils.formatPatientLabel("修改%s");
        } else {
            return CommonUtils.formatPatientLabel("创建%s");
        }
    }

}
