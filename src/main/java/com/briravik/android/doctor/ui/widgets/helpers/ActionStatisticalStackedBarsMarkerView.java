/*
 * Shows a tooltip for a tapped point on a line chart and places it beside that point.
 * refreshContent finds which series holds the point, builds the text from the x label, the series
 * name and the value, and saves the point's draw x. getOffset then compares that x with the
 * chart's right edge. If the box would spill past the edge, it opens to the left and shows the
 * mirrored right pointer; otherwise it opens to the right and shows the left pointer. The series
 * names come from setTipsArr, which must be called before any highlight.
 */
package com.briravik.android.doctor.ui.widgets.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;

@SuppressLint("ViewConstructor")
public class ActionStatisticalStackedBarsMarkerView extends MarkerView {
    /**
     * A horizontally flipped copy of the marker image, used as the right pointer's background. It
     * is null when the source bitmap cannot be decoded.
     */
    @Nullable
    private final BitmapDrawable mirrorDrawable;
    /**
     * Draw x of the latest highlight. refreshContent writes it and getOffset reads it to choose a
     * side.
     */
    private float highlightX;
    private LineChart chart;
    private Rect chartRect = new Rect();
    private int chartRightEdge;
    /**
     * These initializers run after super() returns, and MarkerView's constructor inflates
     * layoutResource first. So that layout must contain these three ids.
     */
    private final ImageView leftMarker = findViewById(R.id.iv_marker_view_left);
    private final ImageView rightMarker = findViewById(R.id.iv_marker_view_right);
    private final TextView contentText = findViewById(R.id.tvContent);
    private XAxis xAxis;
    /**
     * Series names indexed by data set position. While this is null, the series part of the text
     * stays empty.
     */
    private String[] tipsArr;
    private final LineData lineData;
    private ILineDataSet currentDataSet;

    public ActionStatisticalStackedBarsMarkerView(Context context, int layoutResource, LineChart chart, LineData data) {
        super(context, layoutResource);
        leftMarker.setBackgroundResource(R.drawable.marker);
        mirrorDrawable = getMirrorDrawable();
        if (Build.VERSION.SDK_INT >= 16) {
            rightMarker.setBackground(mirrorDrawable);
        } else {
            rightMarker.setBackgroundDrawable(mirrorDrawable);
        }
        this.chart = chart;
        this.xAxis = chart.getXAxis();
        // Prepares the chart library's Utils with a context before its helpers are used, including
        // formatNumber in refreshContent.
        Utils.init(getContext());
        this.lineData = data;
        this.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // Removes itself on the first layout, so this computes chartRightEdge once;
                // getOffset recomputes it on every call anyway.
                ActionStatisticalStackedBarsMarkerView.this.removeOnLayoutChangeListener(this);
                Rect chartRect = new Rect();
                chart.getGlobalVisibleRect(chartRect);
                chartRightEdge = chartRect.left + chart.getWidth();
            }
        });
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        float xVal = e.getX();
        if (lineData == null) {
            super.refreshContent(e, highlight);
            return;
        }
        if (lineData.getDataSets() == null) {
            super.refreshContent(e, highlight);
            return;
        }
        float yOriVal = e.getY();
        String detailContent = "";
        // Scans every entry of every series for one whose x and y both equal the tapped entry's,
        // to learn which series it belongs to.
        for (int i = 0; i < lineData.getDataSetCount(); i++) {
            currentDataSet = lineData.getDataSets().get(i);
            int entryCount = currentDataSet.getEntryCount();
            for (int j = 0; j < entryCount; j++) {
                Entry entry = currentDataSet.getEntryForIndex(j);
                // The break leaves only the inner loop. If several series share the same x and y,
                // the name from the last matching series in data set order wins.
                if (xVal == entry.getX() && yOriVal == entry.getY()) {
                    //获取名称
                    if (tipsArr != null) {
                        detailContent = tipsArr[i];
                    }
                    break;
                }
            }
        }
        //通过数字格式化工具类Utils将y值格式化为不带小数的字符串
        String strVal = Utils.formatNumber(yOriVal, 0, false);
        // Example: x label "05-12", series name "ABCD" and y 3.0 give "05-12", a line break, then
        // "ABCD：3".
        if (strVal != null) {
            //通过值格式化类获取X值
            strVal = xAxis.getValueFormatter().getFormattedValue(
                    xVal, null) + "\n" + detailContent + "：" + strVal;
        }

        if (!TextUtils.isEmpty(strVal) && contentText != null) {
            contentText.setText(strVal);
        }
        // Kept for getOffset, which runs after this during drawing.
        highlightX = highlight.getDrawX();
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // A horizontal shift of 10dp, converted to pixels, applied whichever side the marker opens
        // on.
        int derivation = CommonUtils.dpToPx(getContext(), 10.0F);
        this.chart.getGlobalVisibleRect(chartRect);
        chartRightEdge = chartRect.left + this.chart.getWidth();
        // Before the chart is laid out its width is 0 and the right-edge test below is
        // meaningless, so the marker opens to the right with the left pointer hidden state left as
        // it was.
        if (this.chart.getWidth() <= 0) {
            return new MPPointF(-derivation, -(getHeight() + 0));
        }
        int width = getWidth();
        // Example: chart left 0, chart width 1000, marker width 300. At highlightX 750, 1050 >=
        // 1000, so the marker opens leftward at x offset -(300 - 10dp). At highlightX 600 it opens
        // rightward.
        if (highlightX + width >= chartRightEdge) {
            leftMarker.setVisibility(View.INVISIBLE);
            rightMarker.setVisibility(View.VISIBLE);
            return new MPPointF(-(getWidth() - derivation), -(getHeight() + 0));
        } else {
            leftMarker.setVisibility(View.VISIBLE);
            rightMarker.setVisibility(View.INVISIBLE);
            return new MPPointF(-derivation, -(getHeight() + 0));
        }
    }

    @Nullable
    private BitmapDrawable getMirrorDrawable() {
        LogUtils.log(this, "===GET MIRROR DRAWABLE===", Log.DEBUG);
        Bitmap inputBitmap = CommonUtils.decodeBitmap(getContext(), R.drawable.marker);
        if (inputBitmap == null) return null;
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        final int width = outputBitmap.getWidth();
        final int height = outputBitmap.getHeight();
        Canvas canvas = new Canvas(outputBitmap);
        Matrix m = new Matrix();
        m.postScale(-1, 1);   //镜像水平翻转
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int bitmapWidth = inputBitmap.getWidth();
        int bitmapHeight = inputBitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(inputBitmap, 0, 0, bitmapWidth, bitmapHeight, m, true);
        canvas.drawBitmap(newBitmap, new Rect(0, 0, inputBitmap.getWidth(), inputBitmap.getHeight()), new Rect(0, 0, width, height), paint);
        BitmapDrawable mirræDrawable = new BitmapDrawable(newBitmap);
        outputBitmap.recycle();
        inputBitmap.recycle();

        return mirræDrawable;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // getOffsetForDrawingAtPoint starts from getOffset. The library's MarkerView version then
        // shifts the result so the marker stays inside the chart.
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

        int saveId = canvas.save();
        // translate to the correct position and draw
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    /**
     * Stores the array reference as given. The helper calls this before chart.setMarker.
     */
    public void setTipsArr(String[] tipsArr) {
        this.tipsArr = tipsArr;
    }

}
