/*
 * Hosts DoctorPhoneManagerFragment and passes it the previously chosen phone, taken from the
 * "lastChoosePhone" extra. The nested Builder writes that extra and starts the screen for a result
 * from a fragment. A back press always ends with RESULT_OK and no data, and the toolbar home item
 * is forwarded to the fragment instead of getting default handling.
 */
package com.briravik.android.doctor.activity.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.mine.DoctorPhoneManagerFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

public class DoctorPhoneManagerActivity extends IocAppCompatActivity {

    /**
     * Kept so that onOptionsItemSelected can forward the home item; it stays null until
     * createFragment runs.
     */
    public DoctorPhoneManagerFragment fragment;

    @Override
    protected Fragment createFragment() {
        final DoctorPhoneManagerFragment.DoctorPhoneManagerFragmentBuilder
                builder = new DoctorPhoneManagerFragment
                .DoctorPhoneManagerFragmentBuilder();
        builder.setLastChoosePhone(getIntent().getStringExtra
                ("lastChoosePhone"));
        fragment = builder.build();
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with no data intent, whatever happened in the fragment,
        // and then finishes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is consumed here by returning true, even when fragment is null, so the superclass
        // never handles it.
        if (item.getItemId() == android.R.id.home) {
            if (fragment != null) {
                fragment.onOptionsItemSelected(item);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_with_toolbar_menu_color;
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    public static class Builder {
        private String lastChoosePhone;

        public Builder setLastChoosePhone(String lastChoosePhone) {
            this.lastChoosePhone = lastChoosePhone;
            return this;
        }

        /**
         * Writes the extra even when it is null; createFragment then passes null on to the
         * fragment builder.
         */
        public void putExtras(Intent intent) {
            intent.putExtra("lastChoosePhone", lastChoosePhone);
        }

        public void startForResult(Fragment fragment, int requestCode) {
            final Intent intent = new Intent(fragment.getContext(), DoctorPhoneManagerActivity.class);
            putExtras(intent);
            ActivityAnimUtils.startActivityForResult(fragment, intent, requestCode);
        }
    }
}
