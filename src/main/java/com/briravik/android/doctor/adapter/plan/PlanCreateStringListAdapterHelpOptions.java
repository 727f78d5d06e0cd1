/*
 * Binds strings into single-type choose rows and remembers each row's toggle state by adapter
 * position, so a recycled row shows the state of the position it now holds. A tap on a row clicks
 * its toggle. Each toggle change is stored and then passed on to the caller's listener.
 */
package com.briravik.android.doctor.adapter.plan;

import android.util.SparseBooleanArray;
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

public class PlanCreateStringListAdapterHelpOptions extends SimpleRecycleAdapter.SimpleAdapterOption<String> {

    private Views views = new Views();

    private final CompoundButton.OnCheckedChangeListener checkedListener;

    /**
     * Maps position to checked state; positions never toggled read as false.
     */
    private final SparseBooleanArray checkedStates = new SparseBooleanArray();

    public PlanCreateStringListAdapterHelpOptions(CompoundButton.OnCheckedChangeListener checkedListener){
        super();
        this.checkedListener = checkedListener;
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
    public void bindView(String bean, int position, @NonNull HeaderRecycleViewHolder holder) {
        ButterKnife.bind(views, holder.getRootView());

        holder.setOnRootItemClickListener( PlanCreateStringListAdapterHelpOptions::triggerToggle);

        // Clearing the listener first keeps setChecked from storing or reporting the restored
        // state, or from calling a listener left over from the row's earlier position.
        views.tbBtn.setOnCheckedChangeListener(null);
        views.tbBtn.setChecked(checkedStates.get(position));
        views.tbBtn.setOnCheckedChangeListener((button, isChecked) -> {
            // Stores the state under the position captured at this bind, then forwards the change
            // when a listener was given.
            checkedStates.put(position, isChecked);
            if (checkedListener != null) {
                checkedListener.onCheckedChanged(button, isChecked);
            }
        });

        views.tvItem.setText(bean);
    }

    /**
     * Tags the toggle with the adapter position and clicks it, which flips its state and fires the
     * listener set in bindView.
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
