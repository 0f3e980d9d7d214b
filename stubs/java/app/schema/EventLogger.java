// Stand-in for the Cast framework's analytics event logger.
package app.schema;

public interface EventLogger {
    void logEvent(EventMessage event, int eventCode);
}
