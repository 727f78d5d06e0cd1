/*
 * Keeps one list of filter entries and a selected index for each area key, shared by every caller
 * that asks for the same key. Callers fill the list with addData or addDatas, choose an entry with
 * setPosition, and read that entry's label and value through getPositionTips and getPositionValue;
 * getItems returns a copy.
 */
package com.briravik.android.doctor.services;

import com.briravik.android.doctor.domain.home.local.HomeStatusFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HomeResearchersManager {

    private static final ConcurrentHashMap<String, HomeResearchersManager> INSTANCE =
            new ConcurrentHashMap<>();

    private HomeResearcherData mHomeResearcherData;

    private HomeResearchersManager() {
        mHomeResearcherData = new HomeResearcherData();
    }

    /**
     * Returns null for a null key. Creation runs under a lock on a class object that
     * HomeVisitsManager also locks, so two threads asking for the same new key get one instance.
     */
    public static HomeResearchersManager getInstance(String area) {
        if (area == null) {
            return null;
        }

        synchronized (HomeCRCsManager.class) {
            if (INSTANCE.get(area) == null) {
                INSTANCE.put(area, new HomeResearchersManager());
            }
        }
        return INSTANCE.get(area);
    }

    public void addData(HomeStatusFilter.HomeFilterItem item) {
        if (item != null) {
            mHomeResearcherData.mItems.add(item);
        }
    }

    public void addDatas(List<HomeStatusFilter.HomeFilterItem> items) {
        if (items != null) {
            mHomeResearcherData.mItems.addAll(items);
        }
    }

    /**
     * Out-of-range indexes are ignored and the previous position kept. removeItem and clearItem
     * leave the position as it was, so it can stop matching the entry it chose.
     */
    public void setPosition(int position) {
        if (position >= 0 && position < mHomeResearcherData.mItems.size()) {
            mHomeResearcherData.position = position;
        }
    }

    public String getPositionTips() {
        return mHomeResearcherData.mItems.get(mHomeResearcherData.position).label;
    }

    public String getPositionValue() {
        return mHomeResearcherData.mItems.get(mHomeResearcherData.position).value;
    }

    public List<HomeStatusFilter.HomeFilterItem> getItems() {
        List<HomeStatusFilter.HomeFilterItem> items = new ArrayList<>();
        items.addAll(mHomeResearcherData.mItems);
        return items;
    }

    public HomeStatusFilter.HomeFilterItem removeItem(int position) {
        return mHomeResearcherData.mItems.remove(position);
    }

    public void clearItem() {
        mHomeResearcherData.mItems.clear();
    }

    private static class HomeResearcherData extends HomeStatusFilter {

    }
}
