/*
 * Puts a bar with two filter labels and an add button above a child PatientPlanWithRequestFragment
 * in fl_patient_plan_container. Taps on the bar go through dispatch to listeners that the child
 * sets later with the three setters, so a tap before a listener is set does nothing. onViewCreated
 * reuses the child the child fragment manager already holds, or creates one, and in both cases
 * hands it this container. Visibility hints and OK results for request 1 are passed on to the
 * child.
 */
package com.briravik.android.doctor.fragments.patient.info.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.fragments.BaseFragment;

/**
 * The appointments tab: a bar with the visit filter, the status filter and the add button above
 * PatientPlanWithRequestFragment, which wires its handlers onto this bar.
 */
public class PatientPlanContainerFragment extends BaseFragment {
    /**
     * Public, assigned in onCreateView, and null before the view exists.
     */
    public TextView tvPlan;
    public TextView tvStatus;
    public View btnAdd;

    /**
     * Null until the child sets them; dispatch skips a null listener.
     */
    private View.OnClickListener addClickListener;
    private View.OnClickListener planClickListener;
    private View.OnClickListener statusClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_patient_plan_container, container, false);
        tvPlan = root.findViewById(R.id.tv_patient_plan_filter_visit);
        tvStatus = root.findViewById(R.id.tv_patient_plan_filter_status);
        btnAdd = root.findViewById(R.id.btn_patient_plan_add);
        // Each lambda reads the listener field at tap time, so a listener set after this line
        // still takes effect.
        tvPlan.setOnClickListener(v -> dispatch(planClickListener, v));
        tvStatus.setOnClickListener(v -> dispatch(statusClickListener, v));
        btnAdd.setOnClickListener(v -> dispatch(addClickListener, v));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PatientPlanWithRequestFragment child = getPlanFragment();
        // When the manager already holds the child it is reused, so a recreated view does not
        // stack a second one.
        boolean isNew = child == null;
        if (isNew) {
            child = new PatientPlanWithRequestFragment();
            // The child is given this container's own arguments object.
            child.setArguments(getArguments());
        }
        // Set before the child builds its view, which is when it wires the bar's listeners.
        child.setContainerFragment(this);
        // A found child is already attached, so only a new one is committed.
        if (isNew) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_patient_plan_container, child).commit();
        }
    }

    @Nullable
    private PatientPlanWithRequestFragment getPlanFragment() {
        // Null when the frame is empty or holds a fragment of another type.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fl_patient_plan_container);
        return fragment instanceof PatientPlanWithRequestFragment ? (PatientPlanWithRequestFragment) fragment : null;
    }

    /**
     * Forwards the tap only when a listener has been set.
     */
    private static void dispatch(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public void setAddClickListener(View.OnClickListener listener) {
        this.addClickListener = listener;
    }

    public void setPlanClickListener(View.OnClickListener listener) {
        this.planClickListener = listener;
    }

    public void setStatusClickListener(View.OnClickListener listener) {
        this.statusClickListener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager only tells this container; the list loads when its tab shows.
        PatientPlanWithRequestFragment child = isAdded() ? getPlanFragment() : null;
        if (child != null) {
            child.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * A plan created from the list comes back here; the list then loads again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PatientPlanWithRequestFragment child = getPlanFragment();
        // Acts only on request code 1 with RESULT_OK, and only when the child and its content page
        // both exist.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && child != null
                && child.getContentPage() != null) {
            child.getContentPage().setScenes(null);
        }
    }
}
