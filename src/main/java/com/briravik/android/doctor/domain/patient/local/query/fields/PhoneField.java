/*
 * Declares a field type that keeps TextField behaviour without additions.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

public class PhoneField extends TextField {
}
