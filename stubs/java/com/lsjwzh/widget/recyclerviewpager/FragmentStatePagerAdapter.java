// Stand-in for lsjwzh's FragmentStatePagerAdapter (not served): a RecyclerView adapter that shows one fragment per page and keeps the state of pages scrolled away.
package com.lsjwzh.widget.recyclerviewpager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentStatePagerAdapter extends RecyclerView.Adapter<FragmentStatePagerAdapter.PageHolder> {
    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment.SavedState> states = new SparseArray<>();

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment for a page; savedState is what the page held when it was scrolled away. */
    public abstract Fragment getItem(int position, Fragment.SavedState savedState);

    /** Called when a page's fragment has been removed. */
    public abstract void onDestroyItem(int position, Fragment fragment);

    static class PageHolder extends RecyclerView.ViewHolder {
        Fragment fragment;
        int shownPosition = RecyclerView.NO_POSITION;

        PageHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(View.generateViewId());
        container.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(container);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PageHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || holder.fragment != null) {
            return;
        }
        Fragment.SavedState state = states.get(position);
        // The saved state goes to getItem; the subclass decides what to do with it.
        Fragment fragment = getItem(position, state);
        holder.fragment = fragment;
        holder.shownPosition = position;
        commit(fragmentManager.beginTransaction().replace(holder.itemView.getId(), fragment));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PageHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Fragment fragment = holder.fragment;
        if (fragment == null) {
            return;
        }
        holder.fragment = null;
        if (fragment.isAdded()) {
            if (!fragmentManager.isStateSaved()) {
                states.put(holder.shownPosition, fragmentManager.saveFragmentInstanceState(fragment));
            }
            commit(fragmentManager.beginTransaction().remove(fragment));
        }
        onDestroyItem(holder.shownPosition, fragment);
    }

    private static void commit(FragmentTransaction transaction) {
        try {
            transaction.commitNowAllowingStateLoss();
        } catch (IllegalStateException busy) {
            // The manager is running other transactions: queue this one behind them.
            transaction.commitAllowingStateLoss();
        }
    }
}
