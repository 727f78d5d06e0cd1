/*
 * Binds the search toolbar's views and click handlers to a SearchAtToolBarActivity when
 * constructed, and undoes that binding in unbind. The constructor looks up each required view in
 * the source view, stores it on the target, and keeps the two clickable views so their listeners
 * can be detached later. unbind may run only once; a second call throws.
 */
package com.briravik.android.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class SearchAtToolBarActivity_ViewBinding implements Unbinder
{
	private SearchAtToolBarActivity target;
	
	private View backClickView;
	private View searchClickView;
	
	@UiThread
	public SearchAtToolBarActivity_ViewBinding(SearchAtToolBarActivity target, View source)
	{
		this.target = target;
		View view = Utils.findRequiredView(source, R.id.imageView_back, "field 'imageViewBack' and method 'onBackClick'");
		target.imageViewBack = Utils.castView(view, R.id.imageView_back, "field 'imageViewBack'", ImageView.class);
		// Kept so unbind can remove this listener after the target's field has been cleared.
		backClickView = view;
		// The anonymous listener captures the target and forwards each debounced click to it.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onBackClick();
			}
		});
		target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'editTextSearch'", EditText.class);
		view = Utils.findRequiredView(source, R.id.textView_search, "field 'textViewSearch' and method 'onSearchClick'");
		target.textViewSearch = Utils.castView(view, R.id.textView_search, "field 'textViewSearch'", TextView.class);
		searchClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onSearchClick();
			}
		});
		target.searchFragmentContainer = Utils.findRequiredViewAsType(source, R.id.search_fragment_container, "field 'searchFragmentContainer'", FrameLayout.class);
	}
	
	@Override
	@CallSuper
	public void unbind()
	{
		SearchAtToolBarActivity target = this.target;
		// Clearing this.target first makes a repeated unbind fail here instead of touching fields
		// that are already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.imageViewBack = null;
		target.editTextSearch = null;
		target.textViewSearch = null;
		target.searchFragmentContainer = null;
		
		// Removing the listeners drops the anonymous classes that hold the target, so the views no
		// longer keep the activity reachable.
		backClickView.setOnClickListener(null);
		backClickView = null;
		searchClickView.setOnClickListener(null);
		searchClickView = null;
	}
}
