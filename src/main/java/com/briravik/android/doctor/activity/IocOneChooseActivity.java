/*
 * Base activity whose screen is a single choice fragment. createFragment is final and forwards to
 * createChooseFragment, so subclasses only supply that fragment. Content view, child toolbar and
 * bottom navigation all return null and initViews does nothing, which leaves the fragment as the
 * only content.
 */
package com.briravik.android.doctor.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.fragments.BaseOneChooseWithRequestFragment;

public abstract class IocOneChooseActivity extends IocAppCompatActivity {

    @Override protected final Fragment createFragment() {
        return createChooseFragment();
    }

    /**
     * Must not return null, as the annotation states; the result becomes the activity's fragment.
     */
    @NonNull protected abstract BaseOneChooseWithRequestFragment createChooseFragment();

    @Override protected View createContentView(LayoutInflater inflater, ViewGroup container) { return null; }

    @Override protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) { return null; }

    @Override protected View createBottomNav(LayoutInflater inflater, ViewGroup container) { return null; }

    @Override protected void initViews() { }
}
