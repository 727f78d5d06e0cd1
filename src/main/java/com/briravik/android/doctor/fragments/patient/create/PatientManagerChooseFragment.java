/*
 * Loads the patient managers for a site from the server and shows them in a single-choice list,
 * preselecting the manager whose id was passed in. The base class drives the load: it calls
 * getRequestClass and requestService, then onDataLoaded or onLoadError. Results go into the
 * managers list, which the inner adapter displays through a wrapping adapter that receives all
 * change notifications. After a load, or after an error while earlier data is held,
 * refreshSelection marks the preselected manager and redraws.
 */
package com.briravik.android.doctor.fragments.patient.create;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.SimpleOneChooseRecyclerAdapter;
import com.briravik.android.doctor.adapter.patient.create.PatientManagerHelperOption;
import com.briravik.android.doctor.domain.patient.request.PatientManagerRequest;
import com.briravik.android.doctor.domain.patient.response.PatientManagerResponse;
import com.briravik.android.doctor.fragments.BaseOneChooseWithRequestFragment;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PatientManagerChooseFragment extends BaseOneChooseWithRequestFragment<PatientManagerResponse, PatientManagerRequest> {
    private PatientManagerHelperOption helperOption;
    private ExtraViewWrapAdapter wrapAdapter;
    private SimpleOneChooseRecyclerAdapter<PatientManagerResponse.ManagerData.Manager> adapter;
    /**
     * Owned by this fragment and handed to the adapter. It is cleared and refilled on each
     * successful load, so it keeps the last good result through later errors.
     */
    private final List<PatientManagerResponse.ManagerData.Manager> managers = new ArrayList<>();

    public PatientManagerChooseFragment() {
        initFields();
    }

    private void initFields() {
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapters are built here, so onDataLoaded and refreshSelection depend on
        // createAdapter having run first.
        helperOption = new PatientManagerHelperOption(this);
        adapter = new SimpleOneChooseRecyclerAdapter<>(getContext(), helperOption, managers);
        wrapAdapter = new ExtraViewWrapAdapter(this.adapter, false, false);
        return wrapAdapter;
    }

    @NonNull
    @Override
    protected Class<PatientManagerRequest> getRequestClass() {
        return PatientManagerRequest.class;
    }

    @NonNull
    @Override
    protected Observable<PatientManagerResponse> requestService(PatientManagerRequest request) {
        final PatientManagerRequest.PatientMgrReqArgs args = new PatientManagerRequest.PatientMgrReqArgs();
        final Bundle arguments = getArguments();
        // Without arguments the request carries an empty site id.
        args.siteId = arguments != null ? arguments.getString("site_id") : "";
        // The stored role defaults to "researcher" and is lower-cased, so "Researcher" also
        // matches. That role, or a stored "site_id", gets CRC choices; any other role gets
        // researcher choices.
        final String role = SPUtils.getString("ROLE", "researcher").toLowerCase();
        if (TextUtils.equals("researcher", role) || TextUtils.equals("site_id", role)) {
            return request.researcherChoiceCrc(args);
        }
        return request.crcChoiceResearcher(args);
    }

    @Override
    protected void onDataLoaded(PatientManagerResponse data) {
        // Clears before adding, so a reload replaces the list instead of appending duplicates.
        managers.clear();
        managers.addAll(data.data.managers);
        adapter.setItems(managers);
        wrapAdapter.notifyDataSetChanged();
        refreshSelection();
    }

    @Override
    protected void onLoadError(Throwable throwable) {
        super.onLoadError(throwable);
        // Keep showing previously loaded managers instead of the error page
        if (managers.size() > 0) {
            refreshSelection();
            getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
        }
    }

    @Nullable
    @Override
    protected View getCustomLoadingScene(ViewGroup container, Bundle savedInstanceState) {
        // With no data yet, the base loading scene is used. Otherwise the content view itself
        // serves as the loading scene, so existing managers stay visible during a reload.
        if (managers.size() < 1) {
            return super.getCustomLoadingScene(container, savedInstanceState);
        }
        return createView(container, savedInstanceState);
    }

    // Marks the manager passed in the arguments as selected
    private void refreshSelection() {
        final Bundle arguments = getArguments();
        if (arguments == null) {
            wrapAdapter.notifyDataSetChanged();
            return;
        }
        final String managerId = arguments.getString("managerId");
        if (TextUtils.isEmpty(managerId)) {
            wrapAdapter.notifyDataSetChanged();
            return;
        }
        // Only the first manager with a matching id is marked. No selection flags are cleared
        // here.
        for (PatientManagerResponse.ManagerData.Manager manager : managers) {
            if (TextUtils.equals(manager.managerId, managerId)) {
                manager.setSelected(true);
                break;
            }
        }
        wrapAdapter.notifyDataSetChanged();
    }
}
