/*
 * Turns incoming binder transactions on the session-manager listener interface into calls on an
 * analytics SessionController, which it reaches by casting this stub to ListenerAdapter and using
 * that adapter's SessionHolder. Each session callback reads a wrapped session, sometimes followed
 * by an int or a string, and unwraps it. It acts only when the session is an instance of the
 * adapter's sessionClass and the holder is set. Start, resume and end callbacks create, reuse or
 * restore the controller's AnalyticsSession, log an event with a numeric code, save the session,
 * and arm or cancel a delayed timeoutRunnable on the controller's handler. Error callbacks go to
 * reportSessionError, and two codes answer directly with a reply value.
 */
package cast.sessions;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Log;

import app.schema.AnalyticsSession;
import app.schema.EventBuilderFactory;
import app.schema.EventDetails;
import app.schema.EventMessage;
import app.schema.SessionController;
import androidx.lifecycle.SessionHolder;
import cast.internal.TaggedLogger;
import com.google.android.gms.internal.common.BaseStub;
import com.google.android.gms.internal.common.Codecs;
import wrapper.IObjectWrapper;
import wrapper.ObjectWrapper;

import java.util.Map;

public abstract class SessionManagerListenerStub extends BaseStub implements SessionManagerListener
{
    /**
     * The dispatch casts this to ListenerAdapter for codes 1 through 10, so any other subclass
     * fails there with a ClassCastException.
     */
    public SessionManagerListenerStub()
    {
        // The descriptor string passed to BaseStub names the binder interface this stub serves.
        super("com.google.android.gms.cast.framework.ISessionManagerListener");
    }

