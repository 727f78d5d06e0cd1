/*
 * Carries one answer value out of a field, tagged with its kind, label and owning field, for
 * queries and for getProperties.
 */
package com.briravik.android.doctor.domain.patient.local.query.fields;

public class Variable {

    /**
     * Kind codes stored in kind; fields choose one in getMetas, as choice fields use TYPE_CHOICE.
     */
    public final static int TYPE_TEXT = 0;
    public final static int TYPE_NUMBER = 1;
    public final static int TYPE_DATE = 2;
    public final static int TYPE_DATETIME = 3;
    public final static int TYPE_TIME = 4;
    public final static int TYPE_CHOICE = 5;
    public String id;
    public ResponseField field;
    /**
     * Null unless set by the five-argument constructor; getProperties then keys the value as
     * name.suffix.
     */
    public String suffix;
    public String label;
    public int kind;
    /**
     * Stays null until the owning field's getVariables sets it.
     */
    public String value;

    public Variable(String id, int kind, String label, ResponseField field) {
        super();
        this.id = id;
        this.kind = kind;
        this.label = label;
        this.field = field;
    }

    public Variable(String id, String suffix, int kind, String label, ResponseField field) {
        this(id, kind, label, field);
        this.suffix = suffix;
    }

    public void setValue(String val) {
        this.value = val;
    }
}
