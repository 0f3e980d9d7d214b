/*
 * Drives the app under Robolectric from LaunchActivity through each activity it starts, and prints
 * the screen where the chain stops. In each round, waitForUser gives the current activity time to
 * start another screen or drop its spinners, and then takes the started intent, which is built and
 * set up as the next activity. busy and print both walk only the visible part of the view tree.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvinia.channelapp.LaunchActivity;
import com.welvinia.channelapp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: the backend stand-in, then LaunchActivity, following each started activity until a
 * screen waits for the user, and prints that screen. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Intent next;
		while ((next = waitForUser(activity)) != null) {
			// The intent names its target by class name, so reflection turns it back into an
			// Activity class. asSubclass throws if that class is not an Activity.
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, next).setup().get();
		}
		StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\n");
		print(activity.getWindow().getDecorView(), out);
		System.out.print(out);
	}

	/** The next activity the screen starts, or null once it shows no progress and starts nothing. */
	static Intent waitForUser(Activity activity) {
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || !busy(activity.getWindow().getDecorView()));
		// A screen can hide its spinner a moment before it starts the next activity, so a further
		// 500 ms window catches a late start before the screen is taken as waiting for the user.
		long settled = System.currentTimeMillis() + 500;
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || System.currentTimeMillis() > settled);
		// Unlike the peeks above, this removes the intent from the shadow's queue, so a later
		// round does not see it again. A null here ends the loop in start.
		return shadowOf(activity).getNextStartedActivity();
	}

	static boolean busy(View view) {
		// isShown is false when this view or any ancestor is hidden, so a spinner inside a hidden
		// layout does not count as work in progress.
		if (!view.isShown()) {
			return false;
		}
		if (view instanceof ProgressBar) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (busy(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	static void print(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		// EditText and Button both extend TextView, so they are tested first. A field prints its
		// hint, and a TextView with empty text prints nothing.
		if (view instanceof EditText) {
			out.append("  field: ").append(((EditText) view).getHint()).append('\n');
		} else if (view instanceof Button) {
			out.append("  [").append(((Button) view).getText()).append("]\n");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), out);
			}
		}
	}
}
