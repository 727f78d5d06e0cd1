/*
 * Shows a titled list of strings from the "list" argument and reports the one tapped. onCreateView
 * binds the public view fields, applies the title stored by setTitle, and fills a RecyclerView
 * through an inline adapter over the array. A tap passes the row's current adapter position to
 * choose, which checks it, calls the listener if there is one and dismisses. Cancel dismisses
 * without calling the listener.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.briravik.android.doctor.R;

/**
 * Picks one entry of the "list" argument (visit names or appointment states) and hands it with its
 * position to the listener, then closes.
 */
public class PlanChooseDialogFragment extends DialogFragment {
    /**
     * Public so that ButterKnife can assign them; they are null before onCreateView.
     */
    public RecyclerView rv;
    public Button btnCancel;
    public TextView mTvTitle;

    /**
     * Kept so that a title set before the view exists is applied in onCreateView.
     */
    private String title;
    private OnItemChosenListener onItemChosenListener;

    public interface OnItemChosenListener {
        void onItemChosen(String item, int position);
    }

    public void setTitle(String title) {
        this.title = title;
        // Also updates the label when the view already exists.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setOnItemChosenListener(OnItemChosenListener listener) {
        this.onItemChosenListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getDialog may be null, and the title bar is removed only when there is a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.fragment_dialog_plan_choose, container, false);
        ButterKnife.bind(this, view);
        mTvTitle.setText(title);
        btnCancel.setOnClickListener(v -> dismiss());
        // A missing arguments bundle or "list" entry gives an empty list instead of a crash.
        String[] items = getArguments() == null ? null : getArguments().getStringArray("list");
        final String[] list = items == null ? new String[0] : items;
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_plan_choose, parent, false);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(list[position]);
                // The position is read at tap time rather than taken from the bind, so it follows
                // later moves. A row no longer in the adapter yields -1, which choose rejects.
                holder.itemView.setOnClickListener(v -> choose(list, holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return list.length;
            }
        });
        return view;
    }

    private void choose(String[] list, int position) {
        // Ignores -1 or any stale position, so the array is never indexed out of range.
        if (position < 0 || position >= list.length) {
            return;
        }
        // With no listener set, a tap just closes the dialog.
        if (onItemChosenListener != null) {
            onItemChosenListener.onItemChosen(list[position], position);
        }
        // The dialog is dismissed only for a valid position.
        dismiss();
    }
}
