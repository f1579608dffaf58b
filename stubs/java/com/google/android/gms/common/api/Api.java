// Stand-in for Play services (device location): names a service a GoogleApiClient connects to.
package com.google.android.gms.common.api;

public final class Api {
}
