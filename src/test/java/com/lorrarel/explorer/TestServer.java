package com.lorrarel.explorer;

import com.lorrarel.explorer.server.StubServer;

/**
 * Starts the stand-in server once and points the app's api.url and maps.api.url at it.
 */
public final class TestServer {

    /**
     * Robolectric loads test classes anew in each sandbox class loader, so this is once per
     * sandbox; the properties are set on each call so they name the server this sandbox sees.
     */
    private static StubServer server;

    /**
     * Holds only static state; no instances.
     */
    private TestServer() {
    }

    /**
     * Synchronized so that simultaneous first calls start one server.
     */
    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Set on every call, so the properties follow the server of the current sandbox.
        System.setProperty("api.url", server.baseUrl());
        System.setProperty("maps.api.url", server.baseUrl());
        return server;
    }
}
