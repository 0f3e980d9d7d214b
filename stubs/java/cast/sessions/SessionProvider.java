// Stand-in for the Cast framework's SessionProvider (type only).
package cast.sessions;

public abstract class SessionProvider {
}
