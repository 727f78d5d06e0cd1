package com.briravik.android.doctor.domain.patient.local.query.fields;

/**
 * DateField 继承自 DateTime8Field
 */
public class DateField extends DateTime8Field {
}
