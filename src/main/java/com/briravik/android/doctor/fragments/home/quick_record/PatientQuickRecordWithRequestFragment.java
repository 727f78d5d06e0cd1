/*
 * Shows a paged patient list for quick recording inside a content page that switches between
 * loading, success, empty and error scenes. requestService builds the first request from listArgs
 * and the fragment arguments. The swipe layout's refresh and load-more hooks then reuse the same
 * listArgs, with cursorId holding the last loaded item's code as the next page cursor. Results
 * land in the shared patients list, which backs patientAdapter, and wrapAdapter is notified after
 * each change. Bus events either queue unbound patient ids, which are drained on resume or when
 * the page becomes visible, or reset the list; a home action imports all patients of the current
 * center.
 */
package com.briravik.android.doctor.fragments.home.quick_record;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.google.gson.JsonElement;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.home.quick_record.PatientQuickRecordAdapterOption;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.patient.request.ImportPatientRequest;
import com.briravik.android.doctor.domain.patient.request.PatientListRequest;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.domain.patient.response.PatientNoteResponse;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.fragments.patient.SearchArgs;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.services.UserInfoManager;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Patient list used for quick recording, with pull-to-refresh, load-more
 * and a one-click import of all patients of the current center.
 */
public class PatientQuickRecordWithRequestFragment
        extends BaseWithRequestFragment<PatientListResponse, PatientListRequest>
        implements View.OnClickListener {
    /**
     * code of the last loaded patient, used as the paging cursor
     */
    private String cursorId;
    /**
     * Backing list handed to patientAdapter in createView. Every load path clears or appends here
     * and then calls setItems and a wrapAdapter notify, so the list and the adapter stay in step.
     */
    public final List<PatientListResponse.PData.PatientListItem> patients = new ArrayList<>();
    public View rootView;
    /**
     * Read from the isSearch argument in createView; when true, the empty scene names the search
     * keyword.
     */
    protected boolean searchMode;

    /**
     * copy of {@link #listArgs} used for the refresh request
     */
    private PatientListRequest.PatientListArguments requestArgs;
    /**
     * Request arguments reused by the initial load, refresh and load-more. page carries the cursor
     * and is set back to empty or null whenever the list restarts.
     */
    private PatientListRequest.PatientListArguments listArgs = new PatientListRequest.PatientListArguments();
    /**
     * Keeps the service passed to the last requestService call.
     */
    private PatientListRequest lastRequest;

    private SuccessViews successViews = new SuccessViews();
    private EmptyViews emptyViews = new EmptyViews();
    private String searchKeyword;
    /**
     * when set, the list is not restricted to the current user's own patients
     */
    private boolean filterByOwner;

    /**
     * Evaluated once when the fragment is constructed, so a later change of the authority status
     * is not seen by this instance.
     */
    private boolean restrictedAuthority = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;

    /**
     * patientAdapter renders the items through adapterOption. wrapAdapter wraps it and is the
     * adapter set on the RecyclerView, so change notifications go to wrapAdapter.
     */
    private SimpleRecycleAdapter<PatientListResponse.PData.PatientListItem> patientAdapter;
    private ExtraViewWrapAdapter wrapAdapter;
    private PatientQuickRecordAdapterOption adapterOption;

    /**
     * Both bus listeners keep only a weak reference to the fragment, so a registered listener does
     * not keep a destroyed fragment in memory.
     */
    private ForUnBind unBindListener = new ForUnBind(this);
    /**
     * ids of unbound patients that still have to be removed from the list
     */
    private static final List<String> pendingRemovalIds = new ArrayList<>();
    private ForAddPatient addPatientListener = new ForAddPatient(this);

    /**
     * Registers both listeners with RxBus as soon as the fragment is created; onDestroy
     * unregisters them, and a failure in either place is only logged.
     */
    public PatientQuickRecordWithRequestFragment() {
        try {
            RxBus.get().register(unBindListener);
            RxBus.get().register(addPatientListener);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }

    @NonNull
    @Override
    protected Class<PatientListRequest> getRequestClass() {
        return PatientListRequest.class;
    }

    /**
     * Builds the list request. A non-empty cursorId becomes the page, and the fragment arguments
     * supply the keyword and the owner flag. scope is "me" only when authority is ALL and
     * filterByOwner is false; otherwise it is null. Example: with full authority, otherData.flag
     * false gives scope "me", while flag true sends no scope.
     */
    @NonNull
    @Override
    protected Observable<PatientListResponse> requestService(PatientListRequest patientListRequest) {
        LogUtils.log(getActivity().getPackageName(), "======STACK START======", LogUtils.getLogLevel());
        LogUtils.log(getActivity().getPackageName(), LogUtils.LogType.i, LogUtils.getLogLevel());
        LogUtils.log(getActivity().getPackageName(), "======STACK END======", LogUtils.getLogLevel());
        if (listArgs == null) {
            listArgs = new PatientListRequest.PatientListArguments();
        }
        if (!TextUtils.isEmpty(cursorId)) {
            listArgs.page = cursorId;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key argument names a second argument that holds the search keyword, so the
            // keyword is looked up indirectly.
            String key = bundle.getString("key");
            if (key != null) {
                searchKeyword = bundle.getString(key);
            }
            // A failure while reading the SearchArgs parcelable is logged and leaves filterByOwner
            // unchanged.
            try {
                SearchArgs otherData = bundle.getParcelable("otherData");
                if (otherData != null) {
                    filterByOwner = otherData.flag;
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        this.lastRequest = patientListRequest;
        if (searchKeyword != null) {
            listArgs.query = searchKeyword;
        }
        if (!restrictedAuthority) {
            if (!filterByOwner) {
                listArgs.scope = "me";
            } else {
                listArgs.scope = null;
            }
        } else {
            listArgs.scope = null;
        }
        return patientListRequest.list(listArgs);
    }

    /**
     * Replaces the list with the first page. cursorId takes the last item's code for the next
     * load-more, and the scene switches to SUCCESS only when items were added.
     */
    @Override
    protected void onDataLoaded(PatientListResponse response) {
        List<PatientListResponse.PData.PatientListItem> items = response.data.items;
        if (LogUtils.isEnabled()) {
            try {
                JsonElement jsonElement = response.data.items.get(0).properties;
                LogUtils.log(this.getClass().getSimpleName(), jsonElement.toString());
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        cursorId = items.get(items.size() - 1).code;
        patients.clear();
        if (items == null || items.size() < 1) {
            return;
        }
        patients.addAll(items);
        patientAdapter.setItems(patients);
        wrapAdapter.notifyDataSetChanged();
        if (patients.size() > 0) {
            getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
        }
    }

    /**
     * Re-emits the response items with subscription on the IO scheduler and delivery on the main
     * thread, so the list and adapter updates in the subscribers run on the UI thread. The true
     * flag delays errors until after the item is delivered.
     */
    @NonNull
    private Observable<List<PatientListResponse.PData.PatientListItem>> toPatientListObservable(
            PatientListResponse loadedListResp) {
        return Observable.just(loadedListResp.data.items)
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Inflates the list layout, binds SuccessViews, and wires the adapters, the refresh header,
     * the load-more footer and the HomeActivity extra action. The group row is hidden and its
     * clicks go to onClick.
     */
    @Override
    protected View createView(ViewGroup parent, Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(R.layout.fragment_patient_home, parent, false);
        ButterKnife.bind(successViews, rootView);
        successViews.rvPatient.setLayoutManager(new LinearLayoutManager(getContext()));
        successViews.rlGroup.setOnClickListener(this);
        successViews.rlGroup.setVisibility(View.GONE);
        //判断是否搜索，在构建adapter之前重要
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchMode = bundle.getBoolean("isSearch", false);
        }
        adapterOption = new PatientQuickRecordAdapterOption(this, successViews.rvPatient);
        patientAdapter = new SimpleRecycleAdapter<>(getContext(), adapterOption, patients);
        wrapAdapter = new FixedExtraViewWrapAdapter(patientAdapter, false, false);
        wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) patientAdapter);
        // From Lollipop on, nested scrolling is turned off and the size is not fixed; on older
        // versions both settings are the other way round.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            successViews.rvPatient.setHasFixedSize(false);
            successViews.rvPatient.setNestedScrollingEnabled(false);
        } else {
            successViews.rvPatient.setHasFixedSize(true);
            successViews.rvPatient.setNestedScrollingEnabled(true);
        }
        // the same loading layout serves as refresh header and load-more footer
        View headerL = inflater.inflate(R.layout.layout_header_loading, successViews.ssrl, false);
        View footerL = inflater.inflate(R.layout.layout_header_loading, successViews.ssrl, false);
        // One service instance feeds both the refresh requests and the load-more requests.
        PatientListRequest service = RequestEngineer.createService(PatientListRequest.class);
        bindRefreshAndLoad(service, headerL);
        bindLoadMore(service, footerL);
        successViews.rvPatient.setAdapter(wrapAdapter);
        FragmentActivity activity = getActivity();
        // Only a HomeActivity gets the extra action, and tapping it opens the import confirmation.
        if (activity != null && activity instanceof HomeActivity) {
            ((HomeActivity) activity).setExtraClickListener((view)
                    -> PatientQuickRecordWithRequestFragment.this.onHomeActionClicked(view));
        }
        return rootView;
    }

    private void onHomeActionClicked(View view) {
        showImportConfirmDialog();
    }

    /**
     * Asks before importing all patients of the locally stored master center; without a stored
     * center, the tips argument is null. Confirming runs importAllPatients, and declining cancels
     * the dialog.
     */
    private void showImportConfirmDialog() {
        YesOrNoDialogFragment dialogFragment = new YesOrNoDialogFragment();
        Bundle bundle = new Bundle();
        MasterCenterResponse.MasterCenterData.MasterCenterItem masterCenterItem =
                UserInfoManager.getLocalMasterCenterItem();
        String commTips = null;
        if (masterCenterItem != null) {
            commTips = "您确定要导入" + masterCenterItem.name + "下的全部受试者吗？";
        }
        bundle.putString("tips", commTips);
        dialogFragment.setArguments(bundle);
        dialogFragment.setPositiveCallback((__,___) -> importAllPatients(__,___));
        dialogFragment.setNegativeCallback((__,___) -> cancelDialog(__,___));
        dialogFragment.show(getFragmentManager(), "ASK_TO_SETTING_PAGE");
    }

    /**
     * Sends one batch import request with a new ImportAllPatientReqArgs. The response goes to
     * onImportResult and a thrown error goes to showImportError.
     */
    private void importAllPatients(DialogInterface dialog, Integer which) {
        final Observable<OkResponse> importObservable = RequestEngineer.createService(
                ImportPatientRequest.class
        ).updateBatchManage(new ImportPatientRequest.ImportAllPatientReqArgs());
        RequestEngineer.executeRequest(importObservable, this::onImportResult, PatientQuickRecordWithRequestFragment::showImportError);
    }

    /**
     * An OK response shows a success alert whose callback resets the list so it reloads. Otherwise
     * the server message is shown in a failure alert.
     */
    private void onImportResult(OkResponse okResponse) {
        if (okResponse.isOk()) {
            AlertUtils.showSuccess(
                    "一键导入受试者成功", this::resetList
            );
        } else {
            AlertUtils.showFailure(
                    "一键导入受试者失败，原因为：\n" + okResponse.getMessage()
            );
        }
    }

    /**
     * Shows the throwable's message in the same failure text used for a rejected import.
     */
    private static void showImportError(Throwable error) {
        AlertUtils.showFailure("一键导入受试者失败，原因为：\n" + error.getMessage());
    }

    private static void cancelDialog(DialogInterface dialog, Integer which) {dialog.cancel();}

    /**
     * Hooks the pull-to-refresh header to the swipe layout, passing a builder for the first-page
     * request, a result handler and an error handler.
     */
    @SuppressWarnings("rawtypes")
    public void bindRefreshAndLoad(final PatientListRequest request, View header) {
        RefreshAndLoadEngineer.bindRefresh(successViews.ssrl, header,
                () -> buildRefreshRequest(request),
                (PatientListResponse response) -> onRefreshResult(response),
                (PatientListResponse response) -> onRefreshError(response));
    }

    /**
     * A refresh always restarts from the first page. The request uses a copy of listArgs with an
     * empty page, and listArgs and cursorId are emptied too, so a load-more after the refresh
     * continues from the refreshed data.
     */
    @SuppressWarnings("rawtypes")
    private Observable buildRefreshRequest(PatientListRequest request) {
        requestArgs = listArgs.copy();
        requestArgs.page = "";
        requestArgs.page = "";
        listArgs.page = "";
        listArgs.page = "";
        cursorId = "";
        return request.list(requestArgs);
    }

    /**
     * An unsuccessful response shows the empty scene. Otherwise the cursor moves to the last item,
     * the old rows are cleared right away, and the new items are added once they arrive on the
     * main thread.
     */
    private void onRefreshResult(PatientListResponse loadedPatientList) {
        if (!loadedPatientList.isSuccessful()) {
            if (getContentPage() != null) {
                getContentPage().setScenes(ContentPage.Scenes.EMPTY);
            }
            return;
        }

        List<PatientListResponse.PData.PatientListItem> patients
                = loadedPatientList.data.items;
        int itemsSize = patients.size();

        // isSuccessful needs at least one item, so the list has a last item here.
        cursorId = patients.get(itemsSize - 1).code;

        this.patients.clear();
        toPatientListObservable(loadedPatientList)
                .subscribe((items) -> refreshPatientList(patients, items));
    }

    /**
     * Adds the items of the refreshed page to the now empty list and redraws the whole list.
     */
    private void refreshPatientList(
            List<PatientListResponse.PData.PatientListItem> appeared,
            List<PatientListResponse.PData.PatientListItem> tobeAppended) {
        this.patients.addAll(appeared);
        patientAdapter.setItems(patients);
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * A response whose status is not OK shows the error scene; an OK status that is still not
     * successful shows the empty scene.
     */
    private void onRefreshError(PatientListResponse local) {
        if (local.getStatus() != BaseResponse.STATUS.OK) {
            if (getContentPage() != null) {
                getContentPage().setScenes(ContentPage.Scenes.ERROR);
            }
        } else if (!local.isSuccessful() && getContentPage() != null) {
            getContentPage().setScenes(ContentPage.Scenes.EMPTY);
        }
    }

    /**
     * Hooks the load-more footer to the swipe layout; the engineer also receives the child
     * fragment manager.
     */
    public void bindLoadMore(final PatientListRequest request, View footer) {
        RefreshAndLoadEngineer.bindLoadMore(successViews.ssrl, footer,
                () -> loadMorePatients(request),
                getChildFragmentManager(),
                (PatientListResponse response) -> onLoadMoreResult(response));
    }

    /**
     * Without a cursor there is no next page, and null is returned instead of a request. Otherwise
     * the request continues after the item whose code is cursorId.
     */
    private Observable loadMorePatients(PatientListRequest request) {
        if (TextUtils.isEmpty(cursorId)) {
            return null;
        }
        listArgs.page = cursorId;
        return request.list(listArgs);
    }

    /**
     * Moves the cursor to the new last item and appends the page on the main thread.
     */
    private void onLoadMoreResult(PatientListResponse patientListResponse) {
        List<PatientListResponse.PData.PatientListItem> patientListItems = patientListResponse.data.items;
        // The cursor advances to the last item's code; load more passes only successful pages,
        // which hold at least one item.
        cursorId = patientListItems.get(patientListItems.size() - 1).code;
        toPatientListObservable(patientListResponse)
                .subscribe((appended) -> appendLoadedPatients(patientListItems, appended));
    }

    /**
     * The old count from wrapAdapter is the start of the inserted range, so only the new rows are
     * announced. Example: with 20 rows shown, a page of 10 gives notifyItemRangeInserted(20, 10).
     */
    private void appendLoadedPatients(
            List<PatientListResponse.PData.PatientListItem> patientListItems,
            List<PatientListResponse.PData.PatientListItem> appended) {
        int previousItemCount = wrapAdapter.getItemCount();
        patients.addAll(patientListItems);
        patientAdapter.setItems(patients);
        wrapAdapter.notifyItemRangeInserted(previousItemCount, patientListItems.size());
    }

    /**
     * When patients are already loaded, the loading scene is a full list view built by createView,
     * so a reload keeps the list visible; otherwise the base loading view is used.
     */
    @Nullable
    @Override
    protected View getCustomLoadingScene(ViewGroup parent, Bundle savedInstanceState) {
        return patients.size() > 0 ? createView(parent, savedInstanceState) : super.getCustomLoadingScene(parent, savedInstanceState);
    }

    /**
     * Inflates the empty layout and binds emptyViews to it. In search mode, the tip says that
     * nothing matched the keyword.
     */
    @Nullable
    @Override
    protected View getCustomEmptyScene(ViewGroup parent, Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView1 = inflater.inflate(R.layout.layout_patient_home_empty, parent, false);
        ButterKnife.bind(emptyViews, rootView1);

        if (isSearchMode()) {
            String format = CommonUtils.format2("未找到与“%s”相关的内容", searchKeyword);
            emptyViews.mTv.setText(format);
        }
        return rootView1;
    }

    /**
     * Depends on getCustomEmptyScene having bound emptyViews first, because mTv stays null until
     * then.
     */
    protected void updateEmptyText() {
        if (isSearchMode()) {
            String format = CommonUtils.format2("未找到与“%s”相关的内容", searchKeyword);
            emptyViews.mTv.setText(format);
        }
    }

    /**
     * A failed load logs the error. It keeps the success scene when rows are already shown, and
     * shows the empty scene when there are none.
     */
    @Override
    protected void onLoadError(Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
        if (patients.size() > 0) {
            if (getContentPage() != null) {
                getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
            }
        } else if (getContentPage() != null) {
            getContentPage().setScenes(ContentPage.Scenes.EMPTY);
        }
    }

    /**
     * Each time the page becomes visible, a HomeActivity host shows its add menu and reloads item
     * permissions, and the keyword is read again. Queued removals are applied when the list is
     * built and holds rows, and the list is then reset so it reloads.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        DoctorApplication.getMainHandler();
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof HomeActivity) {
                HomeActivity homeActivity = (HomeActivity) activity;
                homeActivity.showAddMenu();
                homeActivity.loadItemPermissions();
            }
            Bundle bundle = getArguments();
            if (bundle != null) {
                String key = bundle.getString("key");
                if (key != null) {
                    searchKeyword = bundle.getString(key);
                }
            }
            if (patientAdapter != null && wrapAdapter != null && successViews.rvPatient != null) {
                if (patients.size() > 0) {
                    processPendingRemovals();
                }
            }

            if (getContentPage() != null) {
                resetList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Handles results by request code, each only with RESULT_OK. Code 1 restarts the list when
     * checked items came back, 2 reloads after a non-empty groupId, 3 handles a result that may
     * report a deleted patient, and 15 reports a deletion to the host activity.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<?> checkedData = data.getParcelableArrayListExtra("checkedData");
                if (checkedData != null && checkedData.size() > 0) {
                    // A fresh argument set replaces the old one, and the cleared cursor makes the
                    // next load start from the first page; the shared observable on
                    // PatientNoteRecord is cleared as well.
                    listArgs = new PatientListRequest.PatientListArguments();
                    listArgs.page = null;
                    cursorId = null;
                    listArgs.page = null;
                    PatientNoteResponse.PatientNote.PatientNoteRecord.observable = null;
                    if (getContentPage() != null) {
                        getContentPage().setScenes(null);
                    }
                }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String groupId = data.getStringExtra("groupId");
            if (TextUtils.isEmpty(groupId)) {
                return;
            }
            resetList();
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                resetList();
                getActivity().setResult(Activity.RESULT_OK);
                return;
            }
            // Any result that is not a deletion carrying a patient id reloads the whole list and
            // passes the result on to the host activity. A deletion removes only that row.
            boolean isDel = data.getBooleanExtra("isDel", false);
            if (!isDel) {
                resetList();
                getActivity().setResult(Activity.RESULT_OK, data);
                return;
            }
            String patientId = data.getStringExtra("id");
            if (TextUtils.isEmpty(patientId)) {
                resetList();
                getActivity().setResult(Activity.RESULT_OK, data);
                return;
            }
            removePatientById(patientId);
            // The id is also dropped from the pending queue, since its row is already gone.
            pendingRemovalIds.remove(patientId);
        } else if (requestCode == 15 && resultCode == Activity.RESULT_OK) {
            // Tells the host activity that something was deleted and restarts paging from the
            // first page.
            Intent resultData = new Intent();
            resultData.putExtra("isDel", true);
            listArgs.page = "";
            listArgs.page = "";
            if (getContentPage() != null) {
                getContentPage().setScenes(null);
            }
            getActivity().setResult(Activity.RESULT_OK, resultData);
        }
    }

    /**
     * Starts over with new arguments, an empty cursor and no rows, then gives the content page a
     * null scene. It can run before the view exists, because both adapters are null-checked.
     */
    public void resetList() {
        listArgs = new PatientListRequest.PatientListArguments();
        listArgs.page = "";
        cursorId = "";
        listArgs.page = "";
        patients.clear();
        if (patientAdapter != null) {
            patientAdapter.setItems(patients);
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
        if (getContentPage() != null) {
            getContentPage().setScenes(null);
        }
    }

    /**
     * removes the patients queued by unbind events from the loaded list
     */
    private void processPendingRemovals() {
        if (pendingRemovalIds.size() < 1) {
            return;
        }
        // Each queued id is removed from the rows, and then the whole static queue is cleared,
        // including ids that matched no row.
        for (String pendingRemovalId : pendingRemovalIds) {
            removePatientById(pendingRemovalId);
        }
        pendingRemovalIds.clear();
    }

    /**
     * Searches from the end for the item whose recordId equals id, removes the first match found
     * from a copy, then swaps the copy into patients and notifies the removal at that index.
     * Example: with five rows and a match at index 2, notifyItemRangeRemoved(2, 1) runs. An id
     * with no matching row returns without any change. Afterwards listArgs.page holds the code of
     * the new last row, or is empty when no rows remain.
     */
    private void removePatientById(String id) {
        // The cast holds because createView sets a LinearLayoutManager; before createView,
        // rvPatient is still null.
        LinearLayoutManager layoutManager = (LinearLayoutManager) successViews.rvPatient.getLayoutManager();
        int firstCompletelyPos = layoutManager.findFirstVisibleItemPosition();
        int removePosition = -1;
        int removeItemCount = 0;
        ArrayList<PatientListResponse.PData.PatientListItem> newPatientList = new ArrayList<>();
        newPatientList.addAll(patients);
        PatientListResponse.PData.PatientListItem item;
        String itemCode;
        for (int i = (newPatientList.size() - 1); i >= 0; i--) {
            item = newPatientList.get(i);
            if (TextUtils.equals(id, item.recordId)) {
                removePosition = i;
                itemCode = item.code;
                newPatientList.remove(removePosition);
                removeItemCount = 1;
                break;
            }
        }
        if (removePosition == -1 || removeItemCount < 1) {
            return;
        }
        patients.clear();
        patients.addAll(newPatientList);
        patientAdapter.setItems(patients);
        wrapAdapter.notifyItemRangeRemoved(removePosition, removeItemCount);
        if (patients.size() > 0) {
            listArgs.page = patients.get(patients.size() - 1).code;
        } else {
            listArgs.page = "";
        }
    }

    public boolean isSearchMode() {
        return searchMode;
    }

    /**
     * Applies queued removals on resume, but only when the list is built and already holds rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (patientAdapter != null && wrapAdapter != null && successViews.rvPatient != null) {
            if (patients.size() > 0) {
                processPendingRemovals();
            }
        }
    }

    /**
     * Unregisters the bus listeners registered in the constructor before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        try {
            RxBus.get().unregister(unBindListener);
            RxBus.get().unregister(addPatientListener);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        super.onDestroy();
    }

    /**
     * Lets the adapter option reset its state whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapterOption != null) {
            adapterOption.resetState();
        }
    }

    protected boolean showsHeader() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "受试者列表";
    }

    /**
     * Listens on the main thread for PATIENT_HOME_WHEN_UN_BIND and queues the event string as a
     * patient id in the static pendingRemovalIds, but only while its fragment is still alive. With
     * two live fragments, each listener queues the same id; the second removal then finds no row
     * and changes nothing.
     */
    public static class ForUnBind implements Action1<String> {
        private WeakReference<PatientQuickRecordWithRequestFragment> fragmentRef;

        public ForUnBind(PatientQuickRecordWithRequestFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        @Subscribe(tags = {
                @Tag("PATIENT_HOME_WHEN_UN_BIND")
        }, thread = EventThread.MAIN_THREAD)
        public void call(String event) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            PatientQuickRecordWithRequestFragment fragment = fragmentRef.get();
            if (pendingRemovalIds == null) {
                return;
            }
            pendingRemovalIds.add(event);
        }
    }

    /**
     * Listens on the main thread for PATIENT_LIST_REFRESH and resets its fragment's list, ignoring
     * the Intent payload.
     */
    private static class ForAddPatient implements Action1<Intent> {
        private WeakReference<PatientQuickRecordWithRequestFragment> fragmentRef;

        public ForAddPatient(PatientQuickRecordWithRequestFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        @Subscribe(tags = {
                @Tag("PATIENT_LIST_REFRESH")
        }, thread = EventThread.MAIN_THREAD)
        public void call(Intent event) {
            if (fragmentRef == null) {
                return;
            }
            PatientQuickRecordWithRequestFragment patientWithRequestFragment = fragmentRef.get();
            if (patientWithRequestFragment == null) {
                return;
            }
            patientWithRequestFragment.resetList();
        }
    }

    /**
     * Holds the views of the list layout; ButterKnife.bind sets them in createView, and they stay
     * null until then.
     */
    public class SuccessViews {
        @BindView(R.id.rl_patient_group)
        public View rlGroup;
        @BindView(R.id.tv_patient_home_group)
        public TextView tvGroupName;
        @BindView(R.id.rv_patient)
        public RecyclerView rvPatient;
        @BindView(R.id.ssrl_patient_home)
        public SuperSwipeRefreshLayout ssrl;
    }

    /**
     * Holds the tip text of the empty layout, which is bound in getCustomEmptyScene.
     */
    public class EmptyViews {
        @BindView(R.id.tv_tips1)
        TextView mTv;
    }
}
