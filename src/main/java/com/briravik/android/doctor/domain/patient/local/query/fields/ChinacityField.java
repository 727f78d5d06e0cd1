package com.briravik.android.doctor.domain.patient.local.query.fields;

/**
 * ChinacityField继承自RegionField
 */
public class ChinacityField extends RegionField {
}
