// Stand-in for the Cast SDK's CastClient (status, first-update flag, listener).
package com.google.android.gms.cast;

import cast.internal.TaggedLogger;

public class CastClient {
    public static TaggedLogger logger = new TaggedLogger("CastClient");

    public String applicationStatus;
    public boolean firstApplicationStatusUpdate = true;
    public final Cast.Listener castListener;

    public CastClient(Cast.Listener listener) {
        this.castListener = listener;
    }
}
