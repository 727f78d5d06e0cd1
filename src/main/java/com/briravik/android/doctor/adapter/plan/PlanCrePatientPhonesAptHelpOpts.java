/*
 * Binds BasePatientPhone items into single-type choose rows of a SimpleRecycleAdapter. Each bind
 * points one shared Views holder at the row and makes a tap anywhere on the row click its toggle
 * button. It also attaches the caller's checked listener to that toggle and shows the phone
 * number, in bold red when the connected code is 1 and in plain dark gray otherwise.
 */
package com.briravik.android.doctor.adapter.plan;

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
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.BasePatientPhone;

public class PlanCrePatientPhonesAptHelpOpts<T extends BasePatientPhone> extends SimpleRecycleAdapter.SimpleAdapterOption<T> {

    /**
     * One holder is shared by all rows, so its fields point at whichever row was bound last.
     */
    private Views views = new Views();

    private final CompoundButton.OnCheckedChangeListener checkedListener;

    public PlanCrePatientPhonesAptHelpOpts(CompoundButton.OnCheckedChangeListener checkedListener){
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
    public void bindView(T bean, int position, @NonNull HeaderRecycleViewHolder holder) {

        ButterKnife.bind(views, holder.getRootView());

        holder.setOnRootItemClickListener( PlanCrePatientPhonesAptHelpOpts::triggerToggle);

        // The checked state is not set here, so the toggle keeps whatever state its view already
        // had.
        views.tbBtn.setOnCheckedChangeListener(checkedListener);

        if (bean.getConnectedCode() == 1) {
            views.tvItem.setTextColor(CommonUtils.getColor2(holder.getRootView().getContext(),R.color.FF5252_RED));
            views.tvItem.getPaint().setFakeBoldText(true);
        } else {
            views.tvItem.setTextColor(CommonUtils.getColor2(holder.getRootView().getContext(),R.color.darkestGray));
            views.tvItem.getPaint().setFakeBoldText(false);
        }

        views.tvItem.setText(bean.phone);

    }

    /**
     * Tags the row's toggle with the row's adapter position, so a checked listener can tell rows
     * apart through getTag. It then clicks the toggle, which flips its state and fires the
     * listener.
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
