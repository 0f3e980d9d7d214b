// Stands in for AndroidX Fragment (androidx.fragment.app.Fragment), with the app's obfuscated member names.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
	/** mCalled: set by every lifecycle method. */
	public boolean C;
	/** mView: the view made by H. */
	public View E;
	/** mArguments. */
	public Bundle f_3;

	FragmentActivity host;
	/** Container view id, or the id of the layout's fragment tag. */
	int id;
	/** How far this fragment has followed its manager: 0 view made, 2 activity created, 3 resumed. */
	int state;

	public Fragment() {
	}

	/** onActivityCreated */
	public void C(Bundle savedInstanceState) {
		C = true;
	}

	/** onAttach */
	public void E(Activity activity) {
		C = true;
	}

	/** onCreate */
	public void G(Bundle savedInstanceState) {
		C = true;
	}

	/** onCreateView */
	public View H(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/** onDestroy */
	public void I() {
		C = true;
	}

	/** onResume */
	public void N() {
		C = true;
	}

	/** requireActivity */
	public final FragmentActivity U() {
		if (host == null) {
			throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
		}
		return host;
	}

	/** getActivity */
	public final FragmentActivity j() {
		return host;
	}

	/** getResources */
	public final Resources t() {
		return U().getResources();
	}

	public final Resources getResources() {
		return t();
	}

	/** startActivity */
	public void e0(Intent intent) {
		U().startActivity(intent);
	}

	public void startActivity(Intent intent) {
		e0(intent);
	}

	/** setArguments */
	public void Z(Bundle args) {
		f_3 = args;
	}
}
