/*
 * Keeps an in-memory, insertion-ordered set of patient phones and tells registered listeners
 * whenever it changes. Every mutation ends with notifyPhonesChanged, which moves to the Android
 * main thread and hands each listener its own ArrayList copy of the current phones.
 */
package com.briravik.android.doctor.engineers;

import android.text.TextUtils;

import com.briravik.android.doctor.domain.BasePatientPhone;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NewPhonesManager {

    private static NewPhonesManager instance = new NewPhonesManager();

    /**
     * Duplicates are dropped according to BasePatientPhone's equals and hashCode, and iteration
     * keeps first-insertion order.
     */
    private final LinkedHashSet<BasePatientPhone> phones = new LinkedHashSet<>();

    private Set<Action1<ArrayList<? extends BasePatientPhone>>> listeners = new LinkedHashSet<>();

    private NewPhonesManager() {
    }

    public static NewPhonesManager getInstance() {
        return instance;
    }

    private void notifyPhonesChanged() {
        Observable.just(phones)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::notifyListeners);
    }

    /**
     * Each copy is taken from the field at delivery time, so it already includes any change made
     * before the main thread runs this. Null listeners are skipped.
     */
    private void notifyListeners(LinkedHashSet<BasePatientPhone> phones) {
        for (Action1<ArrayList<? extends BasePatientPhone>> listener : listeners) {
            if (listener != null) {
                listener.call(new ArrayList<>(this.phones));
            }
        }
    }

    public void addPhones(Collection<BasePatientPhone> phones) {
        this.phones.addAll(phones);
        notifyPhonesChanged();
    }

    public void removePhone(String phone) {
        ArrayList<BasePatientPhone> basePatientPhones = new ArrayList<>(phones);
        // Walks backwards so that removing an entry doesn't shift the indexes still to visit. For
        // example, with phones "1", "2", "1" and target "1", it drops index 2, keeps index 1 and
        // drops index 0, leaving only "2".
        for (int i = phones.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(basePatientPhones.get(i).phone, phone)) {
                basePatientPhones.remove(i);
            }
        }
        phones.clear();
        phones.addAll(basePatientPhones);
        notifyPhonesChanged();
    }

    public void clearPhones() {
        phones.clear();
        notifyPhonesChanged();
    }

    public void addListener(Action1<ArrayList<? extends BasePatientPhone>> listener) {
        listeners.add(listener);
    }

    public void removeListener(Action1<ArrayList<? extends BasePatientPhone>> listener) {
        listeners.remove(listener);
    }
}
