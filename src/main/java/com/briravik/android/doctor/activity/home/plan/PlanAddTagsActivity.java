/*
 * Hosts a PlanAddTagsFragment and forwards the caller's "tags" string list to it unchanged, under
 * the same key.
 */
package com.briravik.android.doctor.activity.home.plan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.home.plan.PlanAddTagsFragment;

import java.util.ArrayList;

public class PlanAddTagsActivity extends IocAppCompatActivity {
    @Override
    protected void initViews() {

    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
        return null;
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
        final PlanAddTagsFragment fragment = new PlanAddTagsFragment();
        // A missing extra yields null, which is stored under "tags" as it is, so the fragment sees
        // the same absence.
        final ArrayList<String> tags = getIntent().getStringArrayListExtra("tags");
        final Bundle bundle = new Bundle();
        bundle.putStringArrayList("tags", tags);
        fragment.setArguments(bundle);
        return fragment;
    }
}
