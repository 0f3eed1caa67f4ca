/*
 * Keeps one TCP connection to the game server on its own thread and routes the server's JSON
 * messages to handlers keyed by head code. Callers get the singleton, register handlers and call
 * send; a send made before a connection exists queues its payload and starts the thread, whose run
 * connects, replays that payload, then loops reading length-prefixed frames. Outgoing frames are
 * UTF-8 JSON, Snappy-compressed, Base64-encoded, with a two-byte length that counts itself.
 * disconnect clears the handlers and the singleton, so the next getInstance builds a fresh,
 * unstarted thread.
 */
package com.drabevex.eos.net;

import android.util.Base64;
import android.util.SparseArray;

import com.drabevex.eos.net.response.BaseReplyMessage;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.iq80.snappy.Snappy;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Filename SocketClient.java
 */
public class SocketClient extends Thread {
    /**
     * Read when connect runs, so a change takes effect only on the next connection attempt.
     */
    public static String serverIp = "203.0.113.25";
    public static int    serverPort = 11210;
    /**
     * Static, and set to null by disconnect; the read loop in run ends once it is null.
     */
    private static Socket socket;
    private static SocketClient instance;
    /**
     * Static, so a listener set on one instance stays in place after disconnect replaces the
     * singleton.
     */
    private static ConnectionListener listener;
    private DataOutputStream outputStream;
    private InputStream inputStream;
    private MessageHandler messageHandler;
    private final String charset = "utf-8"; // 字符串编码格式
    /**
     * 两个字节的缓冲
     */
    private byte[] headerBuffer = new byte[2];
    /**
     * Holds the single outgoing payload that send queues before a connection exists (a later
     * queued send overwrites it), then is reused for each received frame's text.
     */
    private String pendingData = "";
    private MessageHandler pendingCallback;
    /**
     * Maps head code to the handler waiting for that reply, and is also the lock for every access
     * to itself. Entries stay until replaced or until disconnect clears them.
     */
    private SparseArray handlersByCode = new SparseArray();
    /**
     * Integer head codes for which the catch-all messageHandler is also called; ints are boxed on
     * add and on contains, so lookups compare by value.
     */
    private ArrayList acceptedCodes = new ArrayList();

    private SocketClient() {
    }

    /**
     * Creates the singleton lazily without locking; after disconnect this returns a new, unstarted
     * thread.
     */
    public static SocketClient getInstance() {
        if (null == instance) {
            instance = new SocketClient();
        }
        return instance;
    }

    private void processMessage(String msg)
            throws UnsupportedEncodingException, JSONException {
        LogUtil.debug("sendReciver1", msg.getBytes().length + "--" + msg);
        // Reverses send's encoding: Base64 decode, then Snappy uncompress, then parse the UTF-8
        // JSON.
        byte[] src = Base64.decode(msg.getBytes(), Base64.DEFAULT);
        LogUtil.debug("sendReciver2", msg.getBytes().length + "--"
                                      + new String(src));
        byte[] srcz = Snappy.uncompress(src, 0, src.length);
        String json = new String(srcz, charset);
        LogUtil.debug("sendReciver3", json.getBytes().length
                                      + "--"
                                      + new String(json));
        JSONObject jsonObj = new JSONObject(new String(json));
        // A message without MSG.HeadCode throws JSONException here, which run catches before
        // moving to the next frame.
        int headCode = jsonObj.getJSONObject("MSG").getInt("HeadCode");
        MessageHandler messageHandler;
        // The catch-all handler runs first, and the code-specific handler chosen below may receive
        // the same message too.
        if (this.messageHandler != null && acceptedCodes.contains(headCode)) {
            this.messageHandler.onMessage(jsonObj);
        }
        synchronized (handlersByCode) {
        // Code 729 is redirected by its replyType: 0 goes to the handler for 707, 4 to 737, and
        // anything else to 729's own handler. Code 224 is delivered to 209's handler.
        if (729 == headCode) {
            BaseReplyMessage msgModel = new BaseReplyMessage();
            msgModel.parseMessage(jsonObj);
            switch (msgModel.replyType) {
                case 0:
                    messageHandler = (MessageHandler) handlersByCode.get(707);
                    break;
                case 4:
                    messageHandler = (MessageHandler) handlersByCode.get(737);
                    break;
                default:
                    messageHandler = (MessageHandler) handlersByCode.get(headCode);
                    break;
            }
        } else if (224 == headCode) {
            messageHandler = (MessageHandler) handlersByCode.get(209);
        } else {
            messageHandler = (MessageHandler) handlersByCode.get(headCode);
        }
        }
        // The handler runs outside the lock, so a slow callback does not block registerHandler or
        // send on other threads; handlers are not removed after delivery.
        if (null != messageHandler) {
            messageHandler.onMessage(jsonObj);
        }
    }


