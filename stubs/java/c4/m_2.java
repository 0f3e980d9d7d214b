// Stand-in for a Cast receiver of m0.k_2 values.
package c4;

public interface m_2 {
    void r1(m0.k_2 value);
}
