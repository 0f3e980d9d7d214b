// Stand-in for the Cast framework's application analytics session (ids and event sequence).
package app.schema;

public class AnalyticsSession {
    /** Id the next session takes. */
    public static long sessionCounter = 1L;

    public String applicationId;
    public String receiverMetricsId;
    public long analyticsSessionId;
    public int eventSequenceNumber;
    public String receiverSessionId;

    public AnalyticsSession() {
        this.analyticsSessionId = sessionCounter;
    }
}
