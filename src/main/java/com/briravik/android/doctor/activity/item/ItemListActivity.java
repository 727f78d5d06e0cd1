/*
 * Puts a search bar above and a bottom bar below the list fragment and routes their events to it.
 * The keyboard search action runs the fragment's search, the tips header opens the application
 * history, and the create button is handed to the fragment's click handler.
 */
package com.briravik.android.doctor.activity.item;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.items.ItemListWithSearchRequestFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

/**
 * 选择项目界面: hosts the study list with its search bar, the link to my applications and the
 * button that creates a new study.
 */
public class ItemListActivity extends IocAppCompatActivity {
    private ItemListWithSearchRequestFragment listFragment;

    @Override
    public String getCustomTitle() {
        return "选择项目";
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.layout_item_list_search_bar, parent, false);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.layout_item_list_bottom, parent, false);
    }

    @Override
    protected Fragment createFragment() {
        // Kept in a field so the listeners in initViews can reach the fragment; createFragment
        // runs before initViews in the base onCreate.
        listFragment = new ItemListWithSearchRequestFragment();
        // The list loads only with arguments; the "search" key holds the query, empty for all.
        listFragment.setArguments(new Bundle());
        return listFragment;
    }

    @Override
    protected void initViews() {
        EditText search = findViewById(R.id.et_item_list_search);
        search.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false for other actions leaves them to the default handling; only the
            // search action is consumed.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            listFragment.performSearch();
            return true;
        });
        findViewById(R.id.tv_header_item_list_tips).setOnClickListener(v ->
                ActivityAnimUtils.startActivity(this, new Intent(this, ItemHistoryListActivity.class)));
        // Passes the tapped button view on to the fragment's own click handler.
        findViewById(R.id.btn_item_list_create).setOnClickListener(v -> listFragment.onClick(v));
    }
}
