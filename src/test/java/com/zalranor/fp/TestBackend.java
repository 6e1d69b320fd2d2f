package com.zalranor.fp;

import java.net.URI;

import stub.backend.BackendServer;

/**
 * The backend stand-in, started once for the test run at the address that the build gives the
 * app (fp.base.api in pom.xml's surefire settings).
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            server = BackendServer.start(URI.create(System.getProperty("fp.base.api")).getPort());
        }
        return server;
    }
}
