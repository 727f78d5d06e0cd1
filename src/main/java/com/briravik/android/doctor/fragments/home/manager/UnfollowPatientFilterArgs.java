/*
 * Carries a filter popup's fragment, popup window and text view behind weak references, plus a
 * checked-change listener held strongly. The Builder gathers the four values through chained
 * setters, and build() passes them to the constructor. The getters return the WeakReference
 * wrappers themselves, so a caller must call get() and handle null once a referent has been
 * collected.
 */
package com.briravik.android.doctor.fragments.home.manager;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.briravik.android.doctor.adapter.home.FilterRecyclerOption;

import java.lang.ref.WeakReference;

public class UnfollowPatientFilterArgs {
	private WeakReference<UnfollowPatientsFragment> fragmentRef;
	private WeakReference<PopupWindow> windowRef;
	private WeakReference<TextView> viewRef;
	/**
	 * Unlike the other three fields, this listener is a strong reference, so it stays alive as
	 * long as these args do.
	 */
	private FilterRecyclerOption.OnCheckedChangeLst checkedListener;

	public UnfollowPatientFilterArgs(UnfollowPatientsFragment fragment,
			PopupWindow window, TextView view, FilterRecyclerOption.OnCheckedChangeLst checkedListener ) {

		fragmentRef = new WeakReference<>(fragment);

		windowRef = new WeakReference<>(window);

		viewRef = new WeakReference<>(view);

		this.checkedListener = checkedListener;
	}

	/**
	 * Returns the wrapper and not the fragment; get() on it may return null once the fragment has
	 * been collected.
	 */
	public WeakReference<UnfollowPatientsFragment> getFragmentRef() {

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

	/**
	 * Any setter left uncalled passes null to the constructor, which then wraps null in a
	 * WeakReference.
	 */
	public static class Builder {
		private UnfollowPatientsFragment fragment;
		private PopupWindow window;
		private TextView view;
		private FilterRecyclerOption.OnCheckedChangeLst checkedListener;

		public Builder setFragment(UnfollowPatientsFragment fragment) {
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

		public Builder setCheckedListener(FilterRecyclerOption.OnCheckedChangeLst checkedListener) {
			this.checkedListener = checkedListener;

			return this;
		}

		public UnfollowPatientFilterArgs build() {
			UnfollowPatientFilterArgs args = new UnfollowPatientFilterArgs(fragment, window, view, checkedListener);
			// The built args only hold the fragment weakly; drop the builder's strong reference.
			fragment = null;

			return args;
		}
	}
}
