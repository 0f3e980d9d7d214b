// Stands in for AndroidX FragmentManager: runs transactions and back-stack pops synchronously, in call order.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayDeque;
import java.util.ArrayList;

public class FragmentManager {
	static final int ACTIVITY_CREATED = 2;
	static final int RESUMED = 3;

	public interface OpGenerator {
		void run();
	}

	/** popBackStack(name, id, flags): flag 1 (inclusive) pops the named entry too; no name and no id mean the top entry, or all of them when inclusive. */
	public class PopBackStackState implements OpGenerator {
		final String name;
		final int id;
		final int flags;

		public PopBackStackState(String name, int id, int flags) {
			this.name = name;
			this.id = id;
			this.flags = flags;
		}

		@Override
		public void run() {
			boolean inclusive = (flags & 1) != 0;
			int keep;
			if (name == null && id < 0) {
				keep = inclusive ? 0 : Math.max(backStack.size() - 1, 0);
			} else {
				keep = backStack.size() - 1;
				while (keep >= 0 && !(name != null ? name.equals(backStack.get(keep).mName) : backStack.get(keep).index == id)) {
					keep--;
				}
				if (keep < 0) {
					return;
				}
				if (!inclusive) {
					keep++;
				}
			}
			while (backStack.size() > keep) {
				backStack.remove(backStack.size() - 1).undo();
			}
		}
	}

	final FragmentActivity host;
	final ArrayList<Fragment> added = new ArrayList<>();
	final ArrayList<BackStackRecord> backStack = new ArrayList<>();
	int state;
	int nextIndex;
	private final ArrayDeque<OpGenerator> pending = new ArrayDeque<>();
	private boolean executing;

	FragmentManager(FragmentActivity host) {
		this.host = host;
	}

	/** Runs the action now, or after the one running when called from inside it. */
	public void enqueueAction(OpGenerator action, boolean allowStateLoss) {
		// Unlike AndroidX, where commit only schedules the transaction for a later main-thread
		// pass, the action runs before enqueueAction returns.
		pending.add(action);
		if (executing) {
			return;
		}
		executing = true;
		try {
			while (!pending.isEmpty()) {
				pending.poll().run();
			}
		} finally {
			executing = false;
		}
	}

	public Fragment findFragmentById(int id) {
		for (int i = added.size() - 1; i >= 0; i--) {
			if (added.get(i).id == id) {
				return added.get(i);
			}
		}
		return null;
	}

	/** A layout's fragment tag: creates the fragment and returns its view for the inflater to add. */
	View inflate(String className, int id, ViewGroup parent) {
		Fragment fragment;
		try {
			fragment = (Fragment) Class.forName(className).getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Unable to instantiate fragment " + className, e);
		}
		create(fragment, id, parent, true);
		if (fragment.mView.getId() == View.NO_ID) {
			fragment.mView.setId(id);
		}
		return fragment.mView;
	}

	void add(Fragment fragment, int containerId, boolean first) {
		ViewGroup container = host.findViewById(containerId);
		if (container == null) {
			throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId) + " for fragment " + fragment);
		}
		create(fragment, containerId, container, first);
		if (fragment.mView != null) {
			container.addView(fragment.mView);
		}
		raise(fragment);
	}

	private void create(Fragment fragment, int id, ViewGroup container, boolean first) {
		fragment.host = host;
		fragment.id = id;
		fragment.state = 0;
		if (first) {
			fragment.onAttach(host);
			fragment.onCreate(null);
		}
		fragment.mView = fragment.onCreateView(host.getLayoutInflater(), container, null);
		added.add(fragment);
	}

	void remove(Fragment fragment) {
		added.remove(fragment);
		if (fragment.mView != null) {
			ViewParent parent = fragment.mView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(fragment.mView);
			}
		}
		// Fragments that a back-stack transaction replaces also get onDestroy here, and they come
		// back on a pop without onCreate; AndroidX only destroys their view and keeps the fragment
		// alive until it leaves for good.
		fragment.onDestroy();
		fragment.mView = null;
	}

	/** Replace: every fragment in the container goes, into removed, and the new one comes. */
	void replace(int containerId, Fragment fragment, ArrayList<Fragment> removed) {
		for (Fragment old : new ArrayList<>(added)) {
			if (old.id == containerId) {
				remove(old);
				removed.add(old);
			}
		}
		add(fragment, containerId, true);
	}

	void moveTo(int newState) {
		state = newState;
		for (Fragment fragment : new ArrayList<>(added)) {
			fragment.state = Math.min(fragment.state, newState);
			raise(fragment);
		}
	}

	private void raise(Fragment fragment) {
		if (state >= ACTIVITY_CREATED && fragment.state < ACTIVITY_CREATED) {
			fragment.state = ACTIVITY_CREATED;
			fragment.onActivityCreated(null);
		}
		if (state >= RESUMED && fragment.state < RESUMED) {
			fragment.state = RESUMED;
			fragment.onResume();
		}
	}
}
