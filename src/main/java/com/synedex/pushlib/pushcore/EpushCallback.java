/*
 * Lets the owner of a TcpConnection react to its connect, read, write and close events.
 */
package com.synedex.pushlib.pushcore;

/** TcpConnection 的连接、读写事件回调 */
public interface EpushCallback {
    /**
     * errId is an EpushUtil code; TcpConnection sends ERROR_CONNECT, ERROR_CLOSED or ERROR_READ.
     */
    void onDisconnected(TcpConnection connection, int errId);

    void onConnected(TcpConnection connection);

    void onWriteFailed(TcpConnection connection);

    void onWriteSuccess(TcpConnection connection);

    void onReceiveData(TcpConnection connection, byte[] data);
}
