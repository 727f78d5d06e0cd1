package com.briravik.android.doctor.utils;

import android.content.Context;
import android.graphics.Paint;

public class TextLinesUtils {

    /**
     * is the text within the width of the specified width.
     *
     * @param context context
     * @param text text
     * @param textSize textSize
     * @param width width
     * @return is the text within the width of the specified width.
     */
    public static boolean isTextWithinWidth(Context context, String text, float textSize, int width) {
        // Strictly less than: a text whose measured width equals the limit counts as not fitting.
        return measureText(context, text, textSize) < width;
    }

    /**
     * Measure a single text.
     * @param context context
     * @param texts texts
     * @param textSize textSize
     * @return measurement result
     */
    public static float measureText(Context context, String texts, float textSize) {
        return measureTexts(context, new String[]{texts}, new float[]{textSize});
    }

    /**
     * Measure a list of text.
     * @param context context
     * @param texts texts
     * @param textSizes textSizes
     * @return measurement results
     */
    public static float measureTexts(Context context, String[] texts, float[] textSizes) {
        Paint paint = new Paint();
        if (texts == null || textSizes == null){
            throw new IllegalArgumentException("The text array or text size array is empty.");
        }
        if (texts.length == 0 || textSizes.length == 0){
            throw new IllegalArgumentException("The text array or text size array is empty.");
        }
        // Widths of all pieces are summed, so the result is the width of the texts drawn side by
        // side.
        float width = 0;
        float textSize = 0;
        for (int i = 0; i < texts.length; i++){
            // When there are fewer sizes than texts, the last given size carries over to the
            // remaining texts; e.g. sizes {12, 14} for three texts measure the third at 14.
            if (i < textSizes.length){
                textSize = textSizes[i];
            }
            // Null entries are skipped and add nothing to the width, but still consume a size
            // slot.
            if (texts[i] != null) {
                paint.setTextSize(textSize);
                width += paint.measureText(texts[i]);
            }
        }
        return width;
    }
}
