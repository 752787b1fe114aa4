// Stand-in for the Dravono chat API: its mutations and subscriptions over the records of Store, and
// the graphql-transport-ws websocket that carries subscriptions (connection_init/ack, subscribe,
// next, complete, ping/pong).
package backend;

import graphql.ExecutionResult;
import graphql.schema.DataFetcher;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

final class Chat {
    private final Store store;
    /** Subscribers by topic, such as "channel:<id>" or "unread:<user id>". */
    private final Map<String, List<Subscriber<Object>>> topics = new ConcurrentHashMap<>();

    Chat(Store store) {
        this.store = store;
    }

    /** A topic's events, from subscription until cancel. */
    private Publisher<Object> topic(String name) {
        return subscriber -> {
            List<Subscriber<Object>> subscribers = topics.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
            subscriber.onSubscribe(new Subscription() {
                @Override public void request(long n) { }
                @Override public void cancel() { subscribers.remove(subscriber); }
            });
            subscribers.add((Subscriber<Object>) subscriber);
        };
    }

    private void publish(String name, Object event) {
        for (Subscriber<Object> subscriber : topics.getOrDefault(name, List.of())) subscriber.onNext(event);
    }

    /** Messages of the user's channels, by others, after the last one the user has seen there. */
    int unreadCount(String userId) {
        int count = 0;
        for (Object item : store.list("channelUsers")) {
            Map<?, ?> member = (Map<?, ?>) item;
            if (!userId.equals(member.get("user"))) continue;
            Map<String, Object> lastSeen = store.get(member.get("lastSeenMessageId"));
            for (Object each : store.list("messages")) {
                Map<?, ?> message = (Map<?, ?>) each;
                if (message.get("channel").equals(member.get("channel")) && !userId.equals(message.get("author"))
                    && (lastSeen == null || message.get("createdAt").toString().compareTo(lastSeen.get("createdAt").toString()) > 0)) {
                    count++;
                }
            }
        }
        return count;
    }

    private List<String> members(Object channelId) {
        List<String> users = new ArrayList<>();
        for (Object item : store.list("channelUsers")) {
            Map<?, ?> member = (Map<?, ?>) item;
            if (channelId.equals(member.get("channel"))) users.add(member.get("user").toString());
        }
        return users;
    }

    @SuppressWarnings("unchecked")
    Map<String, DataFetcher<?>> fetchers() {
        Map<String, DataFetcher<?>> fetchers = new HashMap<>();
        fetchers.put("Query.unreadCount", env -> Api.user(env) == null ? Api.loginRequired(env) : unreadCount(Api.user(env)));
        fetchers.put("Mutation.sendMessage", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            Map<String, Object> input = env.getArgument("input");
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("channel", input.get("channelId"));
            message.put("type", input.get("type") == null ? "MESSAGE" : input.get("type"));
            message.put("body", input.get("body"));
            message.put("createdAt", Instant.now().toString());
            message.put("author", Api.user(env));
            store.add("messages", message);
            store.get(input.get("channelId")).put("updatedAt", message.get("createdAt"));
            publish("channel:" + input.get("channelId"), message);
            for (String user : members(input.get("channelId"))) publish("unread:" + user, unreadCount(user));
            return message;
        });
        fetchers.put("Mutation.declareMessagesSeen", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            Map<String, Object> member = store.get(env.getArgument("channelUserId"));
            member.put("lastSeenMessageId", env.getArgument("lastSeenMessageId"));
            publish("unread:" + member.get("user"), unreadCount(member.get("user").toString()));
            return member;
        });
        fetchers.put("Mutation.createVideoCallRoom", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            Map<String, Object> room = new LinkedHashMap<>();
            room.put("channel", env.getArgument("channelId"));
            room.put("provider", env.getArgument("provider"));
            room.put("caller", Api.user(env));
            room.put("participants", new ArrayList<>(List.of(Api.user(env))));
            room.put("hasEnded", false);
            store.add("videoCallRooms", room);
            for (String user : members(env.getArgument("channelId"))) publish("rooms:" + user, room);
            return room;
        });
        fetchers.put("Mutation.leaveVideoCallRoom", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            Map<String, Object> room = store.get(env.getArgument("roomId"));
            List<Object> participants = (List<Object>) room.get("participants");
            participants.remove(Api.user(env));
            room.put("hasEnded", participants.isEmpty());
            return room;
        });
        fetchers.put("Subscription.unreadCount", env -> topic("unread:" + env.getArgument("userId")));
        fetchers.put("Subscription.channelMessages", env -> topic("channel:" + env.getArgument("channelId")));
        fetchers.put("Subscription.newVideoCallRoom", env -> topic("rooms:" + env.getArgument("userId")));
        return fetchers;
    }

    /** One graphql-transport-ws connection; the token comes with the upgrade or connection_init. */
    WebSocketListener socket(Api api, String upgradeUser) {
        return new WebSocketListener() {
            private String userId = upgradeUser;
            private final Map<String, Subscription> running = new ConcurrentHashMap<>();

            @SuppressWarnings("unchecked")
            @Override public void onMessage(WebSocket socket, String text) {
                Map<String, Object> message = Backend.GSON.fromJson(text, Map.class);
                Object id = message.get("id");
                Map<String, Object> payload = message.get("payload") instanceof Map ? (Map<String, Object>) message.get("payload") : Map.of();
                switch (String.valueOf(message.get("type"))) {
                    case "connection_init" -> {
                        for (String key : List.of("Authorization", "authorization", "token")) {
                            if (payload.get(key) != null) {
                                userId = store.userForAccessToken(payload.get(key).toString().replaceFirst("(?i)^bearer ", ""));
                            }
                        }
                        send(socket, Map.of("type", "connection_ack"));
                    }
                    case "ping" -> send(socket, Map.of("type", "pong"));
                    case "complete" -> {
                        Subscription subscription = running.remove(String.valueOf(id));
                        if (subscription != null) subscription.cancel();
                    }
                    case "subscribe" -> {
                        Object data = api.executeRaw(payload, userId);
                        if (data instanceof Publisher<?> results) {
                            ((Publisher<ExecutionResult>) results).subscribe(new Subscriber<>() {
                                @Override public void onSubscribe(Subscription subscription) {
                                    running.put(String.valueOf(id), subscription);
                                    subscription.request(Long.MAX_VALUE);
                                }
                                @Override public void onNext(ExecutionResult result) {
                                    send(socket, Map.of("type", "next", "id", id, "payload", result.toSpecification()));
                                }
                                @Override public void onError(Throwable error) {
                                    send(socket, Map.of("type", "error", "id", id, "payload", List.of(Map.of("message", String.valueOf(error.getMessage())))));
                                }
                                @Override public void onComplete() {
                                    send(socket, Map.of("type", "complete", "id", id));
                                }
                            });
                        } else {
                            send(socket, Map.of("type", "next", "id", id, "payload", data));
                            send(socket, Map.of("type", "complete", "id", id));
                        }
                    }
                    default -> socket.close(4400, "Unknown message type");
                }
            }

            @Override public void onClosed(WebSocket socket, int code, String reason) {
                running.values().forEach(Subscription::cancel);
            }

            @Override public void onFailure(WebSocket socket, Throwable error, Response response) {
                running.values().forEach(Subscription::cancel);
            }
        };
    }

    private static void send(WebSocket socket, Object message) {
        socket.send(Backend.GSON.toJson(message));
    }
}
