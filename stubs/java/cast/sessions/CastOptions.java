// Stand-in for the Cast framework's CastOptions and its Builder (receiver application id).
package cast.sessions;

public final class CastOptions {
    private final String receiverApplicationId;

    private CastOptions(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public static final class Builder {
        public String applicationId;

        public CastOptions build() {
            return new CastOptions(applicationId);
        }
    }
}
