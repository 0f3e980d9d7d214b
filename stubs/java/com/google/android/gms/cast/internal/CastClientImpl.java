// Stand-in for the Cast SDK's client implementation (device, listener, namespace callbacks, status).
package com.google.android.gms.cast.internal;

import cast.internal.TaggedLogger;
import com.google.android.gms.cast.Cast;

import java.util.HashMap;
import java.util.Map;

public class CastClientImpl {
    public static TaggedLogger logger = new TaggedLogger("CastClientImpl");

    public final Object castDevice;
    public final Cast.Listener castListener;
    /** Namespace callbacks; also the lock for them. */
    public final Map<String, Cast.MessageReceivedCallback> messageReceivedCallbacks = new HashMap<>();
    public String applicationStatus;
    public boolean firstApplicationStatusUpdate = true;

    public CastClientImpl(Object device, Cast.Listener listener) {
        this.castDevice = device;
        this.castListener = listener;
    }
}
