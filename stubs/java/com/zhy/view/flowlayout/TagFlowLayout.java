// Stand-in for hongyang's TagFlowLayout (not served): a FlowLayout of its adapter's tag views; a tap toggles the tag's selection and is reported.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> adapter;
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnChanged(this::rebuild);
        rebuild();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    private void rebuild() {
        removeAllViews();
        selected.clear();
        selected.addAll(adapter.getSelected());
        addTagViews(adapter);
    }

    private <T> void addTagViews(TagAdapter<T> tagAdapter) {
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            tagView.setClickable(true);
            tagView.setOnClickListener(v -> onTagTapped(v, position));
            addView(tagView);
            showSelected(tagView, selected.contains(i));
        }
    }

    private static void showSelected(View view, boolean isSelected) {
        view.setSelected(isSelected);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(isSelected);
        }
    }

    /**
     * There is no selection limit here, so every tap toggles the tag; the library's TagFlowLayout
     * reads a max_select attribute (no limit by default), moves the selection when the limit is
     * one, and ignores taps beyond a larger limit.
     */
    private void onTagTapped(View view, int position) {
        if (!selected.remove(position)) {
            selected.add(position);
        }
        showSelected(view, selected.contains(position));
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(view, position, this);
        }
    }
}
