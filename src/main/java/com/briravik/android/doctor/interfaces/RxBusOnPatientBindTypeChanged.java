/*
 * Rx action over integer bind types; subclasses implement both call and applyBindType.
 */
package com.briravik.android.doctor.interfaces;

import rx.functions.Action1;

public abstract class RxBusOnPatientBindTypeChanged implements Action1<Integer> {
    protected abstract void applyBindType(int bindType);
}
