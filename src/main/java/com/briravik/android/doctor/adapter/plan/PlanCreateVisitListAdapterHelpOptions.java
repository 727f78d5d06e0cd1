/*
 * Binds VisitData items into single-type choose rows that show each visit's name. The toggle is
 * checked only on the row whose uid matches the key given at construction. A tap on a row clicks
 * its toggle, and toggle changes go to the caller's listener.
 */
package com.briravik.android.doctor.adapter.plan;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.plan.response.VisitListResponse;

public class PlanCreateVisitListAdapterHelpOptions extends SimpleRecycleAdapter.SimpleAdapterOption<VisitListResponse.Visit.VisitData> {

    private Views views = new Views();

    private final CompoundButton.OnCheckedChangeListener checkedListener;

    /**
     * Fixed for the adapter's life and read on every bind, so toggling a row does not change which
     * row comes back checked when rows are bound again.
     */
    private final String selectedKey;

    public PlanCreateVisitListAdapterHelpOptions(CompoundButton.OnCheckedChangeListener checkedListener, String selectedKey){
        super();
        this.checkedListener = checkedListener;
        this.selectedKey = selectedKey;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.layout_item_choose;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void bindView(VisitListResponse.Visit.VisitData bean, int position, @NonNull HeaderRecycleViewHolder holder) {
        ButterKnife.bind(views, holder.getRootView());

        holder.setOnRootItemClickListener( PlanCreateVisitListAdapterHelpOptions::triggerToggle);

        // The old listener is detached and the checked state is set before the listener is
        // attached, so a recycled row's old listener is not called by this change.
        views.tbBtn.setOnCheckedChangeListener(null);
        // TextUtils.equals counts two nulls as equal, so a null key checks rows whose uid is null.
        if (TextUtils.equals(selectedKey,bean.uid)){
            views.tbBtn.setChecked(true);
        }else {
            views.tbBtn.setChecked(false);
        }

        // Attached only after the state is set, so it hears user changes and not this bind.
        views.tbBtn.setOnCheckedChangeListener(checkedListener);

        views.tvItem.setText(bean.name);
    }

    /**
     * Tags the toggle with the row's adapter position for the listener and clicks it, which flips
     * its state and fires that listener.
     */
    private static void triggerToggle(int viewType, int groupPosition, int childPosition, int id, boolean isExpand, View v, HeaderRecycleViewHolder groupHolder) {

        View toggle = groupHolder.getView(R.id.tb_choose_item);
        toggle.setTag(groupHolder.getAdapterPosition());
        toggle.performClick();
    }

    public class Views {
        @BindView(R.id.rl_item_choose_container)
        public View container;
        @BindView(R.id.tv_choose_item)
        public TextView tvItem;
        @BindView(R.id.tb_choose_item)
        public ToggleButton tbBtn;
    }
}
