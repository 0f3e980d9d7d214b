// Stand-in for the Cast SDK's CastClient listener binder (holds its client).
package g3;

public class z_2 {
    public final y_2 a;

    public z_2(y_2 client) {
        this.a = client;
    }
}
