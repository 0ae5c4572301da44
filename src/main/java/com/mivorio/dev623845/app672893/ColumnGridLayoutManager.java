/*
 * A grid layout manager that, on tablets, raises the column count so each column stays near the
 * width it would have across the whole screen at the requested count. setSpanCount stores the
 * requested count. Attaching to a RecyclerView keeps a weak reference to it and recomputes the
 * count. If the view has no width yet, a one-shot global layout listener repeats the recompute
 * after layout.
 */
package com.mivorio.dev623845.app672893;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager
	extends GridLayoutManager
{
	protected int lastSpanCount;
	/**
	 * Held weakly so the manager does not keep the RecyclerView alive, and cleared on detach.
	 */
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

	public ColumnGridLayoutManager(Context context, int spanCount)
	{
		super(context, spanCount);
	}

	@Override
	public void onAttachedToWindow(RecyclerView view)
	{
		super.onAttachedToWindow(view);
		this.recyclerViewRef = new WeakReference<>(view);
		super.setSpanCount(computeSpanCount(this.lastSpanCount));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler)
	{
		super.onDetachedFromWindow(view, recycler);
		this.recyclerViewRef = new WeakReference<>(null);
	}

	@Override
	public void setSpanCount(int spanCount)
	{
		super.setSpanCount(spanCount);
		// The given count is remembered so later recomputes start from it; computed counts are
		// applied through super.setSpanCount and not remembered.
		this.lastSpanCount = spanCount;
	}

	protected final int computeSpanCount(int defaultSpanCount)
	{
		RecyclerView view = this.recyclerViewRef.get();
		if (view == null)
			return defaultSpanCount;
		if (view.getWidth() == 0)
		{
			// Width is zero before the first layout, so the recompute is deferred until layout
			// finishes and the requested count is used meanwhile.
			view.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnLayoutListener(view));
			return defaultSpanCount;
		}
		Context ctx = view.getContext();
		if (DeviceUtils.isTablet(ctx))
		{
			int gridWidth = view.getWidth();
			int dpWidth = DeviceUtils.getScreenWidth(ctx);
			// The target column width is the screen width divided by the requested count, using
			// integer division.
			int columnWidth = dpWidth / defaultSpanCount;
			int bestMatch = defaultSpanCount;
			int smallestMatch = Integer.MAX_VALUE;
			int lastSmallestMatch = Integer.MAX_VALUE;
			int spanCount;
			int match;
			// try spans up to 8 extra columns, that should be enough
			for (int i = 0; i < 9; i++)
			{
				spanCount = defaultSpanCount + i;
				// Counts only grow from the requested value. Example: requested 2, screen 1000 and
				// grid 1000 give a target of 500; 2 columns give 500 (off by 0) and 3 give 333
				// (off by 167), so the loop stops and keeps 2.
				match = Math.abs(gridWidth / spanCount - columnWidth);
				if (match < smallestMatch)
				{
					smallestMatch = match;
					bestMatch = spanCount;
				}
				else
				{
					// the match is getting worse than the previous one, so we can bail
					if (match > lastSmallestMatch)
						break;
				}
				lastSmallestMatch = match;
			}
			return bestMatch;
		}
		else
		{
			return defaultSpanCount;
		}
	}

	protected final class ColumnLayoutListener
			implements ViewTreeObserver.OnGlobalLayoutListener
	{
		private RecyclerView recyclerView;

		@SuppressWarnings("SameParameterValue")
		public ColumnLayoutListener(RecyclerView rv)
		{
			this.recyclerView = rv;
		}

		@Override
		public final void onGlobalLayout()
		{
			@SuppressWarnings("deprecation")
			View view = this.recyclerView;
			// The listener removes itself first so it runs once per registration.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			else
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(ColumnGridLayoutManager.this.lastSpanCount));
		}
	}
}
