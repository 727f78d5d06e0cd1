/*
 * Shows a patient's history as date-grouped entries in a recycler view with sticky date headers,
 * with a type spinner in a list header. requestService builds the load request from the patient
 * code in the arguments. onDataLoaded then rebuilds historyGroups and headerTitles through
 * setHistoryData, refreshes the adapters and resets the spinner. Choosing a spinner type sends a
 * separate request whose result goes through showHistory, which rebuilds only the list. The lists
 * and the map are created once in the constructor and shared by reference with the adapters built
 * in createView, so every loader clears and refills them in place instead of replacing them.
 */
package com.briravik.android.doctor.fragments.patient.info;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.zenvevik.headerrecycle.stickerheader.StickHeaderItemDecoration;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.patient.info.PatientHistoryRecyclerViewAdapter;
import com.briravik.android.doctor.adapter.patient.info.PatientHistorySpinnerAdapter;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.patient.request.info.PatientHistoryRequest;
import com.briravik.android.doctor.domain.patient.response.info.PatientHistoryResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientHistoryResponse.HistoryDate.History;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.libraries.swiprefreshlayout.SwipeRefreshLayout;
import com.briravik.android.doctor.ui.widgets.ContentPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class PatientHistoryWithRequestFragment extends BaseWithRequestFragment<PatientHistoryResponse, PatientHistoryRequest>
        implements SwipeRefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Kept across loads, so the full code set by requestService and the type set by onTypeChosen
     * both carry into later requests.
     */
    private PatientHistoryRequest.PatientHistoryRequestArgs requestArgs;
    /**
     * Backing list of spinnerAdapter; it is refilled in place because the adapter was built over
     * this same list.
     */
    private List<PatientHistoryResponse.PatientHistoryType> patientHistoryTypes;
    /**
     * One inner list per HistoryDate entry, in response order; headerRecycleAdapter reads this
     * same list object.
     */
    private List<List<History>> historyGroups;
    /**
     * Maps a group index from setHistoryData to the date used as that group's header title.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> headerTitles;

    private SuccessViews successViews;
    private HeaderViews headerViews;

    /**
     * Created once in createView and kept for the fragment's lifetime; onTypeChosen casts it to
     * PatientHistorySpinnerAdapter.
     */
    private ArrayAdapter<PatientHistoryResponse.PatientHistoryType> spinnerAdapter;
    /**
     * Outer adapter set on the recycler view; it wraps headerRecycleAdapter, carries the spinner
     * header view, and is the adapter notified after each data change.
     */
    private ExtraViewWrapAdapter wrapAdapter;
    private HeaderRecycleAdapter<History, String> headerRecycleAdapter;
    private PatientHistoryRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Built on wrapAdapter; loadTestData removes it and builds a new one.
     */
    private StickHeaderItemDecoration stickHeaderDecoration;

    private AdapterView.OnItemSelectedListener spinnerListener;

    public PatientHistoryWithRequestFragment() {
        super();
        // Built in the constructor, as in ItemCreatedHistoryWithRequestFragment, so that
        // requestService and createView find them before any view exists.
        requestArgs = new PatientHistoryRequest.PatientHistoryRequestArgs();
        patientHistoryTypes = new ArrayList<>();
        historyGroups = new ArrayList<>();
        headerTitles = new HashMap<>();
        successViews = new SuccessViews();
        headerViews = new HeaderViews();
        // Every selection change reaches onTypeChosen, which sends no request when the chosen type
        // equals the one already in requestArgs.
        spinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onTypeChosen(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    /**
     * The spinner's first entry ("all types", typeId -1) asks for every type, sent as the unset
     * type 0. A new type loads the entries into the list alone, since a full load (onDataLoaded)
     * puts the spinner back on its first entry.
     */
    private void onTypeChosen(int position) {
        // Negative ids become 0: typeId -1 gives max(0, -1) = 0, while typeId 3 stays 3. The cast
        // holds because createView is the only place that assigns spinnerAdapter, and it assigns a
        // PatientHistorySpinnerAdapter.
        int type = Math.max(0, ((PatientHistorySpinnerAdapter) spinnerAdapter).getHistoryTypeAt(position).typeId);
        if (type != requestArgs.historyType) {
            requestArgs.historyType = type;
            // The response skips onDataLoaded, so the types and the spinner selection stay as they
            // were. A failure is only logged, and the page scene does not change.
            RequestEngineer.executeRequest(RequestEngineer.createService(PatientHistoryRequest.class).getHistory(requestArgs),
                    this::showHistory, LogUtils::logException);
        }
    }

    /**
     * Clears before rebuilding so that entries of the previously chosen type do not mix with the
     * new ones.
     */
    private void showHistory(PatientHistoryResponse historyResponse) {
        historyGroups.clear();
        headerTitles.clear();
        setHistoryData(historyResponse.dates);
        wrapAdapter.notifyDataSetChanged();
    }


    @Override
    protected String getPageName() {
        return "受试者详情-病程";
    }

    @NonNull
    @Override
    protected Class<PatientHistoryRequest> getRequestClass() {
        return PatientHistoryRequest.class;
    }

    @NonNull
    @Override
    protected Observable<PatientHistoryResponse> requestService(PatientHistoryRequest request) {
        // The patient code comes from the "full_code" argument. When the arguments are absent or
        // the code is empty, requestArgs keeps the code it already held.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String fullCode = bundle.getString("full_code", "");
            if (!TextUtils.isEmpty(fullCode)) {
                requestArgs.fullCode = fullCode;
            }
        }
        return request.getHistory(requestArgs);
    }

    @Override
    protected void onDataLoaded(PatientHistoryResponse historyResponse) {
        // Groups and headerTitles are both cleared before rebuilding, so no titles from an earlier
        // response stay.
        historyGroups.clear();
        headerTitles.clear();
        setHistoryData(historyResponse.dates);
        wrapAdapter.notifyDataSetChanged();

        // Copied into the existing list rather than assigned, since spinnerAdapter holds a
        // reference to patientHistoryTypes.
        patientHistoryTypes.clear();
        patientHistoryTypes.addAll(historyResponse.types);
        spinnerAdapter.notifyDataSetChanged();
        // Posted to the application handler, so the selection is set after this callback returns
        // and after the spinner has been told about the new items.
        DoctorApplication.getHandler().post(this::updateSpinnerSelection);
    }

    /**
     * Selects the first entry when both the adapter and the type list have items, and otherwise
     * clears the selection with -1. It does nothing until createView has bound the spinner and
     * given it an adapter.
     */
    private void updateSpinnerSelection() {
        if (headerViews.spinner != null && headerViews.spinner.getAdapter() != null) {
            if (headerViews.spinner.getAdapter().getCount() > 0 && patientHistoryTypes.size() > 0) {
                headerViews.spinner.setSelection(0, true);
            } else {
                headerViews.spinner.setSelection(-1);
            }
        }
    }

    /*************************************************************************************************
     *   VIEWS
     ************************************************************************************************/

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        // The content view is built once per fragment instance. Later calls, including those from
        // getCustomEmptyScene, return the same root, so binding and adapter setup are not
        // repeated.
        if (successViews.rootView != null) return successViews.rootView;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.fragment_patient_history, container, false);
        // Fills successViews.srl and rv, which the following lines use directly.
        ButterKnife.bind(successViews, rootView);
        successViews.rootView = rootView;

        // With mode BOTH and both listeners set, pull and load gestures are routed to this
        // fragment's onRefresh and onLoad.
        successViews.srl.setMode(SwipeRefreshLayout.Mode.BOTH);
        successViews.srl.setOnRefreshListener(this);
        successViews.srl.setOnLoadListener(this);

        /** RecyclerView **/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        successViews.rv.setLayoutManager(linearLayoutManager);

        /** HeaderView **/
        View headerView = inflater.inflate(R.layout.layout_patient_history_header, successViews.rv, false);
        // The header layout is inflated with rv only for layout params. It is attached later as a
        // header item of wrapAdapter, not as a child of rv.
        ButterKnife.bind(headerViews, headerView);

        /** Adapter - header & Content **/
        if (spinnerAdapter == null) {
            // Created only when absent, so the adapter and the list it wraps survive view
            // recreation.
            spinnerAdapter = new PatientHistorySpinnerAdapter(getContext(),
                    R.layout.layout_item_patient_home_spinner, android.R.id.text1, patientHistoryTypes);
        }
        headerViews.spinner.setAdapter(spinnerAdapter);
        if (wrapAdapter == null) {
            recyclerViewAdapter = new PatientHistoryRecyclerViewAdapter();
            // Reads historyGroups and headerTitles directly; this is why every loader mutates
            // those exact objects.
            headerRecycleAdapter = new HeaderRecycleAdapter<>(getContext(), recyclerViewAdapter, historyGroups, headerTitles);

            wrapAdapter = new FixedExtraViewWrapAdapter(headerRecycleAdapter, true, false);
            wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) headerRecycleAdapter); // 内层Adapter负责SpanSize计算
            wrapAdapter.addHeaderView(1, headerView);
            // Given wrapAdapter, the same adapter the recycler view uses, rather than the inner
            // adapter.
            stickHeaderDecoration = new StickHeaderItemDecoration(wrapAdapter);
            successViews.rv.setAdapter(wrapAdapter);
            successViews.rv.addItemDecoration(stickHeaderDecoration);
        }
        successViews.rv.setNestedScrollingEnabled(false);
        successViews.rv.setHasFixedSize(false);

        //Spinner监听器
        headerViews.spinner.setOnItemSelectedListener(spinnerListener);
        return rootView;
    }

    @Nullable
    @Override
    protected View getCustomEmptyScene(ViewGroup container, Bundle savedInstanceState) {
        // If groups already exist, an empty result still shows the cached list from createView, so
        // the earlier history stays visible. Otherwise the base empty scene is used.
        if (historyGroups != null && historyGroups.size() > 0) {
            return createView(container, savedInstanceState);
        } else {
            return super.getCustomEmptyScene(container, savedInstanceState);
        }
    }

    @Override
    protected void onLoadError(Throwable throwable) {
        // On error with data already shown, the page is set back to SUCCESS so the old list
        // remains visible. The spinner is then reset by the same rule as updateSpinnerSelection,
        // but immediately rather than posted.
        if (historyGroups != null && historyGroups.size() > 0) {
            getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
        }
        if (headerViews.spinner != null && headerViews.spinner.getAdapter() != null) {
            if (headerViews.spinner.getAdapter().getCount() > 0 && patientHistoryTypes.size() > 0) {
                headerViews.spinner.setSelection(0, true);
            } else {
                headerViews.spinner.setSelection(-1);
            }
        }
        super.onLoadError(throwable);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sample data is loaded only while the list is empty, so it never overwrites loaded
        // history.
        if (isVisibleToUser) {
            // 视图可见的时候再加载数据
            if (historyGroups == null || historyGroups.size() < 1) loadTestData();
            getActivity();
        }
    }

    private void loadTestData() {
        List<PatientHistoryResponse.HistoryDate> dates = new ArrayList<>();
        // Unless URLConstants.isDebug() is true, the method returns here and changes nothing.
        if (!URLConstants.isDebug()) return;

        // 先随机决定是否出现一条空数据
        int empty = (int) (Math.random() * 10 + 1);
        if (empty > 8) return;

        // dateCount ranges from 0 to 4. The same count sets both the number of sample dates and
        // the number of types, with typeIds 0 to dateCount-1.
        int dateCount = (int) (Math.random() * 5);
        buildTestDates(dates, dateCount);

        PatientHistoryResponse patientHistoryResponse = new PatientHistoryResponse();
        patientHistoryResponse.types = new ArrayList<>();
        for (int i = 0; i < dateCount; i++) {
            PatientHistoryResponse.PatientHistoryType type = new PatientHistoryResponse.PatientHistoryType();
            type.typeId = i;
            type.typeName = "测试分类" + i;
            patientHistoryResponse.types.add(type);
        }
        patientHistoryResponse.dates = dates;

        historyGroups.clear();

        // Spinner
        patientHistoryTypes.clear();
        patientHistoryTypes.addAll(patientHistoryResponse.types);

        // Header
        headerTitles.clear();
        // Data
        setHistoryData(dates); // HISTORY
        // LOG
        logRecyclerState("INIT_DATA");

        // 1. DataSet Changed
        if (headerRecycleAdapter != null) {
            // Passes the same historyGroups object. Both adapters are null before createView; in
            // that case only the lists are filled, and the adapters read them when they are built.
            headerRecycleAdapter.setGroupList(historyGroups);
            headerRecycleAdapter.notifyDataSetChanged();
        }
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();

        // 2. 重建吸顶Header装饰
        if (stickHeaderDecoration != null && successViews.rv != null) {
            // The decoration is removed and rebuilt on the same wrapAdapter so that it starts over
            // for the new groups.
            successViews.rv.removeItemDecoration(stickHeaderDecoration);
            stickHeaderDecoration = new StickHeaderItemDecoration(wrapAdapter);
            successViews.rv.addItemDecoration(stickHeaderDecoration);
        }
    }

    /**
     * Logs the header count, group count, total entries, outer and inner adapter counts, and the
     * inner data count. Nothing is logged until both adapters exist.
     */
    private void logRecyclerState(String type) {
        if (wrapAdapter != null && headerRecycleAdapter != null)
            LogUtils.log("==RecyclerView  " + type + "==", CommonUtils.format2(
                    "====header:%d, mData:%d, Count:%d, AdapterCount:%d, InnerAdapter:%d, Original:%d=======",
                    headerTitles.size(), historyGroups.size(), countItems(historyGroups),
                    wrapAdapter.getItemCount(), headerRecycleAdapter.getItemCount(), headerRecycleAdapter.getDataItemCount()),
                    3);
    }

    private void buildTestDates(List<PatientHistoryResponse.HistoryDate> dates, int dateCount) {
        for (int i = 0; i < dateCount; i++) {
            PatientHistoryResponse.HistoryDate date = new PatientHistoryResponse.HistoryDate();
            // Each date gets 1 to 6 entries, each with historyType 0 to 5 and status 0 or 1.
            // historyId encodes the position: date 2, entry 3 gives 100000*2+3 = 200003.
            int cnt = (int) (Math.random() * 6 + 1);
            date.histories = new ArrayList<>();
            date.date = CommonUtils.getDefaultDateRange();
            for (int j = 0; j < cnt; j++) {
                // 随机类型数据
                int htype = (int) (Math.random() * 6);
                PatientHistoryResponse.HistoryDate.History history = new PatientHistoryResponse.HistoryDate.History();
                history.historyType = htype;
                history.historyId = 100000 * i + j;
                history.historyDate = date.date;
                history.status = (int) (Math.random() * 2);
                // Each htype from 0 to 5 has a case, so every sample entry gets a tips text.
                switch (htype) {
                    case 0:
                        history.tips = "访视计划测试G:" + i + ",ID:" + j;
                        break;
                    case 1:
                        history.tips = "随访预约测试G:" + i + ",ID:" + j;
                        break;
                    case 2:
                        history.tips = "随访表单测试G:" + i + ",ID:" + j;
                        break;
                    case 3:
                        history.tips = "受试者笔记测试G:" + i + ",ID:" + j;
                        break;
                    case 4:
                        history.tips = "随访笔记测试G:" + i + ",ID:" + j;
                        break;
                    case 5:
                        history.tips = "受试者咨询测试G:" + i + ",ID:" + j;
                        break;
                }
                date.histories.add(history);
            }
            dates.add(date);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoad() {
    }

    /**
     * Appends rather than replaces, so callers clear historyGroups and headerTitles first. Each
     * HistoryDate becomes its own group, but groupIndex advances only when the date differs from
     * the previous one. Dates A, A, B give three groups with indices 0, 0 and 1, and headerTitles
     * ends as {0: A, 1: B}.
     */
    public void setHistoryData(List<PatientHistoryResponse.HistoryDate> historyDates) {
        String date = "";
        int groupIndex = -1;
        for (PatientHistoryResponse.HistoryDate historyDate : historyDates) {
            if (!TextUtils.equals(date, historyDate.date)) {
                date = historyDate.date;
                groupIndex++;
            }

            List<History> oneDayHistories = new ArrayList<>();
            for (History history : historyDate.histories) {
                /** 为每个history记录所属分组下标 **/
                history.localFlag = groupIndex;
                // Each entry takes its parent's date, replacing any date it already had.
                history.historyDate = historyDate.date;
                oneDayHistories.add(history);
            }
            historyGroups.add(oneDayHistories);
            headerTitles.put(groupIndex, date);
        }
    }

    /**
     * Sums the inner list sizes; groups of 2, 0 and 3 entries give 5, and an empty outer list
     * gives 0.
     */
    public int countItems(List<? extends List<?>> historyGroups) {
        int count = 0;
        for (List<?> histories : historyGroups) {
            count += histories.size();
        }
        return count;
    }

    /**
     * Views from the content layout, filled by ButterKnife in createView.
     */
    public class SuccessViews {
        /**
         * Set in createView after binding; a non-null value means the content view has already
         * been built.
         */
        public View rootView;

        @BindView(R.id.srl_patient_history)
        public SwipeRefreshLayout srl;
        @BindView(R.id.rv_patient_history)
        public RecyclerView rv;
    }

    /**
     * Views of the list header, bound in createView from the header layout. spinner stays null
     * until then, which is why updateSpinnerSelection and onLoadError check it.
     */
    public class HeaderViews {
        @BindView(R.id.spinner_patient_history)
        public Spinner spinner;
        @BindView(R.id.btn_patient_history_title_more)
        public Button btnMore;
    }
}
