// Stand-in for ExoPlayer 2.14 SystemHandlerWrapper (obfuscated a3.z_2): hands messages straight to its callback.
package a3;

import android.os.Handler;
import android.os.Message;

public class z_2 implements k_2 {
    /** SystemMessage */
    public final class b_2 {
        final Message message;

        b_2(Message message) {
            this.message = message;
        }

        /** sendToTarget */
        public void b() {
            callback.handleMessage(message);
        }
    }

    final Handler.Callback callback;

    public z_2(Handler.Callback callback) {
        this.callback = callback;
    }

    /** obtainMessage */
    public b_2 c(int what, Object obj) {
        return new b_2(Message.obtain(null, what, obj));
    }
}
