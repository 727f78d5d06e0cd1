/*
 * Fills a list with random sample photo entries. Each generateItems call appends 5 to 24 items,
 * each with a random-digit title, a fixed placeholder icon and a date near today. Items accumulate
 * across calls because the list is never cleared.
 */
package com.briravik.android.doctor.domain.patient.local;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.globals.DoctorApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PhotoTestLocal {
  public List<PhotoItem> items = new ArrayList<>();

  public void generateItems() {
    int size = (int) (Math.random() * 20 + 5);
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    Calendar calendar = Calendar.getInstance();
    for (int i = 0; i < size; i++) {
      PhotoItem item = new PhotoItem();
      item.title = "测试访视" + (int) (Math.random() * 10);
      item.icon = CommonUtils.getResourceUri(DoctorApplication.getInstance(),
          R.mipmap.icon_patient_unknow);

      // Resets to now on each pass, then shifts by up to ±2 months and ±9 days. For example,
      // factors 1 and 3 with sign -1 move the date one month and three days back.
      calendar.setTimeInMillis(System.currentTimeMillis());
      calendar.add(Calendar.MONTH, randomSign() * (int) (Math.random() * 3));
      calendar.add(Calendar.DAY_OF_MONTH, randomSign() * (int) (Math.random() * 10));
      item.date = dateFormat.format(calendar.getTime());

      items.add(item);
    }
  }

  private int randomSign() {
    // Values above 5 on the 0–10 scale give -1, so each sign is about equally likely.
    if (Math.random() * 10 > 5) {
      return -1;
    }
    return 1;
  }

  public static class PhotoItem {
    public String title;
    public String icon;
    public String date;
  }
}
