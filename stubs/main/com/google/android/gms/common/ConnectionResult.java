// Stand-in for Google Play services' ConnectionResult (the device's sign-in, games and ad service,
// not rebuilt here): only the result code the project reads.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
