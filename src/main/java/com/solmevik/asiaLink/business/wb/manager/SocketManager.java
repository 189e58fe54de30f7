/*
 * Keeps one push WebSocket per account id in a static map that every caller shares, each opened
 * against WBConst.socketUrl with the account and broker as query parameters. Incoming text is
 * parsed as JSON and posted on EventBus from the socket's own thread. Any failure, parse errors
 * included, becomes a TraceLogEvent naming the account, and stopAllSocket closes and forgets them
 * all.
 */
package com.solmevik.asiaLink.business.wb.manager;

import android.net.Uri;

import com.solmevik.asiaLink.business.wb.bean.LoginACBean;
import com.solmevik.asiaLink.business.wb.bean.WBConst;
import com.solmevik.asiaLink.business.wb.bean.event.CustActionDataEvent;
import com.solmevik.asiaLink.business.wb.bean.event.TraceLogEvent;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The accounts' push sockets: one WebSocket an account to WBConst.socketUrl. Each message is
 * posted as CustActionDataEvent, each fault as TraceLogEvent.
 */
public class SocketManager {

    private static final Map<String, WebSocketClient> sockets = new ConcurrentHashMap<>();

    public static void initAccountWebSocket(LoginACBean account) {
        WebSocketClient old = sockets.get(account.getAccount());
        // A socket that is open or still connecting is kept, so repeat calls for one account do
        // not open a second one; a closed socket is replaced.
        if (old != null && !old.isClosed()) {
            return;
        }
        // Uri's builder encodes the values; for example, account A1001 and broker B1 append
        // ?account=A1001&broker=B1 to socketUrl.
        URI uri = URI.create(Uri.parse(WBConst.socketUrl).buildUpon()
                .appendQueryParameter("account", account.getAccount())
                .appendQueryParameter("broker", account.getBroker()).build().toString());
        WebSocketClient socket = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                try {
                    JSONObject object = new JSONObject(message);
                    CustActionDataEvent event = new CustActionDataEvent();
                    // A message without a code field gets the empty string from optString.
                    event.setCode(object.optString("code"));
                    event.setJsonObject(object);
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    // Text that is not JSON lands here and is reported like "Socket A1001:
                    // org.json.JSONException...".
                    onError(e);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception e) {
                TraceLogEvent event = new TraceLogEvent();
                event.setMessage("Socket " + account.getAccount() + ": " + e);
                EventBus.getDefault().post(event);
            }
        };
        // The socket is stored before connect starts, so a call arriving while it connects finds
        // it and returns early.
        sockets.put(account.getAccount(), socket);
        socket.connect();
    }

    public static void stopAllSocket() {
        for (WebSocketClient socket : sockets.values()) {
            socket.close();
        }
        sockets.clear();
    }
}
