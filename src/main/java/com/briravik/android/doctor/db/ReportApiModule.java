/*
 * ORMLite entity for API report records in table ReportApi, with a call count and average time per
 * record. The timestamp defaults to the start of the current local day. equals and hashCode use
 * api, timestamp and status only, so two records for the same API and status on one day compare
 * equal even when count, detail or average time differ.
 */
package com.briravik.android.doctor.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Calendar;
import java.util.Date;

/**
 * 报告侦错实体类
 */
@DatabaseTable(tableName = "ReportApi")
public class ReportApiModule {

	/**
	 * Generated on insert and not part of equality.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	public int id;

	@DatabaseField(columnName = "api", index = true)
	public String api;

	/**
	 * Indexed; together with api and status forms the identity used by equals, and setTimestamp
	 * can replace the day start.
	 */
	@DatabaseField(columnName = "timestamp", index = true)
	public long timestamp = getTodayStartMillis();

	@DatabaseField(columnName = "status", index = true)
	public String status;

	@DatabaseField(columnName = "detail")
	public String detail;

	/**
	 * Starts at zero for a new record.
	 */
	@DatabaseField(columnName = "count")
	public int count = 0;

	@DatabaseField(columnName = "avgtime")
	public long avgtime;

	public void setApi(String api) {
		this.api = api;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Same truncation to local midnight as the upload task entities; e.g. 09:10 yields 00:00 of
	 * that day in epoch milliseconds.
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

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// instanceof also admits subclasses, unlike a getClass check.
		if (!(o instanceof ReportApiModule)) return false;

		ReportApiModule that = (ReportApiModule) o;

		if (api != null ? !api.equals(that.api) : that.api != null) return false;
		if (timestamp != that.timestamp) return false;
		return status != null ? status.equals(that.status) : that.status == null;

	}

	@Override
	public int hashCode() {
		int result = api != null ? api.hashCode() : 0;
		// Folds the 64-bit timestamp into 32 bits by xoring its high and low halves, as
		// Long.hashCode does.
		result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
		result = 31 * result + (status != null ? status.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Comma-separated with no labels; null fields print as "null".
		return api + ", " + timestamp + ", " + status + ", " + detail + ", " + count + ", " + avgtime;
	}

}
