/*
 * Holds what a patient filter popup works with: a PatientsFragment, a PopupWindow and a TextView,
 * each kept through a WeakReference, plus a checked-change listener held directly. Builder
 * collects these values through chained setters, and build() passes them to the constructor.
 */
package com.briravik.android.doctor.fragments.home.manager;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.briravik.android.doctor.adapter.home.FilterRecyclerOption;

import java.lang.ref.WeakReference;

public class PatientFilterArgs {

    /**
     * Because these references are weak, callers must check get() for null once the referenced
     * object may have been collected.
     */
    private WeakReference<PatientsFragment> fragmentRef;
    private WeakReference<PopupWindow> windowRef;
    private WeakReference<TextView> viewRef;
    private FilterRecyclerOption.OnCheckedChangeLst checkedListener;


    public PatientFilterArgs(PatientsFragment fragment, PopupWindow window, TextView view,
                             FilterRecyclerOption.OnCheckedChangeLst l) {
        fragmentRef = new WeakReference<>(fragment);
        windowRef = new WeakReference<>(window);
        viewRef = new WeakReference<>(view);
        // The listener is held strongly, unlike the three references above.
        checkedListener = l;
    }

    public WeakReference<PatientsFragment> getFragmentRef() {
        return fragmentRef;
    }

    public WeakReference<PopupWindow> getWindowRef() {
        return windowRef;
    }

    public WeakReference<TextView> getViewRef() {
        return viewRef;
    }

    public synchronized FilterRecyclerOption.OnCheckedChangeLst getCheckedListener() {
        return checkedListener;
    }

    public static class Builder {

        private PatientsFragment fragment;
        private PopupWindow window;
        private TextView view;
        private FilterRecyclerOption.OnCheckedChangeLst checkedListener;

        public Builder setFragment(PatientsFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder setWindow(PopupWindow window) {
            this.window = window;
            return this;
        }

        public Builder setView(TextView view) {
            this.view = view;
            return this;
        }

        public Builder setCheckedListener(FilterRecyclerOption.OnCheckedChangeLst l) {
            checkedListener = l;
            return this;
        }

        public PatientFilterArgs build() {
            PatientFilterArgs result = new PatientFilterArgs(fragment, window, view, checkedListener);
            // Only the fragment is cleared after building, so the builder still holds the window,
            // the view and the listener. A second build() without setFragment yields a fragment
            // reference whose get() returns null.
            fragment = null;
            return result;
        }
    }
}
