/*
 * Keeps one process-wide list of weak references to activities, newest first. addActivity pushes
 * to the front and removeActivity drops every entry whose referent equals the given activity, so
 * being listed never keeps an activity alive. Null arguments are ignored.
 */
package com.briravik.android.doctor.utils;

import android.app.Activity;

import com.briravik.android.doctor.common.LogUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class CustomActivityManager {
	private static CustomActivityManager instance = new CustomActivityManager();
	private final LinkedList<WeakReference<Activity>> activities = new LinkedList<>();

	private CustomActivityManager(){
	}

	public static CustomActivityManager getInstance(){
		return instance;
	}

	public void removeActivity(Activity activity){
		if(activity == null){
			return ;
		}
		// Walks backwards so removing index i leaves the lower, not yet visited indices unchanged;
		// entries whose activity was already collected are left in place.
		for(int i = activities.size() - 1; i >= 0; --i){
			WeakReference<Activity> ref = activities.get(i);
			if(ref == null){
				continue;
			}
			final Activity next = ref.get();
			if(activity.equals(next)){
				LogUtils.log(this, "====REMOVE " + next.getClass()
						.getSimpleName() + " ===", 70);
				activities.remove(i);
			}
		}
	}

	public void addActivity(Activity activity){
		if(activity == null){
			return ;
		}
		WeakReference<Activity> ref = new WeakReference<>(activity);
		LogUtils.log(this, "====STORE " + activity.getClass().getSimpleName() + " ===", 70);
		activities.offerFirst(ref);
	}
}
