/*
 * Requests a patient's form plans, using the patientId argument as subject id, and shows each plan
 * as a tab page in a pager. The first load that finds plansList empty fills it and jumps to the
 * plan whose id, uid or code equals followId. Later loads replace the list and post the current
 * page's new plan on "CONTAINER_TO_CHILD_PAGE" for the matching child page. BusContainer handles
 * "CHILD_TO_CONTAINER" posts from child pages: it calls setScenes(null) on the content page and
 * keeps a String payload as pendingFormId. A later load then posts the matching form on
 * "MULTIPLE_FORM".
 */
package com.briravik.android.doctor.fragments.patient.info.forms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.patient.info.PatientFormChildPagerAdapter;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.patient.request.info.PatientFormRequest;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResponse;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.ui.view.LockedScrollViewPager;
import com.briravik.android.doctor.ui.widgets.ContentPage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PatientFormContainerWithRequestFragment
        extends BaseWithRequestFragment<
        PatientFormResponse,
        PatientFormRequest
        > {

    /**
     * Read from the arguments in createView and cleared once a plan matches on the first load.
     */
    public String followId;
    /**
     * Set by BusContainer from a String payload and cleared by postMultipleForm after a match is
     * posted.
     */
    private String pendingFormId;
    private int bindType;
    private PatientFormChildPagerAdapter adapter;
    /**
     * The same list is given to the pager adapter, so it is always mutated in place and followed
     * by notifyDataSetChanged.
     */
    private final List<PatientFormResponse.PatientFormData.Plans> plansList = new ArrayList<>();
    /**
     * Holds the bound tab layout and pager. rootView caches the inflated layout so createView can
     * return it again.
     */
    private SuccessViews successViews = new SuccessViews();
    private BusContainer busContainer;
    /**
     * subjectId is filled from the patientId argument in createView. requestService sends this
     * object on every request.
     */
    private PatientFormRequest.PatientFormReqArgs requestArgs
            = new PatientFormRequest.PatientFormReqArgs();

    {
        refreshAdapter();
    }

    @NonNull
    @Override
    protected Class<PatientFormRequest> getRequestClass() {
        return PatientFormRequest.class;
    }

    @NonNull
    @Override
    protected Observable<PatientFormResponse> requestService(
            PatientFormRequest requester
    ) {
        return requester.getSubjectForms(requestArgs);
    }

    @Override
    protected void onDataLoaded(PatientFormResponse response) {
        // An empty list marks the first load. A response with zero plans keeps later loads on this
        // branch too.
        if (plansList.size() <= 0) {
            plansList.clear();
            plansList.addAll(response.data.plans);
            adapter.notifyDataSetChanged();
            // On the first load, jump to the plan matching the follow id
            for (int i = 0; i < plansList.size(); i++) {
                PatientFormResponse.PatientFormData.Plans plans = plansList.get(i);
                // Within each plan, id is checked before uid and code, and the first plan with any
                // match wins. For example, if followId is "y", plan 0 matches nothing and plan 1
                // has uid "y", the pager moves to index 1.
                if (TextUtils.equals(plans.id, followId)) {
                    successViews.vp.setCurrentItem(i, true);
                    followId = null;
                    return;
                } else if (TextUtils.equals(plans.uid, followId)) {
                    successViews.vp.setCurrentItem(i, true);
                    followId = null;
                    return;
                } else if (TextUtils.equals(plans.code, followId)) {
                    successViews.vp.setCurrentItem(i, true);
                    followId = null;
                    return;
                }
            }
            // No child page is notified on this branch; the pages are built from the refreshed
            // adapter.
            return;
        }
        plansList.clear();
        plansList.addAll(response.data.plans);
        adapter.notifyDataSetChanged();
        final ContainerData containerData = new ContainerData();
        // The pager's current index. For example, with the pager on index 3 and a new list of 3
        // plans, 3 < 3 fails and nothing is posted.
        containerData.position = successViews.vp.getCurrentItem();
        // The current page is sent only when its index still exists in the new plan list.
        if (containerData.position < plansList.size()) {
            containerData.plans = plansList.get(containerData.position);
            RxBus.get().post("CONTAINER_TO_CHILD_PAGE", containerData);
        }
        if (!TextUtils.isEmpty(pendingFormId)) {
            final PatientFormContainerWithRequestFragment fragment = this;
            // Walks every form of every plan that has a forms list and posts each form whose id
            // equals pendingFormId. Filtering runs on the computation scheduler and posting runs
            // on the main thread.
            Observable
                    .from(response.data.plans)
                    .filter(PatientFormContainerWithRequestFragment::hasForms)
                    .flatMap(PatientFormContainerWithRequestFragment::formsObservable)
                    .filter(fragment::matchesPendingForm)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe(fragment::postMultipleForm);
        }
    }

    /**
     * Excludes null plans and plans without a forms list before formsObservable builds a stream
     * from plan.forms.
     */
    private static Boolean hasForms(PatientFormResponse.PatientFormData.Plans plan) {
        return plan != null && plan.forms != null;
    }

    private static Observable<PatientFormResponse.PatientFormData.Plans.Forms> formsObservable(PatientFormResponse.PatientFormData.Plans plan) {
        return Observable.from(plan.forms);
    }

    /**
     * An empty pending id or an empty form id never matches.
     */
    private Boolean matchesPendingForm(PatientFormResponse.PatientFormData.Plans.Forms form) {
        return form != null && !TextUtils.isEmpty(pendingFormId)
                && !TextUtils.isEmpty(form.id) && TextUtils.equals(pendingFormId, form.id);
    }

    private void postMultipleForm(PatientFormResponse.PatientFormData.Plans.Forms form) {
        RxBus.get().post("MULTIPLE_FORM", form);
        pendingFormId = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        // Registered once, on the first onCreateView call, and unregistered in onDestroy.
        if (busContainer == null) {
            busContainer = new BusContainer(this);
            try {
                RxBus.get().register(busContainer);
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
        }
        return onCreateView;
    }

    @Override
    protected View createView(
            ViewGroup mContainer,
            Bundle mSavedInstanceState
    ) {
        // Returning the cached view also lets getCustomLoadingScene call createView without
        // inflating a second layout.
        if (successViews.rootView != null) {
            return successViews.rootView;
        }
        View view = LayoutInflater
                .from(getContext())
                .inflate(
                        R.layout.fragment_patient_form_container,
                        mContainer,
                        false
                );
        ButterKnife.bind(successViews, view);
        successViews.rootView = view;
        final Bundle arguments = getArguments();
        if (arguments != null) {
            requestArgs.subjectId = arguments.getString("patientId", "");
            bindType = arguments.getInt("bindType", 0);
            followId = arguments.getString("followId","");
        }
        // followId is passed to the adapter as well before onDataLoaded clears it.
        adapter = new PatientFormChildPagerAdapter(this, plansList, requestArgs.subjectId, followId);
        // The bind-type argument is passed to the pager adapter once, when the view is first
        // created.
        adapter.setBindType(bindType);
        successViews.vp.setAdapter(adapter);
        // Tabs are built from the pager and its adapter, so each tab corresponds to one entry of
        // plansList.
        successViews.tl.setupWithViewPager(successViews.vp);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getActivity();
        }
    }

    @Nullable
    @Override
    protected View getCustomLoadingScene(ViewGroup mContainer, Bundle mSavedInstanceState) {
        // Keep showing the loaded pages while reloading
        if (plansList.size() > 0) {
            return createView(mContainer, mSavedInstanceState);
        }
        return super.getCustomLoadingScene(mContainer, mSavedInstanceState);
    }

    @Override
    protected void onLoadError(Throwable throwable) {
        // With plans already shown, the SUCCESS scene is set before super.onLoadError runs, and
        // the error is logged afterwards.
        if (plansList.size() > 0) {
            getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
        }
        super.onLoadError(throwable);
        LogUtils.logException(throwable, LogUtils.getLogLevel());
    }

    /**
     * Payload for CONTAINER_TO_CHILD_PAGE: position is the pager index and plans is plansList at
     * that index.
     */
    public static class ContainerData {
        public int position;
        public PatientFormResponse.PatientFormData.Plans plans;
    }

    /**
     * Payloads of other types than Integer and String are ignored. The weak reference keeps the
     * bus from holding a destroyed fragment.
     */
    public static class BusContainer implements Action1<Object> {

        private WeakReference<PatientFormContainerWithRequestFragment> fragmentRef;

        public BusContainer(PatientFormContainerWithRequestFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Subscribe(
                tags = {
                        @Tag("CHILD_TO_CONTAINER")
                },
                thread = EventThread.MAIN_THREAD
        )
        @Override
        public void call(Object o) {
            PatientFormContainerWithRequestFragment fragment = fragmentRef.get();
            if (o instanceof Integer) {
                if (fragment != null && fragment.getContentPage() != null) {
                    fragment.getContentPage().setScenes(null);
                }
            } else if (o instanceof String) {
                if (fragment != null) {
                    // Stored for the next onDataLoaded, which looks for a form with this id across
                    // all plans.
                    fragment.pendingFormId = (String) o;
                }
                if (fragment != null && fragment.getContentPage() != null) {
                    fragment.getContentPage().setScenes(null);
                }
            }
        }
    }

    private void refreshAdapter() {
        if (!URLConstants.isLegacyMode()) {
            return;
        }
        int key = (int) (Math.random() * 10 + 1);
        if (key > 8) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // busContainer is only set once onCreateView has run, so a fragment whose view was never
        // created has nothing to unregister.
        if (busContainer != null) {
            try {
                RxBus.get().unregister(busContainer);
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
        }
    }

    /**
     * Inner holder whose tl and vp fields ButterKnife fills in createView.
     */
    public class SuccessViews {
        public View rootView;
        @BindView(R.id.tl_patient_form)
        public TabLayout tl;
        @BindView(R.id.vp_patient_form)
        public LockedScrollViewPager vp;
    }

}
