/*
 * Renders each row of a single-choice list in a header recycler adapter, as a text label, a toggle
 * button and top and bottom separator lines, and keeps which item is checked for each choice mode.
 * bindView binds the shared Views holder to the row and restores the toggle from checkedStates.
 * When no item is selected yet for the current mode, it checks the row at adapter position 0 as
 * the default. A toggle turning on reaches onCheckedChanged, which records the selection and calls
 * the listener. It then marks each other item false on a computation thread and redraws the whole
 * list on the main thread.
 */
package com.briravik.android.doctor.adapter.home.plan;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.interfaces.OnItemChooseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePlanChooseOneHelper<I> extends SimpleRecycleAdapter.SimpleAdapterOption<I>
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * For each choose mode, the checked flag of each item; lookups rely on the items' equals and
     * hashCode because the values are HashMaps.
     */
    public SparseArrayCompat<Map<I, Boolean>> checkedStates;

    /**
     * For each choose mode, the selected item; a missing entry makes bindView pick the first row
     * as the default.
     */
    public SparseArrayCompat<I> selectedItems;

    private OnItemChooseListener<I> itemChooseListener;
    /**
     * One Views instance shared by all rows: bindView rebinds it to each row's root, so its fields
     * only point at the most recently bound row.
     */
    private Views views = new Views();
    private int chooseMode;

    @Override
    public void bindView(I tData, int position, @NonNull HeaderRecycleViewHolder holder) {
        ButterKnife.bind(views, holder.getRootView());
        String itemText = getItemText(tData);
        if (!TextUtils.isEmpty(itemText)) {
            views.tv.setText(itemText);
        }
        I selectedItem = selectedItems.get(chooseMode);
        Map<I, Boolean> mapBool = checkedStates.get(chooseMode);
        if (mapBool == null) {
            mapBool = new HashMap<>();
            checkedStates.put(chooseMode, mapBool);
        }
        // Null when this item has never been bound or chosen in this mode.
        Boolean bool = mapBool.get(tData);
        if (selectedItem != null) {
            if (bool != null && bool) {
                // The listener is detached so this programmatic setChecked does not run
                // onCheckedChanged, which would record a selection and start another full redraw.
                views.tb.setOnCheckedChangeListener(null);
                views.tb.setChecked(true);
                views.tb.setOnCheckedChangeListener(this);
            } else {
                views.tb.setOnCheckedChangeListener(null);
                views.tb.setChecked(false);
                views.tb.setOnCheckedChangeListener(this);
            }
        } else {
            views.tb.setOnCheckedChangeListener(null);
            // Modes 0, 1 and 2 each default to the first row; any other mode leaves the toggle and
            // both maps unchanged.
            switch (chooseMode) {
                case 0:
                    // 第一个作为默认选中值
                    if (holder.getAdapterPosition() == 0) {
                        views.tb.setChecked(true);
                        mapBool.put(tData, true);
                        selectedItems.put(0, tData);
                    } else {
                        views.tb.setChecked(false);
                        mapBool.put(tData, false);
                    }
                    break;
                case 1:
                    if (holder.getAdapterPosition() == 0) {
                        views.tb.setChecked(true);
                        selectedItems.put(1, tData);
                        mapBool.put(tData, true);
                    } else {
                        views.tb.setChecked(false);
                        mapBool.put(tData, false);
                    }
                    break;
                case 2:
                    if (holder.getAdapterPosition() == 0) {
                        views.tb.setChecked(true);
                        selectedItems.put(2, tData);
                        mapBool.put(tData, true);
                    } else {
                        views.tb.setChecked(false);
                        mapBool.put(tData, false);
                    }
                    break;
            }
            views.tb.setOnCheckedChangeListener(this);
        }
        views.tb.setOnCheckedChangeListener(this);
        // The holder is stored on the toggle so onCheckedChanged can find which item it belongs
        // to.
        views.tb.setTag(holder);
        // A click anywhere on the row is forwarded to the toggle through performItemClick.
        holder.setOnRootItemClickListener(HomePlanChooseOneHelper::performItemClick);

        // For three items, position 0 hides the top line, position 2 hides the bottom line and
        // position 1 shows both; a single item takes the first branch.
        if (position == 0) {
            views.topLine.setVisibility(View.INVISIBLE);
            views.bottomLine.setVisibility(View.VISIBLE);
        } else if (position == holder.getHeaderAdapter().getItemCount() - 1) {
            views.topLine.setVisibility(View.VISIBLE);
            views.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            views.topLine.setVisibility(View.VISIBLE);
            views.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * performClick flips the toggle, so clicking an already checked row unchecks it, and
     * onCheckedChanged then returns early without changing selectedItems.
     */
    private static void performItemClick(int groupAdapter, int posInGroup, int adapterPos, int id, boolean isChecked, View clickView,
                                         HeaderRecycleViewHolder holder) {
        holder.getView(R.id.tb_choose_item).performClick();
    }

    @Override
    public int getLayoutId(int pos) {
        return R.layout.layout_item_choose;
    }

    @Override
    public int getItemViewType(int pos) {
        return 0;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a toggle turning on is handled; the other rows are unchecked by the map pass and
        // redraw below.
        if (!isChecked) {
            return;
        }
        Object tag = buttonView.getTag();
        if (tag == null) {
            return;
        }
        if (!(tag instanceof HeaderRecycleViewHolder)) {
            return;
        }
        HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) tag;
        int countChild;
        // 置空其余的选中状态
        HeaderRecycleAdapter adapter = holder.getHeaderAdapter();
        // The item is fetched by the holder's section and item index, because the list can contain
        // header sections.
        I selectItem = (I) adapter.getItem(holder.getSectionIndex(), holder.getItemIndex());
        selectedItems.put(chooseMode, selectItem);
        Map<I, Boolean> mapChecked = checkedStates.get(chooseMode);
        if (mapChecked == null) {
            mapChecked = new HashMap<>();
            checkedStates.put(chooseMode, mapChecked);
        }
        mapChecked.put(selectItem, true);
        countChild = adapter.getItemCount();
        if (itemChooseListener != null) {
            itemChooseListener.onItemChoose(buttonView, selectItem, holder);
        }
        Map finalMapChecked = mapChecked;
        // Example: three items with index 1 chosen. The range emits 0, 1 and 2, so items 0 and 2
        // are set to false and item 1 stays true. The redraw then rebinds every row, and each row
        // reads its flag from the map.
        Observable.range(0, countChild, Schedulers.computation()).doOnNext(pos -> clearOtherChecked(adapter, selectItem, finalMapChecked, pos))
                .toList().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ints -> notifyAdapterChanged(adapter, ints), LogUtils::logStackTrace);

    }

    /**
     * Null items and the chosen item are skipped, so only the other items become false.
     */
    private static void clearOtherChecked(HeaderRecycleAdapter adapter, Object selectItem, Map finalMapChecked, Integer pos) {
        Object item = adapter.getItemAt(pos.intValue());
        if (item != null) {
            if (!item.equals(selectItem)) {
                finalMapChecked.put(item, false);
            }
        }
    }

    /**
     * Redraws every row rather than only the changed positions, and does nothing when the adapter
     * has no RecyclerView.
     */
    private static void notifyAdapterChanged(HeaderRecycleAdapter adapter, List<Integer> ints) {
        RecyclerView recyclerView = adapter.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The label is the item's toString; bindView keeps a recycled row's old text when this is
     * empty.
     */
    private String getItemText(I tData) {
        return tData.toString();
    }

    /**
     * Its fields are filled by the generated HomePlanChooseOneHelper$Views_ViewBinding through
     * ButterKnife.bind.
     */
    public class Views {
        @BindView(R.id.tv_choose_item)
        public TextView tv;
        @BindView(R.id.tb_choose_item)
        public ToggleButton tb;
        @BindView(R.id.rl_item_choose_container)
        public View container;
        @BindView(R.id.view_line_separator_choose_top)
        public View topLine;
        @BindView(R.id.view_line_separator_choose_bottom)
        public View bottomLine;

    }
}
