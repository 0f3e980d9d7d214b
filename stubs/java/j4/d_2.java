// Stand-in for Play services Tasks' Task (its exception).
package j4;

public interface d_2 {
    Exception b();
}
