/*
 * Shows the user's join requests as a list, each row with a status label, using the request flow
 * of the base fragment. getRequestClass and requestService give that flow the request type and the
 * joined-history call, and onDataLoaded puts each response into the list. onDataLoaded relies on
 * the adapters that createView builds around the shared items list, so it cannot run before them.
 * Rows are drawn by ItemJoinedHistoryOption, which styles the status by state code and opens
 * HistoryInfoActivity when a row is tapped.
 */
package com.briravik.android.doctor.fragments.items;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.item.HistoryInfoActivity;
import com.briravik.android.doctor.domain.item.request.ItemHistoryRequest;
import com.briravik.android.doctor.domain.item.response.ItemJoinedHistoryResponse;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ItemJoinedHistoryWithRequestFragment
        extends BaseWithRequestFragment<ItemJoinedHistoryResponse, ItemHistoryRequest> {

    /**
     * One args object serves every request; no field of it is set in this class.
     */
    private ItemHistoryRequest.ItemHistoryReqArgs reqArgs =
            new ItemHistoryRequest.ItemHistoryReqArgs();

    private SuccessViews successViews = new SuccessViews();
    private ItemJoinedHistoryOption option;
    private SimpleRecycleAdapter<ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem> adapter;
    private ExtraViewWrapAdapter wrapAdapter;

    /**
     * The same list object goes to the adapter's constructor and to setItems, and onDataLoaded
     * refills it in place rather than replacing it.
     */
    private List<ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem> items = new ArrayList<>();

    @NonNull
    @Override
    protected Class<ItemHistoryRequest> getRequestClass() {
        return ItemHistoryRequest.class;
    }

    @NonNull
    @Override
    protected Observable<ItemJoinedHistoryResponse> requestService(ItemHistoryRequest request) {
        return request.getJoinedHistory(reqArgs);
    }

    @Override
    protected void onDataLoaded(ItemJoinedHistoryResponse response) {
        // Clearing before adding replaces the rows instead of appending them: a reload returning 3
        // results after one returning 5 shows 3 rows.
        items.clear();
        items.addAll(response.data.items);
        adapter.setItems(items);
        // The wrapper is notified, not the inner adapter, because the RecyclerView holds the
        // wrapper and its positions include the footer.
        wrapAdapter.notifyDataSetChanged();
    }

    @Override
    protected View createView(ViewGroup layout, Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.fragment_item_join_history, layout, false);
        // SuccessViews is bound before anything else because the next lines use its rv field.
        ButterKnife.bind(successViews, rootView);

        successViews.rv.setLayoutManager(new LinearLayoutManager(getContext()));

        option = new ItemJoinedHistoryOption(this);
        adapter = new SimpleRecycleAdapter<>(getContext(), option, items);
        wrapAdapter = new ExtraViewWrapAdapter(adapter, false, true);
        // Extra bottom view appended after the list items
        View bottomView = inflater.inflate(R.layout.layout_bottom_item_history, successViews.rv, false);
        wrapAdapter.addFooterView(15, bottomView);
        successViews.rv.setAdapter(wrapAdapter);

        return rootView;
    }

    @Nullable
    @Override
    protected View getCustomEmptyScene(ViewGroup layout, Bundle savedInstanceState) {
        // The empty view is inflated with the container's layout params but not attached; the base
        // fragment decides where it goes.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_item_history_empty, layout, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the scene reset when there is no content page.
        if (getContentPage() != null) {
            getContentPage().setScenes(null);
        }
    }

    public static class SuccessViews {
        @BindView(R.id.rv_item_join_history)
        public RecyclerView rv;
    }

    static class ItemJoinedHistoryOption
            extends SimpleRecycleAdapter.SimpleAdapterOption<ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem> {

        /**
         * One Views holder is shared by all rows and rebound on every bindView, so its fields are
         * valid only for the row being bound at that moment.
         */
        private Views views = new Views();
        /**
         * A weak reference keeps this option, which the adapter holds, from keeping the fragment
         * alive; onItemClick reads it only when a row is tapped.
         */
        private WeakReference<Fragment> fragmentRef;

        ItemJoinedHistoryOption(Fragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void bindView(ItemJoinedHistoryResponse.ItemJoinedHistoryData
                              .ItemJoinedHistoryItem item,
                      int position, @NonNull HeaderRecycleViewHolder viewHolder) {

            ButterKnife.bind(views, viewHolder.getRootView());
            views.tvName.setText(item.getStudyName());
            views.tvMasterCenterName.setText(item.getSiteName());
            views.tvTime.setText(item.getCreatedAt());
            // These defaults match state 0. Each case then sets enabled, and cases 2 and default
            // keep activated false from here. For example, state 1 gives enabled and activated,
            // state 2 gives disabled, and codes such as 3 or -1 fall to default.
            views.tvStatus.setEnabled(true);
            views.tvStatus.setActivated(false);
            views.tvStatus.setText("审核中");
            switch (item.stateCode()) {
                case 0: {
                    views.tvStatus.setEnabled(true);
                    views.tvStatus.setActivated(false);
                    views.tvStatus.setText("审核中");
                    break;
                }
                case 1: {
                    views.tvStatus.setEnabled(true);
                    views.tvStatus.setActivated(true);
                    views.tvStatus.setText("申请成功");
                    break;
                }
                case 2: {
                    views.tvStatus.setEnabled(false);
                    views.tvStatus.setText("申请失败");
                    break;
                }
                default: {
                    views.tvStatus.setEnabled(false);
                    views.tvStatus.setText("异常");
                    break;
                }
            }

            // The listener captures no item; onItemClick looks the item up from the holder, so a
            // recycled holder opens the row it currently shows.
            viewHolder.setOnRootItemClickListener((parent, view, itemPosition, type, isHeader, hasSticky, holder) -> {
                onItemClick(parent, view, itemPosition, type, isHeader, hasSticky, holder);
            });
        }

        private void onItemClick(int parent,
                                 int view,
                                 int itemPosition,
                                 int type,
                                 boolean isHeader,
                                 View hasSticky,
                                 HeaderRecycleViewHolder viewHolder) {
            Intent intent = new Intent(fragmentRef.get().getContext(), HistoryInfoActivity.class);
            // The item is read through the holder's section and item index at tap time and sent as
            // the "data" extra, so its type must be one that Intent extras accept.
            intent.putExtra("data",
                    (ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem) viewHolder.getHeaderAdapter()
                            .getItem(viewHolder.getSectionIndex(), viewHolder.getItemIndex()));
            ActivityAnimUtils.startActivity(fragmentRef.get(), intent);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position has view type 0, so getLayoutId ignores its argument and always
            // returns the one row layout.
            return 0;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.layout_item_item_joined_hisotry;
        }

        public static class Views {

            @BindView(R.id.tv_item_item_joined_history_item_master_center_name)
            public TextView tvMasterCenterName;
            @BindView(R.id.tv_item_item_joined_history_item_name)
            public TextView tvName;
            @BindView(R.id.tv_item_item_joined_history_item_time)
            public TextView tvTime;
            @BindView(R.id.tv_item_item_joined_history_status)
            public TextView tvStatus;
        }
    }
}
