// Stand-in for a Cast receiver of m0.ReceivedValue values.
package c4;

public interface ValueReceiver {
    void receive(m0.ReceivedValue value);
}
