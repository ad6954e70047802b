/*
 * Owns one socket at a time and tracks it through the disconnected, connecting and connected
 * states. connect starts a reader thread that connects, reports onConnected and then loops on
 * reads; write queues each send on one writer thread. Every error path goes through drop, which
 * disconnects and reports only while the failing socket is still the current one, so a socket that
 * was already replaced or closed on purpose raises no callback.
 */
package com.synedex.pushlib.pushcore;

import com.synedex.pushlib.util.EpushUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 推送的 TCP 连接：connect 在后台线程连接并读数据，write 在一个写线程里按顺序发送，
 * 事件经 EpushCallback 回调（都在后台线程）。主动 disconnect 不回调 onDisconnected。
 */
public class TcpConnection {
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int CONNECT_TIMEOUT = 15000;

    private final EpushCallback callback;
    /**
     * One writer thread keeps sends in call order; as a daemon it does not keep the process alive.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "epush-write");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * state and socket are read and changed only while holding this object's lock.
     */
    private int state = STATE_DISCONNECTED;
    private Socket socket;

    public TcpConnection(EpushCallback callback) {
        this.callback = callback;
    }

    public synchronized boolean isDisconnect() {
        return state == STATE_DISCONNECTED;
    }

    public synchronized boolean isConnecting() {
        return state == STATE_CONNECTING;
    }

    public synchronized boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public synchronized void connect(final String host, final int port) {
        // Calls made while connecting or connected are ignored; call disconnect first to
        // reconnect.
        if (state != STATE_DISCONNECTED) return;
        state = STATE_CONNECTING;
        final Socket s = new Socket();
        // socket is set before connecting, so a disconnect during the attempt closes it and makes
        // the connect fail silently.
        socket = s;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks for up to 15 seconds without the lock, so disconnect and state
                    // queries are not held up.
                    s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
                } catch (IOException | RuntimeException e) {
                    if (drop(s)) callback.onDisconnected(TcpConnection.this, EpushUtil.ERROR_CONNECT);
                    return;
                }
                synchronized (TcpConnection.this) {
                    // socket differs from s when disconnect, or disconnect and a new connect, ran
                    // in the meantime; s is then closed with no callback.
                    if (socket != s) {
                        close(s);
                        return;
                    }
                    state = STATE_CONNECTED;
                }
                callback.onConnected(TcpConnection.this);
                read(s);
            }
        }, "epush-read");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(Socket s) {
        int errId;
        try {
            InputStream in = s.getInputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream; each chunk is copied because the next read reuses
            // buffer.
            while ((n = in.read(buffer)) >= 0) {
                if (n > 0) callback.onReceiveData(this, Arrays.copyOf(buffer, n));
            }
            errId = EpushUtil.ERROR_CLOSED;
        } catch (IOException e) {
            errId = EpushUtil.ERROR_READ;
        }
        // When disconnect closes the socket, the read throws, but drop sees a different current
        // socket and stays silent.
        if (drop(s)) callback.onDisconnected(this, errId);
    }

    public void write(final byte[] data) {
        final Socket s;
        synchronized (this) {
            s = socket;
        }
        // With no current socket the data is discarded without any callback.
        if (s == null) return;
        // The send runs later with the socket captured now; if that socket is not connected yet,
        // getOutputStream throws and the link is dropped with onWriteFailed.
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(data);
                    out.flush();
                } catch (IOException e) {
                    if (drop(s)) callback.onWriteFailed(TcpConnection.this);
                    return;
                }
                callback.onWriteSuccess(TcpConnection.this);
            }
        });
    }

    public synchronized void disconnect() {
        Socket s = socket;
        socket = null;
        // State becomes disconnected before close, so a thread failing on the closed socket no
        // longer sees it as current.
        state = STATE_DISCONNECTED;
        if (s != null) close(s);
    }

    /** 连接 s 出错：若它仍是当前连接则断开并返回 true（主动断开或已换新连接时返回 false） */
    private synchronized boolean drop(Socket s) {
        if (socket != s) return false;
        disconnect();
        return true;
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
