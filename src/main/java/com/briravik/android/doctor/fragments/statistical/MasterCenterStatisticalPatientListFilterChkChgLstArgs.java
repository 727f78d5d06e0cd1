/*
 * Bundles a patient-list fragment, a popup window, a text view and a checked-change listener for
 * filter handling. The fragment, popup and text view are held only through weak references, so
 * this object does not keep them alive, and callers must check get() for null. The Builder
 * collects the four values with chained setters, and build passes them to the constructor.
 */
package com.briravik.android.doctor.fragments.statistical;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.briravik.android.doctor.adapter.home.FilterRecyclerOption;

import java.lang.ref.WeakReference;

public class MasterCenterStatisticalPatientListFilterChkChgLstArgs {

    private WeakReference<MasterCenterStatisticalPatientListFragment> fragmentRef;
    private WeakReference<PopupWindow> popupRef;
    private WeakReference<TextView> viewRef;
    /**
     * Held strongly, unlike the other three values.
     */
    private FilterRecyclerOption.OnCheckedChangeLst listener;

    public MasterCenterStatisticalPatientListFilterChkChgLstArgs(MasterCenterStatisticalPatientListFragment fragment, PopupWindow popup, TextView view, FilterRecyclerOption.OnCheckedChangeLst listener) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.popupRef = new WeakReference<>(popup);
        this.viewRef = new WeakReference<>(view);
        this.listener = listener;
    }

    public WeakReference<MasterCenterStatisticalPatientListFragment> getFragment() {
        return fragmentRef;
    }

    public WeakReference<PopupWindow> getPopupRef() {
        return popupRef;
    }

    public WeakReference<TextView> getViewRef() {
        return viewRef;
    }

    public synchronized FilterRecyclerOption.OnCheckedChangeLst getListener() {
        return listener;
    }

    /**
     * Setters return the builder for chaining. A value never set reaches the constructor as null
     * and ends up in a weak reference whose get() returns null.
     */
    public static class Builder {

        private MasterCenterStatisticalPatientListFragment fragment;
        private PopupWindow popupWindow;
        private TextView textView;
        private FilterRecyclerOption.OnCheckedChangeLst listener;

        public Builder setFragment(MasterCenterStatisticalPatientListFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder setPopupWindow(PopupWindow popupWindow) {
            this.popupWindow = popupWindow;
            return this;
        }

        public Builder setTextView(TextView textView) {
            this.textView = textView;
            return this;
        }

        public Builder setListener(FilterRecyclerOption.OnCheckedChangeLst listener) {
            this.listener = listener;
            return this;
        }

        public MasterCenterStatisticalPatientListFilterChkChgLstArgs build() {
            MasterCenterStatisticalPatientListFilterChkChgLstArgs result = new MasterCenterStatisticalPatientListFilterChkChgLstArgs(fragment, popupWindow, textView, listener);
            // Only the fragment is cleared. A second build from the same builder keeps the popup,
            // text view and listener but has no fragment.
            fragment = null;
            return result;
        }

    }

}
