// Stand-in for the AndroidPicker number picker (cn.qqtheme, not served): a wheel of numbers from start to end by step; confirm hands the picked one to the listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;

public class NumberPicker extends SinglePicker<Number> {

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }

    private OnNumberPickListener onNumberPickListener;

    public NumberPicker(Activity activity) {
        super(activity, new ArrayList<>());
    }

    /** Sets the range start..end (inclusive) by step. */
    public void setRange(int start, int end, int step) {
        items.clear();
        for (int i = start; i <= end; i += Math.max(1, step)) {
            items.add(i);
        }
    }

    /** Selects the given number when it is in the range. */
    public void setSelectedItem(int number) {
        super.setSelectedItem(number);
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        onNumberPickListener = listener;
    }

    @Override
    public void onSubmit() {
        super.onSubmit();
        if (onNumberPickListener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            onNumberPickListener.onNumberPicked(selectedIndex, items.get(selectedIndex));
        }
    }
}
