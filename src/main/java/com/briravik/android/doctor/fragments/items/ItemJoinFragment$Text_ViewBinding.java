/*
 * Binds the two TextViews of ItemJoinFragment.Text from a source view by id and nulls them again
 * on unbind. unbind works only once; a second call throws IllegalStateException.
 */
package com.briravik.android.doctor.fragments.items;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ItemJoinFragment$Text_ViewBinding implements Unbinder {
	private ItemJoinFragment.Text target;

	@UiThread
	public ItemJoinFragment$Text_ViewBinding(ItemJoinFragment.Text target, View source) {
		this.target = target;

		// findRequiredViewAsType fails with the quoted field description if the id is missing or
		// the view has another type.
		target.textView = Utils.findRequiredViewAsType(source, R.id.tv_zyyjr, "field 'textView'", TextView.class);
		target.textViewNum = Utils.findRequiredViewAsType(source, R.id.tv_zyyjr_, "field 'textViewNum'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ItemJoinFragment.Text target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.textView = null;
		target.textViewNum = null;
	}
}
