// Stands in for AndroidX Fragment (androidx.fragment.app.Fragment).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
	/** Set by every lifecycle method. */
	public boolean mCalled;
	/** The view made by onCreateView. */
	public View mView;
	public Bundle mArguments;

	FragmentActivity host;
	/** Container view id, or the id of the layout's fragment tag. */
	int id;
	/** How far this fragment has followed its manager: 0 view made, 2 activity created, 3 resumed. */
	int state;

	public Fragment() {
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		mCalled = true;
	}

	public void onAttach(Activity activity) {
		mCalled = true;
	}

	public void onCreate(Bundle savedInstanceState) {
		mCalled = true;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onDestroy() {
		mCalled = true;
	}

	public void onResume() {
		mCalled = true;
	}

	public final FragmentActivity requireActivity() {
		if (host == null) {
			throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
		}
		return host;
	}

	public final FragmentActivity getActivity() {
		return host;
	}

	public final Resources getResources() {
		return requireActivity().getResources();
	}

	public void startActivity(Intent intent) {
		requireActivity().startActivity(intent);
	}

	public void setArguments(Bundle args) {
		mArguments = args;
	}
}
