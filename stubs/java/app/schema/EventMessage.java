// Stand-in for the Cast framework's analytics event message (session ids, sequence number, details).
package app.schema;

public final class EventMessage {
    public final String applicationId;
    public final String receiverMetricsId;
    public final long analyticsSessionId;
    public final int sequenceNumber;
    public final String receiverSessionId;
    public final EventDetails details;

    EventMessage(Builder b) {
        applicationId = b.applicationId;
        receiverMetricsId = b.receiverMetricsId;
        analyticsSessionId = b.analyticsSessionId;
        sequenceNumber = b.sequenceNumber;
        receiverSessionId = b.receiverSessionId;
        details = b.details;
    }

    public static final class Builder {
        String applicationId;
        String receiverMetricsId;
        long analyticsSessionId;
        int sequenceNumber;
        String receiverSessionId;
        EventDetails details = new EventDetails(0, false);

        public EventDetails getDetails() {
            return details;
        }

        public void setDetails(EventDetails.Builder details) {
            this.details = details.build();
        }

        public EventMessage build() {
            return new EventMessage(this);
        }
    }
}
