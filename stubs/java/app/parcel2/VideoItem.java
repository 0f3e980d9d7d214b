// Stand-in for Play services' WebImage parcelable (version, url, width, height).
package app.parcel2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import r3.c_2;

public final class VideoItem extends r3.a_2 {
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
        int header = c_2.i(parcel, 20293);
        c_2.writeInt(parcel, 1, version);
        c_2.writeParcelable(parcel, 2, url, flags);
        c_2.writeInt(parcel, 3, width);
        c_2.writeInt(parcel, 4, height);
        c_2.j(parcel, header);
    }
}
