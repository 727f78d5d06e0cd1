/*
 * Binds and unbinds the fragment's WebView field for ButterKnife: the constructor finds
 * wv_patient_form in the inflated view and assigns it to mWebView, failing if it is missing or not
 * a WebView, and unbind clears that field.
 */
package com.briravik.android.doctor.fragments.patient.create;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class AddRandomizationPatientWebViewFragment_ViewBinding implements Unbinder {
    private AddRandomizationPatientWebViewFragment target;

    @UiThread
    public AddRandomizationPatientWebViewFragment_ViewBinding(AddRandomizationPatientWebViewFragment target, View source) {
        this.target = target;


        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_patient_form, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddRandomizationPatientWebViewFragment target = this.target;
        // A second unbind throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;



        target.mWebView = null;
    }
}
