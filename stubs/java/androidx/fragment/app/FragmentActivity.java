// Stands in for AndroidX FragmentActivity: hosts fragments of <fragment> tags and transactions, without AppCompat.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FragmentActivity extends Activity {
	final FragmentManagerImpl fragments = new FragmentManagerImpl(this);

	public FragmentManager getSupportFragmentManager() {
		return fragments;
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		if (!"fragment".equals(name)) {
			return super.onCreateView(parent, name, context, attrs);
		}
		// sorted attribute ids: name, id, tag
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] {android.R.attr.name, android.R.attr.id, android.R.attr.tag});
		String className = a.getString(0);
		int id = a.getResourceId(1, View.NO_ID);
		a.recycle();
		if (className == null) {
			className = attrs.getAttributeValue(null, "class");
		}
		return fragments.inflate(className, id, (ViewGroup) parent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		fragments.moveTo(FragmentManager.ACTIVITY_CREATED);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		fragments.moveTo(FragmentManager.RESUMED);
	}

	@Override
	protected void onPause() {
		// Fragments only have their state lowered here and get no pause callback, unlike AndroidX,
		// which calls onPause on each resumed fragment.
		fragments.moveTo(FragmentManager.ACTIVITY_CREATED);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		if (fragments.backStack.isEmpty()) {
			super.onBackPressed();
		} else {
			fragments.enqueueAction(fragments.new PopBackStackState(null, -1, 0), false);
		}
	}
}
