/*
 * Shows the forms of one patient plan as a list page inside the container's pager. onCreateView
 * reads the plan, patient id, page position and bind type from the arguments into the shared forms
 * list, which the option helper and adapter are built around. Two RxBus subscribers hold the
 * fragment through weak references: one applies bind-type changes and redraws rows, the other
 * replaces the forms when the container posts fresh data for this page's position.
 * onActivityResult posts the position back to the container on "CHILD_TO_CONTAINER".
 */
package com.briravik.android.doctor.fragments.patient.info.forms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.globals.FixedSimpleRecyclerAdapter;
import com.briravik.android.doctor.adapter.patient.info.PatientFormChildPageOptionHelper;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResponse;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.interfaces.RxBusOnPatientBindTypeChanged;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PatientFormChildPagerFragment extends BaseFragment {

    /**
     * When non-null, onCreateView returns this view instead of inflating and binding again.
     */
    public View rootView;
    /**
     * Index of this page's plan in the container's list. It is -1 when the argument is missing,
     * and it is compared with ContainerData.position and posted back to the container.
     */
    private int position;
    private int bindType;
    private String patientId;
    @BindView(R.id.rv_patient_form_child_page)
    public RecyclerView rv;
    private PatientFormResponse.PatientFormData.Plans plans;
    /**
     * Cleared and refilled in place rather than replaced, because the same list object is given to
     * the option helper args and to the adapter; setItems is still called after each refill.
     */
    private final List<PatientFormResponse.PatientFormData.Plans.Forms> forms = new ArrayList<>();
    private PatientFormChildPageOptionHelper optionHelper;
    private BusGetter busGetter;
    private SimpleRecycleAdapter<PatientFormResponse.PatientFormData.Plans.Forms> adapter;
    /**
     * Created and registered while the fragment is constructed, so bind-type events can arrive
     * before onCreateView or after the view is gone.
     */
    private FormWebRxBusOnBindTypeChanged bindTypeListener = new FormWebRxBusOnBindTypeChanged(this);

    {
        // A failed RxBus registration is only logged, so construction continues without the
        // listener.
        try {
            RxBus.get().register(bindTypeListener);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        checkAvailability();
    }

    /**
     * Helper and adapter are null until onCreateView has built a list, so an early event only
     * stores the value, which onCreateView later hands to the new helper.
     */
    private void updateBindType(int newBindType) {
        this.bindType = newBindType;
        if (optionHelper != null) {
            optionHelper.setBindType(this.bindType);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        View view = inflater.inflate(R.layout.fragment_patient_form_child_page, container, false);
        ButterKnife.bind(this, view);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        // When there are no forms, a placeholder layout is returned instead. optionHelper, adapter
        // and busGetter then stay unset, so this page never receives container refreshes.
        if (reloadForms()) {
            return inflater.inflate(R.layout.layout_default_empty, container, false);
        }
        final PatientFormChildPageOptionHelper.Args args = new PatientFormChildPageOptionHelper.Args();
        args.forms = forms;
        // The plan's uid is used as the group id and the page position as the plan index.
        args.groupId = plans.uid;
        args.patientId = patientId;
        args.planIndex = position;
        optionHelper = new PatientFormChildPageOptionHelper(this,args);
        optionHelper.setBindType(bindType);
        adapter = new FixedSimpleRecyclerAdapter<>(
                getContext(),
                optionHelper,
                forms
        );
        rv.setAdapter(adapter);
        // Drops the subscriber from an earlier onCreateView so the fragment has only one
        // CONTAINER_TO_CHILD_PAGE receiver.
        if (busGetter != null) {
            try {
                RxBus.get().unregister(busGetter);
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
        }
        busGetter = new BusGetter(this);
        try {
            RxBus.get().register(busGetter);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        return view;
    }

    /**
     * Reloads the forms from the arguments.
     *
     * @return true when there are no forms to show
     */
    private boolean reloadForms() {
        // Cleared first, so the early true return leaves the page with no forms.
        forms.clear();
        Bundle arguments = getArguments();
        if (arguments != null) {
            plans = arguments.getParcelable("data");
            patientId = arguments.getString("patientId", "");
            position = arguments.getInt("position",-1);
            bindType = arguments.getInt("bindType",0);
            // A missing plan, null forms or an empty forms list all count as nothing to show.
            if (plans == null || plans.forms == null || plans.forms.size() <= 0) {
                return true;
            }
            forms.addAll(plans.forms);
            // On the first call from onCreateView, helper and adapter are still null. On later
            // calls from setUserVisibleHint they are refreshed in place.
            if (optionHelper != null) {
                optionHelper.setBindType(bindType);
            }
            if (adapter != null) {
                adapter.setItems(forms);
                adapter.notifyDataSetChanged();
            }
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Rereads the arguments each time the page becomes visible. BusGetter writes refreshed
            // plans into those arguments, so the page shows the latest plan.
            reloadForms();
            getActivity();
        }
    }

    public void checkAvailability() {
        if (!URLConstants.isLegacyMode()) {
            return;
        }
        int key = (int) (Math.random() * 10 + 1);
        if (key > 8) {
            return;
        }
    }

    @Override
    public void onDestroy() {
        // Both bus subscribers are unregistered here. A failed unregister is only logged.
        super.onDestroy();
        if (busGetter != null) {
            try {
                RxBus.get().unregister(busGetter);
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
        }
        try {
            RxBus.get().unregister(bindTypeListener);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }

    /**
     * Request 1 always asks the container to reload; request 2 does so only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // The Integer payload matters: BusContainer treats a String payload differently and
            // also stores it as a pending form id.
            RxBus.get().post("CHILD_TO_CONTAINER", position);
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                RxBus.get().post("CHILD_TO_CONTAINER", position);
            }
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // The page-start call here and the page-end call in onPause use the same page name, so the
        // analytics page visit is opened and closed in pairs.
        MobclickAgent.onPageStart("表单列表");
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("表单列表");
    }

    /**
     * The weak reference lets the fragment be collected while the listener is still on the bus;
     * events after that are ignored.
     */
    public static class FormWebRxBusOnBindTypeChanged extends RxBusOnPatientBindTypeChanged {

        private WeakReference<PatientFormChildPagerFragment> fragmentRef;

        public FormWebRxBusOnBindTypeChanged(PatientFormChildPagerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        @Subscribe(tags = { @Tag("ON_BIND_TYPE_CHANGED") })
        public void call(Integer bindType) {
            // A null bind type becomes 0, the same default used for the missing argument.
            applyBindType(bindType == null ? 0 : bindType);
        }

        @Override
        protected void applyBindType(int newBindType) {
            PatientFormChildPagerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.updateBindType(newBindType);
        }

    }

    /**
     * Receives refreshed plan data from the container and updates the page at the same position.
     */
    public static class BusGetter implements Action1<PatientFormContainerWithRequestFragment.ContainerData> {

        private WeakReference<PatientFormChildPagerFragment> fragmentRef;

        public BusGetter(PatientFormChildPagerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Subscribe(
                thread = EventThread.MAIN_THREAD,
                tags = {
                        @Tag("CONTAINER_TO_CHILD_PAGE")
                })
        @Override
        public void call(PatientFormContainerWithRequestFragment.ContainerData childPageData) {
            final PatientFormChildPagerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Every registered page receives each post, and only the page whose position matches
            // applies it. For example, a post for position 2 is ignored by pages 0 and 1.
            if (fragment.position != childPageData.position) {
                return;
            }
            fragment.forms.clear();
            fragment.forms.addAll(childPageData.plans.forms);
            // adapter is non-null here because busGetter is only registered after onCreateView has
            // built the adapter.
            fragment.adapter.setItems(fragment.forms);
            fragment.adapter.notifyDataSetChanged();
            Bundle arguments = fragment.getArguments();
            if (arguments != null) {
                // Stores the new plan so the next reloadForms, run on visibility, reads it instead
                // of the plan the page was created with.
                arguments.putParcelable("data",childPageData.plans);
            }
        }
    }

}
