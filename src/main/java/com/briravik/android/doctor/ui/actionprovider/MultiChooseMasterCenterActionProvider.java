/*
 * Supplies an action-bar view that shows how many master-center items are selected and forwards
 * taps on it to a caller-set listener. As an Observer, update receives the selected list; it sets
 * the count, hiding the view at zero, and refills the shared selectedItems list. The view exists
 * only after onCreateActionView runs. Before that, setChosenCount only records the count, and
 * showMenu and hideMenu do nothing.
 */
package com.briravik.android.doctor.ui.actionprovider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ActionProvider;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MultiChooseMasterCenterActionProvider extends ActionProvider implements Observer {

    private View.OnClickListener clickListener;

    public View menuView;

    public TextView menuTextView;

    public int chosenCount;

    /**
     * The same list instance is stored as the text view's tag, so a click listener can read the
     * current selection through getTag(). update refills this list in place rather than replacing
     * it, which keeps that tag current.
     */
    private List<MasterCenterResponse.MasterCenterData.MasterCenterItem> selectedItems = new ArrayList<>();

    public MultiChooseMasterCenterActionProvider(Context context) {
        super(context);
    }
    @Override
    public View onCreateActionView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The view is a square whose side is appcompat's default action-bar height.
        int dim = getContext().getResources()
                .getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dim, dim);
        menuView = inflater.inflate(R.layout.layout_menu_multi_choose_master_center, null, false);
        menuView.setLayoutParams(params);
        setVisibilityListener(visible -> setViewVisible(visible));
        menuTextView = menuView.findViewById(R.id.tv_menu_multi_choose);
        menuTextView.setTag(this.selectedItems);
        menuTextView.setOnClickListener(view -> onMenuClicked(view));
        return menuView;
    }

    private void setViewVisible(boolean visible) {
        menuView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onMenuClicked(View view) {
        if (clickListener != null) {
            // The listener always gets menuTextView, the view that carries the selection tag.
            clickListener.onClick(menuTextView);
        }
    }

    public void setChosenCount(int chosenCount) {
        this.chosenCount = chosenCount;
        if (this.chosenCount <= 0) {
            hideMenu();
        } else {
            showMenu();
        }
        // onCreateActionView sets no text, so a count recorded before the view exists appears only
        // after the next call.
        if (menuTextView != null) {
            menuTextView.setText(CommonUtils.format2("已选%d", chosenCount));
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void hideMenu() {
        if (menuView != null) {
            menuView.setVisibility(View.GONE);
        }
    }
    public void showMenu() {
        if (menuView != null) {
            menuView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void update(Observable observable, Object obj) {
        if (obj == null) return;
        List<MasterCenterResponse.MasterCenterData.MasterCenterItem> items = new ArrayList<>();
        // If a list holds any element that is not a MasterCenterItem, the whole update stops and
        // the count and selection stay unchanged. A non-list object leaves items empty, so the
        // count becomes 0 and the menu hides. Example: a list of 3 items sets the count to 3 and
        // shows the view.
        if (obj instanceof List) {
            List list = (List) obj;
            for (Object item : list) {
                if (item instanceof MasterCenterResponse.MasterCenterData.MasterCenterItem) {
                    items.add((MasterCenterResponse.MasterCenterData.MasterCenterItem) item);
                } else
                    return;
            }
        }
        setChosenCount(items.size());
        selectedItems.clear();
        selectedItems.addAll(items);
    }
}
