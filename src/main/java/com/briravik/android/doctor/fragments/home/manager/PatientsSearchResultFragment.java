/*
 * Lists patients that match a search keyword so the user can select some and make the doctor given
 * in the arguments their manager. The first load sends the keyword with page 1 and an expand list.
 * Refresh and load-more reuse listArgs, and nextCursor carries the paging position between them.
 * The adapter option reports the current selection into selectedPatients, and the choose menu item
 * sends all selected ids in one update request. On success the host activity finishes with
 * RESULT_OK, or, when shown as a search screen, the search is cleared. The search activity calls
 * refresh with each new keyword.
 */
package com.briravik.android.doctor.fragments.home.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.SearchAtAnotherBarActivity;
import com.briravik.android.doctor.adapter.home.manager.PatientSearchResultOption;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.dialogs.other.TipsDialogFragment;
import com.briravik.android.doctor.domain.home.request.HomeRequest;
import com.briravik.android.doctor.domain.home.request.MasterCenterManagerRequest;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse;
import com.briravik.android.doctor.domain.other.response.CountResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 选择病人
 */

public class PatientsSearchResultFragment extends
        BaseWithRequestFragment<HomePatientListResponse, HomeRequest>
        implements SearchAtAnotherBarActivity.Refreshable {

    /**
     * Shared by every request path. query comes from searchKeyword, page from the first-load step
     * or the cursor, and expand is set on the first load.
     */
    public HomeRequest.HomePatientListReqArgs listArgs = new HomeRequest.HomePatientListReqArgs();
    private HomeRequest.HomePatientListReqArgs refreshArgs;
    private String nextCursor;
    public LinearLayoutManager layoutManager;
    public PatientSearchResultOption option;

    private SimpleRecycleAdapter<HomePatientListResponse.HomePatientData.HomePatientItems> adapter;

    public Menu menu;
    /**
     * Sent as manageId in the update request and forwarded to the search screen.
     */
    public String doctorId;
    /**
     * True when this fragment is hosted as the search screen. It hides the search menu item and
     * keeps the activity open after a successful update.
     */
    public boolean isSearch;
    public String searchKeyword;

    @Override
    protected void onContentViewCreated(ViewGroup container, Bundle savedInstanceState) {
        super.onContentViewCreated(container, savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            doctorId = arguments.getString("doctorId");
            isSearch = arguments.getBoolean("isSearch", false);
            // Without arguments these fields keep their defaults: a null doctorId, isSearch false
            // and a null searchKeyword.
            searchKeyword = arguments.getString("search", "");

        }
    }

    @NonNull
    @Override
    protected Class<HomeRequest> getRequestClass() {
        return HomeRequest.class;
    }

    @NonNull
    @Override
    protected Observable<HomePatientListResponse> requestService(final HomeRequest service) {
        listArgs.query = searchKeyword;
        // The first load always asks for page 1. Because query and expand are stored on listArgs,
        // later refreshes and next-page requests carry them too.
        listArgs.page = "1";
        listArgs.expand = "follow,is_bind_wx,full_code,out_of_window_visit,on_going_visit,is_belong_me,is_can_choose,ext_phones,follow_visit_msg,researcher,crc";
        return service.getHomePatientList(listArgs);
    }

    @Override
    protected void onDataLoaded(HomePatientListResponse response) {
        // The first page is appended and the whole adapter is redrawn.
        nextCursor = response.data.nextPage();
        patients.addAll(response.data.items);
        adapter.setItems(patients);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        CommonUtils.installTintingFactory(getActivity(), CommonUtils.getColor2(getContext(), R.color.doctorBlue));
        View result = LayoutInflater.from(getContext()).inflate(R.layout.fragment_master_center_patient, container, false);
        ButterKnife.bind(views, result);

        layoutManager = new LinearLayoutManager(getContext());
        views.mRv.setLayoutManager(layoutManager);

        option = new PatientSearchResultOption(this);
        adapter = new SimpleRecycleAdapter<>(getContext(), option, patients);
        views.mRv.setAdapter(adapter);

        final HomeRequest service = RequestEngineer.createService(getRequestClass());

        loadingHeaderView = getLoadingHeader(views.mSSRL);
        refreshHeaderView = getRefreshHeader(views.mSSRL);
        // Load-more path: requestNextPage builds the request and appendPatients handles its
        // response.
        bindRefreshAndLoadWithChildFragments(views.mSSRL, () -> requestNextPage(service), this::appendPatients);
        // Refresh path: requestFirstPage builds the request and replacePatients handles its
        // response.
        bindRefreshAndLoad(views.mSSRL, () -> requestFirstPage(service), this::replacePatients);

        // Each selection change replaces the contents of selectedPatients with the list the option
        // reports.
        option.setOnSelectionChangedListener(this::updateSelection);

        // Without this call onCreateOptionsMenu and onOptionsItemSelected are not invoked for this
        // fragment.
        setHasOptionsMenu(true);

        return result;
    }

    private Observable requestNextPage(final HomeRequest service) {
        if (TextUtils.isEmpty(nextCursor)) {
            // With no cursor, no request is returned.
            return null;
        }
        listArgs.page = nextCursor;
        return service.getHomePatientList(listArgs);
    }

    private void appendPatients(HomePatientListResponse response) {
        nextCursor = response.data.nextPage();
        // For example, 15 rows plus 10 new ones notify an insertion of 10 rows starting at
        // position 15.
        final int positionStart = patients.size();

        patients.addAll(response.data.items);
        adapter.setItems(patients);
        adapter.notifyItemRangeInserted(positionStart, response.data.items.size());
    }

    private Observable requestFirstPage(final HomeRequest service) {
        refreshArgs = listArgs.copySelf();
        refreshArgs.page = "1";
        nextCursor = null;
        // Unlike the next-page path, listArgs.page is left as it is, and only refreshArgs carries
        // page 1.
        return service.getHomePatientList(refreshArgs);
    }

    private void replacePatients(HomePatientListResponse response) {
        nextCursor = response.data.nextPage();
        // The list is cleared and refilled in place because the adapter holds this same list.
        patients.clear();
        patients.addAll(response.data.items);
        adapter.setItems(patients);
        adapter.notifyDataSetChanged();
    }

    private void updateSelection(List items) {
        selectedPatients.clear();
        selectedPatients.addAll(items);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        this.menu = menu;
        inflater.inflate(R.menu.menu_master_center_manager_choose_patient, menu);

        MenuItem item = menu.findItem(R.id.menu_master_center_manager_search);
        // The search item is hidden when already on the search screen. The null check covers a
        // menu that lacks the item.
        if (isSearch && item != null) {
            item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent handler runs first, but its result is returned only for ids not handled
        // below.
        boolean result = super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.menu_master_center_manager_choose_patient:
                assignManagers();
                return true;
            case R.id.menu_master_center_manager_search:
                Intent intent = new Intent(getContext(), SearchAtAnotherBarActivity.class);
                intent.putExtra("fragment", PatientsSearchResultFragment.class.getName());
                intent.putExtra("key", "search");
                // The "key" extra names the argument that carries the keyword ("search", the name
                // read in onContentViewCreated), and "arg" names the doctorId extra passed
                // alongside it.
                intent.putExtra("arg", "doctorId");
                intent.putExtra("doctorId", doctorId);
                ActivityAnimUtils.startActivityForResult(this, intent, 3);
                return true;

        }

        return result;
    }

    private void assignManagers() {
        MasterCenterManagerRequest service = RequestEngineer.createService(MasterCenterManagerRequest.class);
        MasterCenterManagerRequest.UpdatePatientManagerReqArgs args = new MasterCenterManagerRequest.UpdatePatientManagerReqArgs();
        args.manageId = doctorId;

        // Returns before any request when nothing is selected, after showing an info message.
        if (!hasSelectedPatients()) {
            return;
        }

        // On a computation thread each selected patient is mapped to its id, the ids are collected
        // into a String array, the array is written into the shared args, and a single
        // updateSubjectManage request is sent. For example, three selected patients produce one
        // request whose subjectIds has three entries.
        RequestEngineer.executeRequest(
                Observable.from(selectedPatients)
                        .subscribeOn(Schedulers.computation())
                        .map(items -> items.id)
                        .toList()
                        .map(ids -> ids.toArray(new String[ids.size()]))
                        .map(ids -> {
                            args.subjectIds = ids;
                            return args;
                        })
                        .flatMap(service::updateSubjectManage),
                this::showAssignResult,
                this::showAssignError
        );
    }

    private void showAssignResult(CountResponse response) {
        if (response.isOk()) {
            // On success the message shows the count returned by the server, and finishWithResult
            // runs as the message's callback.
            AlertUtils.showSuccess("已成功设定选中受试者的管理者，共计" + response.data.count + "人", this::finishWithResult);
        } else {
            TipsDialogFragment fragment = new TipsDialogFragment();
            // The server's message is appended after a line break only when it is not empty.
            String tips = "解绑选中受试者的管理者失败"
                    + (TextUtils.isEmpty(response.getMessage()) ? "" : "，原因为：\n" + response.getMessage());

            fragment.setShowIcon(false);
            fragment.setTips(tips);
            fragment.setOnOkClickListener(v -> dismissTips(fragment, v));

            fragment.show(getChildFragmentManager(), "UNFOLLOW_FAILED_TIPS");
        }
    }

    private void finishWithResult() {
        FragmentActivity activity = getActivity();
        // Outside search mode the activity finishes with RESULT_OK. In search mode the result is
        // set and the search cleared only when the host is a SearchAtAnotherBarActivity, and that
        // activity stays open.
        if (!isSearch) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            if (activity instanceof SearchAtAnotherBarActivity) {
                SearchAtAnotherBarActivity activity1 = (SearchAtAnotherBarActivity) activity;
                activity.setResult(Activity.RESULT_OK);
                activity1.clearSearch();
            }
        }
    }

    private static void dismissTips(final TipsDialogFragment fragment, final View view) {
        fragment.dismiss();
    }

    private void showAssignError(Throwable e) {
        TipsDialogFragment fragment = new TipsDialogFragment();
        // The throwable's message, when present, is appended in the same way as the server
        // message.
        String tips = "解绑选中受试者的管理者失败" + (TextUtils.isEmpty(e.getMessage()) ? "" : "，原因为：\n" + e.getMessage());

        fragment.setShowIcon(false);
        fragment.setTips(tips);
        fragment.setOnOkClickListener(v -> dismissErrorTips(fragment, v));

        fragment.show(getChildFragmentManager(), "UNFOLLOW_FAILED_TIPS");
    }

    private static void dismissErrorTips(final TipsDialogFragment fragment, final View view) {
        fragment.dismiss();
    }

    private boolean hasSelectedPatients() {
        // An empty selection shows a prompt and blocks the update.
        if (selectedPatients.size() == 0) {
            AlertUtils.showInfo("请您先选择受试者");
            return false;
        }
        return true;
    }

    @Override
    public void refresh(String searchKeyword) {
        // Stores the keyword for later requests and drops the selection held here.
        PatientsSearchResultFragment.this.searchKeyword = searchKeyword;
        listArgs.query = searchKeyword;
        selectedPatients.clear();
        // An empty keyword only empties the list and sends no request.
        if (TextUtils.isEmpty(searchKeyword)) {
            patients.clear();
            adapter.setItems(patients);
            adapter.notifyDataSetChanged();
        } else {
            final ContentPage<HomePatientListResponse, HomeRequest> contentPage = getContentPage();
            // The list is cleared and reloaded only while a content page exists; otherwise nothing
            // changes.
            if (contentPage != null) {
                patients.clear();
                adapter.setItems(patients);
                adapter.notifyDataSetChanged();
                contentPage.refresh();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, including the one from the search screen
        // started with code 3, closes this activity with RESULT_OK too.
        if (resultCode == Activity.RESULT_OK) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    // ================================ Objects ================================

    private SuccessViews views = new SuccessViews();

    /**
     * This list is shared with the adapter and is changed only in place.
     */
    private final List<HomePatientListResponse.HomePatientData.HomePatientItems> patients = new ArrayList<>();
    /**
     * Refilled whenever the selection changes and read by assignManagers.
     */
    private final List<HomePatientListResponse.HomePatientData.HomePatientItems> selectedPatients = new ArrayList<>();

    public static class SuccessViews {
        @BindView(R.id.rv)
        RecyclerView mRv;
        @BindView(R.id.ssrl)
        SuperSwipeRefreshLayout mSSRL;
    }
}
