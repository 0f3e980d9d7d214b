// Stand-in for the Cast SDK's internal utilities (null-safe equality).
package k3;

public final class a_2 {
    public static boolean d(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
