/*
 * Holds one display string; the constructor assigns it after the field initializer runs, so the
 * constructor argument, even null, is what getText returns.
 */
package com.briravik.android.doctor.domain.patient.local.query;

/**
 * Describe：其他修改记录
 */
public class ReplayQueryBeanNoQueryTxt {
    private String text = "·＞其他修改记录＜·";

    public ReplayQueryBeanNoQueryTxt(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
