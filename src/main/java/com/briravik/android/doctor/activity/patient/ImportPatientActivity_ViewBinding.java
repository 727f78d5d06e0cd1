/*
 * ButterKnife view binding for ImportPatientActivity. The constructor looks up the cancel and
 * submit buttons in the given view and assigns them to the target, and unbind clears them again. A
 * binding can be unbound only once.
 */
package com.briravik.android.doctor.activity.patient;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ImportPatientActivity_ViewBinding implements Unbinder
{
    private ImportPatientActivity target;

    @UiThread
    public ImportPatientActivity_ViewBinding(ImportPatientActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a Button. The
        // quoted field name is used in that error message.
        target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_import_patient_cancel, "field 'cancel'",
                Button.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.btn_import_patient_submit, "field 'submit'",
                Button.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ImportPatientActivity target = this.target;
        // A second unbind finds target already null and throws, because the first call clears it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancel = null;
        target.submit = null;
    }
}
