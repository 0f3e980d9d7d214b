// Stand-in for the Cast framework's analytics session controller (session, event logging, saved state).
package app.schema;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import cast.internal.TaggedLogger;
import cast.sessions.CastOptions;
import cast.sessions.CastSession;

public class SessionController {
    public static TaggedLogger logger = new TaggedLogger("AnalyticsController");
    /** Event code for a failed start or resume and an ended session (chosen here). */
    public static final int ERROR_EVENT = 80;
    private static String receiverApplicationId;

    public AnalyticsSession analyticsSession;
    public final EventBuilderFactory eventFactory;
    public final EventLogger eventLogger;
    public final SharedPreferences preferences;
    public final Handler handler;
    /** Five minutes into a started or resumed session, its state is saved again. */
    public final Runnable timeoutRunnable = () -> saveSession(this);

    public SessionController(CastOptions options, EventBuilderFactory eventFactory, EventLogger eventLogger,
                             SharedPreferences preferences, Handler handler) {
        receiverApplicationId = options.getReceiverApplicationId();
        this.eventFactory = eventFactory;
        this.eventLogger = eventLogger;
        this.preferences = preferences;
        this.handler = handler;
    }

    public static String getApplicationId() {
        return receiverApplicationId;
    }

    public void createSession(CastSession session) {
        analyticsSession = new AnalyticsSession();
        AnalyticsSession.sessionCounter++;
        analyticsSession.applicationId = getApplicationId();
        analyticsSession.receiverMetricsId = session.receiverMetricsId;
    }

    public void ensureSession(CastSession session) {
        if (analyticsSession == null) {
            createSession(session);
        }
    }

    public boolean isSessionValid(String receiverSessionId) {
        return analyticsSession != null && TextUtils.equals(receiverSessionId, analyticsSession.receiverSessionId)
                && TextUtils.equals(getApplicationId(), analyticsSession.applicationId);
    }

    public static void saveSession(SessionController controller) {
        AnalyticsSession session = controller.analyticsSession;
        if (controller.preferences == null || session == null) {
            return;
        }
        controller.preferences.edit()
                .putString("application_id", session.applicationId)
                .putString("receiver_metrics_id", session.receiverMetricsId)
                .putLong("analytics_session_id", session.analyticsSessionId)
                .putInt("event_sequence_number", session.eventSequenceNumber)
                .putString("receiver_session_id", session.receiverSessionId)
                .apply();
    }

    public static void reportSessionError(SessionController controller, CastSession session, int error) {
        controller.ensureSession(session);
        EventMessage.Builder builder = controller.eventFactory.newEventBuilder(controller.analyticsSession);
        builder.setDetails(EventDetails.newBuilder(builder.getDetails()).setEventId(error));
        controller.eventLogger.logEvent(builder.build(), ERROR_EVENT);
        saveSession(controller);
        controller.handler.removeCallbacks(controller.timeoutRunnable);
    }
}
