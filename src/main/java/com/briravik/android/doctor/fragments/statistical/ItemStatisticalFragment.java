/*
 * Shows statistics for one item in a RecyclerView whose header holds the item info, a two-series
 * line chart, two Oow counters with progress rings, and a container shown above the site rows.
 * onCreateView inflates the list, binds five holder objects against a single header view and wires
 * the swipe layout to a refresh callback before running the first load. Each load, first or
 * refresh, rebinds the item info from a stored JSON string, sets up the chart, starts the
 * line-data request and fetches the statistics; the two responses arrive independently. Chart
 * state is shared through lineData, dateHash and labels, which bindLineData rewrites and
 * setupLineChart hands to the axis formatter and marker view.
 */
package com.briravik.android.doctor.fragments.statistical;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.google.gson.GsonBuilder;
import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.statistical.ItemStatisticalAdapterOption;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.request.HomeRequest;
import com.briravik.android.doctor.domain.home.response.LineDataResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.domain.statistical.request.StatisticalRequest;
import com.briravik.android.doctor.domain.statistical.response.ItemStatisticalResponse;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.interfaces.impl.XValFmtDateFormatter;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.ui.view.RoundProgressBar;
import com.briravik.android.doctor.ui.widgets.helpers.ActionStatisticalStackedBarsMarkerView;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;

public class ItemStatisticalFragment extends BaseFragment {

    /**
     * Wraps adapter so headerView sits above the site rows; row change notifications go to this
     * wrapper, since it is what the RecyclerView holds.
     */
    public ExtraViewWrapAdapter wrapAdapter;

    // 内联用的LineData
    private LineData lineData;
    /**
     * Request arguments read by the refresh path at call time; requestItemStatistics replaces this
     * object, so later refreshes send the one it created.
     */
    public StatisticalRequest.StatisticalItemReqArgs args;

    /**
     * List header that all five header holders are bound against; the view created later in
     * onCreateView for the refresh binding is a separate local.
     */
    public View headerView;
    /**
     * Holder fields must stay non-private and non-final so the matching _ViewBinding class can
     * assign and clear them directly; the same holds for every holder below.
     */
    public static class HeaderViewInfo {
        @BindView(R.id.sdv_statistical_info_left_pic)
        public SimpleDraweeView mSdvInfoLeftPic;
        @BindView(R.id.tv_statistical_info_item_flag)
        public TextView mTvFlag;
        @BindView(R.id.tv_statistical_info_item_title)
        public TextView mTvInfoTitle;
        @BindView(R.id.tv_statistical_info_item_bid)
        public TextView mTvInfoBid;
        @BindView(R.id.tv_statistical_info_item_pi_name)
        public TextView mTvInfoPi;
        @BindView(R.id.tv_statistical_info_item_tips)
        public TextView mTvTips;
    }

    public static class HeaderViewLine {
        @BindView(R.id.chart_home)
        public LineChart chartHome;
    }

    public static class HeaderViewOowPatients {
        @BindView(R.id.tv_oow_patients)
        public TextView mTvOowPatients;
        @BindView(R.id.tv_oow_patients_rate)
        public TextView mTvOowPatientsRate;
        @BindView(R.id.rpb_oow_patients)
        public RoundProgressBar mRpbOowPatients;
    }

    public static class HeaderViewOowVisits {
        @BindView(R.id.tv_oow_visits)
        public TextView mTvOowVisits;
        @BindView(R.id.tv_oow_visits_rate)
        public TextView mTvOowVisitsRate;
        @BindView(R.id.rpb_oow_visits)
        public RoundProgressBar mRpbOowVisits;
    }

    public static class HeaderViewOther {
        @BindView(R.id.rl_container)
        public ViewGroup mRlContainer;
    }

    public static class SuccessViews {
        @BindView(R.id.rv)
        public RecyclerView rv;
        @BindView(R.id.ssrl)
        public SuperSwipeRefreshLayout ssrl;
    }

    private HeaderViewInfo headerViewInfo = new HeaderViewInfo();
    private HeaderViewLine headerViewLine = new HeaderViewLine();
    private HeaderViewOowPatients headerViewOowPatientsImpl = new HeaderViewOowPatients();
    private HeaderViewOowVisits headerViewOowVisitsImpl = new HeaderViewOowVisits();
    private HeaderViewOther headerViewOtherImpl = new HeaderViewOther();
    private SuccessViews successViews = new SuccessViews();
    public LinearLayoutManager layoutManager;

