/*
 * Keeps one RadioButton checked among all descendants. Each child added is walked recursively, and
 * every RadioButton found gets an id if it lacks one, plus the group's shared listener. Checking a
 * button, by the user or through check(), unchecks the previous one by id, and a guard flag keeps
 * these setChecked calls from re-entering the listener. Only views present at the moment they are
 * added to this group are walked.
 */
package com.briravik.android.doctor.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose radio buttons may sit anywhere inside it, also inside nested layouts:
 * checking one unchecks the others, and the listener hears the id of the newly checked button.
 */
public class NestRadioGroup extends LinearLayout {
    private int checkedId = View.NO_ID;
    /**
     * True while the group itself changes a button, so onChildCheckedChanged ignores the change it
     * caused.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener childListener = this::onChildCheckedChanged;

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /** Checks the radio button with this id (View.NO_ID clears the selection). */
    public void check(int id) {
        // Re-checking the current id does nothing and does not notify; NO_ID always passes, so
        // clearing notifies even when nothing was checked.
        if (id != View.NO_ID && id == checkedId) return;
        if (checkedId != View.NO_ID) setCheckedStateForView(checkedId, false);
        if (id != View.NO_ID) setCheckedStateForView(id, true);
        setCheckedId(id);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        watch(child);
    }

    /** Follows the radio buttons in this view and its descendants. */
    private void watch(View view) {
        if (view instanceof RadioButton) {
            final RadioButton button = (RadioButton) view;
            // A generated id lets setCheckedStateForView find the button later by findViewById.
            if (button.getId() == View.NO_ID) button.setId(View.generateViewId());
            if (button.isChecked()) {
                // A button that arrives already checked wins over the one checked before;
                // checkedId is set directly, so the listener is not told.
                if (checkedId != View.NO_ID && checkedId != button.getId())
                    setCheckedStateForView(checkedId, false);
                checkedId = button.getId();
            }
            button.setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) watch(group.getChildAt(i));
        }
    }

    private void onChildCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecks are ignored because the newly checked button reports the change.
        if (protectFromCheckedChange || !isChecked) return;
        if (checkedId != View.NO_ID && checkedId != button.getId()) setCheckedStateForView(checkedId, false);
        setCheckedId(button.getId());
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, which is how buttons in nested layouts are
        // reached; with a duplicate id the first match is used.
        final View view = findViewById(viewId);
        if (view instanceof CompoundButton) {
            protectFromCheckedChange = true;
            ((CompoundButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (onCheckedChangeListener != null) onCheckedChangeListener.onCheckedChanged(this, checkedId);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }
}
