/*
 * Gson model of a center list reply in which selecting one center clears the selection of every
 * other live center. Each center registers a weak wrapper with a static notifier when it is
 * constructed, including when Gson builds it. setSelected(true) marks the notifier changed and
 * passes the center to all wrappers. Each reachable center other than the sender then sets
 * selected to false. Deselecting sends no notice.
 */
package com.briravik.android.doctor.domain.patient.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PatientMasterCenterListResponse extends BaseResponse {
    @Expose
    @Since(1.0)
    @SerializedName("data")
    public PatientMasterCenterData data;

    @Override
    public boolean isSuccessful() {
        return data != null && data.centers != null && data.centers.size() > 0;
    }

    public static class PatientMasterCenterData {
        private static final MasterCenterObservable changeNotifier = new MasterCenterObservable();
        @Expose
        @Since(1.0)
        @SerializedName("items")
        public List<MasterCenter> centers;

        public static class MasterCenter implements Observer {
            @Expose
            @Since(1.0)
            @SerializedName("id")
            public String centerId;
            @Expose
            @Since(1.0)
            @SerializedName("name")
            public String centerName;
            private boolean selected;
            /**
             * Registered in place of this center, so the static notifier does not keep it alive.
             */
            private final transient WeakObserver weakObserver = new WeakObserver(this);

            public MasterCenter(){
                changeNotifier.addObserver(weakObserver);
            }

            /**
             * Example: with A selected, B.setSelected(true) sets A to false, while B receives its
             * own notice and stays true.
             */
            @Override
            public void update(Observable observable, Object data) {
                if (data == this) // i am current
                    return;
                selected = false;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
                if (this.selected) {
                    changeNotifier.setChanged();
                    changeNotifier.notifyObservers(this);
                }
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
                // The observable holds only the weak observer, so an item is collected once its
                // response is gone, and its observer leaves the notifier here.
                changeNotifier.deleteObserver(weakObserver);
            }
        }

        /**
         * Passes notices on to a center while it is still reachable elsewhere.
         */
        private static class WeakObserver implements Observer {
            private final WeakReference<Observer> observerRef;

            WeakObserver(Observer observer) {
                observerRef = new WeakReference<>(observer);
            }

            @Override
            public void update(Observable observable, Object data) {
                // A cleared reference means the center has been collected, and the notice is then
                // skipped.
                Observer observer = observerRef.get();
                if (observer != null)
                    observer.update(observable, data);
            }
        }

        /**
         * A public setChanged lets MasterCenter, which does not extend Observable, mark the
         * notifier changed; without that, notifyObservers would do nothing.
         */
        public static class MasterCenterObservable extends Observable {
            @Override
            public synchronized void setChanged() {
                super.setChanged();
            }
        }
    }
}
