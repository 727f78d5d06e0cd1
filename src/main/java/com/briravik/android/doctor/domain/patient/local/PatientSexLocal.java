/*
 * Single-choice sex options built on java.util.Observable. Each Sex registers with one static
 * SexObservable when constructed, and selecting one notifies every registered Sex so that all the
 * others clear their flag. Because the observable is static, this exclusion spans every Sex ever
 * created, not just one list.
 */
package com.briravik.android.doctor.domain.patient.local;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 性别单选：选中一项时取消其他项
 */

public class PatientSexLocal {

    public List<Sex> sexes;

    public static class Sex implements Observer {
        public String name;
        public int value;

        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            // A direct deselect is ignored; the flag clears only when another option is selected.
            if (!selected) return;
            this.selected = true;
            observable.setChanged();
            observable.notifyObservers(this);
        }

        public Sex() {
            observable.addObserver(this);
        }

        @Override
        public void update(Observable o, Object arg) {
            if (arg == this) return;
            selected = false;
        }
    }

    private static final SexObservable observable = new SexObservable();

    /**
     * Makes setChanged public, because Observable declares it protected and notifyObservers does
     * nothing unless it has been called first.
     */
    public static class SexObservable extends Observable {
        @Override
        public synchronized void setChanged() {
            super.setChanged();
        }
    }
}
