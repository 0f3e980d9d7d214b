package res;

import video.gideo.bostonupc.R;

/** Attribute sets read by the app's own views. */
public final class Styleables
{
	public static final int[] CONSTRAINED_SCROLL_VIEW = R.styleable.ConstrainedScrollView;

	private Styleables()
	{
	}
}
