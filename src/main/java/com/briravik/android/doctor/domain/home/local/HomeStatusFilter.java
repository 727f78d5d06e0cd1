/*
 * Holds the status filter options in mItems and the chosen entry in position, which starts at -1,
 * before any valid list index.
 */
package com.briravik.android.doctor.domain.home.local;

import java.util.ArrayList;
import java.util.List;

public class HomeStatusFilter {
    public final List<HomeFilterItem> mItems = new ArrayList<>();
    public int position = -1;

    public static class HomeFilterItem {
        public String value;
        public String label;
        public int index;
    }
}
