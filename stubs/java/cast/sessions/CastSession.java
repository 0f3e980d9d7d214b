// Stand-in for the Cast framework's CastSession (the receiver metrics id of its device).
package cast.sessions;

public class CastSession extends Session {
    public final String receiverMetricsId;

    public CastSession(String receiverMetricsId) {
        this.receiverMetricsId = receiverMetricsId;
    }
}
