/*
 * Number field with no behaviour of its own; everything comes from SumfieldsField.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

public class SumfieldField extends SumfieldsField {
}
