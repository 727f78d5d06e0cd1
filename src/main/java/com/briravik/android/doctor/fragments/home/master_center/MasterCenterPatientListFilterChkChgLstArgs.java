/*
 * Carries the inputs for a filter check-change callback in the master center patient list: the
 * fragment, popup window and text view are held through weak references, and the listener is held
 * directly. Callers fill a Builder with setters and call build(), which passes the values to the
 * constructor. Any of the three weak references can yield null from get() once its object is
 * collected, so readers must check before use.
 */
package com.briravik.android.doctor.fragments.home.master_center;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.briravik.android.doctor.adapter.home.FilterRecyclerOption;

import java.lang.ref.WeakReference;

public class MasterCenterPatientListFilterChkChgLstArgs {
    /**
     * Weak, so holding these args does not keep the fragment, window or view alive; get() returns
     * null after collection or when null was passed in.
     */
    private WeakReference<MasterCenterPatientListFragment> fragmentRef;
    private WeakReference<PopupWindow> windowRef;
    private WeakReference<TextView> viewRef;
    /**
     * Held strongly, unlike the other three, so the listener lives as long as this object.
     */
    private FilterRecyclerOption.OnCheckedChangeLst listener;

    public MasterCenterPatientListFilterChkChgLstArgs(MasterCenterPatientListFragment fragment,
                                                      PopupWindow window, TextView view,
                                                      FilterRecyclerOption.OnCheckedChangeLst listener) {
        this.fragmentRef = new WeakReference<>(fragment);
        windowRef = new WeakReference<>(window);
        viewRef = new WeakReference<>(view);
        this.listener = listener;
    }

    public WeakReference<MasterCenterPatientListFragment> getFragmentRef() {
        return fragmentRef;
    }

    public WeakReference<PopupWindow> getWindowRef() {
        return windowRef;
    }

    public WeakReference<TextView> getViewRef() {
        return viewRef;
    }

    /**
     * Locks on this instance; no other member here is synchronized.
     */
    public synchronized FilterRecyclerOption.OnCheckedChangeLst getListener() {
        return listener;
    }

    public static class Builder {
        private MasterCenterPatientListFragment fragment;
        private PopupWindow window;
        private TextView view;
        private FilterRecyclerOption.OnCheckedChangeLst listener;

        public Builder setFragment(MasterCenterPatientListFragment fragment) {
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

        public Builder setListener(FilterRecyclerOption.OnCheckedChangeLst listener) {
            this.listener = listener;
            return this;
        }

        /**
         * After building, only the builder's fragment is reset to null; window, view and listener
         * stay, so building again without setFragment gives a null fragment reference.
         */
        public MasterCenterPatientListFilterChkChgLstArgs build() {
            MasterCenterPatientListFilterChkChgLstArgs args = new MasterCenterPatientListFilterChkChgLstArgs(
                    this.fragment, this.window, this.view, this.listener
            );
            this.fragment = null;
            return args;
        }
    }
}
