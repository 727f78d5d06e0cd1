/*
 * Shows the default empty layout as a placeholder page. When it becomes visible inside a
 * PatientInfoMainActivity, it styles that activity's title view: 17dip black text showing the
 * activity title, centered through setTitleMode. Inside a HomeActivity the title view stays null,
 * so nothing is styled. Analytics records the page under a fixed name between onResume and
 * onPause.
 */
package com.briravik.android.doctor.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;

public class EmptyFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_default_empty, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            HomeActivity homeActivity = null;
            PatientInfoMainActivity newMainActivity = null;
            if (getActivity() instanceof HomeActivity) {
                homeActivity = (HomeActivity) getActivity();
            } else if (getActivity() instanceof PatientInfoMainActivity) {
                newMainActivity = (PatientInfoMainActivity) getActivity();
            }
            // Any other host activity leaves the title untouched.
            if (homeActivity != null || newMainActivity != null) {
                TextView titleView = null;
                if (homeActivity != null) {
                    titleView = null;
                } else {
                    titleView = newMainActivity.getTitleView();
                }
                // titleView is also null when getTitleView returns null, in which case neither the
                // text nor the title mode changes.
                if (titleView != null) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
                    titleView.setText(getActivity().getTitle());
                    titleView.setTextColor(Color.parseColor("#000000"));
                    // A non-null titleView implies the PatientInfoMainActivity branch, so
                    // newMainActivity is set here.
                    if (homeActivity == null) {
                        newMainActivity.setTitleMode(PatientInfoMainActivity.TitleMode.CENTER);
                    }
                }
            }
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("异常页面");
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("异常页面");
    }
}
