/*
 * Shows a tooltip for a highlighted point of a LineChart. It labels the point as one of two series
 * and places itself on whichever side of the point keeps it inside the chart. The chart library
 * calls refreshContent with the highlighted entry, which fills in the text and records the
 * highlight's drawn x. getOffset then compares that x with the chart's right edge to choose the
 * left- or right-pointing marker image and the offset. draw moves the canvas by that offset and
 * renders the view. The right marker's background is a horizontally mirrored copy of the left
 * marker's drawable, built once in the constructor.
 */
package com.briravik.android.doctor.ui.view;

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
public class StackedBarsMarkerView extends MarkerView {

    /**
     * Labels for the two series. Index 0 is used for points found in the first data set and index
     * 1 for all others. When this is null, the two built-in labels are used instead, so a non-null
     * array needs at least two elements.
     */
    private String[] tips;
    private LineChart chart;
    private final LineData lineData;
    private ILineDataSet dataSet;
    /**
     * Reused by getOffset on each call instead of allocating a new rectangle every time.
     */
    private Rect visibleRect = new Rect();
    private float highlightX; // 高亮点横坐标
    private int chartRight; // 图表右边界（屏幕坐标）
    private TextView contentView = findViewById(R.id.tvContent);
    private final ImageView leftMarker = findViewById(R.id.iv_marker_view_left);
    private final ImageView rightMarker = findViewById(R.id.iv_marker_view_right);
    /**
     * Null when the marker bitmap can't be decoded, in which case the right marker gets no
     * background.
     */
    private final BitmapDrawable mirrorDrawable;

    private XAxis xAxis;

    public StackedBarsMarkerView(Context context, int layoutResource, LineChart chart, LineData
            lineData) {
        super(context, layoutResource);

        leftMarker.setBackgroundResource(R.drawable.marker);
        mirrorDrawable = getMirrorDrawable();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rightMarker.setBackground(mirrorDrawable);
        } else {
            rightMarker.setBackgroundDrawable(mirrorDrawable);
        }
        this.chart = chart;
        xAxis = chart.getXAxis();
        Utils.init(getContext());
        this.lineData = lineData;
        // One-shot listener: it removes itself on the first layout and sets the chart's right edge
        // to its on-screen left plus its width. getOffset recomputes the same value on every call.
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                removeOnLayoutChangeListener(this);
                Rect rec = new Rect();
                StackedBarsMarkerView.this.chart.getGlobalVisibleRect(rec);
                chartRight = rec.left + StackedBarsMarkerView.this.chart.getWidth();
            }
        });
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // 在高亮物体上会调用该方法
        // add datas to content here
        float x = e.getX();
        if (null == lineData) {
            super.refreshContent(e, highlight);
            return;
        }
        if (null == lineData.getDataSets()) {
            super.refreshContent(e, highlight);
            return;
        }
        String tip = "";
        float y = e.getY();
        // Only the first data set counts as the first series. An entry matching both its x and its
        // y there gets tips[0]; anything else falls through to tips[1].
        dataSet = lineData.getDataSets().get(0);
        int count = dataSet.getEntryCount();
        for (int i = 0; i < count; i++) {
            Entry entry = dataSet.getEntryForIndex(i);
            if (x == entry.getX() && y == entry.getY()) {
                if (null != tips) {
                    tip = tips[0];
                } else {
                    tip = "计划";
                }
                break;
            }
        }
        if (TextUtils.isEmpty(tip)) {
            if (null != tips) {
                tip = tips[1];
            } else {
                tip = "实际";
            }
        }
        // The text becomes the x-axis label for x, a newline, then the series label and the y
        // value formatted with zero decimals.
        String yValue = Utils.formatNumber(y, 0, false);
        if (null != yValue) {
            yValue = xAxis.getValueFormatter().getFormattedValue(x, null) + "\n" + tip + "：" + yValue;
        }
        if (!TextUtils.isEmpty(yValue) && null != contentView) {
            contentView.setText(yValue);
        }
        // Saved for getOffset, which the chart calls after this method to choose the marker's
        // side.
        highlightX = highlight.getDrawX();
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The point sits 10dp in from the marker's edge, and the vertical offset of minus the
        // height puts the marker above the point.
        int offsetVal = CommonUtils.dpToPx(getContext(), 10.0F);
        chart.getGlobalVisibleRect(visibleRect);
        chartRight = visibleRect.left + chart.getWidth();
        // 定制偏移量
        if (chart.getWidth() <= 0) { // 刚进来得时候，动态加载，getWidth()有时还未加载完全，所以chart宽度可能为0
            // Without a width there is no right edge to test, so the marker takes the
            // right-of-point placement and keeps its current image visibility.
            return new MPPointF(0 - offsetVal, -(getHeight() + 0));
        }
        int width = getWidth();
        // Example: chartRight 1080, highlightX 900, width 300 gives 1200 >= 1080. The marker flips
        // to the left of the point with x offset -(300 - offsetVal) and shows the mirrored image.
        if (highlightX + width >= chartRight) { // 超出右边界时反向显示
            leftMarker.setVisibility(View.INVISIBLE);
            rightMarker.setVisibility(View.VISIBLE);
            return new MPPointF(-(getWidth() - offsetVal), -(getHeight() + 0));
        } else {
            leftMarker.setVisibility(View.VISIBLE);
            rightMarker.setVisibility(View.INVISIBLE);
            return new MPPointF(0 - offsetVal, -(getHeight() + 0));
        }
    }

    @Nullable
    private BitmapDrawable getMirrorDrawable() {
        LogUtils.log(this, "===GET MIRROR DRAWABLE===", 3);
        // A scale of -1 on x flips the image horizontally. The returned drawable wraps the flipped
        // bitmap produced by createBitmap.
        Bitmap bmSrc = CommonUtils.decodeBitmap(getContext(), R.drawable.marker);

        if (null == bmSrc) {
            return null;
        }
        Bitmap bmDst = Bitmap.createBitmap(bmSrc.getWidth(), bmSrc.getHeight(), Bitmap.Config
                .ARGB_8888);
        //图片宽高
        int width = bmDst.getWidth();
        int height = bmDst.getHeight();
        Canvas canvas = new Canvas(bmDst);
        Matrix mtx = new Matrix();
        mtx.postScale(-1, 1);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //镜像处理
        Bitmap bitmap = Bitmap.createBitmap(bmSrc, 0, 0, width, height, mtx, true);
        //在画布上根据矩阵画图
        canvas.drawBitmap(bitmap, new Rect(0, 0, bmSrc.getWidth(), bmSrc.getHeight()), new Rect
                (0, 0, width, height), paint);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        bmDst.recycle();
        bmSrc.recycle();
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // The offset is added to the point's position. save and restoreToCount keep the
        // translation from affecting the rest of the chart's drawing.
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

        int saveId = canvas.save();
        // translate to the correct position and draw
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    /**
     * refreshContent reads this array on every highlight, so a new array applies from the next
     * highlight.
     */
    public void setTipsArr(String[] _tips) {
        tips = _tips;
    }
}
