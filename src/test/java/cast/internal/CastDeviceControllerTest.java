/*
 * Tests both directions of the cast device controller binder protocol inside one process. In the
 * proxy test, CastDeviceControllerProxy is handed a local Binder that plays the remote side and
 * decodes each call's code, flags and arguments into the shared calls list. In the listener test,
 * parcels are written as a remote caller would write them and transacted on a recording listener
 * stub and a bundle callback stub. The list then shows which method each code reached and with
 * which decoded values. Both tests compare calls against an exact expected list, so order and
 * count matter.
 */
package cast.internal;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.parcel.NamespaceOptions;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.internal.DeviceStatus;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CastDeviceControllerTest {
    /**
     * The shared log filled by the fake binder, the listener stub and the bundle callback, in the
     * order the calls arrive.
     */
    private final List<String> calls = new ArrayList<>();

    private final CastDeviceControllerListenerStub listener = new CastDeviceControllerListenerStub() {
        // Arrays.deepToString prints byte arrays element by element, so a binary message logs as
        // "[1, 2]".
        private void add(Object... args) { calls.add(Arrays.deepToString(args)); }
        public void onDisconnected(int i) { add("onDisconnected", i); }
        // Only whether metadata arrived is logged, not its contents.
        public void onApplicationConnectionSuccess(ApplicationMetadata m, String s, String id, boolean b) { add("onApplicationConnectionSuccess", m != null, s, id, b); }
        public void onApplicationConnectionFailure(int i) { add("onApplicationConnectionFailure", i); }
        public void onStatusReceived(String s, double d, boolean b) { add("onStatusReceived", s, d, b); }
        public void onMessageReceived(String ns, String s) { add("onMessageReceived", ns, s); }
        public void onBinaryMessageReceived(String ns, byte[] b) { add("onBinaryMessageReceived", ns, b); }
        public void c0(int i) { add("c0", i); }
        public void B(int i) { add("B", i); }
        public void Y0(int i) { add("Y0", i); }
        public void onSendMessageFailure(String ns, long l, int i) { add("onSendMessageFailure", ns, l, i); }
        public void onSendMessageSuccess(String ns, long l) { add("onSendMessageSuccess", ns, l); }
        public void onApplicationStatusChanged(ApplicationStatusData s) { add("onApplicationStatusChanged", s == null ? null : s.applicationStatus); }
        // Only volume, mute state and standby state are logged from the device status.
        public void onDeviceStatusChanged(DeviceStatus s) { add("onDeviceStatusChanged", s.volume, s.muteState, s.standbyState); }
        public void g0(int i) { add("g0", i); }
        public void S0(int i) { add("S0", i); }
    };

    @Test
    public void proxySendsEachCommandOneWayUnderItsCodeWithArgumentsInOrder() {
        // The remote controller: checks the token and reads each call's arguments in wire order.
        CastDeviceControllerProxy proxy = new CastDeviceControllerProxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.cast.internal.ICastDeviceController");
                // One-way calls log just their code; a two-way call would gain " two-way" and no
                // longer match the expected list.
                StringBuilder call = new StringBuilder().append(code).append(flags == IBinder.FLAG_ONEWAY ? "" : " two-way");
                // For these codes, a leading string argument is read first.
                if (code == 5 || code == 11 || code == 12 || code == 14) {
                    call.append(' ').append(data.readString());
                }
                if (code == 9 || code == 13 || code == 14) {
                    // Code 9 carries namespace, message and a long request id. Codes 13 and 14 end
                    // with an int that is 1 when an options object was passed and 0 for the null
                    // LaunchOptions, as "13 ns2 1" and "14 CC1AD845 s4 0" show.
                    call.append(' ').append(data.readString()).append(' ').append(code == 9 ? data.readString() + " " + data.readLong() : data.readInt());
                }
                if (code == 18) {
                    // The comparison is by identity, so it checks that setListener sends the very
                    // binder object it was given.
                    call.append(' ').append(data.readStrongBinder() == listener);
                }
                // Returning true marks every code as handled, so no proxy call sees a failed
                // transaction.
                calls.add(call.toString());
                return true;
            }
        });
        // Each proxy method maps to one code, for example connect to 1, sendMessage to 9 and
        // release to 19, as the expected list shows.
        proxy.connect();
        proxy.stopApplication("s1");
        proxy.sendMessage("ns", "{}", 42L);
        proxy.unregisterNamespace("ns");
        proxy.removeSession("s2");
        proxy.registerNamespace("ns2", new NamespaceOptions());
        proxy.launchApplication("CC1AD845", "s3", new LaunchOptions());
        proxy.launchApplication("CC1AD845", "s4", null);
        proxy.disconnect();
        proxy.setListener(listener);
        proxy.release();
        assertEquals(List.of("1", "5 s1", "9 ns {} 42", "11 ns", "12 s2", "13 ns2 1",
                "14 CC1AD845 s3 1", "14 CC1AD845 s4 0", "17", "18 true", "19"), calls);
    }

    /**
     * Sends to the recording listener.
     */
    private void send(int code, Consumer<Parcel> args) throws Exception {
        send(listener, code, args);
    }

    /** Sends one call as Play services does; nothing is written back. */
    private void send(Binder target, int code, Consumer<Parcel> args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The descriptor is taken from the target itself so that the stub's interface check
        // passes.
        data.writeInterfaceToken(target.getInterfaceDescriptor());
        args.accept(data);
        // transact returns false for a code the stub does not handle; logging that as "unhandled"
        // lets the expected list show the gap.
        if (!target.transact(code, data, reply, 0)) {
            calls.add("unhandled " + code);
        }
        // The reply must stay empty, with not even an exception header, even though the call is
        // made with flags 0.
        assertEquals(0, reply.dataSize());
    }

    @Test
    public void listenerAndBundleCallbackDecodeEachCode() throws Exception {
        // These codes take one int, and writing the code itself as that int makes each log line
        // show which code arrived.
        for (int code : new int[] {1, 3, 7, 8, 9, 14, 15}) {
            send(code, p -> p.writeInt(code));
        }
        // Code 2 sends a presence marker, an empty safe-parcel object for the metadata, two
        // strings and an int; the listener reports the int 2 as true.
        send(2, p -> { p.writeInt(1); SafeParcelWriter.writeEmptyObject(p); p.writeString("on"); p.writeString("s1"); p.writeInt(2); });
        send(4, p -> { p.writeString("tv"); p.writeDouble(0.5); p.writeInt(1); });
        send(5, p -> { p.writeString("ns"); p.writeString("hi"); });
        send(6, p -> { p.writeString("ns"); p.writeByteArray(new byte[] {1, 2}); });
        send(10, p -> { p.writeString("ns"); p.writeLong(5000000000L); p.writeInt(11); });
        send(11, p -> { p.writeString("ns"); p.writeLong(12); });
        // The first code 12 call sends a present status; the second sends 0 for absent, which
        // reaches the listener as null.
        send(12, p -> { p.writeInt(1); new ApplicationStatusData("idle").writeToParcel(p, 0); });
        send(12, p -> p.writeInt(0));
        // From this DeviceStatus the listener logs volume 0.25, mute true and standby 2.
        send(13, p -> { p.writeInt(1); new DeviceStatus(0.25, true, 1, null, 2, null, 0.0).writeToParcel(p, 0); });
        // The listener stub does not handle code 16, so the call is logged as unhandled.
        send(16, p -> p.writeInt(1));
        BundleCallbackStub callback = new BundleCallbackStub() {
            @Override
            public void onBundleReceived(Bundle bundle) {
                calls.add(bundle.getString("key"));
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("key", "value");
        // The bundle callback handles code 1 and reads the bundle, but refuses code 2.
        send(callback, 1, p -> { p.writeInt(1); bundle.writeToParcel(p, 0); });
        send(callback, 2, p -> { p.writeInt(1); bundle.writeToParcel(p, 0); });
        assertEquals(List.of("[onDisconnected, 1]", "[onApplicationConnectionFailure, 3]", "[c0, 7]", "[B, 8]", "[Y0, 9]",
                "[g0, 14]", "[S0, 15]", "[onApplicationConnectionSuccess, true, on, s1, true]", "[onStatusReceived, tv, 0.5, true]",
                "[onMessageReceived, ns, hi]", "[onBinaryMessageReceived, ns, [1, 2]]", "[onSendMessageFailure, ns, 5000000000, 11]",
                "[onSendMessageSuccess, ns, 12]", "[onApplicationStatusChanged, idle]", "[onApplicationStatusChanged, null]",
                "[onDeviceStatusChanged, 0.25, true, 2]", "unhandled 16", "value", "unhandled 2"), calls);
    }
}
