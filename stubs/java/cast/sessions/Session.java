// Stand-in for the Cast framework's Session (type only).
package cast.sessions;

public abstract class Session {
}
