package com.lanlatro.epark;

import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.login.model.LoginModel;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.util.MoneyUtils;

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
                // Only the port of the address is used. A missing property makes URI.create throw
                // NullPointerException.
                park = ParkServer.start(URI.create(System.getProperty("epark.server")).getPort());
            } catch (IOException e) {
                // A failed start leaves park null, so the next call tries again.
                throw new IllegalStateException(e);
            }
        }
        return park;
    }

    /**
     * Registers the phone with the server stand-in if it is new and logs in through the app's own
     * LoginModel, so the network layer keeps the session as after a login on the login screen.
     */
    public static ResLoginInfo signIn(String phone, String password) {
        // The password is hashed the way the app hashes it, so the stored hash matches what the
        // login sends.
        String hash = MoneyUtils.encodePassword(password);
        // An existing user is kept with its first password; signing in later with another password
        // is refused.
        if (park().store.user(phone) == null) {
            park().store.addUser(phone, hash);
        }
        ResLoginInfo info = new LoginModel().requestLogin(phone, hash).toBlocking().first();
        // A state of 1 is the server's accepted login.
        if (info.state != 1) {
            throw new IllegalStateException("login refused: " + info.msg);
        }
        // Each test has a new application, but NetworkConfig keeps the preferences of the first
        // one it saw; the session's user also goes where AppPrefs reads it in this test, as on a
        // phone where both are the one file.
        AppPrefs.getInstance().setUKey(info.u);
        return info;
    }
}
