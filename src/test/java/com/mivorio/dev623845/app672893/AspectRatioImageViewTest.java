/*
 * Robolectric tests of AspectRatioImageView's measuring. Each test builds the view from
 * attributes, gives it a ShapeDrawable of a chosen intrinsic size and checks the measured size.
 */
package com.mivorio.dev623845.app672893;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ShapeDrawable;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest {

	private static AspectRatioImageView view(AttributeSetBuilder attrs, int drawableWidth, int drawableHeight) {
		AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), attrs.build());
		ShapeDrawable drawable = new ShapeDrawable();
		drawable.setIntrinsicWidth(drawableWidth);
		drawable.setIntrinsicHeight(drawableHeight);
		view.setImageDrawable(drawable);
		return view;
	}

	private static AttributeSetBuilder adjust(String flags) {
		// Flags use the attribute's text form, such as "width|height".
		return Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, flags);
	}

	private static void measure(AspectRatioImageView view, int width, int height) {
		// Both specs are upper bounds, so the view is free to shrink either side.
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
	}

	@Test
	public void bothSidesScaleUniformlyWithinBounds() {
		AspectRatioImageView view = view(adjust("width|height"), 100, 50);
		view.setPadding(5, 5, 5, 5);
		// Padding leaves 300x400; the 2:1 drawable fills 300 wide and 150 high, and the padding
		// adds 10 back to each.
		measure(view, 310, 410);
		assertEquals(310, view.getMeasuredWidth());
		assertEquals(160, view.getMeasuredHeight());
	}

	@Test
	public void oneSideFollowsTheOther() {
		AspectRatioImageView view = view(adjust("width"), 100, 50);
		// The exact 200 width fixes the height at 200 / 2 = 100; the second case mirrors this from
		// a height of 100.
		view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(100, view.getMeasuredHeight());
		view = view(adjust("height"), 100, 50);
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
		assertEquals(200, view.getMeasuredWidth());
	}

	@Test
	public void ancestorLimitsAvailableSpaceByRatios() {
		FrameLayout ancestor = new FrameLayout(RuntimeEnvironment.getApplication());
		ancestor.setId(R.id.pager);
		ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		ancestor.addView(parent);
		// The ratios apply to the ancestor with that id, not to the direct parent, so the 1000
		// bound from measure is narrowed to fractions of 400.
		AspectRatioImageView view = view(adjust("width|height").addAttribute(R.attr.ratioParent, "@id/pager")
				.addAttribute(R.attr.widthRatio, "0.5").addAttribute(R.attr.heightRatio, "0.25"), 100, 25);
		parent.addView(view);
		measure(view, 1000, 1000);
		// 200 x 100 available: the width bounds it
		assertEquals(200, view.getMeasuredWidth());
		// A 4:1 drawable at 200 wide is 50 high.
		assertEquals(50, view.getMeasuredHeight());
	}
}
