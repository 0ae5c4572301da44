/*
 * A ViewPager with both standard constructors, so it can be built in code or inflated from layout
 * XML with attributes.
 */
package com.mivorio.dev623845.app672893;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {
	/** Cleared by the viewer whenever a page is selected. */
	public Object e;

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
