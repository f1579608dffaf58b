// Stand-in for Play services (device location): status codes shared by all services.
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int DEVELOPER_ERROR = 10;

    protected CommonStatusCodes() {
    }
}
