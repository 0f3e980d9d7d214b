// Stand-in for the Cast framework's holder of the analytics session controller.
package androidx.lifecycle;

import app.schema.SessionController;

public class SessionHolder {
    public final SessionController controller;

    public SessionHolder(SessionController controller) {
        this.controller = controller;
    }
}
