// Stand-in for the Cast SDK's CastClient listener binder (holds its client).
package com.google.android.gms.cast;

public class CastClientListener {
    public final CastClient client;

    public CastClientListener(CastClient client) {
        this.client = client;
    }
}
