// Stand-in for the iFlytek MSC recognition dialog (not served): the app only creates it, so it is a plain dialog.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

public class RecognizerDialog extends Dialog {

    public RecognizerDialog(Context context, InitListener listener) {
        super(context);
        if (listener != null) {
            listener.onInit(ErrorCode.SUCCESS);
        }
    }
}
