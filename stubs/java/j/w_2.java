// Stand-in for Play services Tasks' OnFailureListener.
package j;

public interface w_2 {
    void n(Exception exception);
}
