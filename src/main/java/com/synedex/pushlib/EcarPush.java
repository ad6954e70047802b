/*
 * Frames push packets for the TCP link and splits incoming bytes back into packets. WrapPackage
 * writes one packet into a single heap buffer; UnwrapPackageAll joins new bytes with the leftover
 * stored for the same name, delivers each complete packet in order, and stores the incomplete tail
 * for the next call. All state is static and shared by every caller, with pending and seenIds each
 * locked on itself.
 */
package com.synedex.pushlib;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synedex.pushlib.pushcore.EcarPushClient;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * 推送包的封包与拆包（原为 native 实现，这里用 Java 写成）。
 * <p>
 * 一个包（网络字节序）：
 * <pre>
 *  2 字节  包头标记 'E' 'P'
 *  1 字节  命令字 cmdtype
 *  8 字节  发送时间（毫秒）
 *  2 字节  header 长度（无符号）
 *  4 字节  body 长度
 *  header  UTF-8，客户端为服务器登录应答给的 _cid（登录前为空）
 *  body    UTF-8 的 JSON
 * </pre>
 * TCP 读到的数据可能含多个包或半个包：UnwrapPackageAll 按名字（如 "AndroidLocalPort"）缓存未读完的部分，
 * 每拆出一个完整的包就回调 EcarPushClient.jniUnwrapPackageFinsih；isTop 为 false 表示 0x06 消息的 _id
 * 已经收到过（重复消息）。
 */
public class EcarPush {
    private static final byte MARK_0 = 'E';
    private static final byte MARK_1 = 'P';
    /**
     * 2 mark bytes + 1 command + 8 time + 2 header length + 4 body length = 17 bytes before header
     * and body.
     */
    private static final int HEAD_LENGTH = 17;
    /**
     * Only the 200 most recently added 0x06 ids are remembered, so a repeat of an older id passes
     * as new.
     */
    private static final int SEEN_IDS = 200;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final Map<String, ByteArrayOutputStream> pending = new HashMap<>();
    private static final LinkedHashSet<String> seenIds = new LinkedHashSet<>();

    public static byte[] WrapPackage(byte cmdtype, long time, String header, int headerLength, String body, int bodyLength) {
        // Lengths come from the UTF-8 bytes, not the characters: a body "你好" is written with body
        // length 6.
        byte[] headerBytes = header.getBytes(UTF_8);
        byte[] bodyBytes = body.getBytes(UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(HEAD_LENGTH + headerBytes.length + bodyBytes.length);
        // The header length is cast to short, so it wraps modulo 65536: a 65536-byte header is
        // written with length 0.
        buffer.put(MARK_0).put(MARK_1).put(cmdtype).putLong(time)
                .putShort((short) headerBytes.length).putInt(bodyBytes.length)
                .put(headerBytes).put(bodyBytes);
        return buffer.array();
    }

    public static String UnwrapPackageAll(byte[] data, EcarPushClient client, String name) {
        byte[] all;
        synchronized (pending) {
            ByteArrayOutputStream buffered = pending.get(name);
            if (buffered == null) {
                buffered = new ByteArrayOutputStream();
                pending.put(name, buffered);
            }
            buffered.write(data, 0, data.length);
            // The stored tail and the new data are copied out and the buffer is reset, so parsing
            // runs without the lock and only the tail left at the end is written back.
            all = buffered.toByteArray();
            buffered.reset();
        }
        ByteBuffer buffer = ByteBuffer.wrap(all);
        int count = 0;
        while (buffer.remaining() >= HEAD_LENGTH) {
            buffer.mark();
            // A missing mark drops all the data; the buffer was already reset, so the next call
            // starts from its own bytes.
            if (buffer.get() != MARK_0 || buffer.get() != MARK_1) {
                // 不是包头：丢弃已缓存的数据
                return "bad package, dropped " + all.length + " bytes after " + count + " packages";
            }
            byte cmdtype = buffer.get();
            buffer.getLong();
            // Read as unsigned: 0xFFFF means 65535, not -1.
            int headerLength = buffer.getShort() & 0xffff;
            int bodyLength = buffer.getInt();
            if (bodyLength < 0) {
                return "bad package, dropped " + all.length + " bytes after " + count + " packages";
            }
            // Incomplete packet: rewind to the mark so its 17 head bytes stay in the leftover.
            // Example: 20 bytes with header 5 and body 10 leave 3 after the head, less than 15, so
            // all 20 bytes are kept.
            if (buffer.remaining() < headerLength + bodyLength) {
                buffer.reset();
                break;
            }
            byte[] header = new byte[headerLength];
            byte[] body = new byte[bodyLength];
            buffer.get(header);
            buffer.get(body);
            count++;
            // The client is called once per packet in stream order, with no lock held.
            client.jniUnwrapPackageFinsih(cmdtype, header, headerLength, body, bodyLength, isTop(cmdtype, body));
        }
        int left = buffer.remaining();
        if (left > 0) {
            synchronized (pending) {
                pending.get(name).write(all, buffer.position(), left);
            }
        }
        return count + " packages, " + left + " bytes pending";
    }

    /** 0x06 消息按 _id 去重，其它包都算新的 */
    private static boolean isTop(byte cmdtype, byte[] body) {
        if (cmdtype != 0x06) return true;
        String id;
        try {
            // A body that is not JSON, not an object, or has a missing or null _id counts as new
            // and is not recorded.
            JsonElement element = new JsonParser().parse(new String(body, UTF_8));
            JsonElement idElement = element.isJsonObject() ? ((JsonObject) element).get("_id") : null;
            if (idElement == null || idElement.isJsonNull()) return true;
            id = idElement.getAsString();
        } catch (RuntimeException e) {
            return true;
        }
        synchronized (seenIds) {
            // add returns false for an id already held, which marks a repeat; the repeat does not
            // move that id to the newest place.
            if (!seenIds.add(id)) return false;
            if (seenIds.size() > SEEN_IDS) {
                // LinkedHashSet iterates in insertion order, so the first element is the oldest
                // id; the 201st new id removes it.
                Iterator<String> oldest = seenIds.iterator();
                oldest.next();
                oldest.remove();
            }
        }
        return true;
    }
}
