/*
 * Reply bean for a query item carrying original and modified values; Java serialization keeps only
 * replyText, originalValue and currentValue, and active deserializes as false.
 */
package com.briravik.android.doctor.domain.patient.local.query;

import android.text.TextUtils;

public class ReplyQueryBean extends BaseReplyBean {
    public transient boolean active = true;
    public transient String statusLabel = "质疑";
    public transient String note = "";
    public String replyText;
    public transient String remark;
    public transient String replyValue;
    public transient Object extra;
    public transient String detail;
    public transient Object attachment;
    public String originalValue;//原始值
    public String currentValue;//修改后的值

    /**
     * TextUtils.equals treats two nulls as equal, so null to null is unchanged while null to ""
     * counts as changed.
     */
    public boolean isChanged() {
        return !TextUtils.equals(originalValue, currentValue);
    }

}
