// Stands in for AndroidX FragmentManagerImpl: the one fragment manager of a FragmentActivity.
package androidx.fragment.app;

public class FragmentManagerImpl extends FragmentManager {
	FragmentManagerImpl(FragmentActivity host) {
		super(host);
	}
}
