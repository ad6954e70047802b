/*
 * Builds the TLS socket factory and host name verifier for HTTPS connections from the platform
 * defaults.
 */
package com.synedex.ecarnetwork.http.util;

import java.security.GeneralSecurityException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS settings of the HTTP client: the platform's trusted certificates and host name check.
 */
public class SslConfig {

    public static SSLSocketFactory createSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make init use the default key
            // store, trust store and random generator.
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A missing TLS provider becomes an unchecked error, so callers need not catch a
            // checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
