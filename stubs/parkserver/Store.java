/*
 * State of the parking server stand-in (see ParkServer): users with hashed passwords and
 * sessions, the SMS codes it issued, and the images it was sent. The areas' methods keep their
 * own state beside it.
 */
package parkserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Store {

    public static final class User {
        public final String id;
        public final String phone;
        String salt;
        String passwordHash;
        public String nickname;
        public String token;
        public String v;
        public long ts;

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    /** An SMS code issued for a phone and a business type. */
    public static final class SecurityCode {
        public final String id;
        public final String phone;
        public final String businessType;
        public final String code;
        public boolean checked;

        SecurityCode(String id, String phone, String businessType, String code) {
            this.id = id;
            this.phone = phone;
            this.businessType = businessType;
            this.code = code;
        }
    }

    /** The server's address (http://127.0.0.1:PORT), for the links in its answers. */
    public String baseUrl = "";
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, SecurityCode> codes = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextId = 1000;
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private long clockOffset;
    private long nextNumber = 100000;

    public synchronized User user(String phone) {
        return usersByPhone.get(phone);
    }

    public synchronized User userById(String id) {
        return usersById.get(id);
    }

    /** Registers a phone with the password hash the app sends; null if it is taken. */
    public synchronized User addUser(String phone, String appPasswordHash) {
        if (usersByPhone.containsKey(phone)) {
            return null;
        }
        User user = new User(String.valueOf(nextId++), phone);
        setPassword(user, appPasswordHash);
        user.nickname = phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : phone;
        usersByPhone.put(phone, user);
        usersById.put(user.id, user);
        return user;
    }

    public synchronized void setPassword(User user, String appPasswordHash) {
        user.salt = randomHex(8);
        user.passwordHash = sha256(user.salt + appPasswordHash);
    }

    public synchronized boolean checkPassword(User user, String appPasswordHash) {
        return user.passwordHash.equals(sha256(user.salt + appPasswordHash));
    }

    /** Opens a new session for the user: a new token, version and time stamp. */
    public synchronized void openSession(User user) {
        user.token = randomHex(16);
        user.v = randomHex(4);
        user.ts = System.currentTimeMillis();
    }

    /** The user whose open session has this token t, or this version v (the app sends either). */
    public synchronized User userBySession(String u, String t, String v) {
        User user = usersById.get(u);
        if (user == null || user.token == null || !(user.token.equals(t) || user.v.equals(v))) {
            return null;
        }
        return user;
    }

    /** Issues a six-digit SMS code; the test reads it back with lastCode. */
    public synchronized SecurityCode issueCode(String phone, String businessType) {
        String code = String.format("%06d", random.nextInt(1000000));
        SecurityCode issued = new SecurityCode(randomHex(6), phone, businessType, code);
        codes.put(issued.id, issued);
        return issued;
    }

    public synchronized SecurityCode code(String id) {
        return codes.get(id);
    }

    /** Uses up a code of this phone and business type that compareCode accepted; false if none. */
    public synchronized boolean useCheckedCode(String phone, String businessType) {
        for (SecurityCode code : codes.values()) {
            if (code.checked && code.phone.equals(phone) && code.businessType.equals(businessType)) {
                codes.remove(code.id);
                return true;
            }
        }
        return false;
    }

    /** The code last issued for the phone, or null. */
    public synchronized String lastCode(String phone) {
        String last = null;
        for (SecurityCode code : codes.values()) {
            if (code.phone.equals(phone)) {
                last = code.code;
            }
        }
        return last;
    }

    public synchronized void putImage(String name, byte[] data) {
        images.put(name, data);
    }

    public synchronized byte[] image(String name) {
        return name == null ? null : images.get(name);
    }

    /** The state of one area (Places, Orders, Members), made on first use with this store. */
    public synchronized <T> T area(Class<T> type) {
        Object state = areas.get(type);
        if (state == null) {
            try {
                state = type.getDeclaredConstructor(Store.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            areas.put(type, state);
        }
        return type.cast(state);
    }

    /** The server's time in milliseconds; a test moves it on with advanceClock. */
    public synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** A new number for an order, a record or a code, unique in this store. */
    public synchronized String nextNumber() {
        return String.valueOf(nextNumber++);
    }

    public String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
