/*
 * Parses a list of patient groups and keeps at most one of them selected at a time. All items
 * share one static observable. Selecting an item registers it and broadcasts it, and every other
 * registered item then clears its flag and unregisters. Because the observable is static, this
 * rule covers every loaded instance of this response, not just one list.
 */
package com.briravik.android.doctor.domain.patient.response.groups;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class GroupsListResponse extends BaseResponse {
    /**
     * After each selection broadcast, this holds only the item that was just selected.
     */
    private static final GroupsListObservable groupsObservable = new GroupsListObservable();
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public GroupData data;

    @Override
    public boolean isSuccessful() {
        // Succeeds only when data is present and items holds at least one group, so an empty list
        // counts as a failure.
        if (data != null) {
            if (data.items != null && data.items.size() > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private static class GroupsListObservable extends Observable {
        @Override
        public synchronized void setChanged() {
            super.setChanged();
        }
    }

    public static class GroupData extends BaseData {
        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<PatientGroupList> items;

        /**
         * Each item observes the shared observable while it is selected and keeps a local selected
         * flag that Gson never serializes.
         */
        public static class PatientGroupList implements Observer {
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("name")
            @Since(1.0)
            public String name;
            @Expose
            @SerializedName("join_num")
            @Since(1.0)
            public int joinNum;
            private boolean selected;

            @Override
            public void update(Observable observable, Object o) {
                // The item that triggered the broadcast is called back too, and it must keep its
                // selection.
                if (o == this) {
                    return;
                } else {
                    // Observable notifies from a snapshot of its observers, so removing this item
                    // during the broadcast does not disturb the loop.
                    selected = false;
                    groupsObservable.deleteObserver(this);
                }
            }

            public boolean getSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
                // Only true broadcasts. Passing false clears the flag, but the item stays
                // registered until the next selection removes it.
                if (this.selected) {
                    groupsObservable.addObserver(this);
                    // The changed flag must be set before notifyObservers, which does nothing
                    // without it and resets it afterwards.
                    groupsObservable.setChanged();
                    groupsObservable.notifyObservers(this);
                }
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
                groupsObservable.deleteObserver(this);
            }
        }
    }
}
