/*
 * Scroll view whose height can be capped by a maxHeight attribute read in the constructor.
 */
package com.welvinia.channelapp;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import res.Styleables;

import video.gideo.bostonupc.R;

public class ConstrainedScrollView extends ScrollView
{

	/**
	 * -1 means no cap, also when the attribute is absent or attrs is null.
	 */
	public int maxHeight = -1;

	public ConstrainedScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		if (attrs == null)
			return;

		TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.CONSTRAINED_SCROLL_VIEW);
		try
		{
			maxHeight = typedArray.getDimensionPixelSize(R.styleable.ConstrainedScrollView_maxHeight, -1);
		}
		finally
		{
			typedArray.recycle();
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// With a cap, the parent's height spec is replaced, not combined, by an at-most spec of
		// maxHeight pixels.
		super.onMeasure(widthMeasureSpec,
				maxHeight != -1 ?
					MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) :
					heightMeasureSpec);
	}
}
