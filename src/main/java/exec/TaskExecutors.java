package exec;

import app.task.Computation;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * DEFAULT yields the device's IP address: the first IPv4 address of a network interface which is
 * not the loopback one, or "" when there is none.
 */
public final class TaskExecutors implements Computation<String> {
    public static final TaskExecutors DEFAULT = new TaskExecutors();

    @Override
    public String compute() throws SocketException {
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }
}
