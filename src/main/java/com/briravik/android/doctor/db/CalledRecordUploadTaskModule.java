/*
 * ORMLite entity for one call-record file upload task, stored in table CalledRecordUploadTask.
 * Persisted columns track the file path, the start of the creation day, bytes uploaded, status,
 * flags and md5. The transient fields carry no DatabaseField annotation, so they hold in-memory
 * run state only. Two tasks are equal when their file paths match, so hash-based collections keep
 * one task per path.
 */
package com.briravik.android.doctor.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Calendar;
import java.util.Date;

/**
 * 上传通话及录音任务
 */
@DatabaseTable(tableName = "CalledRecordUploadTask")
public class CalledRecordUploadTaskModule {

	/**
	 * Assigned by the database on insert; zero until the row is created.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	public int id;

	@DatabaseField(columnName = "file", index = true)
	public String file;

	/**
	 * Defaults to local midnight of the day the object is constructed, not the exact creation
	 * time.
	 */
	@DatabaseField(columnName = "timestamp")
	public long timestamp = getTodayStartMillis();

	/**
	 * Column name differs from the field name; queries must use "uploaded".
	 */
	@DatabaseField(columnName = "uploaded")
	public long uploadedLength;

	@DatabaseField(columnName = "status", index = false)
	public int status; //上传状态

	@DatabaseField(columnName = "is_file_exist", index = false)
	public boolean isFileExist;

	@DatabaseField(columnName = "is_del")
	public boolean isDel;

	@DatabaseField(columnName = "md5", index = true)
	public String md5;

	public void setFile(String file) {
		this.file = file;
	}

	public void setUploadedLength(long mUploadedLength) {
		this.uploadedLength = mUploadedLength;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Truncates the current time to 00:00:00.000 in the default time zone; e.g. 14:35:12.250
	 * yields that day's midnight in epoch milliseconds.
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
	 * Like isCompleted above, these run-state fields are not columns, so a task loaded from the
	 * table starts with these defaults.
	 */
	public transient long lastUpdated = 0l;
	public transient int retryCount = 0;
	public transient int rowIndex = 0;
	public transient boolean isRunning = false;

	@Override
	public String toString() {
		// md5 is left out of the text.
		return "CalledRecordUploadTaskModule{" +
				"id=" + id +
				", file='" + file + '\'' +
				", timestamp=" + timestamp +
				", uploadedLength=" + uploadedLength +
				", status=" + status +
				", isFileExist=" + isFileExist +
				", isDel=" + isDel +
				'}';
	}

	/**
	 * 根据完整的文件路径判断是否同一个任务
	 */
	@Override
	public boolean equals(Object o) {
		// Only file is compared; id, status, md5 and progress are ignored, so a reloaded row
		// equals an in-memory task with the same path.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		CalledRecordUploadTaskModule that = (CalledRecordUploadTaskModule) o;

		return file != null ? file.equals(that.file) : that.file == null;

	}

	@Override
	public int hashCode() {
		// Hashes only file to match equals; a null path hashes to 0.
		return file != null ? file.hashCode() : 0;
	}
}
