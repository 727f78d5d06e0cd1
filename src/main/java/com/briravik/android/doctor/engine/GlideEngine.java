/*
 * Adapts Glide to the EasyPhotos ImageEngine interface so the picker loads photos, GIFs and
 * bitmaps through Glide. A single lazily created instance is shared, and each method starts a
 * fresh Glide request bound to the given context.
 */
package com.briravik.android.doctor.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideEngine implements ImageEngine
{

	private static GlideEngine instance = null;

	private GlideEngine()
	{

	}

	public static GlideEngine getInstance()
	{

		// Double-checked locking: the unsynchronized test skips the lock once the instance exists,
		// and the second test inside the lock stops two threads that both saw null from each
		// creating an instance.
		if (null == instance)
		{
			synchronized (GlideEngine.class)
			{
				if (null == instance)
				{
					instance = new GlideEngine();
				}
			}
		}

		return instance;

	}

	@Override
	public void loadPhoto(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView)
	{

		// A cross-fade runs while the loaded drawable replaces whatever the view showed before.
		Glide.with(context)
				.load(uri)
				.transition(DrawableTransitionOptions.withCrossFade())
				.into(imageView);

	}

	@Override
	public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView)
	{

		// asBitmap decodes a GIF as one still image rather than an animation.
		Glide.with(context)
				.asBitmap()
				.load(uri)
				.into(imageView);

	}

	@Override
	public void loadGif(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView)
	{

		Glide.with(context)
				.asGif()
				.load(uri)
				.transition(DrawableTransitionOptions.withCrossFade())
				.into(imageView);

	}

	@Override
	public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri uri, int maxWidth, int maxHeight) throws Exception
	{
		// Waits for the decode to finish, so it blocks the calling thread and must run off the
		// main thread; load failures reach the caller through the declared Exception.
		return Glide.with(context)
				.asBitmap()
				.load(uri)
				.submit(maxWidth, maxHeight)
				.get();
	}
}
