// Stand-in for Play services Tasks' failure-listener holder.
package j4;

public class h_2 {
    public final Object b = new Object();
    public j.w_2 c;

    public h_2(j.w_2 listener) {
        this.c = listener;
    }
}
