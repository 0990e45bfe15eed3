// Stand-in for a Play services connection result; the stand-in GoogleApiClient never fails to
// connect, so none is made.
package com.google.android.gms.common;

public class ConnectionResult {
}
