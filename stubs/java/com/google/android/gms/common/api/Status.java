// Stand-in for Play services' com.google.android.gms.common.api.Status (type only: a result's status).
package com.google.android.gms.common.api;

public final class Status {
}
