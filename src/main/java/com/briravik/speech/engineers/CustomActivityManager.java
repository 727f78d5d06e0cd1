/*
 * Keeps one process-wide stack of weak references to activities, newest first, so other code can
 * fetch the current activity without keeping it alive. setActivity pushes to the front,
 * getActivity reads only the front entry, and removeActivity drops matching entries.
 */
package com.briravik.speech.engineers;

import android.app.Activity;

import com.briravik.speech.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class CustomActivityManager {
    private static CustomActivityManager INSTANCE = new CustomActivityManager();
    private final LinkedList<WeakReference<Activity>> mActivities = new LinkedList<>();
    private CustomActivityManager() {}

    public static CustomActivityManager getInstance() {
        return INSTANCE;
    }

    public void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Walks from the tail so removing index i never shifts entries not yet visited. Every
        // entry equal to the activity is removed, while cleared references stay in place.
        for (int i = mActivities.size() - 1; i >= 0 ; i--) {
            WeakReference<Activity> weakReference = mActivities.get(i);
            if (weakReference == null) {
                continue;
            }
            Activity storeActivity = weakReference.get();
            if (!activity.equals(storeActivity)) {
                continue;
            }
            LogUtils.i(this, "====REMOVE " + storeActivity.getClass().getSimpleName() + " ===", 70);
            mActivities.remove(i);
        }
    }

    public void setActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        LogUtils.i(this, "====STORE " + activity.getClass().getSimpleName() + " ===", 70);
        // Storing the same activity twice gives it two entries.
        mActivities.offerFirst(activityWeakReference);
    }

    public Activity getActivity() {
        WeakReference<Activity> weakReference = mActivities.peekFirst();
        // Returns null when the stack is empty or its front entry has been collected, without
        // looking at older entries.
        if (weakReference == null) {
            return null;
        }
        if (weakReference.get() == null) {
            return null;
        }
        LogUtils.i(this, "====GET Activity " +
                weakReference.get().getClass().getSimpleName() + "====", 70);
        return weakReference.get();
    }
}
