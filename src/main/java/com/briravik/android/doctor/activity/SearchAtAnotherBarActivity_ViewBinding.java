/*
 * Connects SearchAtAnotherBarActivity to its layout. The constructor finds the search box, the
 * search text view and the fragment container by id, and puts a debouncing click listener on the
 * search text view that calls onSearchClick. That view is also kept in viewSearch so that unbind
 * can detach the listener. unbind clears the three fields and the listener, and throws
 * IllegalStateException if it is called a second time.
 */
package com.briravik.android.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class SearchAtAnotherBarActivity_ViewBinding implements Unbinder {
  private SearchAtAnotherBarActivity target;

  private View viewSearch;

  @UiThread
  public SearchAtAnotherBarActivity_ViewBinding(final SearchAtAnotherBarActivity target,
      View source) {
    this.target = target;

    View view;
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'editTextSearch'", EditText.class);
    // One lookup serves both the field and the click handler, which is why the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.textView_search, "field 'textViewSearch' and method 'onSearchClick'");
    target.textViewSearch = Utils.castView(view, R.id.textView_search, "field 'textViewSearch'", TextView.class);
    viewSearch = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a rapid
    // double tap starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    target.searchFragmentContainer = Utils.findRequiredViewAsType(source, R.id.search_fragment_container, "field 'searchFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAtAnotherBarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextSearch = null;
    target.textViewSearch = null;
    target.searchFragmentContainer = null;

    // With the listener detached, a click after unbind no longer calls into the cleared activity.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
