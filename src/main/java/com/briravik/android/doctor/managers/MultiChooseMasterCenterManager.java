/*
 * Keeps one process-wide, ordered selection of master center items and tells observers about it on
 * demand. Edits through addItem, removeItem and clearItems never notify by themselves, so callers
 * call notifyObservers2 afterwards; it hands observers the live list, while getItems hands out a
 * copy.
 */
package com.briravik.android.doctor.managers;

import androidx.annotation.NonNull;

import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class MultiChooseMasterCenterManager {

    private static MultiChooseMasterCenterManager instance = new MultiChooseMasterCenterManager();

    private ArrayList<MasterCenterResponse.MasterCenterData.MasterCenterItem> items;

    private Observable observable;

    private MultiChooseMasterCenterManager() {

        observable = new Observable();
        items = new ArrayList<>();
    }

    public int indexOf(MasterCenterResponse.MasterCenterData.MasterCenterItem item) {

        return items.indexOf(item);
    }

    public static MultiChooseMasterCenterManager getInstance() {

        return instance;
    }

    public void addObserver(@NonNull Observer observer) {

        observable.addObserver(observer);
    }

    /**
     * An equal item is removed before appending, so the list holds no duplicates by equals and a
     * re-added item moves to the end: with [A, B], addItem(A) gives [B, A].
     */
    public void addItem(MasterCenterResponse.MasterCenterData.MasterCenterItem item) {

        if (containsItem(item)) {

            removeItem(item);
        }
        items.add(item);
    }

    public void removeItem(MasterCenterResponse.MasterCenterData.MasterCenterItem item) {

        items.remove(item);
    }

    public boolean containsItem(MasterCenterResponse.MasterCenterData.MasterCenterItem item) {

        return items.contains(item);
    }

    public List<MasterCenterResponse.MasterCenterData.MasterCenterItem> getItems() {

        ArrayList<MasterCenterResponse.MasterCenterData.MasterCenterItem> items = new ArrayList<>();
        items.addAll(this.items);
        return items;
    }

    public void clearItems() {

        items.clear();
    }

    public int getItemCount() {

        return items.size();
    }

    /**
     * Passes the internal list itself, not a copy, so observers see later edits and any change
     * they make alters the selection.
     */
    public void notifyObservers2() {

        observable.notifyObservers(items);
    }

    /**
     * java.util.Observable only delivers after setChanged, so each override marks a change first
     * and every call reaches the observers.
     */
    private static class Observable extends java.util.Observable {

        @Override
        public void notifyObservers() {

            setChanged();
            super.notifyObservers();
        }

        @Override
        public void notifyObservers(Object obj) {

            setChanged();
            super.notifyObservers(obj);
        }
    }
}
