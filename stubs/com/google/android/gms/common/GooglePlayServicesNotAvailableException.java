// Stand-in for the Play services error thrown when the services can't be used at all. The
// place picker stand-in needs no Play services app, so nothing throws it here.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
