/*
 * Reply bean for a non-query item; Java serialization keeps only replyText and status, so
 * transient fields such as statusLabel come back null after deserialization.
 */
package com.briravik.android.doctor.domain.patient.local.query;

public class ReplyNoQueryBean extends BaseReplyBean{
    public transient String statusLabel = "非质疑";
    public String replyText;
    public String status;//状态
    public transient String note = "";
    public transient String remark;
    public transient String replyValue;
    public transient Object extra;
    public transient String detail;
    public transient Object attachment;
}
