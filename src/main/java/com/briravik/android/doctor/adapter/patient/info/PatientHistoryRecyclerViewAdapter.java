/*
 * Tells a grouped patient-history list how to render its rows. Headers with a non-negative id
 * become date headers, other headers get a separate history header type, and every child becomes
 * an info row. Info rows show the entry's tips and accept clicks only when the entry's status is
 * non-zero.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.patient.response.info.PatientHistoryResponse;

public class PatientHistoryRecyclerViewAdapter
        implements HeaderRecycleAdapter.IHeaderAdapterOption
        <PatientHistoryResponse.HistoryDate.History, String> {
    /**
     * These are the view type ids: -2 for the history header, -1 for the date header and 0 for an
     * info row, and getLayoutId maps them to layouts.
     */
    private static int historyViewType = -2;
    private static int dateViewType = -1;
    private static int infoViewType = 0;

    private int lastPosition = -1;

    @Override
    public int getHeaderViewType(int viewTypeId, int parentPosition) {
        // For example, a header id of 3 yields the date type -1, while an id of -1 yields the
        // history type -2.
        if (viewTypeId > -1) return dateViewType;
        else return historyViewType;
    }

    @Override
    public int getItemViewType(int groupId, int childId, int position,
                 boolean isDate, boolean isGroupExpanded) {
        // For date rows, childId is passed as the header id and groupId as the parent position.
        if (isDate) return getHeaderViewType(childId, groupId);
        else return infoViewType;
    }

    @Override
    public int getLayoutId(int viewTypeId) {
        // Only the info and date types have layouts here; the history header type gets -1.
        if (viewTypeId == infoViewType) return R.layout.layout_item_type2_patient_history_info;
        else if (viewTypeId == dateViewType)
            return R.layout.layout_item_type1_patient_history_date;
        else return -1;
    }

    @Override
    public void bindHeader(int dataItem, String position, @NonNull HeaderRecycleViewHolder dataBean) {
        // Only non-negative headers, the ones typed as date headers, get text: the String
        // parameter named position is the label written into the date title view.
        if (dataItem > -1) {
            TextView tvDate = (TextView) dataBean.getView(R.id.tv_patient_history_title_date);
            tvDate.setText(position);
        }
    }

    @Override
    public void bindItem(int groupId, int childId,
                    int position, PatientHistoryResponse.HistoryDate.History history,
                    @NonNull HeaderRecycleViewHolder holder) {
        ViewGroup clContainer = (ViewGroup) holder.getView(R.id.rl_patient_history_info_container);
        TextView tips = (TextView) holder.getView(R.id.tv_patient_history_info_tips);
        View ivIcon = holder.getView(R.id.iv_patient_history_info_icon);
        // Holders are reused across rows, so both branches set the enabled state, the icon
        // visibility and the click listener explicitly. A status-0 row must drop any listener that
        // a previous row left behind.
        clContainer.setEnabled(true);
        ivIcon.setVisibility(View.VISIBLE);
        if (history.status == 0) {
            clContainer.setEnabled(false);
            ivIcon.setVisibility(View.GONE);
            holder.removeOnRootItemClickListener();
            tips.setText(history.tips);
        } else {
            clContainer.setEnabled(true);
            ivIcon.setVisibility(View.VISIBLE);
            // Every click argument is forwarded unchanged to onHistoryClick.
            holder.setOnRootItemClickListener((groupPosition, childPosition, groupId1, childId1, groupExpanded,
                      view, holder1) -> onHistoryClick(groupPosition, childPosition,
                    groupId1, childId1, groupExpanded, view, holder1));
            tips.setText(history.tips);
        }
    }

    private static void onHistoryClick(int groupPosition, int childPosition, int groupId,
                                       int childId, boolean isDate, View view,
                                       HeaderRecycleViewHolder holder) {
        PatientHistoryResponse.HistoryDate.History history =
                (PatientHistoryResponse.HistoryDate.History) holder.getHeaderAdapter()
                        .getItem(groupPosition, childPosition);
    }
}
