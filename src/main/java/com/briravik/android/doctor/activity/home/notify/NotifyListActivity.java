/*
 * Hosts the notification list as one NotifyWithRequestFragment, passing on the caller's "is_read"
 * string extra. The toolbar's home button closes the page with RESULT_OK.
 */
package com.briravik.android.doctor.activity.home.notify;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.notify.NotifyWithRequestFragment;

/**
 * 我的通知列表页面
 */
public class NotifyListActivity extends IocAppCompatActivity {

    @Override
    protected String getPageName() {
        return "我的通知";
    }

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
        // The "is_read" extra is passed through unchanged; when the caller didn't set it,
        // getStringExtra yields null and that null reaches the fragment factory.
        return NotifyWithRequestFragment.newInstance(getIntent().getStringExtra("is_read"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // RESULT_OK is set before finish so the caller's onActivityResult sees a successful
            // return from the up button; every other item goes to the base handling.
            setResult(RESULT_OK);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
