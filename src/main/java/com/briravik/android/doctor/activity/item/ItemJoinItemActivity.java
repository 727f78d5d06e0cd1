/*
 * Hosts the join form as its fragment, with no content view of its own, and forwards the bottom
 * submit button to the form's submitJoin.
 */
package com.briravik.android.doctor.activity.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.items.ItemJoinFragment;

/**
 * 申请加入项目: hosts the join form; the extras (puid, studyId, studyName, trueName, phone,
 * joinHistory) become the form's arguments, and the bottom button submits it.
 */
public class ItemJoinItemActivity extends IocAppCompatActivity {
    private ItemJoinFragment joinFragment;

    @Override
    public String getCustomTitle() {
        return "申请加入项目";
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.layout_bottom_submit, parent, false);
    }

    @Override
    protected Fragment createFragment() {
        joinFragment = new ItemJoinFragment();
        Bundle extras = getIntent().getExtras();
        // A new Bundle copy keeps the fragment's arguments apart from the intent's. With no
        // extras, an empty Bundle is still passed.
        joinFragment.setArguments(extras == null ? new Bundle() : new Bundle(extras));
        return joinFragment;
    }

    @Override
    protected void initViews() {
        // The base onCreate calls createFragment before initViews, so joinFragment is already set
        // when this listener is attached.
        findViewById(R.id.btn_bottom_submit).setOnClickListener(v -> joinFragment.submitJoin());
    }
}
