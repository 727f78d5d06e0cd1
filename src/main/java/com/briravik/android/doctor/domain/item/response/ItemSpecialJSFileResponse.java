/*
 * Parses a reply whose "data" object carries an attachment id, and isSuccessful decides from
 * values stored in shared preferences and from a local file whether the reply counts as
 * successful.
 */
package com.briravik.android.doctor.domain.item.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.SPUtils;

import java.io.File;

public class ItemSpecialJSFileResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    public ItemSpecialJSFileData fileData;

    @Override
    public boolean isSuccessful() {
        if (this.fileData == null) {
            return false;
        }
        if (TextUtils.isEmpty(this.fileData.attachment)) {
            return false;
        }
        String lastFileId = SPUtils.getString("LAST_SPECIAL_FILE_ID", "");
        String lastItemId = SPUtils.getString("LAST_SPECIAL_ITEM_ID", "");
        String puid = SPUtils.getString("PUID", "");
        // The file check runs only when LAST_SPECIAL_ITEM_ID and PUID are both stored, non-empty
        // and equal, and only if the attachment also equals LAST_SPECIAL_FILE_ID.
        if (!TextUtils.isEmpty(lastItemId) && !TextUtils.isEmpty(puid) && TextUtils.equals(puid, lastItemId)) {
            if (TextUtils.equals(fileData.attachment, lastFileId)) {
                File filesDir = DoctorApplication.getInstance().getFilesDir();
                File logDir = new File(filesDir, "application");
                // For attachment "abc" the path is <filesDir>/application/abc.js; if that file
                // exists the result is false, otherwise true.
                File logFile = new File(logDir, this.fileData.attachment + ".js");
                return !logFile.exists();
            } else {
                // Reached only with a non-empty attachment, so this branch and the outer else both
                // return true.
                return !TextUtils.isEmpty(this.fileData.attachment);
            }
        } else {
            return !TextUtils.isEmpty(this.fileData.attachment);
        }
    }

    public static class ItemSpecialJSFileData {
        @Expose
        @SerializedName("attachment")
        public String attachment;
    }
}
