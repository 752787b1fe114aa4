// Stand-in for the Dravono real-time socket at <base>/rtm. JSON messages {type, uuid, payload}:
// "auth" {accessToken} is answered by "authed" {participants: the signed-in users on the
// socket} or "error"; "watch" / "unwatch" {kind: community|event|exhibitor|planning|stream, id} by
// "ack", and every watcher of that element gets "presence" {kind, id, participants};
// "subscribe" {kind: planning|roundTable|liveStream|onDemand|preRecorded, id} by "ack" then "dates"
// {kind, id, availableAt, availableUntil} (a planning's times; nothing here reschedules them), and
// "unsubscribe" {subscriptionId} by "ack".
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class Rtm {
    private final Store store;
    /** The signed-in user of each open socket. */
    private final Map<WebSocket, String> users = new ConcurrentHashMap<>();
    /** The sockets watching each element ("event:<id>"). */
    private final Map<String, Set<WebSocket>> watchers = new ConcurrentHashMap<>();

    Rtm(Store store) {
        this.store = store;
    }

    /** Whether the user has a signed-in socket open. */
    boolean online(Object userId) {
        return users.containsValue(userId);
    }

    WebSocketListener socket() {
        return new WebSocketListener() {
            @SuppressWarnings("unchecked")
            @Override public void onMessage(WebSocket socket, String text) {
                Map<String, Object> message = Backend.GSON.fromJson(text, Map.class);
                Object uuid = message.get("uuid");
                Map<String, Object> payload = message.get("payload") instanceof Map ? (Map<String, Object>) message.get("payload") : Map.of();
                String type = String.valueOf(message.get("type"));
                if (type.equals("auth")) {
                    String userId;
                    synchronized (store) {
                        userId = store.userForAccessToken(String.valueOf(payload.get("accessToken")));
                    }
                    if (userId == null) {
                        send(socket, "error", uuid, Map.of("message", "Invalid access token"));
                        return;
                    }
                    users.put(socket, userId);
                    send(socket, "authed", uuid, Map.of("participants", new ArrayList<>(Set.copyOf(users.values()))));
                } else if (users.get(socket) == null) {
                    send(socket, "error", uuid, Map.of("message", "Not authorized"));
                } else if (type.equals("watch") || type.equals("unwatch")) {
                    String element = payload.get("kind") + ":" + payload.get("id");
                    Set<WebSocket> sockets = watchers.computeIfAbsent(element, k -> ConcurrentHashMap.newKeySet());
                    if (type.equals("watch")) sockets.add(socket); else sockets.remove(socket);
                    send(socket, "ack", uuid, Map.of());
                    presence(payload.get("kind"), payload.get("id"), sockets);
                } else if (type.equals("subscribe")) {
                    send(socket, "ack", uuid, Map.of());
                    Map<String, Object> record;
                    synchronized (store) {
                        record = store.get(payload.get("id"));
                    }
                    if (record != null && "planning".equals(payload.get("kind"))) {
                        Map<String, Object> dates = new java.util.HashMap<>();
                        dates.put("kind", payload.get("kind"));
                        dates.put("id", payload.get("id"));
                        dates.put("availableAt", record.get("beginsAt"));
                        dates.put("availableUntil", record.get("endsAt"));
                        send(socket, "dates", null, dates);
                    }
                } else if (type.equals("unsubscribe")) {
                    send(socket, "ack", uuid, Map.of());
                } else {
                    send(socket, "error", uuid, Map.of("message", "Unknown message type " + type));
                }
            }

            @Override public void onClosed(WebSocket socket, int code, String reason) {
                leave(socket);
            }

            @Override public void onFailure(WebSocket socket, Throwable error, Response response) {
                leave(socket);
            }
        };
    }

    private void leave(WebSocket socket) {
        users.remove(socket);
        watchers.values().forEach(sockets -> sockets.remove(socket));
    }

    private void presence(Object kind, Object id, Set<WebSocket> sockets) {
        List<String> participants = new ArrayList<>();
        for (WebSocket watcher : sockets) {
            String user = users.get(watcher);
            if (user != null && !participants.contains(user)) participants.add(user);
        }
        for (WebSocket watcher : sockets) send(watcher, "presence", null, Map.of("kind", kind, "id", id, "participants", participants));
    }

    private static void send(WebSocket socket, String type, Object uuid, Object payload) {
        Map<String, Object> message = new java.util.HashMap<>();
        message.put("type", type);
        message.put("uuid", uuid);
        message.put("payload", payload);
        socket.send(Backend.GSON.toJson(message));
    }
}
