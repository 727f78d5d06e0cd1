/*
 * Starts activities from an activity, a fragment or a plain context, and right after each start
 * overrides the pending transition with the app's slide-in pair; the closing pair is played when a
 * screen is left. Many of the entry points only forward to startActivity or
 * startActivityForResult.
 */
package com.briravik.android.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;

/**
 * Starts activities with the app's slide animation: a new screen slides in from the right, a
 * closing one slides back out.
 */
public class ActivityAnimUtils {

    public static void applyOpenAnim(Activity activity) {
        if (activity != null) {
            // overridePendingTransition applies to the transition just requested, so it must
            // follow startActivity or finish, not precede it.
            activity.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        }
    }

    public static void applyCloseAnim(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
        }
    }

    /** Plays the closing animation for the fragment's activity after it finished. */
    public static void applyExitAnim(Fragment fragment, Intent intent) {
        // Only the closing pair is played; getActivity may be null for a detached fragment, and
        // applyCloseAnim then does nothing.
        if (fragment != null) {
            applyCloseAnim(fragment.getActivity());
        }
    }

    /** Starts the activity; from a context that is no activity it starts in a new task. */
    public static void startActivity(Context context, Intent intent) {
        // Only a start from an Activity plays the slide; a start from any other context, such as
        // the application, has no activity to animate, and Android needs FLAG_ACTIVITY_NEW_TASK
        // for it.
        if (context instanceof Activity) {
            context.startActivity(intent);
            applyOpenAnim((Activity) context);
        } else if (context != null) {
            // The flag is added to the caller's own intent, so it stays set if that intent is used
            // again.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startActivity(Fragment fragment, Intent intent) {
        if (fragment != null) {
            fragment.startActivity(intent);
            // For a detached fragment getActivity may be null, and then the start happens without
            // the slide.
            applyOpenAnim(fragment.getActivity());
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
            applyOpenAnim(activity);
        }
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
            applyOpenAnim(fragment.getActivity());
        }
    }

    /**
     * Alias of startActivity(Context, Intent); the methods from here to the end of the class add
     * no behaviour of their own.
     */
    public static void startWithAnim(Context context, Intent intent) {
        startActivity(context, intent);
    }

    public static void startWithAnim(Fragment fragment, Intent intent) {
        startActivity(fragment, intent);
    }

    public static void startWithAnim(Fragment fragment, Intent intent, int requestCode) {
        startActivityForResult(fragment, intent, requestCode);
    }

    public static void startActivityWithAnim(Context context, Intent intent) {
        startActivity(context, intent);
    }

    public static void startActivityWithAnim(Fragment fragment, Intent intent) {
        startActivity(fragment, intent);
    }

    public static void startActivityWithAnim(Fragment fragment, Intent intent, int requestCode) {
        startActivityForResult(fragment, intent, requestCode);
    }

    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        startActivity(fragment, intent);
    }

    public static void startForResult(Fragment fragment, Intent intent, int requestCode) {
        startActivityForResult(fragment, intent, requestCode);
    }

    public static void startForResultWithAnim(Activity activity, Intent intent, int requestCode) {
        startActivityForResult(activity, intent, requestCode);
    }
}
