// Stand-in for Google Play services' API client: a plain handle that connects to nothing.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
