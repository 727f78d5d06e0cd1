package com.briravik.android.doctor.services;

import com.briravik.android.doctor.domain.home.local.HomeStatusFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The site's CRCs offered as filter items, one list per screen (area key), like
 * HomeResearchersManager does for the researchers.
 */
public class HomeCRCsManager {

    /**
     * Entries are never removed; clearItem only empties an area's list, and the manager stays.
     */
    private static final ConcurrentHashMap<String, HomeCRCsManager> INSTANCE = new ConcurrentHashMap<>();

    private final List<HomeStatusFilter.HomeFilterItem> mItems = new ArrayList<>();

    private HomeCRCsManager() {
    }

    /** One manager per area key; a null area yields null. */
    public static HomeCRCsManager getInstance(String area) {
        if (area == null) {
            return null;
        }
        // The check and the put share one lock, so two first callers for the same area cannot each
        // create a manager and lose the items added to one of them.
        synchronized (HomeCRCsManager.class) {
            if (INSTANCE.get(area) == null) {
                INSTANCE.put(area, new HomeCRCsManager());
            }
        }
        return INSTANCE.get(area);
    }

    public void addData(HomeStatusFilter.HomeFilterItem item) {
        // Null items are dropped, so getItems never holds a null entry.
        if (item != null) {
            mItems.add(item);
        }
    }

    /** A copy, so callers cannot change the stored items through it. */
    public List<HomeStatusFilter.HomeFilterItem> getItems() {
        return new ArrayList<>(mItems);
    }

    public void clearItem() {
        mItems.clear();
    }
}
