// Stand-in for the Cast framework's analytics event details message (event id and flag).
package app.schema;

public final class EventDetails {
    public final int eventId;
    public final boolean flag;

    EventDetails(int eventId, boolean flag) {
        this.eventId = eventId;
        this.flag = flag;
    }

    public static Builder newBuilder(EventDetails from) {
        Builder builder = new Builder();
        builder.eventId = from.eventId;
        builder.flag = from.flag;
        return builder;
    }

    public static final class Builder {
        int eventId;
        boolean flag;

        public Builder setEventId(int eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public EventDetails build() {
            return new EventDetails(eventId, flag);
        }
    }
}
