// Stand-in for the Cast SDK's ICastDeviceControllerListener interface.
package com.google.android.gms.cast.internal;

import android.os.IInterface;

import cast.internal.ApplicationStatusData;
import com.google.android.gms.cast.ApplicationMetadata;

public interface ICastDeviceControllerListener extends IInterface {
    void onDisconnected(int disconnectReason);
    void onApplicationConnectionSuccess(ApplicationMetadata metadata, String applicationStatus, String sessionId, boolean wasLaunched);
    void onApplicationConnectionFailure(int statusCode);
    void onStatusReceived(String statusText, double volume, boolean muted);
    void onMessageReceived(String namespace, String message);
    void onBinaryMessageReceived(String namespace, byte[] payload);
    void c0(int statusCode);
    void B(int statusCode);
    void Y0(int statusCode);
    void onSendMessageFailure(String namespace, long requestId, int statusCode);
    void onSendMessageSuccess(String namespace, long requestId);
    void onApplicationStatusChanged(ApplicationStatusData status);
    void onDeviceStatusChanged(DeviceStatus deviceStatus);
    void g0(int statusCode);
    void S0(int statusCode);
}
