// Stand-in for ExoPlayer 2.14 SystemHandlerWrapper: hands messages straight to its callback.
package com.google.android.exoplayer2.util;

import android.os.Handler;
import android.os.Message;

public class SystemHandlerWrapper implements HandlerWrapper {
    public final class SystemMessage {
        final Message message;

        SystemMessage(Message message) {
            this.message = message;
        }

        public void sendToTarget() {
            // Runs the callback at once on this thread, not later on the handler's looper.
            callback.handleMessage(message);
        }
    }

    final Handler.Callback callback;

    public SystemHandlerWrapper(Handler.Callback callback) {
        this.callback = callback;
    }

    public SystemMessage obtainMessage(int what, Object obj) {
        return new SystemMessage(Message.obtain(null, what, obj));
    }
}
