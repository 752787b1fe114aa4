// Stand-in for the Dravono chat API: its queries, mutations and subscriptions over the records of
// Store (channels, channelUsers, messages, videoCallRooms), and the graphql-transport-ws websocket
// that carries subscriptions (connection_init/ack, subscribe, next, complete, ping/pong). A chat
// account is a user or an exhibitor; a signed-in user acts as themself or as an exhibitor they are a
// member of ("asUser").
package backend;

import graphql.ExecutionResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

final class Chat {
    private static final int MAX_UPLOAD_BYTES = 10 * 1024 * 1024;

    private final Store store;
    /** Where uploaded files are posted and read; set once the server has its port. */
    String baseUrl = "";
    /** Subscribers by topic, such as "channel:<id>" or "unread:<account id>". */
    private final Map<String, List<Subscriber<Object>>> topics = new ConcurrentHashMap<>();

    Chat(Store store) {
        this.store = store;
    }

    /** A topic's events, from subscription until cancel. */
    @SuppressWarnings("unchecked")
    Publisher<Object> topic(String name) {
        return subscriber -> {
            List<Subscriber<Object>> subscribers = topics.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
            subscriber.onSubscribe(new Subscription() {
                // request(n) is ignored here and publish hands every event to each subscriber as
                // soon as it comes; under the Reactive Streams rules a publisher may signal onNext
                // only as many times as the subscriber has requested.
                @Override public void request(long n) { }
                @Override public void cancel() { subscribers.remove(subscriber); }
            });
            subscribers.add((Subscriber<Object>) subscriber);
        };
    }

    /** A count's topic: the current count first, as the app shows it at once, then its changes. */
    private Publisher<Object> topic(String name, Object current) {
        Publisher<Object> changes = topic(name);
        return subscriber -> {
            changes.subscribe(subscriber);
            // The current count goes out at once, before the subscriber has requested any item,
            // which the Reactive Streams rules do not let a publisher do.
            subscriber.onNext(current);
        };
    }

    void publish(String name, Object event) {
        for (Subscriber<Object> subscriber : topics.getOrDefault(name, List.of())) subscriber.onNext(event);
    }

    // --- accounts ---

    /** The chat accounts of a user: themself, then the exhibitors they are a member of. */
    private List<String> accounts(String userId) {
        List<String> accounts = new ArrayList<>();
        if (userId == null) return accounts;
        accounts.add(userId);
        for (Object item : store.list("exhibitors")) {
            Map<?, ?> exhibitor = (Map<?, ?>) item;
            if (exhibitor.get("members") instanceof List<?> members && members.contains(userId)) accounts.add(exhibitor.get("id").toString());
        }
        return accounts;
    }

    /** The users who act for an account: the user themself, or an exhibitor's members. */
    private List<String> usersOf(Object account) {
        Map<String, Object> record = store.get(account);
        if (record != null && record.get("members") instanceof List<?> members) {
            List<String> users = new ArrayList<>();
            for (Object member : members) users.add(member.toString());
            return users;
        }
        return List.of(String.valueOf(account));
    }

    /** The account a request acts for, or null when the user may not act for it. */
    private String acting(DataFetchingEnvironment env) {
        String asUser = env.getArgument("asUser");
        List<String> accounts = accounts(Api.user(env));
        if (accounts.isEmpty()) return null;
        if (asUser == null) return accounts.get(0);
        return accounts.contains(asUser) ? asUser : null;
    }

    private Object refused(DataFetchingEnvironment env) {
        return Api.user(env) == null ? Api.loginRequired(env) : Api.failure(env, "FORBIDDEN", "Not a chat account of this user");
    }

    /** An account's record as the app shows it: a user (ExternalUser) or an exhibitor (ExternalExhibitor). */
    private static Map<String, Object> ressource(Map<String, Object> record) {
        if (record == null) return null;
        Map<String, Object> ressource = new LinkedHashMap<>();
        ressource.put("id", record.get("id"));
        if (record.containsKey("firstName")) {
            ressource.put("__typename", "ExternalUser");
            ressource.put("displayName", (record.get("firstName") + " " + record.get("lastName")).trim());
            ressource.put("pictureUrl", record.get("photoUrl"));
            for (String key : List.of("firstName", "lastName", "jobTitle", "organization")) ressource.put(key, record.get(key));
        } else {
            ressource.put("__typename", "ExternalExhibitor");
            ressource.put("displayName", record.get("name"));
            ressource.put("pictureUrl", record.get("logoUrl"));
        }
        return ressource;
    }

