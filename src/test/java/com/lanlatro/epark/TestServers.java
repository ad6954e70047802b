package com.lanlatro.epark;

import java.io.IOException;
import java.net.URI;

import parkserver.ParkServer;

/**
 * The server stand-in that every test talks to: started once, on the port of the `epark.server`
 * address that the pom gives the tests, so the app never reaches the fixed address in UrlConfig.
 */
public final class TestServers {

    private static ParkServer park;

    private TestServers() {
    }

    public static synchronized ParkServer park() {
        if (park == null) {
            try {
                park = ParkServer.start(URI.create(System.getProperty("epark.server")).getPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return park;
    }
}
