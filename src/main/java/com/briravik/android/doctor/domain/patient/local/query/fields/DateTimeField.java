/*
 * Declares a field type that inherits all DateTime12Field behaviour unchanged.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

public class DateTimeField extends DateTime12Field {
}
