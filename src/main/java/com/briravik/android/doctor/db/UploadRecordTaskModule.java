/*
 * ORMLite entity for one recording upload task in table UploadRecordTask, optionally tied to a
 * subject ID and phone number. Persisted columns hold the file path, the local-midnight creation
 * day, bytes uploaded, status, flags and md5. The transient fields have no DatabaseField
 * annotation and hold per-run state only. Equality depends on subject ID, phone, file and uploaded
 * length, so the hash changes whenever setUploadedLength gives a new value.
 */
package com.briravik.android.doctor.db;

import androidx.annotation.Nullable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Calendar;
import java.util.Date;

/**
 * 上传通话及录音任务
 */
@DatabaseTable(tableName = "UploadRecordTask")
public class UploadRecordTaskModule {

	/**
	 * Column name subject_id differs from the field name; queries must use the column name.
	 */
	@Nullable
	@DatabaseField(columnName = "subject_id")
	public String patientId; 	//受试者ID(当前受试者可以没有ID)

	@Nullable
	@DatabaseField(columnName = "phone")
	public String phone; 		//号码

	/**
	 * Indexed file path; also part of equality.
	 */
	@DatabaseField(columnName = "file", index = true)
	public String file;

	/**
	 * Database-generated on insert and left out of equals.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	public int id;

	/**
	 * Day start rather than exact creation time, so tasks created on the same day share one value.
	 */
	@DatabaseField(columnName = "timestamp")
	public long timestamp = getTodayStartMillis();

	@DatabaseField(columnName = "uploaded")
	public long uploadedLength;

	@DatabaseField(columnName = "status", index = false)
	public int status; //上传状态

	/**
	 * Persisted in column is_del_file; setFileExist writes this field.
	 */
	@DatabaseField(columnName = "is_del_file", index = false)
	public boolean isFileExist;

	@DatabaseField(columnName = "is_del")
	public boolean isDel;

	/**
	 * Indexed, but not used by equals or hashCode.
	 */
	@DatabaseField(columnName = "md5", index = true)
	public String md5;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setUploadedLength(long mUploadedLength) {
		this.uploadedLength = mUploadedLength;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setFileExist(boolean fileExist) {
		isFileExist = fileExist;
	}

	/**
	 * Same midnight truncation as the other entities, in the default time zone.
	 */
	private long getTodayStartMillis() {
		Date date = new Date();
		Calendar ca = Calendar.getInstance();
		ca.setTime(date);
		ca.set(Calendar.MILLISECOND, 0);
		ca.set(Calendar.SECOND, 0);
		ca.set(Calendar.MINUTE, 0);
		ca.set(Calendar.HOUR_OF_DAY, 0);
		return ca.getTimeInMillis();
	}

	///////////////////////////////////////////////////////////////////////////
	// task status related
	///////////////////////////////////////////////////////////////////////////

	public transient boolean isCompleted = false;
	/**
	 * These run-state fields, like isCompleted, are not columns and reset to these defaults on
	 * load.
	 */
	public transient long lastUpdated = 0l;
	public transient int retryCount = 0;
	public transient int rowIndex = 0;
	public transient boolean isRunning = false;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof UploadRecordTaskModule)) return false;

		UploadRecordTaskModule that = (UploadRecordTaskModule) o;

		// Tasks with the same file but different upload progress are unequal.
		if (uploadedLength != that.uploadedLength) return false;
		if (patientId != null ? !patientId.equals(that.patientId) : that.patientId != null)
			return false;
		if (phone != null ? !phone.equals(that.phone) : that.phone != null) return false;
		return file != null ? file.equals(that.file) : that.file == null;

	}

	@Override
	public int hashCode() {
		int result = patientId != null ? patientId.hashCode() : 0;
		result = 31 * result + (phone != null ? phone.hashCode() : 0);
		result = 31 * result + (file != null ? file.hashCode() : 0);
		// Folds the 64-bit length into 32 bits by xoring its high and low halves.
		result = 31 * result + (int) (uploadedLength ^ (uploadedLength >>> 32));
		return result;
	}

	@Override
	public String toString() {
		// Includes every persisted column except md5.
		return "UploadRecordTaskModule{" +
				"id=" + id +
				", patientId='" + patientId + '\'' +
				", phone='" + phone + '\'' +
				", file='" + file + '\'' +
				", timestamp=" + timestamp +
				", uploadedLength=" + uploadedLength +
				", status=" + status +
				", isFileExist=" + isFileExist +
				", isDel=" + isDel +
				'}';
	}
}
