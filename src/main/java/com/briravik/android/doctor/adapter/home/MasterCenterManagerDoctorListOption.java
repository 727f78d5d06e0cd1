/*
 * Adapter option that draws one doctor per row of a manager's doctor list: the name, the assigned
 * count, and a completed/assigned ratio. Tapping the action text opens that doctor's patient list.
 * One Views holder is shared and rebound to each row in bindView. The tap handler reads the doctor
 * back from the adapter by group and child position, then starts PatientsActivity for result from
 * the fragment.
 */
package com.briravik.android.doctor.adapter.home;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.manager.PatientsActivity;
import com.briravik.android.doctor.domain.home.response.MasterCenterManagerDoctorListResponse;
import com.briravik.android.doctor.fragments.home.manager.DoctorListFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.lang.ref.WeakReference;

public class MasterCenterManagerDoctorListOption extends SimpleRecycleAdapter.SimpleAdapterOption<MasterCenterManagerDoctorListResponse.DoctorListData.DoctorItem> {

    /**
     * Shared across rows and rebound on every bindView, so its fields only describe the row being
     * bound.
     */
    private Views views = new Views();

    /**
     * Held weakly, so the adapter does not keep the fragment alive. It is read back only when a
     * tap launches the patient list.
     */
    private WeakReference<DoctorListFragment> fragmentRef;

    public MasterCenterManagerDoctorListOption(DoctorListFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.layout_item_master_center_doctor_list;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public void bindView(MasterCenterManagerDoctorListResponse.DoctorListData.DoctorItem item, int position, @NonNull HeaderRecycleViewHolder holder) {
        // Points the shared holder at this row's views before any field below is used.
        ButterKnife.bind(views, holder.itemView);
        // An empty name is replaced inside the item itself, not only in the displayed text.
        if (TextUtils.isEmpty(item.name)) {
            item.name = "\u672a\u8bbe\u5b9a";
        }
        views.mTvDoctorName.setText(item.name);
        views.mTvDistributeNum.setText(item.subjectNum);
        String completion = item.completedNum;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(completion);
        stringBuilder.append("/").append(item.subjectNum);
        // Colours only the completed part. With completedNum "3" and subjectNum "10" the text
        // reads 3/10, and the span covers just the first character, leaving the slash and total in
        // the default colour.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#38B8FF")), 0, completion.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        views.mTvCompletion.setText(stringBuilder);
        holder.setOnViewItemClickListener(R.id.tv_action, this::onActionClick);
    }

    private void onActionClick(int groupPosition, int childPosition, int position, int viewType, boolean isBlankClick,
                               View clickView, HeaderRecycleViewHolder holder) {
        // The doctor is looked up from the adapter at the clicked group and child position. Its id
        // is passed as the doctorId extra, with request code 1.
        String doctorId = ((MasterCenterManagerDoctorListResponse.DoctorListData.DoctorItem) holder.getHeaderAdapter().getItem(groupPosition, childPosition)).id;
        Intent intent = new Intent(fragmentRef.get().getContext(), PatientsActivity.class);
        intent.putExtra("doctorId", doctorId);
        ActivityAnimUtils.startActivityForResult(fragmentRef.get(), intent, 1);
    }

    /**
     * Targets for the row's four text views. mTvAction is also the view that receives the tap.
     */
    public static class Views {

        @BindView(R.id.tv_doctor_name)
        public TextView mTvDoctorName;
        @BindView(R.id.tv_distribute_num)
        public TextView mTvDistributeNum;
        @BindView(R.id.tv_completion_rate)
        public TextView mTvCompletion;
        @BindView(R.id.tv_action)
        public TextView mTvAction;
    }
}
