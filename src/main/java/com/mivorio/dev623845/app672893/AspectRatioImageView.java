/*
 * Sizes an ImageView so its drawable keeps its intrinsic aspect ratio, and can cap the available
 * space to a fraction of a chosen ancestor's size. The constructor reads the XML attributes once
 * into final fields. onMeasure removes padding, shrinks the space to fit the ancestor, and then
 * hands EXACTLY specs built from the drawable's intrinsic size to ImageView's own measuring. It
 * passes the incoming specs through unchanged when there is no drawable, no adjust flag, or a
 * non-positive intrinsic size.
 */
package com.mivorio.dev623845.app672893;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView
	extends ImageView
{
	private final int ratioParentId;
	private final boolean adjustWidth;
	private final boolean adjustHeight;
	private final double widthRatio;
	private final double heightRatio;

	public AspectRatioImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

		// The adjust attribute is a bit set: bit 1 turns on width adjustment and bit 2 height, so
		// a value of 3 turns on both.
		int flags = a.getInt(R.styleable.AspectRatioImageView_adjust, 0);
		this.adjustWidth = (flags & 1) == 1;
		this.adjustHeight = (flags & 2) == 2;

		// -1 means no ancestor was given, which turns off the ancestor cap in onMeasure.
		this.ratioParentId = a.getResourceId(R.styleable.AspectRatioImageView_ratioParent, -1);
		this.widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1f);
		this.heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1f);

		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		double availWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		double availHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		{
			int paddingWidth = getPaddingLeft() + getPaddingRight();
			int paddingHeight = getPaddingTop() + getPaddingBottom();
			// Padding is removed so the ratio math works on the content box; it is added back when
			// the final specs are built.
			availWidth = View.MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
			availHeight = View.MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;
			
			// limit the available space to a fraction of the size of the given ancestor view
			if(this.ratioParentId != -1 && (this.widthRatio != 1 || this.heightRatio != 1))
			{
				View v = this;
				double w = 0.0, h = 0.0;
				// Walks up the parents and stops at the first one whose id matches.
				while((v = (View)v.getParent()) != null)
				{
					if(v.getId() == this.ratioParentId)
					{
						ViewGroup.LayoutParams params = v.getLayoutParams();
						if(params != null)
						{
							{
								// A fixed positive layout size wins, and MATCH_PARENT or
								// WRAP_CONTENT (negative values) fall back to the measured size.
								// Example: width 1000 px, widthRatio 0.5 and padding 20 give w =
								// 480.
								if(params.width > 0)
									w = (params.width * this.widthRatio) - paddingWidth;
								else
									w = (v.getMeasuredWidth() * this.widthRatio) - paddingWidth;
								if(params.height > 0)
									h = (params.height * this.heightRatio) - paddingHeight;
								else
									h = (v.getMeasuredHeight() * this.heightRatio) - paddingHeight;
							}
							// The cap only ever shrinks the space, and a non-positive result is
							// ignored.
							if(w > 0 && availWidth > w)
								availWidth = w;
							if(h > 0 && availHeight > h)
								availHeight = h;
						}
						break;
					}
				}
			}
			
			Drawable drawable = getDrawable();
			if(drawable != null)
			{
				if(this.adjustWidth && this.adjustHeight)
				{
					double width = drawable.getIntrinsicWidth();
					double height = drawable.getIntrinsicHeight();
					if(width <= 0 || height <= 0)
					{
						super.onMeasure(widthMeasureSpec, heightMeasureSpec);
						return;
					}
					
					// The smaller factor makes the image fit both ways. Example: a 200x100
					// drawable in a 400x400 space gives factors 2 and 4, so multi is 2 and the
					// content is 400x200.
					double widthMulti = Math.abs(availWidth / width);
					double heightMulti = Math.abs(availHeight / height);
					double multi = Math.min(widthMulti, heightMulti);
					
					// Adding 0.5 before the int cast rounds to the nearest pixel.
					super.onMeasure(MeasureSpec.makeMeasureSpec((int)(width * multi + 0.5) + paddingWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int)(height * multi + 0.5) + paddingHeight, MeasureSpec.EXACTLY));
					return;
				}
				else if(this.adjustWidth)
				{
					double width = drawable.getIntrinsicWidth();
					if(width <= 0)
					{
						super.onMeasure(widthMeasureSpec, heightMeasureSpec);
						return;
					}
					// Width keeps the incoming spec and height follows the ratio. Example: an
					// available width of 300 with a 600x400 drawable gives a height of 200 plus
					// padding.
					super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)((availWidth * drawable.getIntrinsicHeight()) / width + 0.5) + paddingHeight, MeasureSpec.EXACTLY));
					return;
				}
				else if(this.adjustHeight)
				{
					double height = drawable.getIntrinsicHeight();
					if(height <= 0)
					{
						super.onMeasure(widthMeasureSpec, heightMeasureSpec);
						return;
					}
					// This mirrors the width case: height keeps its spec and width is derived from
					// it.
					super.onMeasure(MeasureSpec.makeMeasureSpec((int)(0.5 + (availHeight * drawable.getIntrinsicWidth()) / height) + paddingWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
					return;
				}
				else
				{
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					return;
				}
			}
			else
			{
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
		}
	}
}
