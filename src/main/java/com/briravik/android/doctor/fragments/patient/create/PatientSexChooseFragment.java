/*
 * A single-choice list of patient sex options, built from three fixed local entries with no
 * network call. The constructor fills the list, createAdapter wraps it, and requestService returns
 * a ready-made answer so the base class's load cycle reaches onDataLoaded. onDataLoaded marks the
 * entry named by the "sex" argument as selected and refreshes the list. On a load error, the same
 * preselection runs and the page is switched to its success scene. selectSexFromArguments
 * dereferences the adapter, so createAdapter must have run before any load result arrives.
 */
package com.briravik.android.doctor.fragments.patient.create;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.adapter.patient.create.PatientSexRecyclerViewAdapter;
import com.briravik.android.doctor.domain.EmptyRequest;
import com.briravik.android.doctor.domain.EmptyResponse;
import com.briravik.android.doctor.domain.patient.local.PatientSexLocal;
import com.briravik.android.doctor.fragments.BaseOneChooseWithRequestFragment;
import com.briravik.android.doctor.ui.widgets.ContentPage;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PatientSexChooseFragment extends BaseOneChooseWithRequestFragment<EmptyResponse, EmptyRequest> {

    /**
     * The options shown by the adapter; after initSexes only the entries' selected flags change.
     */
    private final List<PatientSexLocal.Sex> sexes = new ArrayList<>();

    /**
     * Null until createAdapter runs.
     */
    private PatientSexRecyclerViewAdapter adapter;

    public PatientSexChooseFragment() {
        super();
        // The list is filled at construction so it is never empty once the adapter is created, and
        // getCustomLoadingScene always takes the success path.
        initSexes();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        this.adapter = new PatientSexRecyclerViewAdapter(this, this.sexes);
        return this.adapter;
    }

    @Override
    @NonNull
    protected Class<EmptyRequest> getRequestClass() {
        return EmptyRequest.class;
    }

    @Override
    @NonNull
    protected Observable<EmptyResponse> requestService(EmptyRequest request) {
        // No request: an OK answer made here hands the fixed local list to onDataLoaded.
        EmptyResponse local = new EmptyResponse();
        local.setOk("1");
        return Observable.just(local);
    }

    @Override
    protected void onDataLoaded(EmptyResponse response) {
        // The preselection is applied on every load result, so it always reflects the current
        // "sex" argument.
        selectSexFromArguments();
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void onLoadError(Throwable error) {
        // Because the options are local, a failed load still shows them, with the argument's
        // preselection, as a normal page.
        super.onLoadError(error);
        if (sexes.size() > 0) {
            selectSexFromArguments();
            getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
        }
    }
    @Nullable
    @Override
    protected View getCustomLoadingScene(ViewGroup container, Bundle savedInstanceState) {
        // Only an empty list falls back to the base loading view; otherwise the content view
        // itself takes the loading scene's place.
        if (sexes.size() < 1) {
            return super.getCustomLoadingScene(container, savedInstanceState);
        }
        return createView(container, savedInstanceState);
    }

    /**
     * Reads the "sex" argument; a missing bundle, an empty name or a name with no exact match
     * leaves every entry unselected. Earlier selections are not cleared. Every path ends by
     * refreshing the adapter.
     */
    private void selectSexFromArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        String sexName = arguments.getString("sex");
        if (TextUtils.isEmpty(sexName)) {
            adapter.notifyDataSetChanged();
            return;
        }
        for (PatientSexLocal.Sex sex : sexes) {
            // The first exact match wins, for example "女" selects the second entry, and the break
            // stops the search there.
            if (TextUtils.equals(sex.name, sexName)) {
                sex.setSelected(true);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initSexes() {
        // Clearing first keeps a repeated call from adding duplicates; the add order fixes the
        // list positions at 0, 1 and 2.
        sexes.clear();
        PatientSexLocal.Sex male = new PatientSexLocal.Sex();
        male.name = "男";
        sexes.add(male);

        PatientSexLocal.Sex female = new PatientSexLocal.Sex();
        female.name = "女";
        sexes.add(female);

        PatientSexLocal.Sex other = new PatientSexLocal.Sex();
        other.name = "其他";
        sexes.add(other);
    }
}
