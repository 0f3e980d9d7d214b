// Stand-in for the media player library's FlagSet (type only).
package app.events;

public final class EventFlags {
}
