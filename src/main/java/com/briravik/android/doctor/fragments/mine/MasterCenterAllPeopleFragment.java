/*
 * Loads the site's member list through the base request fragment and shows each member as a row
 * with name, role and mobile number. The base class gets the request class and the call to make
 * from this class, and the result comes back in onDataLoaded. onDataLoaded refills the items list
 * that createView gave to the adapter. onDataLoaded uses the adapter field, so it needs createView
 * to have run first.
 */
package com.briravik.android.doctor.fragments.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.user.request.MasterCenterAllPeopleRequest;
import com.briravik.android.doctor.domain.user.response.MasterCenterAllPeopleResponse;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/** The members of the current site (site/site-user): name, role and mobile number. */
public class MasterCenterAllPeopleFragment
        extends BaseWithRequestFragment<MasterCenterAllPeopleResponse, MasterCenterAllPeopleRequest> {
    /**
     * Created once and never changed in the shown code, so every fetch sends the same default
     * arguments.
     */
    private final MasterCenterAllPeopleRequest.MasterCenterAllPeopleReqArgs requestArgs =
            new MasterCenterAllPeopleRequest.MasterCenterAllPeopleReqArgs();
    /**
     * The adapter and onDataLoaded share this one list; it is refilled in place and never
     * replaced.
     */
    private final List<MasterCenterAllPeopleResponse.MasterCenterAllPeopleData> items = new ArrayList<>();
    private SimpleRecycleAdapter<MasterCenterAllPeopleResponse.MasterCenterAllPeopleData> adapter;

    @NonNull
    @Override
    protected Class<MasterCenterAllPeopleRequest> getRequestClass() {
        return MasterCenterAllPeopleRequest.class;
    }

    @NonNull
    @Override
    protected Observable<MasterCenterAllPeopleResponse> requestService(MasterCenterAllPeopleRequest request) {
        // Returns the site-users call built with the shared, unchanged arguments.
        return request.fetchSiteUsers(requestArgs);
    }

    @Override
    protected void onDataLoaded(MasterCenterAllPeopleResponse response) {
        // Clearing first makes a reload replace the rows instead of adding to them; addAll needs
        // response.data to be non-null.
        items.clear();
        items.addAll(response.data);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.fragment_simple_list, container, false);
        RecyclerView rv = content.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built over the same items list, so filling that list and notifying is
        // enough to redraw.
        adapter = new SimpleRecycleAdapter<>(getContext(), new PeopleOption(), items);
        rv.setAdapter(adapter);
        return content;
    }

    /**
     * One view type (0) and one row layout; each person fills three text views, and a null name,
     * role or mobile shows as empty text.
     */
    static class PeopleOption extends SimpleRecycleAdapter.SimpleAdapterOption<MasterCenterAllPeopleResponse.MasterCenterAllPeopleData> {
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.layout_item_master_center_people;
        }

        @Override
        public void bindView(MasterCenterAllPeopleResponse.MasterCenterAllPeopleData person, int position,
                      @NonNull HeaderRecycleViewHolder holder) {
            ((TextView) holder.getView(R.id.tv_name)).setText(person.name);
            ((TextView) holder.getView(R.id.tv_role)).setText(person.role);
            ((TextView) holder.getView(R.id.tv_mobile)).setText(person.mobile);
        }
    }
}
