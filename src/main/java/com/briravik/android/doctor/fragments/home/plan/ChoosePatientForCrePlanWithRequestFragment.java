/*
 * Loads a patient list from the service with scope "me" and shows it in a vertical RecyclerView
 * whose rows are built by ChoosePatientForCrePlanHelperOption. createView inflates the layout,
 * binds the SuccessViews holder and builds the adapter chain: a SimpleRecycleAdapter over the
 * patients list, wrapped in a FixedExtraViewWrapAdapter that the RecyclerView uses. onDataLoaded
 * refills that same patients list, so createView has to run before it or the adapters are still
 * null. An "observer" Parcelable from the arguments is handed to the helper option as a
 * java.util.Observer.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.home.plan.ChoosePatientForCrePlanHelperOption;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.patient.request.PatientListRequest;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.ui.widgets.ContentPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import rx.Observable;

public class ChoosePatientForCrePlanWithRequestFragment extends BaseWithRequestFragment<PatientListResponse, PatientListRequest> {
    /**
     * Filled by ButterKnife in createView; rv is null until then.
     */
    private SuccessViews successViews = new SuccessViews();
    private ChoosePatientForCrePlanHelperOption helperOption;
    private SimpleRecycleAdapter<PatientListResponse.PData.PatientListItem> adapter;
    private ExtraViewWrapAdapter wrapAdapter;
    /**
     * Backing list shared with the adapter and kept by the fragment across view rebuilds, so its
     * size tells whether data was already loaded.
     */
    private List<PatientListResponse.PData.PatientListItem> patients = new ArrayList<>();//用户列表

    @NonNull
    @Override
    protected Class<PatientListRequest> getRequestClass() {
        return PatientListRequest.class;
    }

    @NonNull
    @Override//请求
    protected Observable<PatientListResponse> requestService(PatientListRequest request) {
        PatientListRequest.PatientListArguments args = new PatientListRequest.PatientListArguments();
        // Restricts the listing to scope "me"; a new arguments object is built on every request.
        args.scope = "me";
        return request.list(args);
    }

    @Override
    protected void onDataLoaded(PatientListResponse response) {//处理请求
        // The list is cleared and refilled in place so it stays the instance the adapter was built
        // with; the wrap adapter is notified because it is the one attached to the RecyclerView.
        patients.clear();
        patients.addAll(response.data.items);
        adapter.setItems(patients);
        wrapAdapter.notifyDataSetChanged();
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedState) {//加载显示
        View viewById = LayoutInflater.from(getContext()).inflate(R.layout.fragment_group_patient_list, container, false);
        ButterKnife.bind(successViews, viewById);
        // Stays null when there are no arguments or no "observer" entry, and null is then passed
        // to the helper option.
        Parcelable observer = null;
        Bundle args = getArguments();
        if (args != null) {
            observer = args.getParcelable("observer");
            args.getInt("flag");
        }

        // A stored Parcelable must also implement java.util.Observer, or this cast throws
        // ClassCastException.
        helperOption = new ChoosePatientForCrePlanHelperOption(this, successViews.rv, (Observer) observer);
        this.adapter = new SimpleRecycleAdapter<>(getContext(), helperOption, patients);
        wrapAdapter = new FixedExtraViewWrapAdapter(adapter);
        successViews.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        successViews.rv.setAdapter(wrapAdapter);
        return viewById;
    }

    @Nullable
    @Override
    protected View getCustomLoadingScene(ViewGroup container, Bundle savedState) {
        // With patients already held, the full list view serves as the loading scene, so a reload
        // keeps the old rows visible instead of the base class's loading scene.
        if (patients.size() > 0){
            return createView(container, savedState);
        }
        return super.getCustomLoadingScene(container, savedState);
    }

    @Override
    protected void onContentViewCreated(ViewGroup container, Bundle savedState) {

    }

    @Override
    protected void onLoadError(Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());
        super.onLoadError(throwable);
        // The base error handling runs first; a filled list then switches the page back to SUCCESS
        // so the old rows stay on screen.
        if (patients.size() > 0){
            getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public class SuccessViews {
        @BindView(R.id.rv_patient)
        public RecyclerView rv;
    }
}
