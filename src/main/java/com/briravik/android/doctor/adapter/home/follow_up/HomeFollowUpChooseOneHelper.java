/*
 * Renders a single-choice list row, a text plus a toggle, and tracks which item is chosen, keeping
 * one selected bean and one bean-to-checked map per integer choose mode in two SparseArrayCompat
 * tables. bindView restores the toggle from the current mode's map, or, when the mode has no
 * selection yet, checks the row whose adapter position equals chosenPosition. Checking a toggle
 * runs onCheckedChanged, which recovers the bean through the holder stored in the toggle's tag,
 * records it, notifies the listener, marks every other item false on a computation thread and then
 * redraws the whole RecyclerView on the main thread. setChooseMode and setChosenPosition must be
 * called before rows bind, because bindView reads both.
 */
package com.briravik.android.doctor.adapter.home.follow_up;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.interfaces.OnItemChooseListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFollowUpChooseOneHelper<I> extends SimpleRecycleAdapter.SimpleAdapterOption<I>
        implements CompoundButton.OnCheckedChangeListener
{

    /**
     * One Views instance is reused for every row; ButterKnife.bind overwrites its fields on each
     * bindView, so they point only at the row bound most recently.
     */
    private Views views = new Views();
    /**
     * Held weakly so the helper does not keep the fragment alive.
     */
    private WeakReference<Fragment> fragmentRef;
    public HomeFollowUpChooseOneHelper(Fragment fragment)
    {
        this.fragmentRef = new WeakReference<>(fragment);
    }
    /**
     * Selected bean per choose mode, keyed by the mode value; no entry means nothing is selected
     * in that mode yet.
     */
    public SparseArrayCompat<I> selectedItems = new SparseArrayCompat<>();
    /**
     * Per mode, each bean's checked flag; lookups use the bean's equals and hashCode, so equal
     * beans share one entry.
     */
    public SparseArrayCompat<Map<I, Boolean>> checkedStates = new SparseArrayCompat<>();
    /**
     * Starts at 0; setChooseMode switches both tables to another key.
     */
    private int chooseMode = 0;
    @Override
    public void bindView(final I bean, int position, final @NonNull HeaderRecycleViewHolder holder)
    {
        ButterKnife.bind(views,holder.getRootView());
        String name = describeItem(bean);
        // An empty description leaves the text that the recycled row showed last.
        if (!TextUtils.isEmpty(name))
        {
            views.tv.setText(name);
        }
        I current = selectedItems.get(chooseMode);
        Map<I, Boolean> myCheckedStates = checkedStates.get(chooseMode);
        // Each mode's map is created on first bind, so the lookup below never runs on null.
        if (myCheckedStates == null)
        {
            myCheckedStates = new HashMap<>();
            checkedStates.put(chooseMode, myCheckedStates);
        }
        Boolean checked = myCheckedStates.get(bean);
        // Once a bean is selected, every row only mirrors its stored flag, and a bean with no
        // entry shows unchecked.
        if (current != null)//已经有被选中的项目
        {
            if (checked != null && checked)
            {
                // The listener is detached around setChecked so that restoring state does not fire
                // onCheckedChanged and start another selection pass.
                views.tb.setOnCheckedChangeListener(null);
                views.tb.setChecked(true);
                views.tb.setOnCheckedChangeListener(this);
            }
            else
            {
                views.tb.setOnCheckedChangeListener(null);
                views.tb.setChecked(false);
                views.tb.setOnCheckedChangeListener(this);
            }
        }
        else
        {
            // No selection yet: the row at chosenPosition checks itself and becomes the selection,
            // and every other row stores false. Cases 0, 1 and 2 do the same; any other mode sets
            // nothing and keeps the recycled toggle state.
            views.tb.setOnCheckedChangeListener(null);
            switch (chooseMode)
            {
                case 0:
                    // Example: with chosenPosition 2, the third row binds checked and stores its
                    // bean, so later binds take the branch above.
                    if (holder.getAdapterPosition() == chosenPosition)
                    {
                        views.tb.setChecked(true);
                        myCheckedStates.put(bean, true);
                        selectedItems.put(chooseMode, bean);
                    }
                    else
                    {
                        views.tb.setChecked(false);
                        myCheckedStates.put(bean, false);
                    }
                    break;
                case 1:
                    if (holder.getAdapterPosition() == chosenPosition)
                    {
                        views.tb.setChecked(true);
                        selectedItems.put(chooseMode, bean);
                        myCheckedStates.put(bean, true);
                    }
                    else
                    {
                        views.tb.setChecked(false);
                        myCheckedStates.put(bean, false);
                    }
                    break;
                case 2:
                    if (holder.getAdapterPosition() == chosenPosition)
                    {
                        views.tb.setChecked(true);
                        selectedItems.put(chooseMode, bean);
                        myCheckedStates.put(bean, true);
                    }
                    else
                    {
                        views.tb.setChecked(false);
                        myCheckedStates.put(bean, false);
                    }
                    break;
            }
            views.tb.setOnCheckedChangeListener(this);
        }
        // Reattached for both branches; the holder set as the tag below is how onCheckedChanged
        // finds the bean.
        views.tb.setOnCheckedChangeListener(this);
        views.tb.setTag(holder);
        // A tap anywhere on the row clicks the toggle, so rows and toggles share one selection
        // path.
        holder.setOnRootItemClickListener((i,i1,it2,it3,b,view,h)->{
            h.getView(R.id.tb_choose_item).performClick();
        });


        // The first row hides its top line and the last row, counted over the header adapter's
        // items, hides its bottom line; a one-item list takes the first branch.
        if (position == 0)
        {
            views.topLine.setVisibility(View.INVISIBLE);
            views.bottomLine.setVisibility(View.VISIBLE);
        }
        else if (position == holder.getHeaderAdapter().getItemCount() - 1)
        {
            views.topLine.setVisibility(View.VISIBLE);
            views.bottomLine.setVisibility(View.INVISIBLE);
        }
        else
        {
            views.topLine.setVisibility(View.VISIBLE);
            views.bottomLine.setVisibility(View.VISIBLE);
        }



    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Unchecking stores nothing; only a newly checked row changes the selection.
        if (!isChecked)
        {
            return;
        }
        Object tag = buttonView.getTag();
        if (tag == null)
        {
            return;
        }
        // Only the holder that bindView put in the tag is accepted; any other tag ends the call.
        if (!(tag instanceof HeaderRecycleViewHolder))
        {
            return;
        }
        HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) tag;
        HeaderRecycleAdapter adapter = holder.getHeaderAdapter();
        // The bean is fetched through the holder's section and item index at click time, so it
        // matches the row's current data.
        I bean = (I) adapter.getItem(holder.getSectionIndex(), holder.getItemIndex());
        selectedItems.put(chooseMode, bean);
        Map<I, Boolean> myCheckedStates = checkedStates.get(chooseMode);
        if (myCheckedStates == null)
        {
            myCheckedStates = new HashMap<>();
            checkedStates.put(chooseMode, myCheckedStates);
        }
        myCheckedStates.put(bean, true);
        int count = adapter.getItemCount();
        // The listener fires before other items are cleared, so at that moment the map may still
        // hold true for the previously chosen bean.
        if (itemChooseListener != null)
        {
            itemChooseListener.onItemChoose(buttonView, bean, holder);
        }

        // Copied into a local because the lambda needs an effectively final variable.
        Map finalMyCheckedStates = myCheckedStates;
        // Walks indexes 0 to count-1 and sets every other non-null item to false; with 4 items and
        // item 1 chosen, items 0, 2 and 3 become false and item 1 stays true.
        Observable.range(0, count, Schedulers.computation())
                .doOnNext(i -> {
                    I polled = (I) adapter.getItemAt(i);
                    if (polled == null)
                    {
                        return;
                    }
                    if (!polled.equals(bean))
                    {
                        finalMyCheckedStates.put(polled, false);
                    }
                })
                .toList()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((l) -> {
                    // After the walk, the whole adapter is redrawn on the main thread so each row
                    // re-reads its flag in bindView; errors go to LogUtils.logStackTrace.
                    RecyclerView recyclerView = adapter.getRecyclerView();
                    if (recyclerView != null)
                    {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }, LogUtils::logStackTrace);
    }

    /**
     * Row text is the item's toString, so a null item throws here.
     */
    private String describeItem(I item)
    {
        return item.toString();
    }

    private OnItemChooseListener<I> itemChooseListener;
    public void setItemChooseListener(OnItemChooseListener<I> itemChooseListener)
    {
        this.itemChooseListener = itemChooseListener;
    }

    // Selected item and checked states are kept separately for each mode.
    public void setChooseMode(int mode)
    {
        this.chooseMode = mode;
    }

    /**
     * Default row offered while a mode has no selection; it starts at 0, the first row.
     */
    private int chosenPosition;

    public void setChosenPosition(int position)
    {
        this.chosenPosition = position;
    }

    @Override
    public int getLayoutId(int type)
    {
        // Every row uses this one layout and view type 0, whatever type is passed.
        return R.layout.layout_item_choose;
    }

    @Override
    public int getItemViewType(int type)
    {
        return 0;
    }


    /**
     * Holder for the row views, filled and cleared by the generated binding class.
     */
    public class Views
    {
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
