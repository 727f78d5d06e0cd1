/*
 * Declares a field type that keeps NumberField behaviour without additions.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

public class PriceField extends NumberField {
}
