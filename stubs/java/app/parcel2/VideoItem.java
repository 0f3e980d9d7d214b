// Stand-in for Play services' WebImage parcelable (version, url, width, height).
package app.parcel2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcelreader.ParcelReader;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class VideoItem extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VideoItem> CREATOR = new VideoItemCreator();

    public final int version;
    public final Uri url;
    public final int width;
    public final int height;

    public VideoItem(int version, Uri url, int width, int height) {
        this.version = version;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginVariableData(parcel, ParcelReader.OBJECT_HEADER);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeParcelable(parcel, 2, url, flags);
        SafeParcelWriter.writeInt(parcel, 3, width);
        SafeParcelWriter.writeInt(parcel, 4, height);
        SafeParcelWriter.finishVariableData(parcel, header);
    }
}
