/*
 * Gives the fragment a click-listener type with no methods of its own.
 */
package com.briravik.android.doctor.fragments.items;

import android.view.View;

interface OnStickyHeaderClickListener extends View.OnClickListener
{

}
