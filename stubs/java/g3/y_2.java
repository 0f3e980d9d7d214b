// Stand-in for the Cast SDK's CastClient (status, first-update flag, listener).
package g3;

import cast.internal.TaggedLogger;

public class y_2 {
    public static TaggedLogger w = new TaggedLogger("CastClient");

    public String l;
    public boolean e = true;
    public final e_2.c_2 u;

    public y_2(e_2.c_2 listener) {
        this.u = listener;
    }
}