    public ItemStatisticalAdapterOption adapterOption;
    public SimpleRecycleAdapter<ItemStatisticalResponse.StatisticalData.StatisticalItem> adapter;
    /**
     * The list instance handed to the adapter; bindStatisticalData refills it in place.
     */
    private List<ItemStatisticalResponse.StatisticalData.StatisticalItem> items = new ArrayList<>();

    /**
     * Maps x index to axis text; bindLineData adds entries and never clears them, so indexes from
     * a longer earlier label list stay mapped.
     */
    private final Map<Integer, String> dateHash = new HashMap<>();
    private ActionStatisticalStackedBarsMarkerView markerView;
    /**
     * First two characters of the latest even and odd series names, passed to each marker view
     * that setupLineChart creates.
     */
    private final String[] labels = new String[2];

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistical_item_info, container, false);

        // The root layout is bound first, because its RecyclerView and swipe layout are used
        // immediately below.
        ButterKnife.bind(successViews, view);

        layoutManager = new LinearLayoutManager(getContext());
        successViews.rv.setLayoutManager(layoutManager);
        adapterOption = new ItemStatisticalAdapterOption(this);
        adapter = new SimpleRecycleAdapter<>(getContext(),
                adapterOption,
                items);
        wrapAdapter = new ExtraViewWrapAdapter(adapter, true, false);
        // Inflated with the RecyclerView as parent for layout params but not attached; attaching
        // is left to the wrap adapter through addHeaderView.
        headerView = inflater.inflate(R.layout.layout_header_statistical_item_info, successViews.rv, false);
        wrapAdapter.addHeaderView(-1, headerView);
        successViews.rv.setAdapter(wrapAdapter);

        // All five holders search the same header view, so every one of their ids must live in
        // layout_header_statistical_item_info.
        ButterKnife.bind(headerViewInfo, headerView);
        ButterKnife.bind(headerViewLine, headerView);
        ButterKnife.bind(headerViewOowPatientsImpl, headerView);
        ButterKnife.bind(headerViewOowVisitsImpl, headerView);
        ButterKnife.bind(headerViewOtherImpl, headerView);

        // This local hides the headerView field; it is the view handed to bindRefresh together
        // with the swipe layout.
        View headerView = RefreshAndLoadEngineer.createHeaderView(getActivity(), successViews.ssrl);
        StatisticalRequest request = RequestEngineer.createService(StatisticalRequest.class);
        args = new StatisticalRequest.StatisticalItemReqArgs();
        // Each refresh calls loadItemStatistics for the observable to run and passes its result to
        // onRefreshSuccess, using the service created just above.
        RefreshAndLoadEngineer.bindRefresh(successViews.ssrl, headerView, () -> loadItemStatistics(request),
                bean -> onRefreshSuccess(bean));

        // The first load runs directly rather than through the refresh binding, with its own
        // service and args.
        requestItemStatistics();
        return view;
    }

    /**
     * Refresh supplier: item info and chart are reloaded as a side effect before the statistics
     * observable is returned, so the line data is re-requested on every refresh.
     */
    @SuppressWarnings("unchecked")
    private Observable<ItemStatisticalResponse> loadItemStatistics(StatisticalRequest request) {
        bindItemInfo();
        setupLineChart();
        loadLineData();
        return request.fetchStatistics(args);
    }

    /**
     * Binds whatever the refresh binding delivers; the status checks of onItemStatisticsLoaded are
     * not applied on this path.
     */
    private void onRefreshSuccess(ItemStatisticalResponse response) {
        bindStatisticalData(response);
    }

    private void requestItemStatistics() {
        bindItemInfo();
        setupLineChart();
        loadLineData();

        StatisticalRequest request = RequestEngineer.createService(StatisticalRequest.class);
        args = new StatisticalRequest.StatisticalItemReqArgs();

        RequestEngineer.executeRequest(request.fetchStatistics(args),
                bean -> onItemStatisticsLoaded(bean),
                error -> logItemStatisticsError(error));
    }

    /**
     * Both the status and isSuccessful must pass; otherwise the response is dropped with no
     * message, leaving header and list as they were.
     */
    private void onItemStatisticsLoaded(ItemStatisticalResponse bean) {
        // data有可能为null/isOK
        if (bean.getStatus() == BaseResponse.STATUS.OK && bean.isSuccessful()) {
            bindStatisticalData(bean);
        }
    }

    /**
     * Failures of the statistics request are only logged; nothing is shown to the user.
     */
    private static void logItemStatisticsError(Throwable error) {
        LogUtils.logStackTrace(error);
    }

    /**
     * 加载项目统计信息
     *
     * @param response 数据
     */
    private void bindStatisticalData(ItemStatisticalResponse response) {

        // 已超范围/超范围率
        ItemStatisticalResponse.StatisticalData.StatisticalAll all = response.data.overall;
        // The overall block is read without null checks, so response.data and its overall part
        // must be present.
        headerViewOowPatientsImpl.mTvOowPatients.setText(all.subjectsOow);
        // In format-string syntax this pattern is the rate followed by a literal percent sign.
        String subjectRate = CommonUtils.format2("%s%%", all.subjectsOowRate);
        headerViewOowPatientsImpl.mTvOowPatientsRate.setText(subjectRate);
        // The ring only moves for a non-empty, digits-only rate: a value with a decimal point or a
        // sign keeps the previous progress, and a digit string beyond int range makes parseInt
        // throw.
        if (!TextUtils.isEmpty(all.subjectsOowRate) && TextUtils.isDigitsOnly(all.subjectsOowRate)) {
            int sOowRate = Integer.parseInt(all.subjectsOowRate);
            headerViewOowPatientsImpl.mRpbOowPatients.setProgress(sOowRate);
        }

        // 已超范围人次/超范围率
        headerViewOowVisitsImpl.mTvOowVisits.setText(all.visitOow);
        // Visits follow the same rules as patients: the text is always set, the ring only for a
        // digits-only rate.
        String visitRate = CommonUtils.format2("%s%%", all.visitOowRate);
        headerViewOowVisitsImpl.mTvOowVisitsRate.setText(visitRate);
        if (!TextUtils.isEmpty(all.visitOowRate) && TextUtils.isDigitsOnly(all.visitOowRate)) {
            int vOowRate = Integer.parseInt(all.visitOowRate);
            headerViewOowVisitsImpl.mRpbOowVisits.setProgress(vOowRate);
        }

        // 中心列表情况
        boolean isAll =
                AuthorityManager.getInstance().getStatus() == AuthorityManager.Authority.ALL;
        // With the ALL authority the container is hidden and items is left untouched, so rows from
        // an earlier bind stay in the adapter.
        if (isAll) {
            headerViewOtherImpl.mRlContainer.setVisibility(View.GONE);
        } else {
            // Centers replace the rows already held, then the wrap adapter is told the
            // whole set changed.
            items.clear();
            // response.data.sites must be non-null here, since ArrayList.addAll throws on a null
            // collection.
            items.addAll(response.data.sites);
            adapter.setItems(items);
            wrapAdapter.notifyDataSetChanged();
            headerViewOtherImpl.mRlContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载项目信息
     */
    private void bindItemInfo() {
        // Item info comes from the stored JSON string, not from the statistics response, so it
        // reflects whatever was stored last.
        String itemJson = SPUtils.getString("ITEM_INFO", "");
        // Only fields marked @Expose are read, and fields whose @Since version is above 1.0 are
        // skipped.
        ItemListResponse.Item.ItemData item = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation().setVersion(1.0).create()
                .fromJson(itemJson, ItemListResponse.Item.ItemData.class);
        // When nothing deserializes, every header info view keeps its earlier content.
        if (item == null) return;
        // Without a logo id the image view is left as it was rather than cleared.
        if (!TextUtils.isEmpty(item.logoId)) {
            Uri iconUri = Uri.parse(URLConstants.buildMediaUrl(item.logoId));
            headerViewInfo.mSdvInfoLeftPic.setImageURI(iconUri);
        }
        if (!TextUtils.isEmpty(item.classification)) {
            headerViewInfo.mTvFlag.setText(item.classification);
        } else {
            headerViewInfo.mTvFlag.setText("在研");
        }
        SpannableString title = buildItemTitle(item);
        headerViewInfo.mTvInfoTitle.setText(title);
        if (!TextUtils.isEmpty(item.pi)) {
            headerViewInfo.mTvInfoPi.setText(item.pi);
            headerViewInfo.mTvInfoPi.setVisibility(View.VISIBLE);
        } else {
            headerViewInfo.mTvInfoPi.setText(null);
        }
        if (!TextUtils.isEmpty(item.bid)) {
            headerViewInfo.mTvInfoBid.setText(item.bid);
        } else {
            headerViewInfo.mTvInfoBid.setText(null);
        }
        // Visibility depends on how many of pi and bid are present: both shows the " / "
        // separator, exactly one shows all three views with an empty separator, and none hides all
        // three as INVISIBLE, which keeps their space in the layout.
        if (!TextUtils.isEmpty(item.pi) && !TextUtils.isEmpty(item.bid)) {
            headerViewInfo.mTvTips.setText(" / ");
            headerViewInfo.mTvInfoPi.setVisibility(View.VISIBLE);
            headerViewInfo.mTvInfoBid.setVisibility(View.VISIBLE);
            headerViewInfo.mTvTips.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.pi) || !TextUtils.isEmpty(item.bid)) {
            headerViewInfo.mTvTips.setText(null);
            headerViewInfo.mTvInfoPi.setVisibility(View.VISIBLE);
            headerViewInfo.mTvInfoBid.setVisibility(View.VISIBLE);
            headerViewInfo.mTvTips.setVisibility(View.VISIBLE);
        } else {
            headerViewInfo.mTvInfoPi.setVisibility(View.INVISIBLE);
            headerViewInfo.mTvInfoBid.setVisibility(View.INVISIBLE);
            headerViewInfo.mTvTips.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    private SpannableString buildItemTitle(ItemListResponse.Item.ItemData item) {
        // A null code is replaced on the item itself, so the length used for the span below never
        // sees null.
        if (item.code == null) {
            item.code = "";
        }
        // A null name appears as the text null through string concatenation.
        String itemNameTemp = "[" + item.code + "]" + item.name;
        SpannableString spannableStringBuilder = new SpannableString(itemNameTemp);
        @ColorInt int color = CommonUtils
                .getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // The colour covers the brackets and the code: for code "A12" the text starts "[A12]" and
        // end is 3 + 2 = 5.
        int end = item.code.length() + 2;
        // SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but not at its
        // end.
        spannableStringBuilder
                .setSpan(foregroundColorSpan, 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * 初始化折线图表
     */
    private void setupLineChart() {
        // Guards against a holder whose chartHome field is null, as after its binding is cleared;
        // every chart step below is skipped then.
        if (headerViewLine.chartHome == null) {
            return;
        }
        Legend legend = headerViewLine.chartHome.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXEntrySpace(CommonUtils.dpToPx(getActivity(), 15));
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTextSize(12);
        legend.setTextColor(CommonUtils.getColor2(getActivity(), R.color.darkestGray));
        legend.setYEntrySpace(CommonUtils.dpToPx(getActivity(), 8));

        headerViewLine.chartHome.getDescription().setEnabled(false);
        // 设置和图表的交互
        headerViewLine.chartHome.setTouchEnabled(true);
        headerViewLine.chartHome.setDragEnabled(true);
        headerViewLine.chartHome.setScaleEnabled(true);
        headerViewLine.chartHome.setPinchZoom(true);
        headerViewLine.chartHome.setHighlightPerDragEnabled(true);

        XAxis xAxisLeft = headerViewLine.chartHome.getXAxis();
        xAxisLeft.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisLeft.setDrawLimitLinesBehindData(false);
        xAxisLeft.setDrawGridLines(false);
        xAxisLeft.setDrawAxisLine(true);
        xAxisLeft.setAvoidFirstLastClipping(true);
        xAxisLeft.disableGridDashedLine();
        xAxisLeft.disableAxisLineDashedLine();
        xAxisLeft.setTextColor(CommonUtils.getColor2(getActivity(), R.color.lightGray));
        xAxisLeft.setTextSize(12);
        xAxisLeft.setAxisLineColor(CommonUtils.getColor2(getActivity(), R.color.lightGray));
        // The formatter is built on the same dateHash instance that bindLineData fills by x index.
        xAxisLeft.setValueFormatter(new XValFmtDateFormatter(dateHash));

        YAxis leftAxis = headerViewLine.chartHome.getAxisLeft();
        leftAxis.setDrawZeroLine(true);
        leftAxis.setDrawLimitLinesBehindData(true);
        // Dashes are 3 long with gaps of 5 and no phase offset, for both the left axis line and
        // its grid.
        leftAxis.enableAxisLineDashedLine(3, 5, 0);
        leftAxis.enableGridDashedLine(3, 5, 0);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setTextColor(CommonUtils.getColor2(getActivity(), R.color.normalGray));

        YAxis rightAxis = headerViewLine.chartHome.getAxisRight();
        rightAxis.setDrawZeroLine(false);
        rightAxis.disableAxisLineDashedLine();
        rightAxis.disableGridDashedLine();
        rightAxis.setDrawLimitLinesBehindData(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        // Only the left axis is shown; the right one is fully disabled.
        rightAxis.setEnabled(false);

        // A new marker is built on every call around the lineData held at that moment, which is
        // why bindLineData calls this method again after replacing lineData.
        markerView = new ActionStatisticalStackedBarsMarkerView(getActivity(),
                R.layout.layout_view_custom_marker_view, headerViewLine.chartHome, lineData);
        markerView.setTipsArr(labels);
        headerViewLine.chartHome.setMarker(markerView);
        headerViewLine.chartHome.setDrawMarkers(true);
    }

    /**
     * 加载折线图数据
     */
    @SuppressWarnings("unchecked")
    private void loadLineData() {

        // This repeats the setup that both callers have just run.
        setupLineChart();
        if (headerViewLine.chartHome == null) {
            return;
        }
        XAxis xAxis = headerViewLine.chartHome.getXAxis();
        // Only the first load installs an empty LineData, so the chart has a data object before
        // any response; later loads keep the last bound data until the new response is bound.
        if (lineData == null) {
            lineData = new LineData();
            xAxis.setAxisMinimum(lineData.getXMin());
            xAxis.setAxisMaximum(lineData.getXMax());
            headerViewLine.chartHome.setData(lineData);
            headerViewLine.chartHome.notifyDataSetChanged();
        }

        HomeRequest service = RequestEngineer.createService(HomeRequest.class);
        // The line-data request carries the saved PUID only when one is stored; otherwise
        // args.puid is left unset.
        String piUuid = SPUtils.getString("PUID", "");
        HomeRequest.LineDataReqArgs args = new HomeRequest.LineDataReqArgs();
        if (!TextUtils.isEmpty(piUuid) && !TextUtils.isEmpty(piUuid)) {
            args.puid = piUuid;
        }

        Observable<LineDataResponse> request = service.getLineData(args);
        RequestEngineer.executeRequest(request,
                bean -> onLineDataLoaded(bean),
                error -> logLineDataError(error));
    }

    private void onLineDataLoaded(LineDataResponse bean) {
        // A non-OK status shows the response's message and leaves the chart untouched.
        if (bean.getStatus() != BaseResponse.STATUS.OK) {
            ToastUtils.showAlert(bean.getMessage());
            return;
        }
        bindLineData(bean);
    }

    /**
     * Request failures are only logged, at the level LogUtils reports.
     */
    private static void logLineDataError(Throwable error) {
        LogUtils.logException(error, LogUtils.getLogLevel());
    }

    /**
     * 加载折线图表
     *
     * @param bean 数据
     */
    private void bindLineData(LineDataResponse bean) {
        // Only bean is checked; its data block and the labels and data lists inside it must be
        // non-null.
        if (bean == null) return;
        LineDataSet set1 = null;
        LineDataSet set2 = null;
        LineDataResponse.InnerLineData innerLineData = bean.data;
        List<String> dates = innerLineData.labels;
        List<LineDataResponse.InnerLineData.Data> datas = innerLineData.data;
        // Labels may use English month abbreviations or month numbers; cmpFormat rewrites either
        // into a year-month key joined by a dash.
        SimpleDateFormat format = new SimpleDateFormat("yyyy MMM", Locale.ENGLISH);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy MM", Locale.getDefault());
        SimpleDateFormat cmpFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        // Each series gets one Entry per label index, so both series share the same x positions.
        for (int i = 0; i < datas.size(); i++) {
            List<Entry> values = new ArrayList<>();
            LineDataResponse.InnerLineData.Data eachData = datas.get(i);
            for (int j = 0; j < dates.size(); j++) {
                // x stays 0 only when parsing throws; a label that matches neither pattern is
                // still placed at its index j, just without a dateHash entry.
                int xAxis = 0;
                try {
                    String month = dates.get(j);
                    Date date = null;
                    if (!TextUtils.isEmpty(month)) {
                        if (month.matches(
                                "(?i)[0-9]{4} (jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)")) {
                            date = format.parse(month);
                        } else if (month.matches("[0-9]{4} [0-9]{1,2}")) {
                            date = format1.parse(month);
                        }
                    }
                    if (date != null) {
                        String yThisMonth = cmpFormat.format(date);
                        // When parsed, the labels at the first and last index are stored as fixed
                        // start and end texts instead of the year-month key; with a single label
                        // only the start text is used.
                        if (j == 0) {
                            yThisMonth = "开始";
                        } else if (j == dates.size() - 1) {
                            yThisMonth = "今天";
                        }
                        dateHash.put(j, yThisMonth);
                    }
                    xAxis = j;
                } catch (Exception ignored) {
                }
                // This lookup is outside the try, so every series needs at least as many values as
                // there are labels.
                values.add(new Entry(xAxis, eachData.values.get(j).intValue()));
            }
            // Even series go to set1 and odd ones to set2; with three series, set1 ends up holding
            // series 2 and set2 series 1, and series 0 is dropped.
            if (i % 2 == 0) {
                set1 = new LineDataSet(values, eachData.name);
                // substring(0, 2) needs a series name of at least two characters.
                labels[0] = eachData.name.substring(0, 2);
            } else {
                set2 = new LineDataSet(values, eachData.name);
                labels[1] = eachData.name.substring(0, 2);
            }
        }
        if (set1 != null) {
            set1.disableDashedHighlightLine();
            set1.setHighlightEnabled(true);
            set1.setDrawCircles(true);
            set1.setDrawCircleHole(true);
            set1.setDrawValues(false);
            set1.setCircleColor(Color.parseColor("#B6A2DE"));
            set1.setColor(Color.parseColor("#B6A2DE"));
            set1.setDrawFilled(false);
            set1.setValueFormatter(ItemStatisticalFragment::formatChartValue);
        }
        @ColorInt int color = CommonUtils.getColor2(getActivity(), R.color.doctorBlue);
        if (set2 != null) {
            set2.setHighlightEnabled(true);
            set2.setDrawCircles(true);
            set2.setDrawCircleHole(true);
            set2.setCircleColor(color);
            set2.setDrawFilled(true);
            // Fill alpha 25 on the 0 to 255 scale gives a faint area under the second line.
            set2.setFillAlpha(25);
            set2.setFillColor(color);
            set2.setColor(color);
            set2.setValueTextColor(color);
            set2.setValueTextSize(10f);
            set2.setDrawValues(false);
            set2.setValueFormatter(ItemStatisticalFragment::formatChartLabel);
        }
        // create a data object with the datasets
        lineData = new LineData(set1, set2);
        if (headerViewLine.chartHome == null) {
            return;
        }
        // Setup runs again so the marker view is rebuilt around the new lineData.
        setupLineChart();
        XAxis xAxis = headerViewLine.chartHome.getXAxis();
        // The x range is taken from the new data, spanning from its lowest to its highest entry x.
        xAxis.setAxisMinimum(lineData.getXMin());
        xAxis.setAxisMaximum(lineData.getXMax());
        headerViewLine.chartHome.setData(lineData);
        // refreshLineChart runs on the main handler 300 ms later and uses chartHome without a null
        // check, so the header binding must still be in place then.
        DoctorApplication.getMainHandler().postDelayed(this::refreshLineChart, 300);
    }

    /**
     * Truncates toward zero: 3.7 becomes "3" and -2.5 becomes "-2".
     */
    private static String formatChartValue(float value, Entry entry, int dataSetIndex,
            ViewPortHandler viewPortHandler) {
        return String.format(Locale.getDefault(), "%d", (int) value);
    }

    private static String formatChartLabel(float value, Entry entry, int dataSetIndex,
            ViewPortHandler viewPortHandler) {
        return String.format(Locale.getDefault(), "%d", (int) value);
    }

    /**
     * Notifies the chart of its data twice, around a layout request and a simulated click.
     */
    private void refreshLineChart() {
        headerViewLine.chartHome.notifyDataSetChanged();
        headerViewLine.chartHome.requestLayout();
        headerViewLine.chartHome.performClick();
        headerViewLine.chartHome.notifyDataSetChanged();
    }
}
