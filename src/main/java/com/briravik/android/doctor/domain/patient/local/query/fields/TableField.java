/*
 * Table input field whose setValue does nothing, so value stays unset.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

import org.json.JSONException;

public class TableField extends InputField {

    @Override
    public void setValue(Object val) throws JSONException {
    }
}
