/*
 * Stand-in for the app's push server, which can't be had: a TCP server on a loopback port that
 * speaks the frames com.synedex.pushlib.pushcore.EcarPushClient writes and reads (layout in
 * com.synedex.pushlib.EcarPush; read and written here on its own, with DataInput/DataOutput).
 * It answers login (cmd 1) with 0x11 and a new client id "_cid", heartbeats (2) with 0x12, group
 * bind/unbind (4/5) with 0x14/0x15, and records the client's message acks (0x16). A test sends a
 * message (0x06) to a logged-in user with send(user, json) and waits for its ack with awaitAck.
 */
package pushserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushServer {
    private static final byte MARK_0 = 'E';
    private static final byte MARK_1 = 'P';

    private final ServerSocket serverSocket;
    private final Gson gson = new Gson();
    private final AtomicInteger ids = new AtomicInteger();
    /** Logged-in clients by user ("_uid"). */
    private final Map<String, Client> clients = new HashMap<>();
    /** Acked message ids, with the client id the ack carried in its header. */
    private final Map<String, String> acks = new HashMap<>();
    /** Groups bound to each user. */
    private final Map<String, Set<String>> groups = new HashMap<>();
    private volatile boolean running = true;

    private PushServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Starts a server on a free loopback port. */
    public static PushServer start() throws IOException {
        return start(0);
    }

    public static PushServer start(int port) throws IOException {
        final PushServer server = new PushServer(port);
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                server.accept();
            }
        }, "pushserver-accept");
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (Client client : clients.values()) client.close();
            clients.clear();
            notifyAll();
        }
    }

    /** Waits until the user has logged in; returns the client id it was given, or null. */
    public synchronized String awaitLogin(String user, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!clients.containsKey(user) && running) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return null;
            wait(left);
        }
        Client client = clients.get(user);
        return client == null ? null : client.cid;
    }

    /**
     * Sends a message (0x06) to a logged-in user. json is the message object, e.g.
     * {"_title":"..","_content":"..","_extra":"{\"type\":2}"}; "_id" (a new id), "_extra" ("") and
     * "_sendTime" are added when missing. Returns the message id.
     */
    public String send(String user, String json) throws IOException {
        Client client;
        synchronized (this) {
            client = clients.get(user);
        }
        if (client == null) throw new IOException("push user not logged in: " + user);
        JsonObject message = new JsonParser().parse(json).getAsJsonObject();
        if (!message.has("_id")) message.addProperty("_id", "m" + ids.incrementAndGet());
        if (!message.has("_extra")) message.addProperty("_extra", "");
        if (!message.has("_sendTime")) message.addProperty("_sendTime", System.currentTimeMillis());
        message.addProperty("_tou", user);
        client.write((byte) 0x06, gson.toJson(message));
        return message.get("_id").getAsString();
    }

    /** Waits for the client's ack (0x16) of a message; returns the client id in its header, or null. */
    public synchronized String awaitAck(String messageId, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!acks.containsKey(messageId) && running) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return null;
            wait(left);
        }
        return acks.get(messageId);
    }

    /** The groups a user has bound (cmd 4) and not unbound (cmd 5). */
    public synchronized Set<String> groups(String user) {
        Set<String> bound = groups.get(user);
        return bound == null ? new HashSet<String>() : new HashSet<>(bound);
    }

    private void accept() {
        while (running) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                return;
            }
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(new Client(socket));
                }
            }, "pushserver-client");
            reader.setDaemon(true);
            reader.start();
        }
    }

    private void serve(Client client) {
        try {
            DataInputStream in = new DataInputStream(client.socket.getInputStream());
            while (running) {
                byte mark0;
                try {
                    mark0 = in.readByte();
                } catch (EOFException e) {
                    break;
                }
                if (mark0 != MARK_0 || in.readByte() != MARK_1) throw new IOException("bad frame");
                byte cmd = in.readByte();
                in.readLong();
                byte[] header = new byte[in.readUnsignedShort()];
                byte[] body = new byte[in.readInt()];
                in.readFully(header);
                in.readFully(body);
                handle(client, cmd, new String(header, StandardCharsets.UTF_8),
                        new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        } catch (IOException | RuntimeException e) {
            // the client is gone or sent something that is not a frame
        }
        client.close();
        synchronized (this) {
            if (client.user != null && clients.get(client.user) == client) clients.remove(client.user);
        }
    }

    private void handle(Client client, byte cmd, String token, JsonObject body) throws IOException {
        String user = string(body, "_uid");
        JsonObject answer = new JsonObject();
        answer.addProperty("_serverTime", System.currentTimeMillis());
        switch (cmd) {
            case 1: {
                client.cid = "c" + ids.incrementAndGet();
                client.user = user;
                answer.addProperty("_cid", client.cid);
                answer.addProperty("_state", 1);
                client.write((byte) 0x11, gson.toJson(answer));
                synchronized (this) {
                    clients.put(user, client);
                    notifyAll();
                }
                break;
            }
            case 2:
                client.write((byte) 0x12, gson.toJson(answer));
                break;
            case 4:
            case 5: {
                synchronized (this) {
                    for (String uid : split(string(body, "_uids"))) {
                        Set<String> bound = groups.get(uid);
                        if (bound == null) groups.put(uid, bound = new HashSet<>());
                        for (String gid : split(string(body, "_gids"))) {
                            if (cmd == 4) bound.add(gid); else bound.remove(gid);
                        }
                    }
                }
                answer.addProperty("_state", 1);
                client.write(cmd == 4 ? (byte) 0x14 : (byte) 0x15, gson.toJson(answer));
                break;
            }
            case 0x16:
                synchronized (this) {
                    acks.put(string(body, "_id"), token);
                    notifyAll();
                }
                break;
            default:
                break;
        }
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static String[] split(String list) {
        return list.isEmpty() ? new String[0] : list.split(",");
    }

    private final class Client {
        final Socket socket;
        String user;
        String cid = "";

        Client(Socket socket) {
            this.socket = socket;
        }

        synchronized void write(byte cmd, String json) throws IOException {
            byte[] header = cid.getBytes(StandardCharsets.UTF_8);
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeByte(MARK_0);
            out.writeByte(MARK_1);
            out.writeByte(cmd);
            out.writeLong(System.currentTimeMillis());
            out.writeShort(header.length);
            out.writeInt(body.length);
            out.write(header);
            out.write(body);
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
