/*
 * Tests the CREATOR readers of several safe-parcel types against parcels built with
 * SafeParcelWriter. The object helper wraps field writes in a variable-length object header and
 * puts field id 40 first, which none of the readers know. Each reader therefore has to skip
 * unknown ids and accept fields in any order. The second test declares an object size smaller than
 * its contents and expects ParcelReader to reject the read.
 */
package cast.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import app.parcel.ListBundleHolder;
import app.parcel2.ParcelEntry;
import app.parcel2.VideoItem;
import app.parcelreader.ParcelReader;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.DeviceStatus;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelCreatorsTest {
    /** An object header around a field unknown to the readers, then the given fields. */
    private static Parcel object(Consumer<Parcel> fields) {
        Parcel p = Parcel.obtain();
        // beginVariableData writes the header with a size placeholder; finishVariableData fills in
        // the size after the fields, which tells the reader where the object ends.
        int start = SafeParcelWriter.beginVariableData(p, ParcelReader.OBJECT_HEADER);
        SafeParcelWriter.writeString(p, 40, "newer field", false);
        fields.accept(p);
        SafeParcelWriter.finishVariableData(p, start);
        // Rewinds the parcel so createFromParcel starts at the header.
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void creatorsReadFieldsInAnyOrder() {
        DeviceStatus status = DeviceStatus.CREATOR.createFromParcel(object(p -> {
            SafeParcelWriter.writeDouble(p, 8, 0.75);
            SafeParcelWriter.writeInt(p, 4, 3);
            SafeParcelWriter.writeParcelable(p, 5, new ApplicationMetadata(), 0);
            SafeParcelWriter.writeDouble(p, 2, 0.5);
            SafeParcelWriter.writeBoolean(p, 3, true);
            SafeParcelWriter.writeInt(p, 6, 1);
        }));
        // The fields were written out of id order, and equalizerSettings was never written, so it
        // stays null.
        assertEquals("0.5 true 3 true 1 null 0.75", status.volume + " " + status.muteState + " " + status.activeInputState + " " + (status.applicationMetadata != null)
                + " " + status.standbyState + " " + status.equalizerSettings + " " + status.stepInterval);

        assertEquals("idle", ApplicationStatusData.CREATOR.createFromParcel(object(p -> SafeParcelWriter.writeString(p, 2, "idle", false))).applicationStatus);
        Parcel p = Parcel.obtain();
        // A null status written with writeToParcel must read back as null.
        new ApplicationStatusData(null).writeToParcel(p, 0);
        p.setDataPosition(0);
        assertNull(ApplicationStatusData.CREATOR.createFromParcel(p).applicationStatus);

        Bundle extras = new Bundle();
        extras.putInt("count", 2);
        ListBundleHolder holder = ListBundleHolder.CREATOR.createFromParcel(object(q -> {
            SafeParcelWriter.writeInt(q, 4, 7);
            SafeParcelWriter.writeBundle(q, 3, extras);
            SafeParcelWriter.writeTypedList(q, 2, List.of(new ParcelEntry(), new ParcelEntry()));
        }));
        // Two typed entries, a count of 2 from the bundle, and value 7 from field 4.
        assertEquals("2 2 7", holder.entries.size() + " " + holder.extras.getInt("count") + " " + holder.value);
        // An object holding only the unknown field leaves entries null, not an empty list.
        assertNull(ListBundleHolder.CREATOR.createFromParcel(object(q -> { })).entries);

        VideoItem item = VideoItem.CREATOR.createFromParcel(object(q -> {
            SafeParcelWriter.writeInt(q, 4, 720);
            SafeParcelWriter.writeParcelable(q, 2, Uri.parse("http://localhost/p.png"), 0);
            // Field 1 comes after fields 4 and 2, so order does not matter for VideoItem either.
            SafeParcelWriter.writeInt(q, 1, 1);
            SafeParcelWriter.writeInt(q, 3, 1280);
        }));
        assertEquals("1 http://localhost/p.png 1280 720", item.version + " " + item.url + " " + item.width + " " + item.height);
    }

    @Test
    public void overreadIsRejected() {
        // The object claims 4 bytes but holds an 8-byte int field.
        Parcel overread = Parcel.obtain();
        overread.writeInt(0xFFFF0000 | ParcelReader.OBJECT_HEADER);
        overread.writeInt(4);
        SafeParcelWriter.writeInt(overread, 4, 3);
        overread.setDataPosition(0);
        // Reading the int field would run past the declared end of the object, which must raise
        // ParseException.
        assertThrows(ParcelReader.ParseException.class, () -> DeviceStatus.CREATOR.createFromParcel(overread));
    }
}
