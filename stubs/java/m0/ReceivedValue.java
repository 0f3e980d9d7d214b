// Stand-in for a Cast value handed to a c4.ValueReceiver; its contents are unknown.
package m0;

public class ReceivedValue {
}
