/*
 * First step of a guided flow: it shows two buttons and hands each click to a listener supplied
 * from outside through the two setters, so the hosting code decides what each choice leads to. The
 * step title is put on the activity when a shared-element enter transition ends, and again on
 * every back-stack change while this view exists. Page start and end events go to MobclickAgent
 * from onResume and onPause.
 */
package com.briravik.android.doctor.fragments.stepbystep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.fragments.BaseFragment;

import java.util.List;

public class StepByStepFirstFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.btn_step_by_step_first_plan_follow_up)
    public Button btnPlanFollowUp;
    @BindView(R.id.btn_step_by_step_first_plan_the_patient)
    public Button btnThePatient;

    /**
     * Callbacks set by the host through the setters; while one is null, its button's click does
     * nothing. onClick reads them at click time, so they can be set before or after the view is
     * created.
     */
    private View.OnClickListener planFollowUpListener;
    private View.OnClickListener planThePatientListener;
    /**
     * Kept in a final field so that onCreateView adds and onDestroyView removes the same listener
     * object; a fresh method reference in each call would be a different object, and the removal
     * would not find it.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = this::updateTitle;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_by_step_first, container, false);
        ButterKnife.bind(this, view);

        btnPlanFollowUp.setOnClickListener(this);
        btnThePatient.setOnClickListener(this);

        // Covers arriving at this step through a shared-element transition: the title is set once
        // that transition has finished.
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                getActivity().setTitle("向导流程-第一步");
            }
        });

        // Whenever the back stack changes, for example on returning from a later step, the title
        // goes back to this step's. The listener is added on every onCreateView and removed in
        // onDestroyView, so it runs only while this step's view exists.
        getFragmentManager().addOnBackStackChangedListener(backStackListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    private void updateTitle() {
        getActivity().setTitle("向导流程-第一步");
    }

    @Override
    public void onClick(View v) {
        // Routes by view id to the host's listener and passes the clicked view on; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.btn_step_by_step_first_plan_follow_up:
                if (planFollowUpListener != null) {
                    planFollowUpListener.onClick(v);
                }
                break;
            case R.id.btn_step_by_step_first_plan_the_patient:
                if (planThePatientListener != null) {
                    planThePatientListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }

    public synchronized void setPlanFollowUpListener(View.OnClickListener planFollowUpListener) {
        this.planFollowUpListener = planFollowUpListener;
    }

    public synchronized void setPlanThePatientListener(View.OnClickListener planThePatientListener) {
        this.planThePatientListener = planThePatientListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("向导流程-第一步");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("向导流程-第一步");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
