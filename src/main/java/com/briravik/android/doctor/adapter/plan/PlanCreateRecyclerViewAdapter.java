/*
 * Supplies the callbacks a HeaderRecycleAdapter needs to show plan-create note nodes under String
 * headers. Header rows carry an add-note button, and item rows show a node's title, content and
 * remark time. getLayoutId maps view type -1 to the button-title layout and 0 to the note layout.
 * A tap on the add-note button reaches onItemClick through the holder, which starts
 * PlanCreateAddNoteActivity from the fragment held weakly since construction.
 */
package com.briravik.android.doctor.adapter.plan;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.plan.PlanCreateAddNoteActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.lang.ref.WeakReference;

public class PlanCreateRecyclerViewAdapter implements View.OnClickListener, HeaderRecycleAdapter.IHeaderAdapterOption<PlanCreateRequest.GroupPlanCreateRequestArgs.PlanCreateNode, String>, HeaderRecycleViewHolder.OnItemClickListener {

    private boolean clickBound;

    public PlanCreateRecyclerViewAdapter(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Held weakly so this adapter does not keep the fragment alive.
     */
    private WeakReference<Fragment> fragmentRef;

    /**
     * Only rows with pureItem (the isHeader argument) get a view type, taken from
     * getHeaderViewType(int, int); other rows get 0.
     */
    @Override
    public int getItemViewType(int spanCont, int index, int headerIndex, boolean pureItem, boolean isLastSpanItem) {
        // The row index is passed in as getHeaderViewType's headerIndex. A pure item at index 0
        // gets -1, the button-title layout, and one at index 2 gets -2.
        if (pureItem) {
            return getHeaderViewType(index, spanCont);
        }

        return 0;
    }

    @Override
    public void bindHeader(int headViewType, String bean, @NonNull HeaderRecycleViewHolder holder) {

        // A fresh holder is created and bound on each call rather than a shared one.
        PlanCreateHeaderViews views = new PlanCreateHeaderViews(holder.getRootView());

        // Tags the button with a string made from the holder's adapter position and the header
        // view type.
        views.btnAddNote.setTag(CommonUtils.format2("PlanCreateTitle_%d_%d", holder.getAdapterPosition(), headViewType));

        // Registers this adapter as the handler for the add-note button's taps on this holder.
        if (!clickBound) {
            holder.setOnViewItemClickListener(views.btnAddNote.getId(), this);
        }
    }

    @Override
    public void bindItem(int headerIndex, int viewType, int itemType, PlanCreateRequest.GroupPlanCreateRequestArgs.PlanCreateNode bean, @NonNull HeaderRecycleViewHolder holder) {

        PlanCreateViews views = new PlanCreateViews(holder.getRootView());

        views.tvTitle.setText(bean.title);
        views.tvNote.setText(bean.content);
        views.tvDate.setText(bean.remarkAt);

    }

    @Override
    public int getLayoutId(int headViewType) {
        switch (headViewType) {
            case -1:
                return R.layout.layout_plan_create_btn_title;
            case 0:
                return R.layout.layout_item_plan_create;
            default:
                return -1;
        }
    }

    @Override
    public int getHeaderViewType(int headerIndex, int index) {
        // Only the first header gets -1. All later ones get -2, for which getLayoutId's default
        // returns -1.
        if (headerIndex == 0) {
            return -1;
        } else {
            return -2;
        }
    }

    /**
     * Does nothing; the add-note button is handled in onItemClick.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(int holderViewType, int groupPosition, int childPosition, int id, boolean isExpand, View v, HeaderRecycleViewHolder groupHolder) {
        // Ignores the tap unless isExpand is true.
        if (!isExpand) {
            return;
        }

        switch (id) {
            case R.id.btn_plan_create_add_note:
                // Returns once the fragment given to the constructor is gone.
                if (fragmentRef == null || fragmentRef.get() == null)
                    return;
                Intent intent = new Intent(fragmentRef.get().getContext(), PlanCreateAddNoteActivity.class);
                // Starts the activity through the fragment, passing 8 as given.
                ActivityAnimUtils.startActivityWithAnim(fragmentRef.get(), intent, 8);
                break;
        }
    }

    /**
     * Looks up the add-note button in the given row view when constructed.
     */
    public class PlanCreateHeaderViews {
        public View itemView;
        @BindView(R.id.btn_plan_create_add_note)
        public Button btnAddNote;

        public PlanCreateHeaderViews(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

    }

    public class PlanCreateViews {
        public View itemView;

        @BindView(R.id.tv_item_plan_create_note_title)
        public TextView tvTitle;
        @BindView(R.id.tv_item_plan_create_note_date)
        public TextView tvDate;
        @BindView(R.id.tv_item_plan_create_note)
        public TextView tvNote;

        public PlanCreateViews(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

    }
}
