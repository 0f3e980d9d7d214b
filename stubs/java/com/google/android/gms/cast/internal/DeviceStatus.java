// Stand-in for the Cast SDK's device status parcelable (fields 2 to 8 as DeviceStatusCreator reads them).
package com.google.android.gms.cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelreader.ParcelReader;
import cast.internal.DeviceStatusCreator;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.EqualizerSettings;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class DeviceStatus extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DeviceStatus> CREATOR = new DeviceStatusCreator();

    public final double volume;
    public final boolean muteState;
    public final int activeInputState;
    public final ApplicationMetadata applicationMetadata;
    public final int standbyState;
    public final EqualizerSettings equalizerSettings;
    public final double stepInterval;

    public DeviceStatus(double volume, boolean muteState, int activeInputState, ApplicationMetadata applicationMetadata, int standbyState, EqualizerSettings equalizerSettings, double stepInterval) {
        this.volume = volume;
        this.muteState = muteState;
        this.activeInputState = activeInputState;
        this.applicationMetadata = applicationMetadata;
        this.standbyState = standbyState;
        this.equalizerSettings = equalizerSettings;
        this.stepInterval = stepInterval;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginVariableData(parcel, ParcelReader.OBJECT_HEADER);
        SafeParcelWriter.writeDouble(parcel, 2, volume);
        SafeParcelWriter.writeBoolean(parcel, 3, muteState);
        SafeParcelWriter.writeInt(parcel, 4, activeInputState);
        SafeParcelWriter.writeParcelable(parcel, 5, applicationMetadata, flags);
        SafeParcelWriter.writeInt(parcel, 6, standbyState);
        SafeParcelWriter.writeParcelable(parcel, 7, equalizerSettings, flags);
        SafeParcelWriter.writeDouble(parcel, 8, stepInterval);
        SafeParcelWriter.finishVariableData(parcel, header);
    }
}
