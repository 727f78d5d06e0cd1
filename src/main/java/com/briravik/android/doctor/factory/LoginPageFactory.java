/*
 * Returns the login fragment for a pager index, either password login or quick login.
 */
package com.briravik.android.doctor.factory;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.fragments.login.LoginTypeWithPwdFragment;
import com.briravik.android.doctor.fragments.login.LoginTypeWithQuickFragment;

public abstract class LoginPageFactory {
	public static Fragment createPage(int pageIndex) {
		switch (pageIndex) {
			case 0:
				return new LoginTypeWithPwdFragment();
			case 1:
				return new LoginTypeWithQuickFragment();
		}
		// Indices other than 0 and 1 give null.
		return null;
	}

}