    /**
     * 尝试连接服务器
     */
    private boolean connect() {
        try {
            LogUtil.debug(this, "IP:" + serverIp);
            LogUtil.debug(this, "PORT:" + serverPort);
            if (listener != null) {
                listener.onDisconnected();
            }
            socket = new Socket(serverIp, serverPort);
            socket.setKeepAlive(true);
            // One-hour read timeout: an idle read throws SocketTimeoutException, which run catches
            // and keeps looping.
            socket.setSoTimeout(1000 * 60 * 60);
            if (listener != null) {
                listener.onConnectionChanged(true);
            }
            LogUtil.debug(instance, "socket-connect-ok");
            inputStream = socket.getInputStream();
            outputStream = new DataOutputStream(socket.getOutputStream());
            LogUtil.debug(this, "stream-connect-ok");
            // Replays the payload and callback that send queued before the thread started, now
            // that the output stream exists.
            send(pendingData, pendingCallback);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onConnectionChanged(false);
            }
            return false;
        }
    }


    public void registerHandler(int headCode, MessageHandler messageHandler) {
        synchronized (handlersByCode) {
            handlersByCode.put(headCode, messageHandler);
        }
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }


    /**
     * Replaces the catch-all handler and its accepted codes; with no codes the handler stays set
     * but is never called.
     */
    public void setMessageHandler(MessageHandler messageHandler, int... headCodes) {
        this.messageHandler = messageHandler;
        acceptedCodes.clear();
        for (int code : headCodes) {
            acceptedCodes.add(code);
        }
    }

    /**
     * 通知服务器
     */
    public void send(String content, MessageHandler cb) {
        // cb is dereferenced on both paths, here or when connect replays it, so it must not be
        // null. When not yet connected, the payload is queued for connect instead.
        if (isConnected() && outputStream != null) {
            LogUtil.debug("SendConent", content);
            try {
                byte[] gz = content.getBytes(charset);
                byte[] src = Snappy.compress(gz); // 压缩
                LogUtil.debug("SendConent1", new String(src));
                // This round-trip uncompress only feeds the log line below; the frame is built
                // from src.
                byte[] des = Snappy.uncompress(src, 0, src.length);
                LogUtil.debug("SendConent1111111", new String(des));
                byte[] src64 = Base64.encode(src, Base64.DEFAULT); // 编码
                LogUtil.debug("SendConent2", new String(src64));
                LogUtil.debug("SendConentsize", (short) (src64.length + 2) + "::");
                if (cb.getHeadCode() != -1) {
                    // registered before the request goes out, so that a quick reply finds it
                    synchronized (handlersByCode) {
                        handlersByCode.put(cb.getHeadCode(), cb); // 已发出请求的回调
                    }
                }
                // The length counts the two-byte prefix plus the Base64 bytes: 100 encoded bytes
                // go out as a prefix of 102 followed by those 100 bytes.
                outputStream.write(GameUtil.shortToBytesBE((short) (src64.length + 2)));
                outputStream.write(src64);
                outputStream.flush();
                // Head code -1 marks a request with no reply, so the callback fires right after
                // the write with null JSON. On IOException neither path calls it.
                if (cb.getHeadCode() == -1) {
                    cb.onMessage(null); // 无对应的服务端返回，直接回调
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            pendingData = content;
            pendingCallback = cb;
            // Only a thread still in NEW state is started; a thread that has already run is never
            // restarted here.
            if (null != instance && instance.getState() == Thread.State.NEW) {
                instance.start();
            }
        }
    }

    /**
     * 关闭socket连接
     */
    public synchronized void disconnect() {
        try {
            synchronized (handlersByCode) {
                // Pending reply handlers are dropped, so callers must register again for the next
                // connection.
                handlersByCode.clear();
            }
            if (null != socket) {
                try {
                    // Shutting down and closing the socket makes a blocking read in run fail,
                    // which ends the read loop.
                    socket.shutdownInput();
                    socket.shutdownOutput();
                } catch (SocketException e) {
                    e.printStackTrace();
                } finally {
                    if (null != socket) {
                        socket.close();
                    }
                    LogUtil.debug(this, "socket.close()");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            socket = null;
            // Clearing the singleton lets getInstance create a new thread, since a finished Thread
            // cannot be started again.
            instance = null;
            LogUtil.debug(this, "disconnect");
        }
    }

    public boolean isConnected() {
        // Socket.isConnected stays true after close, so this turns false only once disconnect has
        // nulled socket.
        return socket == null ? false : socket.isConnected();
    }

    @Override
    public void run() {
        try {
            if (connect()) {
                LogUtil.debug(this, "connecting run start");
                int nullCharNum = 0;
                // Ends once disconnect sets socket to null, because isConnected alone stays true
                // after close.
                while (socket != null && socket.isConnected()) {
                    try {
                        int headerLen = 0;
                        // Loops until both prefix bytes arrive, since one read may return only one
                        // byte; -1 means the server closed the stream.
                        while (headerLen < headerBuffer.length) {
                            int n = inputStream.read(headerBuffer, headerLen, headerBuffer.length - headerLen);
                            if (n < 0) {
                                throw new IOException("end of stream");
                            }
                            headerLen += n;
                        }
                        // bytesize is a signed short, so only values from 2 to 32767 are treated
                        // as frames. Smaller ones, including values with the high bit set, count
                        // as empty and their body is not read.
                        short bytesize = GameUtil.readShortLE(headerBuffer);
                        LogUtil.debug("bytesize", "---------" + bytesize + "-----------" + nullCharNum);
                        // With more than twenty empty or blank frames in a row, the next header
                        // drops the connection; each processed frame resets the count.
                        if (nullCharNum > 20) {
                            LogUtil.debug(this, "null--disconnect----");
                            if (listener != null) {
                                listener.onConnectionChanged(false);
                            }
                            disconnect();
                        } else if (bytesize < headerBuffer.length) {
                            nullCharNum++;
                            continue;
                        } else {
                            // Drops any payload still queued from before the connection; the field
                            // then holds incoming text.
                            pendingData = "";
                            byte[] contentBytes = new byte[bytesize - headerBuffer.length];
                            int contentLen = inputStream.read(contentBytes);

                            LogUtil.error("CharBuffersize", contentLen + "::");
                            LogUtil.debug("bytecontents1", contentBytes.length + "--" + new String(contentBytes));
                            // Fills the body across several reads. For bytesize 102 the body is
                            // 100 bytes; if the first read returns 60, the next reads up to 40
                            // into a temporary array copied in at offset 60. A first read of -1
                            // skips this loop.
                            while (contentLen < bytesize - headerBuffer.length && contentLen > 0) {
                                byte[] contentBytesN = new byte[bytesize - headerBuffer.length - contentLen];
                                int lenBytesN = inputStream.read(contentBytesN);
                                if (lenBytesN < 0) {
                                    throw new IOException("end of stream");
                                }
                                LogUtil.error("reCharBuffersizere", lenBytesN + "::");
                                LogUtil.debug("rebytecontents", contentBytesN.length + "--" + new String(contentBytesN));
                                for (int ni = 0; ni < contentBytesN.length; ni++) {
                                    contentBytes[ni + contentLen] = contentBytesN[ni];
                                }
                                contentLen += lenBytesN;
                            }

                            pendingData = new String(contentBytes);

                            // Whitespace-only frames count as empty and are never parsed.
                            if (null == pendingData || pendingData.trim().length() == 0) {
                                nullCharNum++;
                                continue;
                            }
                            LogUtil.debug("ReciveConent",  pendingData.getBytes().length + "--" + pendingData);
                            processMessage(pendingData);
                            // Reached only after a successful parse, so a JSONException leaves the
                            // empty-frame count unchanged.
                            nullCharNum = 0;
                        }
                    } catch (SocketTimeoutException ex) {
                        continue; // 超时，就是不来数据
                    } catch (JSONException e) {
                        // A malformed message is skipped and reading continues with the next
                        // frame.
                        e.printStackTrace();
                    }
                }
            } else {
                // A failed connect resets the singleton so that a later send can start a new
                // thread.
                disconnect();
                return;
            }
        } catch (Exception e) {
            // socket is already null when disconnect caused the failure, so only other errors
            // notify the listener.
            if (socket != null) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onConnectionChanged(false);
                }
            }
        }
        disconnect();
        LogUtil.debug(this, "connecting run end");
    }
}