    // --- channels and messages ---

    private List<Map<String, Object>> records(String key, String field, Object value) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Object item : store.list(key)) {
            @SuppressWarnings("unchecked") Map<String, Object> record = (Map<String, Object>) item;
            if (value == null || value.equals(record.get(field))) records.add(record);
        }
        return records;
    }

    /** A channel's messages, newest first. */
    private List<Map<String, Object>> messages(Object channelId) {
        List<Map<String, Object>> messages = records("messages", "channel", channelId);
        messages.sort(Comparator.comparing((Map<String, Object> m) -> m.get("createdAt").toString()).reversed());
        return messages;
    }

    private Map<String, Object> channelUser(Object channelId, Object account) {
        for (Map<String, Object> member : records("channelUsers", "channel", channelId)) {
            if (account.equals(member.get("user"))) return member;
        }
        return null;
    }

    /** Messages of the member's channel by others after the last one the member has seen. */
    private int notSeen(Map<String, Object> member) {
        Map<String, Object> lastSeen = store.get(member.get("lastSeenMessageId"));
        int count = 0;
        for (Map<String, Object> message : records("messages", "channel", member.get("channel"))) {
            if (!member.get("user").equals(message.get("author"))
                && (lastSeen == null || message.get("createdAt").toString().compareTo(lastSeen.get("createdAt").toString()) > 0)) {
                count++;
            }
        }
        return count;
    }

    private int unreadCount(String account) {
        int count = 0;
        for (Map<String, Object> member : records("channelUsers", "user", account)) count += notSeen(member);
        return count;
    }

    private int publicUnreadCount(String userId) {
        int count = 0;
        for (String account : accounts(userId)) {
            for (Map<String, Object> member : records("channelUsers", "user", account)) {
                Map<String, Object> channel = store.get(member.get("channel"));
                if (channel != null && "LIVESTREAM".equals(channel.get("type"))) count += notSeen(member);
            }
        }
        return count;
    }

    private boolean linked(Map<String, Object> channel, Map<?, ?> link) {
        if (!(channel.get("externalLinks") instanceof List<?> links)) return false;
        for (Object item : links) {
            Map<?, ?> own = (Map<?, ?>) item;
            if (own.get("type").equals(link.get("type")) && own.get("id").equals(link.get("id"))
                && (link.get("eventId") == null || link.get("eventId").equals(own.get("eventId")))) {
                return true;
            }
        }
        return false;
    }

    /** Tells every user acting for a member of the channel what changed there. */
    private void channelChanged(Object channelId) {
        for (Map<String, Object> member : records("channelUsers", "channel", channelId)) {
            String account = member.get("user").toString();
            publish("unread:" + account, unreadCount(account));
            for (String user : usersOf(account)) {
                publish("activity:" + user, Map.of("channelsUsers", List.of(member)));
                publish("unread-public:" + user, publicUnreadCount(user));
            }
        }
    }

    private Map<String, Object> addMessage(Object channelId, String account, String type, String content) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("channel", channelId);
        message.put("type", type);
        message.put("content", content);
        message.put("createdAt", Instant.now().toString());
        message.put("author", account);
        message.put("votes", new ArrayList<>());
        message.put("reactions", new LinkedHashMap<>());
        message.put("mentions", new ArrayList<>());
        message.put("attachments", new ArrayList<>());
        store.add("messages", message);
        store.get(channelId).put("updatedAt", message.get("createdAt"));
        return message;
    }

    private Map<String, Object> join(Map<String, Object> channel, String account) {
        Map<String, Object> member = channelUser(channel.get("id"), account);
        if (member != null) return member;
        @SuppressWarnings("unchecked") List<Object> members = (List<Object>) channel.computeIfAbsent("members", k -> new ArrayList<>());
        if (!members.contains(account)) members.add(account);
        member = new LinkedHashMap<>();
        member.put("channel", channel.get("id"));
        member.put("user", account);
        member.put("lastSeenMessageId", null);
        return store.add("channelUsers", member);
    }

    private Object messageUpdated(Map<String, Object> message) {
        publish("updates:" + message.get("channel"), message);
        return message;
    }

    @SuppressWarnings("unchecked")
    Map<String, DataFetcher<?>> fetchers() {
        Map<String, DataFetcher<?>> fetchers = new HashMap<>();

        fetchers.put("Query.viewer", env -> Api.user(env) == null ? Api.loginRequired(env) : Map.of());
        fetchers.put("Viewer.ownedUsers", env -> {
            List<Map<String, Object>> owned = new ArrayList<>();
            for (String account : accounts(Api.user(env))) {
                List<Map<String, Object>> members = records("channelUsers", "user", account);
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("id", account);
                entry.put("channelUserCount", members.size());
                entry.put("channelWithUnreadMessageCount", (int) members.stream().filter(m -> notSeen(m) > 0).count());
                entry.put("externalRessource", ressource(store.get(account)));
                owned.add(entry);
            }
            return owned;
        });
        fetchers.put("Query.publicChannels", env -> {
            Map<String, Object> filter = env.getArgument("filter");
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Object item : store.list("channels")) {
                Map<String, Object> channel = (Map<String, Object>) item;
                boolean wanted = filter.get("ids") instanceof List<?> ids ? ids.contains(channel.get("id"))
                    : filter.get("externalLink") instanceof Map<?, ?> link ? linked(channel, link)
                    : filter.get("externalLinks") instanceof List<?> links && links.stream().anyMatch(link -> linked(channel, (Map<?, ?>) link));
                if (wanted) answer.add(Map.of("id", channel.get("id"), "channel", channel));
            }
            return answer;
        });
        fetchers.put("Query.ownedChannels", env -> {
            List<String> accounts = accounts(Api.user(env));
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Object id : (List<Object>) env.getArgument("ids")) {
                Map<String, Object> channel = store.get(id);
                if (channel != null && channel.get("members") instanceof List<?> members && members.stream().anyMatch(accounts::contains)) answer.add(channel);
            }
            return answer;
        });
        DataFetcher<List<Map<String, Object>>> channelsUsers = env -> {
            List<Map<String, Object>> members = new ArrayList<>();
            for (Object account : (List<Object>) env.getArgument("userIds")) {
                if (accounts(Api.user(env)).contains(account.toString())) members.addAll(records("channelUsers", "user", account));
            }
            members.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(store.get(m.get("channel")).get("updatedAt"))).reversed());
            return members;
        };
        fetchers.put("Query.channelsUsers", env -> {
            List<Map<String, Object>> members = channelsUsers.get(env);
            int offset = Math.min(env.<Integer>getArgument("offset"), members.size());
            return new ArrayList<>(members.subList(offset, Math.min(members.size(), offset + env.<Integer>getArgument("limit"))));
        });
        fetchers.put("Query.channelUserCount", env -> channelsUsers.get(env).size());
        fetchers.put("Query.channelOwners", env -> {
            List<Map<String, Object>> owners = new ArrayList<>();
            for (String account : accounts(Api.user(env))) {
                if (channelUser(env.getArgument("channelId"), account) != null) {
                    owners.add(Map.of("isPrimary", account.equals(Api.user(env)), "user", store.get(account)));
                }
            }
            return owners;
        });
        fetchers.put("Query.messages", env -> {
            List<Object> messages = new ArrayList<>();
            for (Object id : (List<Object>) env.getArgument("ids")) if (store.get(id) != null) messages.add(store.get(id));
            return messages;
        });
        fetchers.put("Query.unreadCount", env -> {
            String account = acting(env);
            return account == null ? refused(env) : unreadCount(account);
        });
        fetchers.put("Query.profileRedirection", env -> {
            Map<String, Object> record = store.get(env.getArgument("userId"));
            if (record == null) return null;
            if (record.containsKey("firstName")) return Map.of("__typename", "UserProfileRedirection", "userId", record.get("id"));
            return Map.of("__typename", "EventExhibitorProfileRedirection", "eventId", record.get("event"), "exhibitorId", record.get("id"));
        });

        fetchers.put("User.externalRessource", env -> ressource(env.getSource()));
        fetchers.put("Channel.isClosed", env -> Boolean.TRUE.equals(((Map<?, ?>) env.getSource()).get("isClosed")));
        fetchers.put("Channel.channelUserCount", env -> ((Map<?, ?>) env.getSource()).get("members") instanceof List<?> m ? m.size() : 0);
        fetchers.put("Channel.lastMessage", env -> messages(((Map<?, ?>) env.getSource()).get("id")).stream().limit(1).toList());
        fetchers.put("Channel.externalLinks", env -> ((Map<?, ?>) env.getSource()).get("externalLinks") instanceof List<?> l ? l : List.of());
        fetchers.put("Channel.messages", env -> {
            Map<String, Object> pagination = env.getArgument("pagination");
            Integer first = pagination == null ? null : (Integer) pagination.get("first");
            String after = pagination == null ? null : (String) pagination.get("after");
            return Store.page(messages(((Map<?, ?>) env.getSource()).get("id")), first, after);
        });
        fetchers.put("Channel.questions", env -> {
            String filter = env.getArgument("filter");
            return messages(((Map<?, ?>) env.getSource()).get("id")).stream()
                .filter(m -> "question".equals(m.get("type")))
                .filter(m -> filter == null || String.valueOf(m.get("content")).toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT)))
                .sorted(Comparator.comparing((Map<String, Object> m) -> ((List<?>) m.get("votes")).size()).reversed())
                .limit(env.<Integer>getArgument("limit"))
                .toList();
        });
        fetchers.put("ChannelUser.channelDisplayName", env -> {
            Map<String, Object> member = env.getSource();
            Map<String, Object> channel = store.get(member.get("channel"));
            if (channel.get("name") != null) return channel.get("name");
            List<String> names = new ArrayList<>();
            for (Object other : (List<?>) channel.get("members")) {
                if (!other.equals(member.get("user"))) names.add(ressource(store.get(other)).get("displayName").toString());
            }
            return String.join(", ", names);
        });
        fetchers.put("ChannelUser.notSeenMessageCount", env -> notSeen(env.getSource()));
        fetchers.put("ChannelUser.latestActivityAt", env -> store.get(((Map<?, ?>) env.getSource()).get("channel")).get("updatedAt"));
        fetchers.put("Message.score", env -> ((List<?>) ((Map<?, ?>) env.getSource()).get("votes")).size());
        fetchers.put("Message.ownVote", env -> {
            List<?> votes = (List<?>) ((Map<?, ?>) env.getSource()).get("votes");
            return accounts(Api.user(env)).stream().anyMatch(votes::contains) ? "UP" : "NONE";
        });
        fetchers.put("Message.isDeleted", env -> Boolean.TRUE.equals(((Map<?, ?>) env.getSource()).get("isDeleted")));
        fetchers.put("Message.isSeen", env -> {
            Map<String, Object> message = env.getSource();
            for (Map<String, Object> member : records("channelUsers", "channel", message.get("channel"))) {
                if (member.get("user").equals(message.get("author"))) continue;
                Map<String, Object> lastSeen = store.get(member.get("lastSeenMessageId"));
                if (lastSeen != null && lastSeen.get("createdAt").toString().compareTo(message.get("createdAt").toString()) >= 0) return true;
            }
            return false;
        });
        fetchers.put("Message.reactions", env -> {
            List<Map<String, Object>> reactions = new ArrayList<>();
            Map<String, List<Object>> byEmoji = (Map<String, List<Object>>) ((Map<?, ?>) env.getSource()).get("reactions");
            for (Map.Entry<String, List<Object>> entry : byEmoji.entrySet()) {
                if (entry.getValue().isEmpty()) continue;
                reactions.add(Map.of("reaction", entry.getKey(), "count", entry.getValue().size(),
                    "ownReaction", accounts(Api.user(env)).stream().anyMatch(entry.getValue()::contains)));
            }
            return reactions;
        });
        fetchers.put("VideoCallRoom.createdBy", env -> {
            Map<String, Object> creator = new HashMap<>();
            creator.put("user", store.get(((Map<?, ?>) env.getSource()).get("caller")));
            return creator;
        });
        fetchers.put("VideoCallRoom.joinVideoCall", env -> {
            Map<String, Object> room = env.getSource();
            if (Boolean.TRUE.equals(room.get("hasEnded"))) return null;
            if ("EXTERNAL".equals(room.get("provider"))) return Map.of("__typename", "VideoCallJoinDataExternal", "url", baseUrl + "/call/" + room.get("id"));
            // The apiKey is a fixed string and the session id and token are built from the room
            // and user ids. In Vonage's Video API, sessions and tokens are issued by Vonage and
            // signed with the account's secret, so a Vonage client given these values cannot join
            // a session.
            return Map.of("__typename", "VideoCallJoinDataVonage", "apiKey", "stand-in", "sessionId", "session-" + room.get("id"),
                "token", "token-" + room.get("id") + "-" + Api.user(env));
        });

        fetchers.put("Mutation.sendMessage", env -> {
            String account = acting(env);
            Map<String, Object> input = env.getArgument("input");
            Map<String, Object> channel = store.get(input.get("channelId"));
            if (account == null || channel == null || channelUser(channel.get("id"), account) == null) return refused(env);
            Map<String, Object> message = addMessage(channel.get("id"), account,
                "QUESTION".equals(input.get("messageType")) ? "question" : "regular", (String) input.get("body"));
            if (input.get("mentions") instanceof List<?> mentions) {
                for (Object item : mentions) {
                    Map<?, ?> mention = (Map<?, ?>) item;
                    Map<?, ?> position = (Map<?, ?>) mention.get("position");
                    ((List<Object>) message.get("mentions")).add(Map.of("userId", mention.get("userId"), "start", position.get("start"), "end", position.get("end")));
                }
            }
            if (input.get("files") instanceof List<?> files) {
                for (Object item : files) {
                    Map<String, Object> slot = store.get(((Map<?, ?>) item).get("uploadId"));
                    if (slot == null) continue;
                    ((List<Object>) message.get("attachments")).add(Map.of("__typename", "FileAttachment", "file", Map.of(
                        "id", slot.get("id"), "name", slot.get("fileName"), "contentType", slot.get("mimeType"),
                        "downloadUrl", baseUrl + "/files/" + slot.get("id"))));
                }
            }
            publish("channel:" + channel.get("id"), message);
            channelChanged(channel.get("id"));
            return message;
        });
        DataFetcher<Object> vote = env -> {
            String account = acting(env);
            Map<String, Object> message = store.get(env.getArgument("messageId"));
            if (account == null || message == null) return refused(env);
            List<Object> votes = (List<Object>) message.get("votes");
            votes.remove(account);
            if ("UP".equals(env.getArgument("vote"))) votes.add(account);
            return messageUpdated(message);
        };
        fetchers.put("Mutation.voteOnMessage", vote);
        for (boolean add : new boolean[] {true, false}) {
            fetchers.put(add ? "Mutation.addReaction" : "Mutation.removeReaction", env -> {
                String account = acting(env);
                Map<String, Object> message = store.get(env.getArgument("messageId"));
                if (account == null || message == null) return refused(env);
                Map<String, List<Object>> reactions = (Map<String, List<Object>>) message.get("reactions");
                List<Object> accounts = reactions.computeIfAbsent(env.getArgument("reaction"), k -> new ArrayList<>());
                accounts.remove(account);
                if (add) accounts.add(account);
                return messageUpdated(message);
            });
        }
        fetchers.put("Mutation.createChannel", env -> {
            String account = acting(env);
            if (account == null) return refused(env);
            Map<String, Object> channel = store.get(env.getArgument("channelId"));
            Set<Object> wanted = new LinkedHashSet<>((List<Object>) env.getArgument("userIds"));
            wanted.add(account);
            if (channel == null) {
                for (Map<String, Object> each : records("channels", "type", "PRIVATE")) {
                    if (each.get("members") instanceof List<?> members && new LinkedHashSet<>(members).equals(wanted)) channel = each;
                }
            }
            if (channel == null) {
                channel = new LinkedHashMap<>();
                channel.put("type", wanted.size() > 2 ? "GROUP" : "PRIVATE");
                channel.put("members", new ArrayList<>());
                channel.put("updatedAt", Instant.now().toString());
                store.add("channels", channel);
                for (Object member : wanted) join(channel, member.toString());
                channelChanged(channel.get("id"));
            }
            return join(channel, account);
        });
        fetchers.put("Mutation.joinChannel", env -> {
            String account = acting(env);
            Map<String, Object> channel = store.get(env.getArgument("channelId"));
            if (account == null || channel == null) return refused(env);
            Map<String, Object> member = join(channel, account);
            channelChanged(channel.get("id"));
            return member;
        });
        fetchers.put("Mutation.removeChannelUser", env -> {
            String account = acting(env);
            Map<String, Object> member = store.get(env.getArgument("channelUserId"));
            if (account == null || member == null) return refused(env);
            Object channelId = member.get("channel");
            Map<String, Object> notice = addMessage(channelId, account, "system", null);
            ((List<Object>) notice.get("attachments")).add(Map.of("__typename", "ExternalMessageAttachment",
                "type", account.equals(member.get("user")) ? "user_leave" : "user_removed", "users", List.of(member.get("user"))));
            store.list("channelUsers").remove(member);
            ((List<?>) store.get(channelId).get("members")).remove(member.get("user"));
            publish("channel:" + channelId, notice);
            channelChanged(channelId);
            return true;
        });
        fetchers.put("Mutation.declareMessagesSeen", env -> {
            Map<String, Object> member = store.get(env.getArgument("channelUserId"));
            if (member == null || !accounts(Api.user(env)).contains(member.get("user").toString())) return refused(env);
            member.put("lastSeenMessageId", env.getArgument("lastSeenMessageId"));
            channelChanged(member.get("channel"));
            return member;
        });
        fetchers.put("Mutation.requestFileUpload", env -> {
            String account = acting(env);
            if (account == null) return refused(env);
            List<Map<String, Object>> uploads = new ArrayList<>();
            for (Object item : (List<Object>) env.getArgument("files")) {
                Map<?, ?> file = (Map<?, ?>) item;
                Map<String, Object> slot = store.add("uploads", new LinkedHashMap<>(Map.of("user", account,
                    "mimeType", file.get("contentType"), "fileName", file.get("name"))));
                String id = slot.get("id").toString();
                uploads.add(Map.of("id", id, "postUploadUrl", Map.of("url", baseUrl + "/upload/" + id, "maxSizeInBytes", MAX_UPLOAD_BYTES,
                    "fields", List.of(Map.of("name", "key", "value", id), Map.of("name", "Content-Type", "value", file.get("contentType"))))));
            }
            return uploads;
        });
        fetchers.put("Mutation.getOrCreateVideoCallRoom", env -> {
            String account = acting(env);
            Object channelId = env.getArgument("channelId");
            if (account == null || channelUser(channelId, account) == null) return refused(env);
            for (Map<String, Object> room : records("videoCallRooms", "channel", channelId)) {
                if (!Boolean.TRUE.equals(room.get("hasEnded"))) {
                    List<Object> participants = (List<Object>) room.get("participants");
                    if (!participants.contains(account)) participants.add(account);
                    return room;
                }
            }
            Map<String, Object> room = new LinkedHashMap<>();
            room.put("channel", channelId);
            room.put("provider", env.getArgument("provider"));
            room.put("caller", account);
            room.put("participants", new ArrayList<>(List.of(account)));
            room.put("hasEnded", false);
            store.add("videoCallRooms", room);
            Map<String, Object> message = addMessage(channelId, account, "video_call_room", null);
            message.put("videoCallRoom", room.get("id"));
            room.put("message", message.get("id"));
            publish("channel:" + channelId, message);
            channelChanged(channelId);
            for (Map<String, Object> member : records("channelUsers", "channel", channelId)) {
                for (String user : usersOf(member.get("user"))) publish("rooms:" + user, room);
            }
            return room;
        });
        fetchers.put("Mutation.leaveVideoCallRoom", env -> {
            String account = acting(env);
            Map<String, Object> room = store.get(env.getArgument("id"));
            if (account == null || room == null) return refused(env);
            List<Object> participants = (List<Object>) room.get("participants");
            participants.remove(account);
            room.put("hasEnded", participants.isEmpty());
            if (store.get(room.get("message")) != null) messageUpdated(store.get(room.get("message")));
            return room;
        });

        fetchers.put("Subscription.userActivity", env -> topic("activity:" + Api.user(env)));
        fetchers.put("Subscription.channelMessages", env -> topic("channel:" + env.getArgument("channelId")));
        fetchers.put("Subscription.messageUpdates", env -> topic("updates:" + env.getArgument("channelId")));
        fetchers.put("Subscription.messageEdits", env -> topic("edits:" + env.getArgument("channelId")));
        fetchers.put("Subscription.unreadCount", env -> acting(env) == null ? refused(env) : topic("unread:" + acting(env), unreadCount(acting(env))));
        fetchers.put("Subscription.publicUnreadCount", env -> topic("unread-public:" + Api.user(env), publicUnreadCount(Api.user(env))));
        fetchers.put("Subscription.newVideoCallRooms", env -> topic("rooms:" + Api.user(env)));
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
                    // Every connection_init is acknowledged, whatever token it carries, and a
                    // later one can replace the user. graphql-transport-ws allows one init per
                    // socket and closes with 4429 on a second one. That protocol also lets the
                    // server refuse an init by closing with 4403.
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
                    // A subscribe runs even before any connection_init, as the upgrade's user or
                    // with none, and under an id that is already running, whose entry in running
                    // is then overwritten. graphql-transport-ws instead closes the socket with
                    // 4401 in the first case and 4409 in the second.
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
                    // A pong sent by the client ends up here and closes the socket with 4400.
                    // graphql-transport-ws lets either side send pong, also unprompted as a
                    // heartbeat.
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
