// Stands in for AndroidX FragmentManagerImpl (R8 name p_2): the one fragment manager of a FragmentActivity.
package androidx.fragment.app;

public class p_2 extends FragmentManager {
	p_2(FragmentActivity host) {
		super(host);
	}
}
