/*
 * Binds the tab container, TabLayout and ViewPager of FollowUpNotesContainerActivity.Views for
 * ButterKnife. The constructor finds each one by id in source and throws if a view is missing or
 * has the wrong type. unbind clears all three fields and the target.
 */
package com.briravik.android.doctor.activity.home.notes;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.briravik.android.doctor.R;

public class FollowUpNotesContainerActivity$Views_ViewBinding implements Unbinder
{
	private FollowUpNotesContainerActivity.Views target;
	
	@UiThread
	public FollowUpNotesContainerActivity$Views_ViewBinding(FollowUpNotesContainerActivity.Views target, View source)
	{
		this.target = target;
		
		target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_tl_follow_up_notes_container, "field 'mRlContainer'", ViewGroup.class);
		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_follow_up_notes, "field 'mTabLayout'", TabLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_follow_up_notes_container, "field 'mViewPager'", ViewPager.class);
	}
	
	@Override
	@CallSuper
	public void unbind()
	{
		FollowUpNotesContainerActivity.Views target = this.target;
		// A null target means unbind already ran. The repeat call is rejected with an exception
		// rather than ignored.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mRlContainer = null;
		target.mTabLayout = null;
		target.mViewPager = null;
	}
}
