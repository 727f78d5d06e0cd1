/*
 * Gson model of a manager list reply in which at most one manager at a time stays registered with
 * a static notifier shared by every response. Selecting a manager registers it and notifies the
 * other registered managers, which clear their own selection and unregister. Selecting one
 * therefore deselects the previous choice, even across separate responses. Deselecting only
 * unregisters the manager and sends no notice.
 */
package com.briravik.android.doctor.domain.patient.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PatientManagerResponse extends BaseResponse {
    @Expose
    @Since(1.0)
    @SerializedName("data")
    public ManagerData data;

    /**
     * Static, so selection is shared by all Manager objects in the process, not just those in one
     * list.
     */
    private static final ManagerObservable changeNotifier = new ManagerObservable();

    @Override
    public boolean isSuccessful() {
        return data != null && data.managers != null && data.managers.size() > 0;
    }

    public static class ManagerData {
        @Expose
        @Since(1.0)
        @SerializedName("items")
        public List<Manager> managers;

        public static class Manager implements Observer {
            @Expose
            @Since(1.0)
            @SerializedName("id")
            public String managerId;
            @Expose
            @Since(1.0)
            @SerializedName("name")
            public String managerName;
            private boolean selected;

            /**
             * Gson builds items through this no-arg constructor. A manager joins the shared group
             * only while it is selected.
             */
            public Manager() {
            }

            /**
             * The newly selected manager also receives its own notice and keeps its state, while
             * every other manager drops out. Observable copies its observer list before notifying,
             * so unregistering during the notice is allowed.
             */
            @Override
            public void update(Observable observable, Object data) {
                if (data == this) // i am current
                    return;
                selected = false;
                changeNotifier.deleteObserver(this);
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
                if (this.selected) {
                    changeNotifier.addObserver(this);
                    changeNotifier.setChanged();
                    changeNotifier.notifyObservers(this);
                } else {
                    changeNotifier.deleteObserver(this);
                }
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
                changeNotifier.deleteObserver(this);
            }
        }
    }

    /**
     * Makes setChanged public, because Manager does not extend Observable and could not call the
     * protected method otherwise.
     */
    public static class ManagerObservable extends Observable {
        @Override
        public synchronized void setChanged() {
            super.setChanged();
        }
    }
}