    // Unmarshals listener calls and forwards session events to the analytics controller.
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
    {
        // Only case 8 sets this, from a nonzero int in the parcel. It is declared outside the
        // switch, so it stays false for every other code.
        boolean wasSuspended = false;
        switch (code)
        {
        // Returns the holder wrapped as a binder object. This case writes the reply itself and
        // returns before the shared tail at the end of the switch.
        case 1:
        {
            SessionHolder holder = ((ListenerAdapter) this).holder;
            ObjectWrapper wrappedHolder = new ObjectWrapper<>(holder);
            reply.writeNoException();
            Codecs.writeStrongBinder(reply, wrappedHolder);
            return true;
        }

        case 2:
        {
            // Here the parcel holds only the wrapped session. Each session case reads its fields
            // in the order the sender wrote them, binder first.
            IObjectWrapper sessionWrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
            ListenerAdapter adapter = (ListenerAdapter) this;
            Session session = ObjectWrapper.unwrap(sessionWrapper);
            // A session of another class, or a null holder, is ignored, and the transaction still
            // gets an empty successful reply.
            if (adapter.sessionClass.isInstance(session))
            {
                SessionHolder holder = adapter.holder;
                if (holder != null)
                {
                    CastSession castSession = (CastSession) adapter.sessionClass.cast(session);
                    // An existing AnalyticsSession only triggers a warning; createSession below
                    // replaces it before event code 78 is logged.
                    if (holder.controller.analyticsSession != null)
                    {
                        TaggedLogger logger = SessionController.logger;
                        Log.w(logger.tag, logger.formatMessage("Start a session while there's already an active session. Create a new one."));
                    }
                    holder.controller.createSession(castSession);
                    SessionController controller = holder.controller;
                    EventMessage event = controller.eventFactory.createEvent(controller.analyticsSession);
                    controller.eventLogger.logEvent(event, 78);
                }
            }
            break;
        }

        case 3:
        {
            // This callback also carries a receiver session id string, which is copied onto the
            // controller's AnalyticsSession.
            IObjectWrapper sessionWrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
            String receiverSessionId = data.readString();
            ListenerAdapter adapter = (ListenerAdapter) this;
            Session session = ObjectWrapper.unwrap(sessionWrapper);
            if (adapter.sessionClass.isInstance(session))
            {
                SessionHolder holder = adapter.holder;
                if (holder != null)
                {
                    CastSession castSession = (CastSession) adapter.sessionClass.cast(session);
                    SessionController controller = holder.controller;
                    // Runs before analyticsSession is read below, where it is dereferenced without
                    // a null check.
                    controller.ensureSession(castSession);
                    AnalyticsSession analyticsSession = controller.analyticsSession;
                    analyticsSession.receiverSessionId = receiverSessionId;
                    EventMessage event = controller.eventFactory.newEventBuilder(analyticsSession).build();
                    controller.eventLogger.logEvent(event, 79);
                    SessionController.saveSession(controller);
                    // Schedules timeoutRunnable for 300000 ms, which is five minutes; case 10
                    // removes that callback again.
                    controller.handler.postDelayed(controller.timeoutRunnable, 300000L);
                }
            }
            break;
        }

        case 4:
        {
            IObjectWrapper sessionWrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
            // Cases 4, 6 and 9 share this shape: a wrapped session plus an int error code, passed
            // unchanged to reportSessionError.
            int error = data.readInt();
            ListenerAdapter adapter = (ListenerAdapter) this;
            Session session = ObjectWrapper.unwrap(sessionWrapper);
            if (adapter.sessionClass.isInstance(session))
            {
                SessionHolder holder = adapter.holder;
                if (holder != null)
                {
                    CastSession castSession = (CastSession) adapter.sessionClass.cast(session);
                    SessionController.reportSessionError(holder.controller, castSession, error);
                }
            }
            break;
        }

        case 5:
        {
            IObjectWrapper sessionWrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
            ListenerAdapter adapter = (ListenerAdapter) this;
            Session session = ObjectWrapper.unwrap(sessionWrapper);
            if (adapter.sessionClass.isInstance(session) && adapter.holder != null)
            {
                CastSession castSession = (CastSession) adapter.sessionClass.cast(session);
            }
            break;
        }

        case 6:
        {
            IObjectWrapper sessionWrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
            int error = data.readInt();
            ListenerAdapter adapter = (ListenerAdapter) this;
            Session session = ObjectWrapper.unwrap(sessionWrapper);
            if (adapter.sessionClass.isInstance(session))
            {
                SessionHolder holder = adapter.holder;
                if (holder != null)
                {
                    CastSession castSession = (CastSession) adapter.sessionClass.cast(session);
                    SessionController.reportSessionError(holder.controller, castSession, error);
                }
            }
            break;
        }

        case 7:
        {
            IObjectWrapper sessionWrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
            // This session id decides whether the in-memory, a stored, or a freshly created
            // AnalyticsSession is used for the event below.
            String sessionId = data.readString();
            ListenerAdapter adapter = (ListenerAdapter) this;
            Session session = ObjectWrapper.unwrap(sessionWrapper);
            if (adapter.sessionClass.isInstance(session))
            {
                SessionHolder holder = adapter.holder;
                if (holder != null)
                {
                    CastSession castSession = (CastSession) adapter.sessionClass.cast(session);
                    SessionController controller = holder.controller;
                    SharedPreferences preferences = controller.preferences;
                    // If the in-memory session is valid for this id, nothing is restored or
                    // created, and only the event below is logged.
                    if (controller.isSessionValid(sessionId))
                    {
                        SessionController.logger.debug("Use the existing ApplicationAnalyticsSession if it is available and valid.");
                    } else
                    {
                        AnalyticsSession restored = null;
                        // Restore the stored session only when every field is present.
                        if (preferences != null)
                        {
                            AnalyticsSession candidate = new AnalyticsSession();
                            if (preferences.contains("application_id"))
                            {
                                // Each key is checked with contains before it is read, so the
                                // default values passed to the getters never end up in candidate.
                                candidate.applicationId = preferences.getString("application_id", "");
                                if (preferences.contains("receiver_metrics_id"))
                                {
                                    candidate.receiverMetricsId = preferences.getString("receiver_metrics_id", "");
                                    if (preferences.contains("analytics_session_id"))
                                    {
                                        candidate.analyticsSessionId = preferences.getLong("analytics_session_id", 0L);
                                        if (preferences.contains("event_sequence_number"))
                                        {
                                            candidate.eventSequenceNumber = preferences.getInt("event_sequence_number", 0);
                                            if (preferences.contains("receiver_session_id"))
                                            {
                                                candidate.receiverSessionId = preferences.getString("receiver_session_id", "");
                                                restored = candidate;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // When any key is missing, restored is null, and this clears the in-memory
                        // session before the second validity check.
                        controller.analyticsSession = restored;
                        if (controller.isSessionValid(sessionId))
                        {
                            SessionController.logger.debug("Use the restored ApplicationAnalyticsSession if it is valid.");
                            // Moves the shared counter past the restored id. For example, a stored
                            // analytics_session_id of 41 makes sessionCounter 42.
                            AnalyticsSession.sessionCounter = controller.analyticsSession.analyticsSessionId + 1L;
                        } else
                        {
                            SessionController.logger.debug("The restored ApplicationAnalyticsSession is not valid, create a new one.");
                            // Otherwise a fresh session replaces it, taking the current
                            // application id and this callback's sessionId as its receiver session
                            // id.
                            AnalyticsSession created = new AnalyticsSession();
                            AnalyticsSession.sessionCounter += 1L;
                            controller.analyticsSession = created;
                            created.applicationId = SessionController.getApplicationId();
                            controller.analyticsSession.receiverSessionId = sessionId;
                        }
                    }
                    EventMessage.Builder builder = controller.eventFactory.newEventBuilder(controller.analyticsSession);
                    // This path always passes true to applyFlag and sets the event id to 10 before
                    // logging code 83.
                    EventBuilderFactory.applyFlag(builder, true);
                    EventDetails.Builder details = EventDetails.newBuilder(builder.getDetails());
                    details.setEventId(10);
                    builder.setDetails(details);
                    EventMessage event = builder.build();
                    controller.eventLogger.logEvent(event, 83);
                }
            }
            break;
        }

        case 8:
        {
            IObjectWrapper sessionWrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
            // Any nonzero int counts as true, the usual binder encoding of a boolean.
            if (data.readInt() != 0)
            {
                wasSuspended = true;
            }
            ListenerAdapter adapter = (ListenerAdapter) this;
            Session session = ObjectWrapper.unwrap(sessionWrapper);
            if (adapter.sessionClass.isInstance(session))
            {
                SessionHolder holder = adapter.holder;
                if (holder != null)
                {
                    CastSession castSession = (CastSession) adapter.sessionClass.cast(session);
                    SessionController controller = holder.controller;
                    controller.ensureSession(castSession);
                    EventMessage.Builder builder = controller.eventFactory.newEventBuilder(controller.analyticsSession);
                    // Unlike case 7, the flag here comes from the parcel.
                    EventBuilderFactory.applyFlag(builder, wasSuspended);
                    EventMessage event = builder.build();
                    controller.eventLogger.logEvent(event, 84);
                    SessionController.saveSession(controller);
                    // Re-arms the five-minute timeout, as case 3 does.
                    controller.handler.postDelayed(controller.timeoutRunnable, 300000L);
                }
            }
            break;
        }

        case 9:
        {
            IObjectWrapper sessionWrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
            int error = data.readInt();
            ListenerAdapter adapter = (ListenerAdapter) this;
            Session session = ObjectWrapper.unwrap(sessionWrapper);
            if (adapter.sessionClass.isInstance(session))
            {
                SessionHolder holder = adapter.holder;
                if (holder != null)
                {
                    CastSession castSession = (CastSession) adapter.sessionClass.cast(session);
                    SessionController.reportSessionError(holder.controller, castSession, error);
                }
            }
            break;
        }

        case 10:
        {
            IObjectWrapper sessionWrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
            // The int is a reason code that is turned into the event id below.
            int reason = data.readInt();
            ListenerAdapter adapter = (ListenerAdapter) this;
            Session session = ObjectWrapper.unwrap(sessionWrapper);
            if (adapter.sessionClass.isInstance(session))
            {
                SessionHolder holder = adapter.holder;
                if (holder != null)
                {
                    CastSession castSession = (CastSession) adapter.sessionClass.cast(session);
                    SessionController controller = holder.controller;
                    controller.ensureSession(castSession);
                    EventBuilderFactory factory = controller.eventFactory;
                    EventMessage.Builder builder = factory.newEventBuilder(controller.analyticsSession);
                    EventDetails.Builder details = EventDetails.newBuilder(builder.getDetails());
                    // Mapped reasons use their event id, others are offset by 10000.
                    Map<Integer, Integer> eventIdMap = factory.eventIdMap;
                    if (eventIdMap != null && eventIdMap.containsKey(reason))
                    {
                        reason = factory.eventIdMap.get(reason).intValue();
                    } else
                    {
                        // For example, an unmapped reason of 7 is logged as event id 10007. A null
                        // map sends every reason down this branch.
                        reason += 10000;
                    }
                    details.setEventId(reason);
                    builder.setDetails(details);
                    EventMessage event = builder.build();
                    controller.eventLogger.logEvent(event, 82);
                    SessionController.saveSession(controller);
                    // Cancels any pending timeoutRunnable posted by cases 3 and 8, after the event
                    // is logged and the session saved.
                    controller.handler.removeCallbacks(controller.timeoutRunnable);
                }
            }
            break;
        }

        // Returns a fixed integer to the caller and, like case 1, skips the shared reply tail.
        case 11:
            reply.writeNoException();
            reply.writeInt(12451009);
            return true;

        default:
            // Unknown codes return false without writing anything to reply.
            return false;
        }
        // Codes 2 through 10 reach this point after break, so each of them gets an empty
        // successful reply whether or not it acted.
        reply.writeNoException();
        return true;
    }
}
