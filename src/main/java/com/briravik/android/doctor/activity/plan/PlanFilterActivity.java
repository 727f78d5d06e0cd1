/*
 * Opens a filter screen for a request code and hands back the edited filter. Builder.start packs
 * the args under "args", and createFragment reads them back and passes them to the fragment, which
 * it keeps in a field. The submit button in the bottom bar then reads that fragment's args, sets
 * them as the RESULT_OK data under "result" and finishes. onSubmit relies on createFragment having
 * stored the fragment.
 */
package com.briravik.android.doctor.activity.plan;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.domain.home.plan.local.PlanFilterArgs;
import com.briravik.android.doctor.fragments.home.plan.PlanFilterFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

/**
 * Filter screen of the appointment list: PlanFilterFragment edits the args in place, and the
 * confirm button returns them under "result".
 */
public class PlanFilterActivity extends IocAppCompatActivity {
    /**
     * Set in createFragment; onSubmit reads the returned args from it.
     */
    private PlanFilterFragment fragment;

    public static class Builder {
        private PlanFilterArgs args;

        public Builder setArgs(PlanFilterArgs args) {
            this.args = args;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PlanFilterActivity.class);
            // The key must match the getParcelableExtra("args") call in createFragment, and args
            // left unset travel as null.
            intent.putExtra("args", args);
            ActivityAnimUtils.startActivityForResult(activity, intent, requestCode);
        }
    }

    @Override
    protected Fragment createFragment() {
        PlanFilterArgs args = getIntent().getParcelableExtra("args");
        fragment = new PlanFilterFragment.Builder().setArgs(args).build();
        return fragment;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_bottom_plan_filter, container, false);
        // The submit button is the only control shown here that sets a result.
        view.findViewById(R.id.btn_plan_filter_submit).setOnClickListener(this::onSubmit);
        return view;
    }

    private void onSubmit(View view) {
        // The caller reads the filter from "result" in onActivityResult, under the request code it
        // gave Builder.start.
        setResult(RESULT_OK, new Intent().putExtra("result", fragment.getArgs()));
        finish();
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
        // Null here and in createContentView, so the screen is made of just the fragment and the
        // bottom bar.
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initViews() {
    }
}
