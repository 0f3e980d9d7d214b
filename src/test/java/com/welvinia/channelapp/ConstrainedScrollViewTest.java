/*
 * Measures a ConstrainedScrollView holding a child at least 1000 px tall, under an exact 400 px
 * width and an unbounded height spec. It is measured once with a maxHeight attribute of 120dp and
 * once without, showing that the attribute caps the measured height and that without it the view
 * takes the child's height.
 */
package com.welvinia.channelapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

import video.gideo.bostonupc.R;

@RunWith(RobolectricTestRunner.class)
public class ConstrainedScrollViewTest {

	static int measuredHeight(AttributeSetBuilder attrs) {
		ConstrainedScrollView view = new ConstrainedScrollView(RuntimeEnvironment.getApplication(), attrs.build());
		View content = new View(view.getContext());
		content.setMinimumHeight(1000);
		view.addView(content);
		view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	@Test
	public void capsHeightAtMaxHeightAndIsFreeWithout() {
		// 120dp measures as 120 px because Robolectric's default density is mdpi, where one dp is
		// one pixel.
		assertEquals(120, measuredHeight(Robolectric.buildAttributeSet().addAttribute(R.attr.maxHeight, "120dp")));
		assertEquals(1000, measuredHeight(Robolectric.buildAttributeSet()));
	}
}
