/*
 * Number field that adds nothing to NumberField and inherits all its value handling.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

public class SumfieldsField extends NumberField {
}
