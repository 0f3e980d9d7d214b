// Stand-in for the Cast framework's analytics event builder factory.
package app.schema;

import java.util.Map;

public class EventBuilderFactory {
    /** Suspend reasons mapped to event ids; may be null. */
    public final Map<Integer, Integer> eventIdMap;

    public EventBuilderFactory(Map<Integer, Integer> eventIdMap) {
        this.eventIdMap = eventIdMap;
    }

    /** A builder carrying the session's ids; each event takes the session's next sequence number. */
    public EventMessage.Builder newEventBuilder(AnalyticsSession session) {
        EventMessage.Builder builder = new EventMessage.Builder();
        builder.applicationId = session.applicationId;
        builder.receiverMetricsId = session.receiverMetricsId;
        builder.analyticsSessionId = session.analyticsSessionId;
        builder.sequenceNumber = session.eventSequenceNumber++;
        builder.receiverSessionId = session.receiverSessionId;
        return builder;
    }

    public EventMessage createEvent(AnalyticsSession session) {
        return newEventBuilder(session).build();
    }

    public static void applyFlag(EventMessage.Builder builder, boolean flag) {
        builder.setDetails(EventDetails.newBuilder(builder.getDetails()).setFlag(flag));
    }
}
