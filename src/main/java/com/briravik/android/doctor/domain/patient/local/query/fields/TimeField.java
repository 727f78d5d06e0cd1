/*
 * Time field identical to Time4Field, with the same hours and minutes, checks and output.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

public class TimeField extends Time4Field {
}
