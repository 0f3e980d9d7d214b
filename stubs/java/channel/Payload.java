// Stand-in for a media player library value delivered to Channel listeners (type only).
package channel;

public class Payload {
}
