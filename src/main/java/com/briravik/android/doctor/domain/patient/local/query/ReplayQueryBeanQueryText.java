/*
 * One mutable display string with the same shape as the non-query holder: the constructor replaces
 * the initial value, and setText changes it later.
 */
package com.briravik.android.doctor.domain.patient.local.query;

/**
 * Describe：质询
 */
public class ReplayQueryBeanQueryText {
    private String text = "·＞质询＜·";

    public ReplayQueryBeanQueryText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
