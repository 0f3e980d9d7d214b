package cast.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import app.parcel.ListBundleHolder;
import app.parcel.d_2;
import app.parcel2.ParcelEntry;
import app.parcel2.VideoItem;
import app.parcelreader.ParcelReader;
import r3.c_2;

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
        int start = c_2.i(p, 20293);
        c_2.e(p, 40, "newer field", false);
        fields.accept(p);
        c_2.j(p, start);
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void creatorsReadFieldsInAnyOrder() {
        k3.i0_2 status = k3.i0_2.CREATOR.createFromParcel(object(p -> {
            c_2.writeDouble(p, 8, 0.75);
            c_2.writeInt(p, 4, 3);
            c_2.writeParcelable(p, 5, new d_2(), 0);
            c_2.writeDouble(p, 2, 0.5);
            c_2.writeBoolean(p, 3, true);
            c_2.writeInt(p, 6, 1);
        }));
        assertEquals("0.5 true 3 true 1 null 0.75", status.f2 + " " + status.f3 + " " + status.f4 + " " + (status.f5 != null)
                + " " + status.f6 + " " + status.f7 + " " + status.f8);

        assertEquals("idle", ApplicationStatusData.CREATOR.createFromParcel(object(p -> c_2.e(p, 2, "idle", false))).applicationStatus);
        Parcel p = Parcel.obtain();
        new ApplicationStatusData(null).writeToParcel(p, 0);
        p.setDataPosition(0);
        assertNull(ApplicationStatusData.CREATOR.createFromParcel(p).applicationStatus);

        Bundle extras = new Bundle();
        extras.putInt("count", 2);
        ListBundleHolder holder = ListBundleHolder.CREATOR.createFromParcel(object(q -> {
            c_2.writeInt(q, 4, 7);
            c_2.writeBundle(q, 3, extras);
            c_2.writeTypedList(q, 2, List.of(new ParcelEntry(), new ParcelEntry()));
        }));
        assertEquals("2 2 7", holder.entries.size() + " " + holder.extras.getInt("count") + " " + holder.value);
        assertNull(ListBundleHolder.CREATOR.createFromParcel(object(q -> { })).entries);

        VideoItem item = VideoItem.CREATOR.createFromParcel(object(q -> {
            c_2.writeInt(q, 4, 720);
            c_2.writeParcelable(q, 2, Uri.parse("http://localhost/p.png"), 0);
            c_2.writeInt(q, 1, 1);
            c_2.writeInt(q, 3, 1280);
        }));
        assertEquals("1 http://localhost/p.png 1280 720", item.version + " " + item.url + " " + item.width + " " + item.height);
    }

    @Test
    public void overreadIsRejected() {
        // The object claims 4 bytes but holds an 8-byte int field.
        Parcel overread = Parcel.obtain();
        overread.writeInt(0xFFFF0000 | 20293);
        overread.writeInt(4);
        c_2.writeInt(overread, 4, 3);
        overread.setDataPosition(0);
        assertThrows(ParcelReader.ParseException.class, () -> k3.i0_2.CREATOR.createFromParcel(overread));
    }
}
