// Stand-in for the Cast SDK's Cast class and its nested Cast.Listener.
package g3;

public final class e_2 {
    public interface c_2 {
        /** The application status changed. */
        void d();

        /** The application disconnected with this status code. */
        void b(int statusCode);
    }
}
