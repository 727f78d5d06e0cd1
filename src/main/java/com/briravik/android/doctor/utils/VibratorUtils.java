/*
 * Provides two feedback effects: a one-shot vibration pattern and a horizontal shake animation for
 * a view.
 */
package com.briravik.android.doctor.utils;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;

@SuppressWarnings("unused")
public class VibratorUtils {
	
	public static void vibrate2(Context context) { 
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);  
        // Values alternate wait and vibrate in milliseconds: 100 off, 400 on, 100 off, 400 on,
        // about one second in total.
        long[] pattern = {100, 400, 100, 400}; // OFF/ON/OFF/ON...
        vibrator.vibrate(pattern, -1); //-1表示上面的Pattern只播放一次, 不重复
    }
	
	/******************控件抖动START******************/
	private static int defaultShakeCount = 2;
	
	/**
	 * @param counts :控制抖动次数
	 */
	public static Animation createShakeAnimation(int counts) {
		// Moves the view from 0 to 10 pixels on the x axis, and the CycleInterpolator swings it
		// back and forth counts times within the 500 ms duration.
		Animation translateAnimation = new TranslateAnimation(00, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(500);
		return translateAnimation;
	}


	public static void shakeView(@NonNull View v, int counts) {
		// Zero or negative counts fall back to the default of 2 shakes.
		if (counts < 1) 
			counts = defaultShakeCount;
		if (v != null)
			v.startAnimation(createShakeAnimation(counts)); //counts控制抖动次数
	}


	/******************控件抖动END******************/
}
