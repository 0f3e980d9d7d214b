// Stands in for AndroidX BackStackRecord (a fragment transaction): replace, addToBackStack, commit.
package androidx.fragment.app;

import java.util.ArrayList;

public class BackStackRecord implements FragmentManager.OpGenerator {
	public boolean mAllowAddToBackStack = true;
	public boolean mAddToBackStack;
	public String mName;

	final FragmentManager manager;
	final ArrayList<Integer> containers = new ArrayList<>();
	final ArrayList<Fragment> fragments = new ArrayList<>();
	final ArrayList<ArrayList<Fragment>> removed = new ArrayList<>();
	int index = -1;
	private boolean committed;

	public BackStackRecord(FragmentManager manager) {
		this.manager = manager;
	}

	public BackStackRecord replace(int containerViewId, Fragment fragment) {
		containers.add(containerViewId);
		fragments.add(fragment);
		removed.add(new ArrayList<>());
		return this;
	}

	/** addToBackStack(null) */
	public BackStackRecord addToBackStack() {
		if (!mAllowAddToBackStack) {
			throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
		}
		mAddToBackStack = true;
		mName = null;
		return this;
	}

	/** Returns the back-stack index, or -1 when not added to the back stack. */
	public int commit() {
		if (committed) {
			throw new IllegalStateException("commit already called");
		}
		committed = true;
		index = mAddToBackStack ? manager.nextIndex++ : -1;
		manager.enqueueAction(this, false);
		return index;
	}

	@Override
	public void run() {
		for (int k = 0; k < fragments.size(); k++) {
			manager.replace(containers.get(k), fragments.get(k), removed.get(k));
		}
		if (mAddToBackStack) {
			manager.backStack.add(this);
		}
	}

	/** Pops this record: its fragments go and the ones they replaced come back. */
	void undo() {
		for (int k = fragments.size() - 1; k >= 0; k--) {
			manager.remove(fragments.get(k));
			for (Fragment back : removed.get(k)) {
				manager.add(back, containers.get(k), false);
			}
		}
	}
}
