// Stands in for AndroidX BackStackRecord under its R8 name a_2.
package androidx.fragment.app;

public class a_2 extends BackStackRecord {
	public a_2(FragmentManager manager) {
		super(manager);
	}
}
