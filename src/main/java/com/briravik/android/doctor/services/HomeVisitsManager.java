/*
 * Keeps, for each area key, one shared list of filter entries plus the index of the chosen entry.
 * Entries go in through addData or addDatas, setPosition picks one, and getPositionTips and
 * getPositionValue read its label and value; getItems returns a copy.
 */
package com.briravik.android.doctor.services;

import com.briravik.android.doctor.domain.home.local.HomeStatusFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HomeVisitsManager {

    private static final ConcurrentHashMap<String, HomeVisitsManager> INSTANCE =
            new ConcurrentHashMap<>();

    private HomeVisitData mHomeVisitData;

    private HomeVisitsManager() {
        mHomeVisitData = new HomeVisitData();
    }

    /**
     * A null area yields null; otherwise the check-then-put runs under the same class lock
     * HomeResearchersManager uses, so concurrent first calls for one key share a single instance.
     */
    public static HomeVisitsManager getInstance(String area) {
        if (area == null) {
            return null;
        }

        synchronized (HomeCRCsManager.class) {
            if (INSTANCE.get(area) == null) {
                INSTANCE.put(area, new HomeVisitsManager());
            }
        }
        return INSTANCE.get(area);
    }

    public void addData(HomeStatusFilter.HomeFilterItem item) {
        if (item != null) {
            mHomeVisitData.mItems.add(item);
        }
    }

    public void addDatas(List<HomeStatusFilter.HomeFilterItem> items) {
        if (items != null) {
            mHomeVisitData.mItems.addAll(items);
        }
    }

    /**
     * An index outside the current list is ignored; removing or clearing entries does not touch
     * the stored position.
     */
    public void setPosition(int position) {
        if (position >= 0 && position < mHomeVisitData.mItems.size()) {
            mHomeVisitData.position = position;
        }
    }

    /**
     * Reads the entry at the stored position: with entries [a, b, c] and position 2, this returns
     * c's label.
     */
    public String getPositionTips() {
        return mHomeVisitData.mItems.get(mHomeVisitData.position).label;
    }

    public String getPositionValue() {
        return mHomeVisitData.mItems.get(mHomeVisitData.position).value;
    }

    public List<HomeStatusFilter.HomeFilterItem> getItems() {
        List<HomeStatusFilter.HomeFilterItem> items = new ArrayList<>();
        items.addAll(mHomeVisitData.mItems);
        return items;
    }

    public HomeStatusFilter.HomeFilterItem removeItem(int position) {
        return mHomeVisitData.mItems.remove(position);
    }

    public void clearItem() {
        mHomeVisitData.mItems.clear();
    }

    private static class HomeVisitData extends HomeStatusFilter {

    }
}
