// Stand-in for the Cast framework's ISessionManagerListener binder interface.
package cast.sessions;

import android.os.IInterface;

public interface SessionManagerListener extends IInterface {
}
