/*
 * Shows a list of created history entries loaded through an ItemHistoryRequest, with a fixed
 * footer under the list and a separate empty layout. The base fragment class is given the request
 * type and the Observable to run, and each loaded response is appended to the shared items list
 * that the inner adapter reads. createView binds the RecyclerView, builds the row option, the
 * inner adapter over items and the footer wrapper, and must have run before data arrives. Each row
 * shows name, center, time and a status label picked from the row's state code, and tapping a row
 * opens HistoryInfoActivity with that row's item.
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
import com.briravik.android.doctor.domain.item.response.ItemCreatedHistoryResponse;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ItemCreatedHistoryWithRequestFragment extends BaseWithRequestFragment<ItemCreatedHistoryResponse, ItemHistoryRequest> {

    private SimpleRecycleAdapter<ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem> adapter;
    private ItemCreatedHistoryOption adapterOption;
    /**
     * Wraps adapter to add the footer; this wrapper is what the RecyclerView holds, so refreshes
     * are announced through it.
     */
    private ExtraViewWrapAdapter wrapAdapter;
    /**
     * The same list instance is shared with adapter; onDataLoaded appends to it, so items from
     * earlier loads stay in place.
     */
    private List<ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem> items;
    private ItemHistoryRequest.ItemHistoryReqArgs requestArgs;
    private SuccessViews successViews;

    public ItemCreatedHistoryWithRequestFragment() {
        super();
        // Built in the constructor so that requestService can use them before any view exists.
        requestArgs = new ItemHistoryRequest.ItemHistoryReqArgs();
        successViews = new SuccessViews();
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    protected Class<ItemHistoryRequest> getRequestClass() {
        return ItemHistoryRequest.class;
    }

    @NonNull
    @Override
    protected Observable<ItemCreatedHistoryResponse> requestService(ItemHistoryRequest request) {
        // Every request reuses the single requestArgs object made in the constructor.
        return request.getCreatedHistory(requestArgs);
    }

    @Override
    protected void onDataLoaded(ItemCreatedHistoryResponse response) {
        // Assumes createView already set adapter and wrapAdapter; entries are appended rather than
        // swapped in, so two loads of three items each leave six rows.
        items.addAll(response.data.items);
        adapter.setItems(items);
        // The RecyclerView observes the wrapper, not the inner adapter, so the change is reported
        // here.
        wrapAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    protected View getCustomEmptyScene(ViewGroup container, Bundle savedInstanceState) {
        // The container only supplies layout parameters; the view is not attached here.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_item_history_empty, container, false);
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getLayoutInflater(savedInstanceState);
        View content = layoutInflater.inflate(R.layout.fragment_item_join_history, container, false);
        // Fills successViews.rv from the inflated layout; the lines below need rv to be set.
        ButterKnife.bind(successViews, content);
        successViews.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The option keeps the fragment only through a weak reference, so the adapter holding it
        // does not keep the fragment reachable.
        adapterOption = new ItemCreatedHistoryOption(this);

        adapter = new SimpleRecycleAdapter<>(getContext(), adapterOption, items);
        wrapAdapter = new ExtraViewWrapAdapter(adapter, false, true);
        // footer view shown below the list
        View bottomView = layoutInflater.inflate(R.layout.layout_bottom_item_history, successViews.rv, false);
        wrapAdapter.addFooterView(15, bottomView);
        successViews.rv.setAdapter(wrapAdapter);
        return content;
    }

    public static class SuccessViews {
        @BindView(R.id.rv_item_join_history)
        public RecyclerView rv;
    }

    /**
     * Supplies the row layout, view type and binding for SimpleRecycleAdapter; a single Views
     * holder is rebound to each row's root view on every bindView.
     */
    static class ItemCreatedHistoryOption extends SimpleRecycleAdapter.SimpleAdapterOption<ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem> {
        private WeakReference<Fragment> fragmentRef;
        private Views views;

        ItemCreatedHistoryOption(Fragment fragment) {
            views = new Views();
            fragmentRef = new WeakReference<>(fragment);
        }


        @Override
        public int getItemViewType(int i) {
            // One view type for every row, matching the single layout from getLayoutId.
            return 0;
        }

        @Override
        public int getLayoutId(int i) {
            return R.layout.layout_item_item_joined_hisotry;
        }

        @Override
        public void bindView(ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem itemModel, int i, @NonNull HeaderRecycleViewHolder holder) {
            // The shared views object is rebound to this row before any field is set, so it points
            // at the row being bound.
            ButterKnife.bind(views, holder.getRootView());
            views.tvName.setText(itemModel.getStudyName());
            views.tvMasterCenterName.setText(itemModel.getSiteName());
            views.tvTime.setText(itemModel.getCreatedAt());
            // This reset matters because case 2 and default never touch activated: a recycled row
            // that last showed state 1 would otherwise keep activated true under a failed label.
            views.tvStatus.setEnabled(true);
            views.tvStatus.setActivated(false);
            views.tvStatus.setText("审核中");
            switch (itemModel.getStateCode()) {
                case 0:
                    views.tvStatus.setEnabled(true);
                    views.tvStatus.setActivated(false);
                    views.tvStatus.setText("审核中");
                    break;
                case 1:
                    views.tvStatus.setEnabled(true);
                    views.tvStatus.setActivated(true);
                    views.tvStatus.setText("申请成功");
                    break;
                case 2:
                    views.tvStatus.setEnabled(false);
                    views.tvStatus.setText("申请失败");
                    break;
                default:
                    views.tvStatus.setEnabled(false);
                    views.tvStatus.setText("异常");
                    break;
            }
            // The listener is not given itemModel, so onItemClick looks the item up again from the
            // holder.
            holder.setOnRootItemClickListener(this::onItemClick);
        }

        private void onItemClick(int groupIndex, int childIndex, int type, int viewType, boolean isLast, View v, HeaderRecycleViewHolder holder) {
            Intent intent = new Intent(fragmentRef.get().getContext(), HistoryInfoActivity.class);
            // The item is fetched from the holder's header adapter by section and item index and
            // cast to the row type before going under the data key.
            intent.putExtra("data", (ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex()));
            ActivityAnimUtils.startActivityWithAnim(fragmentRef.get(), intent);
        }

        public static class Views {
            @BindView(R.id.tv_item_item_joined_history_status)
            public TextView tvStatus;
            @BindView(R.id.tv_item_item_joined_history_item_name)
            public TextView tvName;
            @BindView(R.id.tv_item_item_joined_history_item_master_center_name)
            public TextView tvMasterCenterName;
            @BindView(R.id.tv_item_item_joined_history_item_time)
            public TextView tvTime;
        }
    }
}
