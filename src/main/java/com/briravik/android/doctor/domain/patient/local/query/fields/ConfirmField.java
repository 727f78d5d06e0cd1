package com.briravik.android.doctor.domain.patient.local.query.fields;

/**
 * ConfirmField继承自RadioField。
 */
public class ConfirmField extends RadioField {
}
