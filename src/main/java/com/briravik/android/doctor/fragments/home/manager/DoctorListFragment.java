/*
 * Shows a paged list of doctors inside a swipe-refresh layout. The first load goes through
 * requestService and onDataLoaded, pull-to-refresh runs requestFirstPage then replaceDoctors, and
 * load-more runs requestNextPage then appendDoctors. These paths share listArgs, nextCursor and
 * the doctors list, which the adapter also holds. Each response sets nextCursor from the server's
 * next page, and an empty cursor stops further page requests. For two stored PUID values a button
 * opens the unfollow screen, and a successful return empties the list and resets the paging state.
 */
package com.briravik.android.doctor.fragments.home.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.manager.UnfollowPatientsActivity;
import com.briravik.android.doctor.adapter.home.MasterCenterManagerDoctorListOption;
import com.briravik.android.doctor.domain.home.request.MasterCenterManagerRequest;
import com.briravik.android.doctor.domain.home.response.MasterCenterManagerDoctorListResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 医生列表页
 */

public class DoctorListFragment extends
        BaseWithRequestFragment<MasterCenterManagerDoctorListResponse, MasterCenterManagerRequest> {

    /**
     * These request arguments are shared by the first load and load-more. requestNextPage writes
     * the cursor into page, and both refresh and the unfollow result set page back to null.
     */
    public MasterCenterManagerRequest.MasterCenterDoctorListDataReqArgs
            listArgs = new MasterCenterManagerRequest.MasterCenterDoctorListDataReqArgs();
    /**
     * The arguments actually sent on refresh: listArgs.copySelf() with page forced to "1".
     */
    private MasterCenterManagerRequest.MasterCenterDoctorListDataReqArgs refreshArgs;
    /**
     * Holds the next-page value from the latest response. When it is null or empty,
     * requestNextPage sends nothing.
     */
    private String nextCursor;
    public LinearLayoutManager layoutManager;
    public MasterCenterManagerDoctorListOption doctorOption;

    private SimpleRecycleAdapter<MasterCenterManagerDoctorListResponse.DoctorListData.DoctorItem> adapter;

    @NonNull
    @Override
    protected Class<MasterCenterManagerRequest> getRequestClass() {
        return MasterCenterManagerRequest.class;
    }

    @NonNull
    @Override
    protected Observable<MasterCenterManagerDoctorListResponse> requestService(MasterCenterManagerRequest service) {
        // Sends listArgs with whatever page it currently holds, which is unset on the first load.
        return service.getSiteUserList(listArgs);
    }

    @Override
    protected void onDataLoaded(MasterCenterManagerDoctorListResponse response) {
        // The first page is appended to doctors instead of replacing it, and the whole adapter is
        // redrawn.
        nextCursor = response.data.nextPage();
        doctors.addAll(response.data.items);
        adapter.setItems(doctors);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        View result = LayoutInflater.from(getContext()).inflate(R.layout.fragment_master_center_manager_doctor_list, container, false);
        // Fills the SuccessViews fields from the inflated layout. This must run before views.mRv
        // or views.mSSRL are touched below.
        ButterKnife.bind(views, result);

        layoutManager = new LinearLayoutManager(getContext());
        views.mRv.setLayoutManager(layoutManager);

        doctorOption = new MasterCenterManagerDoctorListOption(this);
        // The adapter is given the same doctors list that every later update changes in place.
        adapter = new SimpleRecycleAdapter<>(getContext(), doctorOption, doctors);
        views.mRv.setAdapter(adapter);

        // One service instance is captured by both the refresh lambda and the load-more lambda.
        final MasterCenterManagerRequest service = RequestEngineer.createService(getRequestClass());

        refreshHeaderView = getRefreshHeader(views.mSSRL);
        loadingHeaderView = getLoadingHeader(views.mSSRL);
        // Load-more path: requestNextPage builds the request and appendDoctors handles its
        // response.
        bindRefreshAndLoadWithChildFragments(views.mSSRL, () -> requestNextPage(service), this::appendDoctors);
        // the unfollow button is shown only for these PUIDs
        if (TextUtils.equals(SPUtils.getString("PUID", ""), "274b47")
                || TextUtils.equals(SPUtils.getString("PUID", ""), "5c463a")) {
            views.mUnfollowFabBtn.setVisibility(View.VISIBLE);
            views.mUnfollowFabBtn.setOnClickListener(this::openUnfollowPatients);
        }
        // Refresh path: requestFirstPage builds the request and replaceDoctors handles its
        // response.
        bindRefreshAndLoad(views.mSSRL, () -> requestFirstPage(service), this::replaceDoctors);

        return result;
    }

    private Observable requestNextPage(final MasterCenterManagerRequest service) {
        if (TextUtils.isEmpty(nextCursor)) {
            // Returns null instead of a request when no cursor is held, for example after the last
            // page or just after a refresh has cleared it.
            return null;
        }
        listArgs.page = nextCursor;
        return service.getSiteUserList(listArgs);
    }

    private void appendDoctors(MasterCenterManagerDoctorListResponse response) {
        nextCursor = response.data.nextPage();
        // This is the row count before appending. For example, 20 existing rows plus 10 new ones
        // notify an insertion of 10 rows starting at position 20.
        int positionStart = doctors.size();

        doctors.addAll(response.data.items);
        adapter.setItems(doctors);
        adapter.notifyItemRangeInserted(positionStart, response.data.items.size());
    }

    private void openUnfollowPatients(final View view) {
        Intent intent = new Intent(getActivity(), UnfollowPatientsActivity.class);
        // Request code 1 is the value onActivityResult checks.
        ActivityAnimUtils.startActivityForResult(this, intent, 1);
    }

    private Observable requestFirstPage(final MasterCenterManagerRequest service) {
        refreshArgs = listArgs.copySelf();
        // Refresh always asks for page 1 through refreshArgs. It then clears nextCursor and
        // listArgs.page, so a load-more started before the reply arrives returns null.
        refreshArgs.page = "1";
        nextCursor = null;
        listArgs.page = null;
        return service.getSiteUserList(refreshArgs);
    }

    private void replaceDoctors(MasterCenterManagerDoctorListResponse response) {
        nextCursor = response.data.nextPage();

        // The list is cleared and refilled in place, so the adapter keeps working on the same list
        // object.
        doctors.clear();
        doctors.addAll(response.data.items);
        adapter.setItems(doctors);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to an OK result from the unfollow screen, and only while a content page
        // exists.
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK
                && getContentPage() != null) {
            doctors.clear();
            adapter.setItems(doctors);
            adapter.notifyDataSetChanged();
            nextCursor = null;
            listArgs.page = null;
            // After the list and the cursor are emptied, setScenes(null) is called on the content
            // page.
            getContentPage().setScenes(null);
        }
    }

    // ================================ Objects ================================

    private SuccessViews views = new SuccessViews();

    /**
     * This is the single backing list for the adapter, changed only by clear and addAll.
     */
    private List<MasterCenterManagerDoctorListResponse.DoctorListData.DoctorItem> doctors = new ArrayList<>();

    public static class SuccessViews {
        @BindView(R.id.rv)
        RecyclerView mRv;
        @BindView(R.id.ssrl)
        SuperSwipeRefreshLayout mSSRL;
        @BindView(R.id.btn_unfollow_all)
        FloatingActionButton mUnfollowFabBtn;
    }
}
