/*
 * Binds the patient list fragment's four views by resource id: the constructor looks each one up
 * in the source view and assigns it to the fragment's field, and unbind() sets those fields back
 * to null. A binding can be cleared only once.
 */
package com.briravik.android.doctor.fragments.home.master_center;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class MasterCenterPatientListFragment_ViewBinding implements Unbinder {
    private MasterCenterPatientListFragment fragment;

    @UiThread
    public MasterCenterPatientListFragment_ViewBinding(MasterCenterPatientListFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field name is used in that error message.
        fragment.rv = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv'", RecyclerView.class);
        fragment.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl_home, "field 'ssrl'", SuperSwipeRefreshLayout.class);
        fragment.mFbAssign = Utils.findRequiredViewAsType(source, R.id.my_subject_menu_assign_fb, "field 'mFbAssign'", FloatingActionButton.class);
        fragment.mFbImport = Utils.findRequiredViewAsType(source, R.id.fab_import_patient, "field 'mFbImport'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MasterCenterPatientListFragment target = this.fragment;
        if (target == null) {
            // A second unbind() lands here because the fragment reference was set to null by the
            // first one.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that this binding is marked spent.
        this.fragment = null;

        target.rv = null;
        target.ssrl = null;
        target.mFbAssign = null;
        target.mFbImport = null;
    }
}
