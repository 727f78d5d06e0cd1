/*
 * Turns an action-statistics response into a line chart of up to four series. Each x index is one
 * entry of the response's label list, and each series value at that index becomes the y. Two
 * static fields hold state shared by every call and every chart. dateLabels maps each x index to
 * its formatted axis text and feeds the x-axis formatter. tipsArr holds the shortened series names
 * handed to every marker view. showStatistics fills both, styles each series, runs setupChart for
 * axes, legend, gestures and the marker, sets the data, and then schedules a refresh 300 ms later
 * on the main handler.
 */
package com.briravik.android.doctor.ui.widgets.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.home.response.ActionStatisticalDataResponse;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.interfaces.impl.XValFmtDateFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeActionStatisticalUIHelper {
    /**
     * Maps x index to axis text. It is static, so a later call overwrites keys written by an
     * earlier one, and keys beyond the new label count keep their old text.
     */
    private static final Map<Integer, String> dateLabels=new HashMap<>();
    /**
     * Four name slots. Slot i matches data set i in the LineData, which is how the marker looks up
     * a name by data set index.
     */
    private static final String[] tipsArr=new String[4];
    /**
     * Applies the styling and interaction settings, then attaches a new marker built for this
     * data. It returns at once when chart is null.
     */
    private static void setupChart(Context context, LineChart chart, LineData data) {
        if (chart == null) {
            return;
        }
        styleLegend(context, chart);
        configureInteraction(chart);

        styleXAxis(context, chart);

        styleLeftAxis(context, chart);

        styleRightAxis(chart);

        // Setup MarkerView to customize entry selection details
        ActionStatisticalStackedBarsMarkerView mv = new ActionStatisticalStackedBarsMarkerView(context, R.layout.layout_view_custom_marker_view, chart, data);
        mv.setTipsArr(tipsArr);
        chart.setMarker(mv);
        chart.setDrawMarkers(true);

        XAxis xAxis = chart.getXAxis();

        // Only with null data does this set an empty LineData itself. showStatistics always passes
        // data and calls setData right after.
        if (data == null) {
            data = new LineData();
            xAxis.setAxisMinimum(data.getXMin());
            xAxis.setAxisMaximum(data.getXMax());
            chart.setData(data);
            chart.notifyDataSetChanged();
        }
    }

    /**
     * setEnabled(false) hides the right axis entirely, so the other settings here have no visible
     * effect while it stays off.
     */
    private static void styleRightAxis(LineChart chart) {
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setGranularityEnabled(true);
        rightAxis.setGranularity(1.0f);
        rightAxis.setDrawZeroLine(false);
        rightAxis.disableAxisLineDashedLine();
        rightAxis.disableGridDashedLine();
        rightAxis.setDrawLimitLinesBehindData(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setEnabled(false);
    }

    private static void styleLeftAxis(Context context, LineChart chart) {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawZeroLine(true);
        leftAxis.setDrawLimitLinesBehindData((true));
        // Dashes 3 long with gaps of 5, starting at phase 0, for both the axis line and the grid.
        leftAxis.enableAxisLineDashedLine(3, 5, 0);
        leftAxis.enableGridDashedLine(3, 5, 0);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setTextColor(CommonUtils.getColor2(context, R.color.normalGray));
        leftAxis.setTypeface(Typeface.DEFAULT);
        // A granularity of 1 keeps the labels on whole numbers even when zoomed in, matching the
        // integer counts.
        leftAxis.setGranularityEnabled(true);
        leftAxis.setGranularity(1.0f);
    }

    private static void styleXAxis(Context context, LineChart chart) {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Shifts the first and last labels inward so they are not cut off at the chart edges.
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.disableGridDashedLine();
        xAxis.disableAxisLineDashedLine();
        xAxis.setTextColor(CommonUtils.getColor2(context, R.color.lightGray));
        xAxis.setTextSize(10);
        xAxis.setAxisLineColor(CommonUtils.getColor2(context, R.color.lightGray));
        // Axis text is looked up in the shared dateLabels map by x index.
        xAxis.setValueFormatter(new XValFmtDateFormatter(dateLabels));
    }

    private static void configureInteraction(LineChart chart) {
        chart.getDescription().setEnabled(false);
        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);
        // The highlight follows the finger while dragging, so the marker moves with it.
        chart.setHighlightPerDragEnabled(true);
    }

    private static void styleLegend(Context context, LineChart chart) {

        // get the legend
        Legend l = chart.getLegend();

        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // Horizontal gap of 4dp and vertical gap of 10dp between legend entries, converted to
        // pixels.
        l.setXEntrySpace(CommonUtils.dpToPx(context, 4.0F));
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(12);
        l.setTextColor(CommonUtils.getColor2(context, R.color.darkestGray));
        l.setYEntrySpace(CommonUtils.dpToPx(context, 10.0F));
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void showStatistics(Context context, LineChart chart, ActionStatisticalDataResponse statisticalDataResponse) {
        // 获取使用的日期格式
        SimpleDateFormat inputMonthFormatter=new SimpleDateFormat("yyyy MMM", Locale.ENGLISH);
        // The month-name pattern is parsed with an English locale so the abbreviations match on
        // any device. The numeric patterns use the device locale.
        SimpleDateFormat inputMonthFormatter2=new SimpleDateFormat("yyyy MM", Locale.getDefault());
        SimpleDateFormat inputDayFormatter=new SimpleDateFormat("yyyy MMdd", Locale.getDefault());
        SimpleDateFormat outputDayFormatter=new SimpleDateFormat("MM-dd", Locale.getDefault());
        SimpleDateFormat outputMonthFormatter2=new SimpleDateFormat("yyyy-MM", Locale.getDefault());

        // With no response, four series are built with one zero value each, plus one label holding
        // today's date in day form.
        if (statisticalDataResponse == null) {
                statisticalDataResponse =new ActionStatisticalDataResponse();
                statisticalDataResponse.data = new ActionStatisticalDataResponse.InnerLineData();
                statisticalDataResponse.data.labels = new ArrayList<>();
                statisticalDataResponse.data.data = new ArrayList<>();
                ActionStatisticalDataResponse.InnerLineData.Data phoneContact = new ActionStatisticalDataResponse.InnerLineData.Data();
                phoneContact.name = "电话联系";
                phoneContact.values = new ArrayList<>();
                phoneContact.values.add(0);
                statisticalDataResponse.data.data.add(phoneContact);
                ActionStatisticalDataResponse.InnerLineData.Data smsAppointment = new ActionStatisticalDataResponse.InnerLineData.Data();
                smsAppointment.name = "短信预约";
                smsAppointment.values = new ArrayList<>();
                smsAppointment.values.add(0);
                statisticalDataResponse.data.data.add(smsAppointment);
                ActionStatisticalDataResponse.InnerLineData.Data visitCompleted = new ActionStatisticalDataResponse.InnerLineData.Data();
                visitCompleted.name = "访视完成";
                visitCompleted.values = new ArrayList<>();
                visitCompleted.values.add(0);
                statisticalDataResponse.data.data.add(visitCompleted);
                ActionStatisticalDataResponse.InnerLineData.Data formEntry = new ActionStatisticalDataResponse.InnerLineData.Data();
                formEntry.name = "表单录入";
                formEntry.values = new ArrayList<>();
                formEntry.values.add(0);
                statisticalDataResponse.data.data.add(formEntry);
                // This label matches the day pattern and is also the last index, so putDateLabel
                // gives it the fixed last-column label.
                statisticalDataResponse.data.labels.add(inputDayFormatter.format(new Date(System.currentTimeMillis())));
        }
        // Each series' values list must hold at least as many items as labels, or values.get(j)
        // throws.
        List<String> axis = statisticalDataResponse.data.labels;
        List<ActionStatisticalDataResponse.InnerLineData.Data> a = statisticalDataResponse.data.data;
        LineDataSet fourteenDataSet = null, sevenDataSet = null, twoDataSet = null, oneDataSet = null;
        for (int i = 0; i < a.size(); i++) {
            List<Entry> zeroVal = new ArrayList<>();
            ActionStatisticalDataResponse.InnerLineData.Data zero = a.get(i);
            for (int j = 0; j < axis.size(); j++) {
                // Labels are recomputed for each series. The result is the same each time because
                // only the label list is read.
                putDateLabel(axis, inputMonthFormatter, inputMonthFormatter2, inputDayFormatter, outputDayFormatter,
                        outputMonthFormatter2, j, j);
                // x is the label index, not a time value. y is the count at that index.
                zeroVal.add(new Entry(j, zero.values.get(j)));
            }

            // Series past the fourth are ignored. Each of the first four gets its own variable and
            // a name slot truncated to four characters, so "ABCDEFG" becomes "ABCD".
            if (i == 0) {
                oneDataSet = new LineDataSet(zeroVal, zero.name);
                // The tooltip shows at most the first four characters of the series name.
                tipsArr[0] = zero.name.substring(0, Math.min(4, zero.name.length()));
            } else if (i == 1) {
                sevenDataSet = new LineDataSet(zeroVal, zero.name);
                tipsArr[1] = zero.name.substring(0, Math.min(4, zero.name.length()));
            } else if (i == 2) {
                twoDataSet = new LineDataSet(zeroVal, zero.name);
                tipsArr[2] = zero.name.substring(0, Math.min(4, zero.name.length()));
            } else if (i == 3) {
                fourteenDataSet = new LineDataSet(zeroVal, zero.name);
                tipsArr[3] = zero.name.substring(0, Math.min(4, zero.name.length()));
            }
        }
        // 电话 #41B9FC 短信 #2EC7C9 随访 #B6A2DE 表单 #FFB980
        int oneColor = Color.parseColor("#41B9FC");
        int sevenColor = Color.parseColor("#2EC7C9");
        int twoColor = Color.parseColor("#B6A2DE");
        int fourteenColor = Color.parseColor("#FFB980");
        if (oneDataSet!=null) {
            styleFirstSeries(oneDataSet, oneColor);}
        if (sevenDataSet!=null) {
            styleSecondSeries(sevenDataSet, sevenColor);}
        if (twoDataSet!=null) {
            styleThirdSeries(twoDataSet, twoColor);}
        if (fourteenDataSet!=null) {
            styleFourthSeries(fourteenDataSet, fourteenColor);}
        // Null data sets, from a response with fewer than four series, are left out.
        List<ILineDataSet> dataSets = new ArrayList<>();
        // Response order 0 to 3 is kept, so data set index i lines up with tipsArr[i] for the
        // marker's lookup.
        for (LineDataSet set : new LineDataSet[]{oneDataSet, sevenDataSet, twoDataSet, fourteenDataSet}) {
            if (set != null) {
                dataSets.add(set);
            }
        }
        LineData lineData = new LineData(dataSets);
        // The static labels and names are already updated even when this returns early.
        if (chart==null){
            return;
        }
        // setupChart runs first so the marker it builds sees this lineData.
        setupChart(context, chart, lineData);
        chart.setData(lineData);
        XAxis xAxis = chart.getXAxis();
        // The x range runs from the first to the last index. For example, 7 labels give 0 to 6.
        xAxis.setAxisMinimum(lineData.getXMin());
        xAxis.setAxisMaximum(lineData.getXMax());
        xAxis.setGranularityEnabled(true);
        // One label per index step, so no label falls between two dates.
        xAxis.setGranularity(1.0F);
        // The refresh runs 300 ms later on the main thread, after the current layout work has been
        // queued.
        DoctorApplication.getMainHandler().postDelayed(() -> refreshChart(chart), 300L);

    }

    /**
     * Rebuilds the chart from its data, asks for a new layout pass, fires the chart's click
     * handling, and rebuilds once more.
     */
    private static void refreshChart(LineChart chart) {
        chart.notifyDataSetChanged();
        chart.requestLayout();
        chart.performClick();
        chart.notifyDataSetChanged();
    }

    private static void styleSecondSeries(LineDataSet lineDataSetJustSeven, int sevenColor) {
        lineDataSetJustSeven.setHighlightEnabled(true);
        lineDataSetJustSeven.setDrawCircles(false);
        lineDataSetJustSeven.setDrawCircleHole(false);
        lineDataSetJustSeven.setCircleColor(sevenColor);
        lineDataSetJustSeven.setDrawFilled(false);
        lineDataSetJustSeven.setColor(sevenColor);
        lineDataSetJustSeven.setValueTextColor(sevenColor);
        lineDataSetJustSeven.setValueTextSize(10f);
        lineDataSetJustSeven.setDrawValues(false);
        lineDataSetJustSeven.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) ->
                formatSecondSeriesValue(value, entry, dataSetIndex, viewPortHandler));
    }

    /**
     * Truncates toward zero and prints with the device locale: 2.7 gives "2" and -1.5 gives "-1".
     */
    private static String formatSecondSeriesValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return String.format(Locale.getDefault(), "%d", (int) value);
    }

    private static void styleFourthSeries(LineDataSet lineDataSetJustFourteen, int fourteenColor) {
        lineDataSetJustFourteen.setHighlightEnabled(true);
        lineDataSetJustFourteen.setDrawCircles(false);
        lineDataSetJustFourteen.setDrawCircleHole(false);
        lineDataSetJustFourteen.setCircleColor(fourteenColor);
        lineDataSetJustFourteen.setDrawFilled(false);
        lineDataSetJustFourteen.setColor(fourteenColor);
        lineDataSetJustFourteen.setValueTextColor(fourteenColor);
        lineDataSetJustFourteen.setValueTextSize(10f);
        lineDataSetJustFourteen.setDrawValues(false);
        lineDataSetJustFourteen.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> formatFourthSeriesValue(value, entry, dataSetIndex, viewPortHandler) );
    }

    /**
     * Same truncation as the second series: 4.9 gives "4".
     */
    private static String formatFourthSeriesValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return String.format(Locale.getDefault(), "%d", (int) value);
    }

    private static void styleThirdSeries(LineDataSet lineDataSetJustSix, int sixColor) {
        lineDataSetJustSix.setHighlightEnabled(true);
        lineDataSetJustSix.setDrawCircles(false);
        lineDataSetJustSix.setDrawCircleHole(false);
        lineDataSetJustSix.setCircleColor(sixColor);
        lineDataSetJustSix.setDrawFilled(false);
        lineDataSetJustSix.setColor(sixColor);
        lineDataSetJustSix.setValueTextColor(sixColor);
        lineDataSetJustSix.setValueTextSize(10f);
        lineDataSetJustSix.setDrawValues(false);
        lineDataSetJustSix.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> formatThirdSeriesValue(value, entry, dataSetIndex, viewPortHandler));
    }

    /**
     * Same truncation: 0.5 gives "0".
     */
    private static String formatThirdSeriesValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return String.format(Locale.getDefault(), "%d", (int) value);
    }

    /**
     * Unlike the other three, this series uses a solid highlight line and leaves the value text
     * color and size at their defaults.
     */
    private static void styleFirstSeries(LineDataSet lineDataSetJustZero, int zeroColor) {
        lineDataSetJustZero.disableDashedHighlightLine();
        lineDataSetJustZero.setHighlightEnabled(true);
        lineDataSetJustZero.setDrawCircles(false);
        lineDataSetJustZero.setDrawCircleHole(false);
        lineDataSetJustZero.setDrawValues(false);
        lineDataSetJustZero.setCircleColor(zeroColor);
        lineDataSetJustZero.setColor(zeroColor);
        lineDataSetJustZero.setDrawFilled(false);
        lineDataSetJustZero.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> formatFirstSeriesValue(value, entry, dataSetIndex, viewPortHandler));
    }

    /**
     * Same truncation: 10.99 gives "10".
     */
    private static String formatFirstSeriesValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return String.format(Locale.getDefault(), "%d", (int) value);
    }

    /**
     * Stores one axis label under value, read from axis at index key. Both are the same index in
     * every call made here. Month labels become "yyyy-MM", day labels become "MM-dd", and the last
     * index gets a fixed label instead, but only when its text parses.
     */
    private static void putDateLabel(List<String> axis, SimpleDateFormat inputMonthFormatter,
                                     SimpleDateFormat inputMonthFormatter2, SimpleDateFormat inputDayFormatter,
                                     SimpleDateFormat outputDayFormatter, SimpleDateFormat outputMonthFormatter2, int key,
                                     int value) {
        try {
            String dateLabelStr = axis.get(key);
            String inputDateStr;
            Date date = null;
            boolean isDay = false;
            // Empty text and text that matches none of the patterns both end up as an empty label.
            if (TextUtils.isEmpty(dateLabelStr)) {
                inputDateStr = "";
            } else if (dateLabelStr
                    .matches("(?i)[0-9]{4} (jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)")) {
                date = inputMonthFormatter.parse(dateLabelStr);
            } else if (dateLabelStr.matches("[0-9]{4} [0-9]{1,2}")) {
                date = inputMonthFormatter2.parse(dateLabelStr);
            } else if (dateLabelStr.matches("[0-9]{4} [0-9]{4}")) {
                date = inputDayFormatter.parse(dateLabelStr);
                isDay = true;
            }
            if (date != null) {
                inputDateStr = !isDay
                        ? outputMonthFormatter2.format(date)
                        : outputDayFormatter.format(date);
                if (key == axis.size()-1) {
                    inputDateStr = "今天";
                }
            } else {
                inputDateStr = "";
            }
            dateLabels.put(value, inputDateStr);
        } catch (Exception ignore) {
            dateLabels.put(key, "");
        }
    }


}
