/*
 * Binds the list view and back button to fields of a LoadActivity and releases them on unbind. The
 * two-argument constructor finds each id in the given view and casts it, failing if one is absent;
 * the one-argument constructor passes the window's decor view.
 */
package com.briravik.speech.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class LoadActivity_ViewBinding implements Unbinder {
    private LoadActivity target;

    @UiThread
    public LoadActivity_ViewBinding(LoadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoadActivity_ViewBinding(LoadActivity target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing the target first means a second unbind hits the null check and throws.
        LoadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mIbBack = null;
    }
}
