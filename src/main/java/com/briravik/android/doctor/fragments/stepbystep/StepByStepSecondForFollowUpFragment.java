/*
 * Second step of the guided flow on the follow-up branch. For three follow-up groups it shows
 * whether any exist and how many, using counts read through SPUtils, and it offers four buttons
 * that open the follow-up list with different filters. Each click configures a
 * HomeFollowUpActivity.Builder and starts it for a result with request code 1. The title is set
 * through the application handler after view creation, and page start and end events go to
 * MobclickAgent.
 */
package com.briravik.android.doctor.fragments.stepbystep;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.follow_up.HomeFollowUpActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.enumerations.FollowUpPlanStatus;
import com.briravik.android.doctor.enumerations.FollowUpTime;
import com.briravik.android.doctor.enumerations.FollowUpType;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.SPUtils;

public class StepByStepSecondForFollowUpFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.btn_step_by_step_second_out_window)
    public Button btnOutWindow;
    @BindView(R.id.btn_step_by_step_second_will_out_window)
    public Button btnWillOutWindow;
    @BindView(R.id.btn_step_by_step_second_will_start_follow_up)
    public Button btnWillStartFollowup;
    @BindView(R.id.btn_step_by_step_second_all)
    public Button btnAll;
    @BindView(R.id.tv_step_by_step_second_out_window_has)
    public TextView tvOutWindowHas;
    @BindView(R.id.tv_step_by_step_second_out_window_number)
    public TextView tvOutWindowNumber;
    @BindView(R.id.tv_step_by_step_second_will_out_window_has)
    public TextView tvWillOutWindowHas;
    @BindView(R.id.tv_step_by_step_second_will_out_window_number)
    public TextView tvWillOutWindowNumber;
    @BindView(R.id.tv_step_by_step_second_will_start_follow_up_has)
    public TextView tvWillStartFollowUpHas;
    @BindView(R.id.tv_step_by_step_second_will_start_follow_up_number)
    public TextView tvWillStartFollowUpNumber;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_by_step_second_for_follow_up, container, false);
        ButterKnife.bind(this, view);

        btnOutWindow.setOnClickListener(this);
        btnWillOutWindow.setOnClickListener(this);
        btnWillStartFollowup.setOnClickListener(this);
        btnAll.setOnClickListener(this);

        // Counts are read only here, once per view creation, and a missing key gives 0, so a
        // change to the stored values shows only after the view is rebuilt.
        int alreadyOutWindow = SPUtils.getInt("ALREADY_OUT_WINDOW_NUM", 0);
        int willOutWindow = SPUtils.getInt("WILL_OUT_WINDOW_NUM", 0);
        int willStartFollowUp = SPUtils.getInt("WILL_START_FOLLOW_UP_NUM", 0);

        // All three rows follow the same rule: a count of 0 shows the "none" text and hides the
        // number view, while any other count shows the "has" text and the number with its unit
        // suffix, so a stored 3 gives "3个". GONE, unlike INVISIBLE, leaves no empty space where
        // the number was.
        if (alreadyOutWindow == 0) {
            tvOutWindowHas.setText("没有");
            tvOutWindowNumber.setVisibility(View.GONE);
        } else {
            tvOutWindowHas.setText("有");
            tvOutWindowNumber.setVisibility(View.VISIBLE);
            tvOutWindowNumber.setText(CommonUtils.format2("%d个", alreadyOutWindow));
        }

        if (willOutWindow == 0) {
            tvWillOutWindowHas.setText("没有");
            tvWillOutWindowNumber.setVisibility(View.GONE);
        } else {
            tvWillOutWindowHas.setText("有");
            tvWillOutWindowNumber.setVisibility(View.VISIBLE);
            tvWillOutWindowNumber.setText(CommonUtils.format2("%d个", willOutWindow));
        }

        if (willStartFollowUp == 0) {
            tvWillStartFollowUpHas.setText("没有");
            tvWillStartFollowUpNumber.setVisibility(View.GONE);
        } else {
            tvWillStartFollowUpHas.setText("有");
            tvWillStartFollowUpNumber.setVisibility(View.VISIBLE);
            tvWillStartFollowUpNumber.setText(CommonUtils.format2("%d个", willStartFollowUp));
        }

        // The title is posted to the handler's queue instead of being set here, so it is applied
        // as a later message on that handler and not while the view is being created.
        DoctorApplication.getHandler().post(this::updateTitle);

        return view;
    }

    private void updateTitle() {
        getActivity().setTitle("向导流程-第二步");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        // A new builder is made for each click. Every case sets the same list title and plan
        // status ALL; the cases differ only in time range and follow-up type.
        HomeFollowUpActivity.Builder builder = new HomeFollowUpActivity.Builder();
        switch (v.getId()) {
            case R.id.btn_step_by_step_second_all:
                builder.setTitle(getStringRes(R.string.follow_up_list));
                builder.setTime(FollowUpTime.ALL);
                builder.setFollowUpType(FollowUpType.ALL);
                builder.setPlanStatus(FollowUpPlanStatus.ALL);
                break;
            case R.id.btn_step_by_step_second_out_window:
                builder.setTitle(getStringRes(R.string.follow_up_list));
                builder.setTime(FollowUpTime.ALL);
                builder.setFollowUpType(FollowUpType.OUT_OF_WINDOW);
                builder.setPlanStatus(FollowUpPlanStatus.ALL);
                break;
            // This is the only case that narrows the time to WEEK, pairing ON_GOING plans with the
            // will-out-of-window flag.
            case R.id.btn_step_by_step_second_will_out_window:
                builder.setTitle(getStringRes(R.string.follow_up_list));
                builder.setTime(FollowUpTime.WEEK);
                builder.setFollowUpType(FollowUpType.ON_GOING);
                builder.setForWillOutWindow(true);
                builder.setPlanStatus(FollowUpPlanStatus.ALL);
                break;
            case R.id.btn_step_by_step_second_will_start_follow_up:
                builder.setTitle(getStringRes(R.string.follow_up_list));
                builder.setTime(FollowUpTime.ALL);
                builder.setFollowUpType(FollowUpType.UP_COMING);
                builder.setPlanStatus(FollowUpPlanStatus.ALL);
                break;
            default:
                break;
        }
        // Started for a result with request code 1; onActivityResult only hands the result on to
        // the superclass.
        builder.start(this, 1);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause exactly, so the start and end
        // events pair up.
        MobclickAgent.onPageStart("向导流程-第二步-随访");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("向导流程-第二步-随访");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



}
