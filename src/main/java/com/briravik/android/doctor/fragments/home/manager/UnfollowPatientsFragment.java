/*
 * Loads patient-list pages from HomeRequest with follow state unfollow and an optional owner
 * doctor from the arguments, shows them with pull-to-refresh and load-more, and keeps the rows the
 * option reports as selected. One listArgs object carries every filter and the page: firstPage and
 * nextPageRequest write its page before each fetch, applyActivityArgs rewrites its filters and
 * reloads, and showPage or appendPage consume the replies and store the next-page token. The first
 * load, filtering and a return from a patient page all go through load.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.manager.UnfollowPatientsActivity;
import com.briravik.android.doctor.adapter.home.manager.UnfollowPatientsOption;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.request.HomeRequest;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The site's patients that no doctor follows (follow_state "unfollow"), optionally of one doctor,
 * narrowed by the filters of UnfollowPatientsActivity's drawer. Rows are UnfollowPatientsOption.
 */
public class UnfollowPatientsFragment extends BaseFragment {
    public RecyclerView rv;
    public SuperSwipeRefreshLayout ssrl;

    /**
     * Rows in display order; the adapter is built on this list.
     */
    private final List<HomePatientListResponse.HomePatientData.HomePatientItems> patients = new ArrayList<>();
    /**
     * Replaced as a whole each time the option's selection listener fires.
     */
    private final List<HomePatientListResponse.HomePatientData.HomePatientItems> selected = new ArrayList<>();
    /**
     * Filters and page for every request; followState and ownerId are set in onCreateView, the
     * rest by applyActivityArgs.
     */
    private HomeRequest.HomePatientListReqArgs listArgs = new HomeRequest.HomePatientListReqArgs();
    private SimpleRecycleAdapter<HomePatientListResponse.HomePatientData.HomePatientItems> adapter;
    /**
     * Token for the next page; empty or null stops load-more.
     */
    private String nextPage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_unfollow_patients, container, false);
        ButterKnife.bind(this, root);
        Bundle args = getArguments();
        listArgs.followState = "unfollow";
        // No arguments or no doctorId gives a null owner.
        listArgs.ownerId = args == null ? null : args.getString("doctorId");
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        UnfollowPatientsOption option = new UnfollowPatientsOption(this);
        // The listener receives the option's whole selection each time, so selected is cleared and
        // refilled rather than updated.
        option.setSelectionListener(items -> {
            selected.clear();
            selected.addAll(items);
        });
        adapter = new SimpleRecycleAdapter<>(getContext(), option, patients);
        rv.setAdapter(adapter);
        RefreshAndLoadEngineer.<HomePatientListResponse>bindRefresh(ssrl,
                RefreshAndLoadEngineer.createHeaderView(getContext(), ssrl),
                this::firstPage, this::showPage);
        RefreshAndLoadEngineer.<HomePatientListResponse>bindLoadMore(ssrl,
                RefreshAndLoadEngineer.createFooterView(getContext(), ssrl),
                this::nextPageRequest, this::appendPage, null);
        // Loads page one at once instead of waiting for a pull.
        load();
        return root;
    }

    private rx.Observable<HomePatientListResponse> firstPage() {
        // Resets the page that nextPageRequest may have advanced.
        listArgs.page = "1";
        return RequestEngineer.createService(HomeRequest.class).getHomePatientList(listArgs);
    }

    @Nullable
    private rx.Observable<HomePatientListResponse> nextPageRequest() {
        // Null tells load-more there is nothing left.
        if (TextUtils.isEmpty(nextPage)) {
            return null;
        }
        listArgs.page = nextPage;
        return RequestEngineer.createService(HomeRequest.class).getHomePatientList(listArgs);
    }

    private void load() {
        // Network errors go to onLoadError; every reply, whatever its status, goes to showPage.
        RequestEngineer.executeRequest(firstPage(), this::showPage, this::onLoadError);
    }

    private void showPage(HomePatientListResponse response) {
        patients.clear();
        appendPage(response);
    }

    private void appendPage(HomePatientListResponse response) {
        // A non-OK status shows the server's message and leaves nextPage and the adapter as they
        // were.
        if (response.getStatus() != BaseResponse.STATUS.OK) {
            AlertUtils.showFailure("请求失败，原因为：\n" + response.getMessage());
            return;
        }
        // A reply without data sets nextPage to null, which ends load-more.
        nextPage = response.data == null ? null : response.data.nextPage();
        if (response.data != null && response.data.items != null) {
            patients.addAll(response.data.items);
        }
        adapter.setItems(patients);
        adapter.notifyDataSetChanged();
    }

    private void onLoadError(Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());
        AlertUtils.showFailure("网络异常，请稍后再试");
    }

    /**
     * Takes the drawer's filters (as PatientsFragment does for its own drawer) and loads page one.
     */
    public void applyActivityArgs(UnfollowPatientsActivity.Args args) {
        // Missing code bounds are sent as empty strings, not null.
        listArgs.beginCode = args.startNumber == null ? "" : args.startNumber;
        listArgs.endCode = args.endNumber == null ? "" : args.endNumber;
        listArgs.startAt = args.startDate;
        listArgs.endAt = args.endDate;
        listArgs.planId = args.checkedVisitId;
        // Same codes as PatientsFragment: 1 to allot, 2 allotted, 3 dropped out, none for all.
        int allot = (args.willToAllot ? 1 : 0) + (args.alreadyAllot ? 2 : 0) + (args.dropOut ? 3 : 0);
        // Only a sum from 1 to 3 is sent: dropOut alone gives 3, while none ticked gives 0 and
        // alreadyAllot with dropOut gives 5, both sent as null.
        listArgs.followKey = allot > 0 && allot <= 3 ? Integer.toString(allot) : null;
        // Reloads page one with the new filters.
        load();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5 is the patient page opened from a row; a change there reloads the list.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            load();
        }
    }

    public static class Builder {
        private String doctorId;

        public Builder setDoctorId(String doctorId) {
            this.doctorId = doctorId;
            return this;
        }

        /**
         * Only the doctor id travels in the arguments; the follow state is fixed in onCreateView.
         */
        public UnfollowPatientsFragment build() {
            UnfollowPatientsFragment fragment = new UnfollowPatientsFragment();
            Bundle args = new Bundle();
            args.putString("doctorId", doctorId);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
