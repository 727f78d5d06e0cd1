/*
 * Shows a flat list of record entries with one layout and view type; each row gives the plan name
 * and the creation date. Tapping a row opens that record's photo screen. A single shared Views
 * object is rebound to each row's root before its fields are set.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.photos.PhotoInfoActivity;
import com.briravik.android.doctor.domain.patient.response.RecordListResponse.RecordListData.RecordListItem;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.StringUtils;

import java.lang.ref.WeakReference;

public class PhotoListAdapterOptions extends SimpleRecycleAdapter.SimpleAdapterOption<RecordListItem> implements HeaderRecycleViewHolder.OnItemClickListener {
    /**
     * Shared across rows and rebound in each bindView, so its fields refer to the last row bound.
     */
    private Views views = new Views();
    private final WeakReference<Fragment> fragmentRef;

    public PhotoListAdapterOptions(Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_patient_info_photo_list;
    }

    @Override
    public int getItemViewType(int viewType) {
        return 0;
    }

    @Override
    public void bindView(RecordListItem item, int position, @NonNull HeaderRecycleViewHolder viewHolder) {
        ButterKnife.bind(views, viewHolder.getRootView());
        views.tvName.setText(item.planName);
        try {
            // createdAt holds seconds, and multiplying by 1000 gives the milliseconds formatDate
            // takes; for example, "120" becomes 120000.
            long timestamp = Long.parseLong(item.createdAt);
            views.tvDate.setText(StringUtils.formatDate(timestamp * 1000));
        } catch (Exception e) {
            // A null or non-numeric createdAt makes parseLong throw, and the row then shows the
            // current time instead.
            views.tvDate.setText(StringUtils.formatDate(System.currentTimeMillis()));
        }
        viewHolder.setOnRootItemClickListener(this);
    }

    @Override
    public void onItemClick(int group, int child, int adapterPosition, int itemType, boolean isHeader, View header, HeaderRecycleViewHolder viewHolder) {
        Intent intent = new Intent(fragmentRef.get().getActivity(), PhotoInfoActivity.class);
        // The tapped record is fetched from the adapter by group and child, and its itemId goes
        // into the "id" extra.
        intent.putExtra("id", ((RecordListItem)viewHolder.getHeaderAdapter().getItem(group, child)).itemId);
        ActivityAnimUtils.startActivity(fragmentRef.get(), intent);
    }

    public static class Views {
        @BindView(R.id.tv_patient_info_photo_name)
        public TextView tvName;
        @BindView(R.id.tv_patient_info_photo_date)
        public TextView tvDate;
    }
}
