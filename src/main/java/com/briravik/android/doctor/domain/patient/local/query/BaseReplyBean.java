/*
 * Empty Serializable base type that both reply beans extend.
 */
package com.briravik.android.doctor.domain.patient.local.query;

import java.io.Serializable;

public class BaseReplyBean implements Serializable {
}
