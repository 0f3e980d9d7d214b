// Stand-in for the Cast framework's session-manager listener adapter (analytics holder, session class).
package cast.sessions;

import androidx.lifecycle.SessionHolder;

public class ListenerAdapter extends SessionManagerListenerStub {
    public final SessionHolder holder;
    public final Class<?> sessionClass;

    public ListenerAdapter(SessionHolder holder, Class<?> sessionClass) {
        this.holder = holder;
        this.sessionClass = sessionClass;
    }
}
