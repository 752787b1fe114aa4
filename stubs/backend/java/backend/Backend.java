// Stand-in for the Dravono servers, which can't be had here: the core GraphQL API, the chat GraphQL
// API with its subscriptions, the REST logout, the web login and registration pages, file upload, the
// image-resize URL and the real-time socket, on one loopback port, answering from the data file that
// the run names. Not an identity service: a key and secret from the data file sign a user in. See README, "Stand-in backend".
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mockwebserver3.Dispatcher;
import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import mockwebserver3.RecordedRequest;

public final class Backend implements AutoCloseable {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final MockWebServer server = new MockWebServer();
    private final Store store;
    private final Api core;
    private final Chat chat;
    private final Api chatApi;
    private final Rtm rtm;
    /** Uploaded files by id: content type and bytes. */
    private final Map<String, Object[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Set<okhttp3.WebSocket> sockets = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** The images that the data file's URLs name on other hosts: web/<host>/<path> beside the data file. */
    private final Path webDir;
    public final String baseUrl;

    private Backend(Path dataFile, int port) throws IOException {
        store = new Store(dataFile);
        webDir = dataFile.toAbsolutePath().resolveSibling("web").normalize();
        core = new Api(schema("core.graphqls"), store, coreFetchers());
        chat = new Chat(store);
        chatApi = new Api(schema("chat.graphqls"), store, chat.fetchers());
        rtm = new Rtm(store);
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                return route(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        baseUrl = "http://127.0.0.1:" + server.getPort();
        chat.baseUrl = baseUrl;
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free one. */
    public static Backend start(Path dataFile, int port) throws IOException {
        return new Backend(dataFile, port);
    }

    public static Backend start(Path dataFile) throws IOException {
        return start(dataFile, 0);
    }

    /** java backend.Backend <data file> [port]: serves until the process is stopped. */
    public static void main(String[] args) throws IOException, InterruptedException {
        Backend backend = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("-Ddravono.api.url=" + backend.baseUrl);
        // The server's threads are daemons.
        Thread.currentThread().join();
    }

    @Override public void close() throws IOException {
        // The server waits for its connections, so the sockets that clients left open go first.
        sockets.forEach(socket -> socket.close(1001, "Server stopped"));
        server.close();
    }

    /** Answers a client's close and keeps the open sockets for close(). */
    private okhttp3.WebSocketListener tracked(okhttp3.WebSocketListener listener) {
        return new okhttp3.WebSocketListener() {
            @Override public void onOpen(okhttp3.WebSocket socket, okhttp3.Response response) { sockets.add(socket); }
            @Override public void onMessage(okhttp3.WebSocket socket, String text) { listener.onMessage(socket, text); }
            @Override public void onClosing(okhttp3.WebSocket socket, int code, String reason) { socket.close(code, null); }
            @Override public void onClosed(okhttp3.WebSocket socket, int code, String reason) {
                sockets.remove(socket);
                listener.onClosed(socket, code, reason);
            }
            @Override public void onFailure(okhttp3.WebSocket socket, Throwable error, okhttp3.Response response) {
                sockets.remove(socket);
                listener.onFailure(socket, error, response);
            }
        };
    }

    private static String schema(String name) throws IOException {
        Path here = Path.of("stubs/backend", name);
        return Files.readString(Files.exists(here) ? here : Path.of(System.getProperty("dravono.backend.dir", "."), name));
    }

    /** The user that the request's access token names, or null. */
    private String user(RecordedRequest request) {
        String header = request.getHeaders().get("Authorization");
        return header == null ? null : store.userForAccessToken(header.replaceFirst("(?i)^bearer ", ""));
    }

    @SuppressWarnings("unchecked")
    private MockResponse route(RecordedRequest request) {
        String path = request.getUrl().encodedPath();
        String method = request.getMethod();
        String body = request.getBody() == null ? "" : request.getBody().utf8();
        boolean upgrade = "websocket".equalsIgnoreCase(request.getHeaders().get("Upgrade"));
        try {
            if (path.equals("/graphql") && method.equals("POST")) {
                return json(core.execute(GSON.fromJson(body, Map.class), user(request)));
            }
            if (path.equals("/graphql") && upgrade) {
                return new MockResponse.Builder().setHeader("Sec-WebSocket-Protocol", "graphql-transport-ws")
                    .webSocketUpgrade(tracked(chat.socket(core, user(request)))).build();
            }
            if (path.equals("/chat/graphql") && upgrade) {
                return new MockResponse.Builder().setHeader("Sec-WebSocket-Protocol", "graphql-transport-ws")
                    .webSocketUpgrade(tracked(chat.socket(chatApi, user(request)))).build();
            }
            if (path.equals("/chat/graphql") && method.equals("POST")) {
                return json(chatApi.execute(GSON.fromJson(body, Map.class), user(request)));
            }
            if (path.equals("/rtm") && upgrade) {
                return new MockResponse.Builder().webSocketUpgrade(tracked(rtm.socket())).build();
            }
            if (path.equals("/auth/logout") && method.equals("POST")) {
                Object refreshToken = GSON.fromJson(body, Map.class).get("refreshToken");
                synchronized (store) {
                    if (refreshToken == null || store.revokeRefreshToken(refreshToken.toString()) == null) {
                        return new MockResponse.Builder().code(401).body("Unknown refresh token").build();
                    }
                }
                return json(Map.of("logoutUrl", baseUrl + "/auth/logged-out"));
            }
            // The web login and an event's web registration: a key-and-secret form whose answer
            // redirects to the hand-back URL that carries the session's tokens.
            if (path.equals("/login") || path.matches("/event/[^/]+/registration")) {
                if (method.equals("GET")) return page("<form method='post'><input name='key'>"
                    + "<input name='secret' type='password'><button>Sign in</button></form>");
                okhttp3.HttpUrl form = okhttp3.HttpUrl.parse(baseUrl + "/?" + body);
                Map<String, Object> user;
                synchronized (store) {
                    user = store.userWithKeys(form.queryParameter("key"), form.queryParameter("secret"));
                    if (user == null) return new MockResponse.Builder().code(401).setHeader("Content-Type", "text/html")
                        .body("<html><body>Wrong key or secret</body></html>").build();
                    Map<String, Object> tokens = store.issueTokens(user.get("id").toString());
                    return new MockResponse.Builder().code(302).setHeader("Location", baseUrl + "/login/done?access_token="
                        + tokens.get("accessToken") + "&refresh_token=" + tokens.get("refreshToken")).build();
                }
            }
            if (path.equals("/login/done")) return page("Signed in");
            if (path.equals("/auth/logged-out")) {
                return new MockResponse.Builder().setHeader("Content-Type", "text/html").body("<html><body>Signed out</body></html>").build();
            }
            if (path.startsWith("/upload/") && (method.equals("POST") || method.equals("PUT"))) {
                return upload(path.substring("/upload/".length()), request);
            }
            if (path.startsWith("/files/") && files.containsKey(path.substring("/files/".length()))) {
                Object[] file = files.get(path.substring("/files/".length()));
                return new MockResponse.Builder().setHeader("Content-Type", file[0]).body(new okio.Buffer().write((byte[]) file[1])).build();
            }
            if (request.getUrl().queryParameter("u") != null) {
                return resized(request.getUrl());
            }
            return new MockResponse.Builder().code(404).body("Not found: " + path).build();
        } catch (RuntimeException | IOException e) {
            return new MockResponse.Builder().code(400).body(String.valueOf(e.getMessage())).build();
        }
    }

    /** Takes a file for an id that createUploadUrl gave out: a form's "file" part, or the raw body. */
    private MockResponse upload(String id, RecordedRequest request) throws IOException {
        Map<String, Object> slot = store.get(id);
        if (slot == null || files.containsKey(id)) return new MockResponse.Builder().code(403).body("No upload slot " + id).build();
        String type = request.getHeaders().get("Content-Type");
        byte[] bytes = request.getBody().toByteArray();
        if (type != null && type.startsWith("multipart/")) {
            try (okhttp3.MultipartReader parts = new okhttp3.MultipartReader(new okio.Buffer().write(bytes), type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"))) {
                bytes = null;
                for (okhttp3.MultipartReader.Part part; (part = parts.nextPart()) != null; ) {
                    byte[] content = part.body().readByteArray();
                    if (String.valueOf(part.headers().get("Content-Disposition")).contains("name=\"file\"")) bytes = content;
                }
            }
            if (bytes == null) return new MockResponse.Builder().code(400).body("No file part").build();
        }
        files.put(id, new Object[] {slot.get("mimeType"), bytes});
        return new MockResponse.Builder().code(204).build();
    }

    /** The image-resize URL: ?u=<an uploaded file's or the data's web image's URL>&w=&h=, scaled to fit; others are redirected to. */
    private MockResponse resized(okhttp3.HttpUrl url) throws IOException {
        String source = url.queryParameter("u");
        Object[] file = source.startsWith(baseUrl + "/files/") ? files.get(source.substring((baseUrl + "/files/").length())) : webImage(source);
        if (file == null) return new MockResponse.Builder().code(302).setHeader("Location", source).build();
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream((byte[]) file[1]));
        if (image == null) return new MockResponse.Builder().code(415).body("Not an image").build();
        double scale = Math.min(size(url, "w", image.getWidth()) / (double) image.getWidth(), size(url, "h", image.getHeight()) / (double) image.getHeight());
        int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        java.awt.image.BufferedImage out = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D graphics = out.createGraphics();
        graphics.drawImage(image, 0, 0, width, height, null);
        graphics.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(out, "png", png);
        return new MockResponse.Builder().setHeader("Content-Type", "image/png").body(new okio.Buffer().write(png.toByteArray())).build();
    }

    /** A web image of the data file (web/<host>/<path>), or null. */
    private Object[] webImage(String source) throws IOException {
        okhttp3.HttpUrl url = okhttp3.HttpUrl.parse(source);
        Path file = url == null ? null : webDir.resolve(url.host() + url.encodedPath()).normalize();
        return file != null && file.startsWith(webDir) && Files.isRegularFile(file) ? new Object[] {"image/png", Files.readAllBytes(file)} : null;
    }

    private static int size(okhttp3.HttpUrl url, String name, int fallback) {
        String value = url.queryParameter(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    static MockResponse page(String body) {
        return new MockResponse.Builder().setHeader("Content-Type", "text/html").body("<html><body>" + body + "</body></html>").build();
    }

    static MockResponse json(Object value) {
        return new MockResponse.Builder().setHeader("Content-Type", "application/json").body(GSON.toJson(value)).build();
    }

    // --- core operations that change the data or compute more than a record holds ---

    private Map<String, DataFetcher<?>> coreFetchers() {
        Map<String, DataFetcher<?>> fetchers = new HashMap<>();
        fetchers.put("Mutation.Core_createUploadUrl", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            Map<String, Object> input = env.getArgument("input");
            Map<String, Object> slot = store.add("uploads", new LinkedHashMap<>(Map.of("user", Api.user(env),
                "mimeType", input.get("mimeType"), "fileName", String.valueOf(input.get("fileName")))));
            String id = slot.get("id").toString();
            return Map.of("url", baseUrl + "/upload/" + id, "fileUrl", baseUrl + "/files/" + id,
                "fields", List.of(Map.of("name", "key", "value", id), Map.of("name", "Content-Type", "value", input.get("mimeType"))));
        });
        fetchers.put("Core_Event.timeStatus", env -> Store.timeStatus(env.getSource()));
        // An event by its id, or by its slug when no id is given.
        fetchers.put("Query.Core_community", env -> env.getArgument("id") != null ? store.get(env.getArgument("id"))
            : store.list("communities").stream().map(c -> (Map<?, ?>) c).filter(c -> c.get("slug").equals(env.getArgument("slug"))).findFirst().orElse(null));
        fetchers.put("Query.Core_event", env -> {
            Map<?, ?> event = env.getArgument("_id") != null ? store.get(env.getArgument("_id"))
                : store.list("events").stream().map(e -> (Map<?, ?>) e).filter(e -> e.get("slug").equals(env.getArgument("slug"))).findFirst().orElse(null);
            // A private event opens to its attendees alone.
            if (event != null && Boolean.TRUE.equals(event.get("isPrivate")) && !((List<?>) event.get("attendees")).contains(Api.user(env))) {
                return Api.failure(env, "NOT_ALLOWED", "The event is private");
            }
            return event;
        });
        fetchers.put("Core_EventUserStatus.isAdmin", env ->
            "ADMIN".equals(((Map<?, ?>) ((Map<String, Object>) env.getSource()).getOrDefault("roles", Map.of())).get(Api.user(env))));
        // An event's views of every kind: the people lists and agendas kept on their own, and the rest.
        fetchers.put("Core_EventContents.views", env -> {
            Object eventId = ((Map<?, ?>) env.getSource()).get("id");
            List<Object> views = new ArrayList<>();
            for (String key : List.of("eventViews", "planningListViews")) {
                for (Object view : store.list(key)) if (eventId.equals(((Map<?, ?>) view).get("event"))) views.add(view);
            }
            return views;
        });
        // Joining: anyone may join an event open to the public; an admin of the event joins it as such.
        fetchers.put("Mutation.Core_joinPublicEvent", env -> join(env, event -> Boolean.TRUE.equals(event.get("isPublic"))));
        fetchers.put("Mutation.Core_joinPublicEventAsAdmin", env -> join(env,
            event -> "ADMIN".equals(((Map<?, ?>) event.getOrDefault("roles", Map.of())).get(Api.user(env)))));
        DataFetcher<Object> login = env -> {
            Map<String, Object> user = store.userWithKeys(env.getArgument("key"), env.getArgument("secret"));
            if (user == null) return Api.failure(env, "INVALID_CREDENTIALS", "Invalid key or secret");
            // Registering with keys is signing in to set a new password.
            if (env.getField().getName().equals("Core_resetAndLogin")) user.put("hasPassword", false);
            return Map.of("authConnection", store.issueTokens(user.get("id").toString()));
        };
        fetchers.put("Mutation.Core_loginWithSecret", login);
        fetchers.put("Mutation.Core_resetAndLogin", login);
        fetchers.put("Core_SelfUser.primaryEmail", env -> {
            for (Object email : (List<?>) ((Map<?, ?>) env.getSource()).get("emails")) {
                if (Boolean.TRUE.equals(((Map<?, ?>) email).get("isPrimary"))) return ((Map<?, ?>) email).get("address");
            }
            return null;
        });
        fetchers.put("Mutation.Core_updateUser", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            Map<String, Object> user = store.get(Api.user(env));
            Map<String, Object> input = env.getArgument("input");
            input.forEach((field, value) -> {
                if (field.equals("userPreferences")) {
                    // Only the preferences given change.
                    ((Map<String, Object>) user.computeIfAbsent("preferences", k -> new HashMap<>())).putAll((Map<String, Object>) value);
                } else if (field.equals("email")) {
                    // The primary address changes; the others stay.
                    List<Map<String, Object>> emails = new ArrayList<>((List<Map<String, Object>>) user.getOrDefault("emails", List.of()));
                    emails.removeIf(email -> Boolean.TRUE.equals(email.get("isPrimary")));
                    if (value != null) emails.add(0, new HashMap<>(Map.of("address", value, "isPrimary", true)));
                    user.put("emails", emails);
                } else if (field.equals("socialNetworks") && value != null) {
                    // A link is a network with a profile on it.
                    List<Object> links = new ArrayList<>((List<?>) value);
                    links.removeIf(link -> ((Map<?, ?>) link).get("type") == null || ((Map<?, ?>) link).get("profile") == null);
                    user.put(field, links);
                } else {
                    user.put(field.equals("profilePhoto") ? "photoUrl" : field, value);
                }
            });
            return user;
        });
        fetchers.put("Mutation.Core_setPassword", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            String password = env.getArgument("password");
            if (password.length() < 10 || password.chars().allMatch(Character::isLetter)) {
                return Api.failure(env, "WEAK_PASSWORD", "The password is too weak");
            }
            store.get(Api.user(env)).put("hasPassword", true);
            return true;
        });
        fetchers.put("Mutation.Core_setUserTermsAgreement", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            Map<String, Object> user = store.get(Api.user(env));
            Map<String, Object> input = env.getArgument("input");
            user.put("termsAgreedOn", Boolean.TRUE.equals(input.get("hasAgreed")) ? java.time.Instant.now().toString() : null);
            return Map.of("user", user);
        });
        fetchers.put("Query.Core_unreadNotificationsCount", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            return unreadNotifications(Api.user(env));
        });
        fetchers.put("Mutation.Core_resetUnreadNotificationsCount", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            store.get(Api.user(env)).put("notificationsCheckedAt", java.time.Instant.now().toString());
            chat.publish("core-reset:" + Api.user(env), Api.user(env));
            return unreadNotifications(Api.user(env));
        });
        fetchers.put("Mutation.Core_markNotificationsAsRead", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            List<Object> marked = new java.util.ArrayList<>();
            for (Object id : (List<Object>) env.getArgument("ids")) {
                Map<String, Object> notification = store.get(id);
                if (notification != null && Api.user(env).equals(notification.get("user"))) {
                    notification.put("seen", true);
                    marked.add(notification);
                } else if (notification != null && (Api.user(env).equals(notification.get("receiver")) || isInvitee(notification, Api.user(env)))) {
                    // A received connection request or meeting invitation: seen too, though it is no notification
                    notification.put("seen", true);
                }
            }
            chat.publish("core-unread:" + Api.user(env), Api.user(env));
            return marked;
        });
        fetchers.put("Subscription.Core_unreadNotificationsChanged", env -> chat.topic("core-unread:" + Api.user(env)));
        fetchers.put("Subscription.Core_unreadNotificationsReset", env -> chat.topic("core-reset:" + Api.user(env)));
        fetchers.put("Query.Core_receivedConnectionRequests", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            List<Map<String, Object>> received = new ArrayList<>();
            for (Object item : store.list("connectionRequests")) {
                Map<String, Object> request = (Map<String, Object>) item;
                if (!me.equals(request.get("receiver")) || !"PENDING".equals(request.get("status"))) continue;
                Map<String, Object> node = new HashMap<>(Map.of("id", request.get("id"), "requestedAt", request.get("requestedAt"),
                    "seen", Boolean.TRUE.equals(request.get("seen")), "sender", store.get(request.get("sender"))));
                node.put("message", request.get("message"));
                node.put("eventId", request.get("event"));
                received.add(node);
            }
            return requestsPage(received, env);
        });
        fetchers.put("Query.Core_receivedMeetingRequests", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            List<Map<String, Object>> received = new ArrayList<>();
            for (Object item : store.list("meetingParticipants")) {
                Map<String, Object> participant = (Map<String, Object>) item;
                if (!isInvitee(participant, me) || !"PENDING".equals(participant.get("status"))) continue;
                Map<String, Object> meeting = store.get(participant.get("meeting"));
                Map<String, Object> organizer = store.get(store.get(meeting.get("organizer")).get("person"));
                Object requestedAt = participant.getOrDefault("invitedAt", meeting.get("beginsAt"));
                Map<String, Object> node = new HashMap<>(Map.of("id", participant.get("id"), "requestedAt", requestedAt,
                    "seen", Boolean.TRUE.equals(participant.get("seen")), "meeting", meeting, "organizer", organizer));
                node.put("message", meeting.get("message"));
                node.put("invitationExpiresAt", participant.get("invitationExpiresAt"));
                received.add(node);
            }
            return requestsPage(received, env);
        });
        fetchers.put("Mutation.Core_deleteConnectionRequest", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            Map<String, Object> request = store.get(env.getArgument("id"));
            if (request == null || !Api.user(env).equals(request.get("receiver")) || !"PENDING".equals(request.get("status"))) return false;
            request.put("status", "DECLINED");
            request.put("answeredAt", java.time.Instant.now().toString());
            return true;
        });
        fetchers.put("Mutation.Core_deleteMeetingRequest", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            Map<String, Object> participant = store.get(env.getArgument("id"));
            if (participant == null || !isInvitee(participant, Api.user(env)) || !"PENDING".equals(participant.get("status"))) return false;
            participant.put("status", "DECLINED");
            store.get(participant.get("meeting")).put("status", "DECLINED");
            return true;
        });
        // The notifications tab answers either kind of received request by its id: a connection
        // request is accepted or declined; a meeting invitation's participation is confirmed or
        // declined, and the meeting follows its participants' answers.
        DataFetcher<Object> answerRequest = env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            boolean accept = env.getField().getName().equals("Core_acceptRequest");
            Map<String, Object> request = store.get(env.getArgument("id"));
            if (request == null || !"PENDING".equals(request.get("status"))) return false;
            if (me.equals(request.get("receiver"))) {
                request.put("status", accept ? "ACCEPTED" : "DECLINED");
                request.put("answeredAt", java.time.Instant.now().toString());
                return true;
            }
            if (!isInvitee(request, me)) return false;
            request.put("status", accept ? "CONFIRMED" : "DECLINED");
            Map<String, Object> meeting = store.get(request.get("meeting"));
            String status = "CONFIRMED";
            for (Object id : members(meeting, "participants")) {
                Object other = store.get(id).get("status");
                if ("DECLINED".equals(other)) { status = "DECLINED"; break; }
                if (!"CONFIRMED".equals(other)) status = "PENDING";
            }
            meeting.put("status", status);
            return true;
        };
        fetchers.put("Mutation.Core_acceptRequest", answerRequest);
        fetchers.put("Mutation.Core_declineRequest", answerRequest);
        DataFetcher<Object> pushToken = env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            Map<String, Object> user = store.get(Api.user(env));
            List<Object> tokens = (List<Object>) user.computeIfAbsent("pushTokens", k -> new java.util.ArrayList<>());
            tokens.remove(env.getArgument("token"));
            if (env.getField().getName().equals("Core_registerPushToken")) tokens.add(env.getArgument("token"));
            return true;
        };
        fetchers.put("Mutation.Core_registerPushToken", pushToken);
        fetchers.put("Mutation.Core_unregisterPushToken", pushToken);
        sessionFetchers(fetchers);
        meetingFetchers(fetchers);
        slotFetchers(fetchers);
        peopleFetchers(fetchers);
        userFetchers(fetchers);
        productFetchers(fetchers);
        personFetchers(fetchers);
        Forms.register(fetchers, store);
        Cards.register(fetchers, store, files, () -> baseUrl);
        // The user's registration badge in an event, made from the event's badge template: a PDF
        // to print, or a PNG to preview; an error in the payload for whom the event doesn't hold.
        fetchers.put("Query.Core_registrationBadgePdf", env -> registrationBadge(env, true));
        fetchers.put("Query.Core_registrationBadgePreview", env -> registrationBadge(env, false));
        return fetchers;
    }

    @SuppressWarnings("unchecked")
    private Object registrationBadge(DataFetchingEnvironment env, boolean pdf) throws IOException {
        String userId = Api.user(env);
        if (userId == null) return Api.loginRequired(env);
        Map<String, Object> event = store.get(env.getArgument("eventId"));
        Map<String, Object> person = null;
        for (Object item : store.list("eventPeople")) {
            Map<String, Object> candidate = (Map<String, Object>) item;
            if (event != null && event.get("id").equals(candidate.get("event")) && userId.equals(candidate.get("user"))) person = candidate;
        }
        if (person == null) return Map.of("url", "", "error", "You are not registered to this event");
        List<String> lines = new ArrayList<>(List.of(person.get("firstName") + " " + person.get("lastName")));
        if (person.get("organization") != null) lines.add((String) person.get("organization"));
        lines.add((String) event.get("name"));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        String id = java.util.UUID.randomUUID().toString();
        if (pdf) {
            try (org.apache.pdfbox.pdmodel.PDDocument document = new org.apache.pdfbox.pdmodel.PDDocument()) {
                org.apache.pdfbox.pdmodel.PDPage page = new org.apache.pdfbox.pdmodel.PDPage(new org.apache.pdfbox.pdmodel.common.PDRectangle(300, 200));
                document.addPage(page);
                try (org.apache.pdfbox.pdmodel.PDPageContentStream text = new org.apache.pdfbox.pdmodel.PDPageContentStream(document, page)) {
                    text.beginText();
                    text.setFont(new org.apache.pdfbox.pdmodel.font.PDType1Font(org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName.HELVETICA), 14);
                    text.setLeading(24);
                    text.newLineAtOffset(24, 140);
                    for (String line : lines) {
                        text.showText(line);
                        text.newLine();
                    }
                    text.endText();
                }
                document.save(bytes);
            }
            files.put(id + ".pdf", new Object[] {"application/pdf", bytes.toByteArray()});
            return Map.of("url", baseUrl + "/files/" + id + ".pdf");
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.fillRect(0, 0, 300, 200);
        graphics.setColor(java.awt.Color.BLACK);
        for (int i = 0; i < lines.size(); i++) graphics.drawString(lines.get(i), 24, 60 + 30 * i);
        graphics.dispose();
        javax.imageio.ImageIO.write(image, "png", bytes);
        files.put(id + ".png", new Object[] {"image/png", bytes.toByteArray()});
        return Map.of("url", baseUrl + "/files/" + id + ".png");
    }

    // --- meeting slots: free to a set of participants when none took it out or has a meeting in it ---

    @SuppressWarnings("unchecked")
    private void slotFetchers(Map<String, DataFetcher<?>> fetchers) {
        fetchers.put("Core_Event.availableMeetingSlots", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            Map<String, Object> range = env.getArgument("dateTimeRange");
            List<Map<String, Object>> free = new ArrayList<>();
            for (Map<String, Object> slot : freeSlots(env)) {
                ZonedDateTime begins = ZonedDateTime.parse(slot.get("startsAt").toString());
                if (range != null && range.get("start") != null && begins.isBefore(ZonedDateTime.parse(range.get("start").toString()))) continue;
                if (range != null && range.get("end") != null && !begins.isBefore(ZonedDateTime.parse(range.get("end").toString()))) continue;
                free.add(slot);
            }
            return Store.page(free, env.getArgument("first"), env.getArgument("after"));
        });
        fetchers.put("Core_Event.availableMeetingSlotsByDay", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            Map<String, Object> range = env.getArgument("dateRange");
            java.time.ZoneId zone = java.time.ZoneId.of(env.getArgument("selectedTimezone"));
            java.time.LocalDate first = java.time.LocalDate.parse(range.get("firstDay").toString());
            java.time.LocalDate last = java.time.LocalDate.parse(range.get("lastDay").toString());
            java.util.TreeMap<java.time.LocalDate, Integer> counts = new java.util.TreeMap<>();
            for (Map<String, Object> slot : freeSlots(env)) {
                java.time.LocalDate day = ZonedDateTime.parse(slot.get("startsAt").toString()).withZoneSameInstant(zone).toLocalDate();
                if (!day.isBefore(first) && !day.isAfter(last)) counts.merge(day, 1, Integer::sum);
            }
            List<Object> days = new ArrayList<>();
            counts.forEach((day, count) -> days.add(Map.of("day", day.atStartOfDay(zone).toOffsetDateTime().toString(), "slotsCount", count)));
            return days;
        });
        fetchers.put("Core_MeetingSlot.isAvailable", env -> {
            Map<String, Object> slot = env.getSource();
            return !members(slot, "unavailableFor").contains(eventPersonId(slot.get("event"), Api.user(env)));
        });
        fetchers.put("Core_MeetingSlot.places", env ->
            ((Map<String, Object>) env.getSource()).getOrDefault("places", List.of()));
        fetchers.put("Core_EventPersonAtEvent.canMeet", env ->
            Api.user(env) != null && !Api.user(env).equals(((Map<String, Object>) env.getSource()).get("user")));
        fetchers.put("Mutation.Core_createMeeting", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            Map<String, Object> event = store.get(env.getArgument("eventId"));
            if (event == null) return Api.failure(env, "NOT_FOUND", "No event " + env.getArgument("eventId"));
            return book(Api.user(env), event, env.getArgument("guestIds"), env);
        });
        // The meeting moves into a new one with the same guests; the old one is marked rescheduled.
        fetchers.put("Mutation.Core_rescheduleMeeting", env -> withOwnMeeting(env, meeting -> {
            String me = Api.user(env);
            List<Object> guests = new ArrayList<>();
            for (Object id : members(meeting, "participants")) {
                Map<String, Object> participant = store.get(id);
                if (participant == participantOf(meeting, me)) continue;
                guests.add(participant.get("person") != null ? participant.get("person") : participant.get("exhibitor"));
            }
            String status = meeting.get("status").toString();
            meeting.put("status", "CANCELED"); // frees its slot for the move
            Map<String, Object> result = book(me, store.get(meeting.get("event")), guests, env);
            Map<String, Object> moved = (Map<String, Object>) result.get("meeting");
            if (moved == null) {
                meeting.put("status", status);
                return result;
            }
            meeting.put("status", "RESCHEDULED");
            meeting.put("rescheduledInto", moved.get("id"));
            moved.put("rescheduledFrom", meeting.get("id"));
            return result;
        }));
        fetchers.put("Mutation.Core_updatePersonMeetingSlots", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            String person = eventPersonId(env.getArgument("eventId"), Api.user(env));
            if (person == null) return Api.failure(env, "FORBIDDEN", "Not a person of the event");
            List<Object> ids = env.getArgument("slotIds");
            Map<String, Object> range = env.getArgument("timeRange");
            List<Map<String, Object>> updated = new ArrayList<>();
            for (Object item : store.list("meetingSlots")) {
                Map<String, Object> slot = (Map<String, Object>) item;
                if (!slot.get("event").equals(env.getArgument("eventId"))) continue;
                ZonedDateTime begins = ZonedDateTime.parse(slot.get("startsAt").toString());
                boolean named = ids != null ? ids.contains(slot.get("id")) : range != null
                    && !begins.isBefore(ZonedDateTime.parse(range.get("start").toString()))
                    && begins.isBefore(ZonedDateTime.parse(range.get("end").toString()));
                if (!named) continue;
                List<Object> unavailable = members(slot, "unavailableFor");
                unavailable.remove(person);
                if (!Boolean.TRUE.equals(env.getArgument("isAvailable"))) unavailable.add(person);
                updated.add(slot);
            }
            return Map.of("updatedMeetingSlots", updated);
        });
    }

    /**
     * Books a meeting of the user's event person (organizer, confirmed) and the guests (invited,
     * pending) in a slot free to them all, at one of the slot's places; a refused change comes back
     * as the payload's errors.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> book(String userId, Map<String, Object> event, List<Object> guests, DataFetchingEnvironment env) {
        Map<String, Object> slot = store.get(env.getArgument("slotId"));
        String organizer = eventPersonId(event.get("id"), userId);
        String description = env.getArgument("description");
        if (organizer == null) return refused("eventId", "Not a person of the event");
        if (slot == null || !freeSlots(event, guests, userId).contains(slot)) return refused("slotId", "The slot is not free");
        Map<String, Object> place = null;
        for (Object item : members(slot, "places")) {
            if (((Map<String, Object>) item).get("id").equals(env.getArgument("placeId"))) place = (Map<String, Object>) item;
        }
        if (place == null) return refused("placeId", "Not a place of the slot");
        if (description != null && description.length() > 1000) return refused("description", "The description is longer than 1000 characters");
        Map<String, Object> meeting = store.add("meetings", new LinkedHashMap<>(Map.of("__typename", "Core_Meeting",
            "event", event.get("id"), "beginsAt", slot.get("startsAt"), "endsAt", slot.get("endsAt"), "status", "PENDING",
            "meetingPlace", place, "canReschedule", true)));
        meeting.put("description", description);
        meeting.put("message", env.getArgument("message"));
        List<Object> participants = members(meeting, "participants");
        Map<String, Object> own = store.add("meetingParticipants", new LinkedHashMap<>(Map.of("meeting", meeting.get("id"), "person", organizer, "status", "CONFIRMED")));
        participants.add(own.get("id"));
        meeting.put("organizer", own.get("id"));
        for (Object guest : guests) {
            String kind = store.list("exhibitors").contains(store.get(guest)) ? "exhibitor" : "person";
            participants.add(store.add("meetingParticipants", new LinkedHashMap<>(Map.of("meeting", meeting.get("id"), kind, guest, "status", "PENDING",
                "invitedAt", java.time.Instant.now().toString()))).get("id"));
        }
        return Map.of("meeting", meeting);
    }

    private static Map<String, Object> refused(String field, String message) {
        return Map.of("errors", List.of(Map.of("field", field, "message", message)));
    }

    /** The user's event person in the event, or null. */
    @SuppressWarnings("unchecked")
    private String eventPersonId(Object eventId, String userId) {
        for (Object item : store.list("eventPeople")) {
            Map<String, Object> person = (Map<String, Object>) item;
            if (userId != null && userId.equals(person.get("user")) && person.get("event").equals(eventId)) return person.get("id").toString();
        }
        return null;
    }

    /** The event's slots still to come, by start, that the bookers, the attendees and the user all have free. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> freeSlots(DataFetchingEnvironment env) {
        List<Object> people = new ArrayList<>((List<Object>) env.getArgument("bookerIds"));
        people.addAll((List<Object>) env.getArgument("attendeeIds"));
        return freeSlots(env.getSource(), people, Api.user(env));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> freeSlots(Map<String, Object> event, List<Object> guests, String userId) {
        List<Object> people = new ArrayList<>(guests);
        String self = eventPersonId(event.get("id"), userId);
        if (self != null) people.add(self);
        List<Map<String, Object>> free = new ArrayList<>();
        for (Object item : store.list("meetingSlots")) {
            Map<String, Object> slot = (Map<String, Object>) item;
            if (!slot.get("event").equals(event.get("id"))) continue;
            if (!ZonedDateTime.parse(slot.get("startsAt").toString()).isAfter(ZonedDateTime.now())) continue;
            if (!java.util.Collections.disjoint(members(slot, "unavailableFor"), people)) continue;
            if (busy(slot, people)) continue;
            free.add(slot);
        }
        free.sort(java.util.Comparator.comparing((Map<String, Object> slot) -> ZonedDateTime.parse(slot.get("startsAt").toString())));
        return free;
    }

    /** Whether one of the people has a meeting, neither cancelled nor declined, that overlaps the slot. */
    @SuppressWarnings("unchecked")
    private boolean busy(Map<String, Object> slot, List<Object> people) {
        ZonedDateTime begins = ZonedDateTime.parse(slot.get("startsAt").toString());
        ZonedDateTime ends = ZonedDateTime.parse(slot.get("endsAt").toString());
        for (Object item : store.list("meetings")) {
            Map<String, Object> meeting = (Map<String, Object>) item;
            if (List.of("CANCELED", "DECLINED").contains(meeting.get("status")) || meeting.get("beginsAt") == null) continue;
            if (!ZonedDateTime.parse(meeting.get("beginsAt").toString()).isBefore(ends)
                || !ZonedDateTime.parse(meeting.get("endsAt").toString()).isAfter(begins)) continue;
            for (Object participant : members(meeting, "participants")) {
                Map<String, Object> record = store.get(participant);
                if (record != null && (people.contains(record.get("person")) || people.contains(record.get("exhibitor")))) return true;
            }
        }
        return false;
    }

    // --- sessions (plannings): event-level bookmarks take a seat; conflicts are overlapping bookmarks ---

    @SuppressWarnings("unchecked")
    private Object join(DataFetchingEnvironment env, java.util.function.Predicate<Map<String, Object>> mayJoin) {
        String userId = Api.user(env);
        if (userId == null) return Api.loginRequired(env);
        Map<String, Object> event = store.get(env.getArgument("eventId"));
        if (event == null) return Api.failure(env, "NOT_FOUND", "No event " + env.getArgument("eventId"));
        if (!mayJoin.test(event)) return Api.failure(env, "FORBIDDEN", "The event can't be joined");
        List<Object> attendees = members(event, "attendees");
        if (!attendees.contains(userId)) attendees.add(userId);
        return event;
    }

    /** The exhibitors that match, by name; search matches the name. */
    private List<Map<String, Object>> exhibitors(java.util.function.Predicate<Map<String, Object>> matches, String search) {
        List<Map<String, Object>> selected = new java.util.ArrayList<>();
        for (Object item : store.list("exhibitors")) {
            Map<String, Object> exhibitor = (Map<String, Object>) item;
            String name = exhibitor.get("name").toString().toLowerCase(java.util.Locale.ROOT);
            if (matches.test(exhibitor) && (search == null || name.contains(search.toLowerCase(java.util.Locale.ROOT)))) selected.add(exhibitor);
        }
        selected.sort(java.util.Comparator.comparing(exhibitor -> exhibitor.get("name").toString()));
        return selected;
    }

    /** Makes the two users each other's connection, once. */
    private void connect(Object one, Object other) {
        for (Object[] pair : new Object[][] {{one, other}, {other, one}}) {
            List<Object> connections = members(store.get(pair[0]), "connections");
            if (!connections.contains(pair[1])) connections.add(pair[1]);
        }
    }

    private static List<Object> members(Map<String, Object> record, String key) {
        return (List<Object>) record.computeIfAbsent(key, k -> new java.util.ArrayList<>());
    }

    private static Map<String, Object> bookmark(DataFetchingEnvironment env, String key) {
        Map<String, Object> planning = env.getSource();
        return Api.user(env) == null ? null : Map.of("isBookmarked", members(planning, key).contains(Api.user(env)));
    }

    private static Long remainingSeats(Map<String, Object> planning) {
        Object max = planning.get("maxSeatsPerEvent");
        return max == null ? null : ((Number) max).longValue() - members(planning, "bookmarkedBy").size();
    }

    /** The user's other bookmarked plannings and confirmed meetings of the same event that overlap this one. */
    private List<Object> conflicts(Map<String, Object> planning, String userId) {
        List<Object> conflicts = new java.util.ArrayList<>();
        ZonedDateTime begins = ZonedDateTime.parse(planning.get("beginsAt").toString());
        ZonedDateTime ends = ZonedDateTime.parse(planning.get("endsAt").toString());
        for (Object item : store.list("plannings")) {
            Map<String, Object> other = (Map<String, Object>) item;
            if (other == planning || !java.util.Objects.equals(other.get("event"), planning.get("event"))
                || !members(other, "bookmarkedBy").contains(userId)) continue;
            if (ZonedDateTime.parse(other.get("beginsAt").toString()).isBefore(ends)
                && ZonedDateTime.parse(other.get("endsAt").toString()).isAfter(begins)) conflicts.add(other);
        }
        for (Object item : store.list("meetings")) {
            Map<String, Object> meeting = (Map<String, Object>) item;
            Map<String, Object> participant = participantOf(meeting, userId);
            if (participant != null && "CONFIRMED".equals(participant.get("status"))
                && java.util.Objects.equals(meeting.get("event"), planning.get("event")) && overlaps(planning, meeting)) conflicts.add(meeting);
        }
        return conflicts;
    }

    /**
     * An agenda's plannings (those of its event or community) that match the search, the filters
     * (each one by a planning's field, "category" by its categories), the tab, the time and the day,
     * by start; then the page the cursor arguments ask for, a planning's id being its cursor.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> plannings(Map<String, Object> view, Map<String, Object> arguments) {
        String search = (String) arguments.get("search");
        Map<String, Object> filters = (Map<String, Object>) arguments.get("filters");
        List<Object> aggregationIds = (List<Object>) arguments.get("aggregationIds");
        Object startsAfter = arguments.get("startsAfter");
        Map<String, Object> dateRange = (Map<String, Object>) arguments.get("dateRange");
        List<Map<String, Object>> selected = new java.util.ArrayList<>();
        for (Object item : store.list("plannings")) {
            Map<String, Object> planning = (Map<String, Object>) item;
            if (view.get("event") != null && !view.get("event").equals(planning.get("event"))) continue;
            if (view.get("community") != null && !view.get("community").equals(planning.get("community"))) continue;
            if (search != null && !planning.get("title").toString().toLowerCase(java.util.Locale.ROOT).contains(search.toLowerCase(java.util.Locale.ROOT))) continue;
            Map<String, Object> aggregation = (Map<String, Object>) planning.get("aggregation");
            if (aggregationIds != null && (aggregation == null || !aggregationIds.contains(aggregation.get("id")))) continue;
            ZonedDateTime begins = ZonedDateTime.parse(planning.get("beginsAt").toString());
            if (startsAfter != null && !ZonedDateTime.parse(planning.get("endsAt").toString()).isAfter(ZonedDateTime.parse(startsAfter.toString()))) continue;
            Object liveAt = arguments.get("liveAt");
            if (liveAt != null && (begins.isAfter(ZonedDateTime.parse(liveAt.toString()))
                || !ZonedDateTime.parse(planning.get("endsAt").toString()).isAfter(ZonedDateTime.parse(liveAt.toString())))) continue;
            if (dateRange != null && (begins.isBefore(ZonedDateTime.parse(dateRange.get("start").toString()))
                || !begins.isBefore(ZonedDateTime.parse(dateRange.get("end").toString())))) continue;
            if (filters != null && !matchesFilters(planning, (List<Object>) filters.get("mustEventFiltersIn"))) continue;
            selected.add(planning);
        }
        selected.sort(java.util.Comparator.comparing((Map<String, Object> planning) -> ZonedDateTime.parse(planning.get("beginsAt").toString()))
            .thenComparing(planning -> planning.get("id").toString()));
        return page(selected, arguments);
    }

    /** The page of plannings that the cursor arguments ask for, a planning's id being its cursor. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> page(List<Map<String, Object>> selected, Map<String, Object> arguments) {
        int from = 0;
        int to = selected.size();
        Map<String, Object> pagination = arguments.get("pagination") instanceof Map<?, ?> map ? (Map<String, Object>) map : Map.of();
        if (pagination.get("after") != null) from = indexOf(selected, pagination.get("after")) + 1;
        if (pagination.get("before") != null) to = Math.max(0, indexOf(selected, pagination.get("before")));
        if (pagination.get("first") != null) to = Math.min(to, from + ((Number) pagination.get("first")).intValue());
        if (pagination.get("last") != null) from = Math.max(from, to - ((Number) pagination.get("last")).intValue());
        List<Map<String, Object>> nodes = selected.subList(Math.min(from, to), to);
        Map<String, Object> pageInfo = new HashMap<>();
        pageInfo.put("startCursor", nodes.isEmpty() ? null : nodes.get(0).get("id"));
        pageInfo.put("endCursor", nodes.isEmpty() ? null : nodes.get(nodes.size() - 1).get("id"));
        pageInfo.put("nextCursor", pageInfo.get("endCursor"));
        pageInfo.put("hasNextPage", to < selected.size());
        pageInfo.put("hasPreviousPage", Math.min(from, to) > 0);
        pageInfo.put("totalEdges", selected.size());
        return Map.of("nodes", nodes, "pageInfo", pageInfo, "totalCount", selected.size());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> myVideos(Object scopeId, String scope, String bookmarks, String userId) {
        List<Map<String, Object>> videos = new ArrayList<>();
        for (Object item : store.list("plannings")) {
            Map<String, Object> planning = (Map<String, Object>) item;
            if (scopeId.equals(planning.get(scope)) && "ON_DEMAND".equals(planning.get("format"))
                    && members(planning, bookmarks).contains(userId)) videos.add(planning);
        }
        return videos;
    }

    private static int indexOf(List<Map<String, Object>> plannings, Object id) {
        for (int i = 0; i < plannings.size(); i++) if (plannings.get(i).get("id").equals(id)) return i;
        return -1;
    }

    /** Every filter must match one of its values. */
    @SuppressWarnings("unchecked")
    private static boolean matchesFilters(Map<String, Object> planning, List<Object> filters) {
        if (filters == null) return true;
        for (Object item : filters) {
            Map<String, Object> filter = (Map<String, Object>) item;
            String field = filter.get("filterId").toString();
            Object value = planning.get(field.equals("category") ? "categories" : field);
            List<Object> values = value instanceof List<?> list ? (List<Object>) list : value == null ? List.of() : List.of(value.toString());
            if (java.util.Collections.disjoint(values, (List<Object>) filter.get("values"))) return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void sessionFetchers(Map<String, DataFetcher<?>> fetchers) {
        // The agenda as an iCalendar file: the sessions in the user's event agenda (meetings are
        // not kept here), served under /files/.
        fetchers.put("Query.Core_exportEventAgendaAsICalendar", env -> {
            String userId = Api.user(env);
            if (userId == null) return Api.loginRequired(env);
            Map<String, Object> input = env.getArgument("input");
            StringBuilder events = new StringBuilder();
            java.time.format.DateTimeFormatter utc = java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'")
                .withZone(java.time.ZoneOffset.UTC);
            for (Object item : Boolean.TRUE.equals(input.get("includesPlannings")) ? store.list("plannings") : List.of()) {
                Map<String, Object> planning = (Map<String, Object>) item;
                if (!env.getArgument("eventId").equals(planning.get("event")) || !members(planning, "bookmarkedBy").contains(userId)) continue;
                events.append("BEGIN:VEVENT\r\nUID:").append(planning.get("id"))
                    .append("\r\nDTSTART:").append(utc.format(java.time.Instant.parse((String) planning.get("beginsAt"))))
                    .append("\r\nDTEND:").append(utc.format(java.time.Instant.parse((String) planning.get("endsAt"))))
                    .append("\r\nSUMMARY:").append(planning.get("title")).append("\r\nEND:VEVENT\r\n");
            }
            if (events.length() == 0) return null;
            String id = java.util.UUID.randomUUID().toString();
            files.put(id + ".ics", new Object[] {"text/calendar", ("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//Dravono stand-in//EN\r\n"
                + events + "END:VCALENDAR\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8)});
            return baseUrl + "/files/" + id + ".ics";
        });
        // The agenda as a PDF: the same sessions, one a line, their times in the asked zone or the event's.
        fetchers.put("Query.Core_exportEventAgendaAsPdf", env -> {
            String userId = Api.user(env);
            if (userId == null) return Api.loginRequired(env);
            Map<String, Object> event = store.get(env.getArgument("eventId"));
            java.time.ZoneId zone = java.time.ZoneId.of(env.getArgument("timezone") != null ? env.getArgument("timezone") : (String) event.get("timezone"));
            java.time.format.DateTimeFormatter time = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(zone);
            List<String> lines = new ArrayList<>();
            for (Object item : store.list("plannings")) {
                Map<String, Object> planning = (Map<String, Object>) item;
                if (!event.get("id").equals(planning.get("event")) || !members(planning, "bookmarkedBy").contains(userId)) continue;
                lines.add(time.format(java.time.Instant.parse((String) planning.get("beginsAt"))) + " - "
                    + time.format(java.time.Instant.parse((String) planning.get("endsAt"))).substring(11) + "  " + planning.get("title"));
            }
            if (lines.isEmpty()) return null;
            try (org.apache.pdfbox.pdmodel.PDDocument pdf = new org.apache.pdfbox.pdmodel.PDDocument()) {
                org.apache.pdfbox.pdmodel.PDPage page = new org.apache.pdfbox.pdmodel.PDPage();
                pdf.addPage(page);
                try (org.apache.pdfbox.pdmodel.PDPageContentStream text = new org.apache.pdfbox.pdmodel.PDPageContentStream(pdf, page)) {
                    text.beginText();
                    text.setFont(new org.apache.pdfbox.pdmodel.font.PDType1Font(org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName.HELVETICA), 11);
                    text.setLeading(16);
                    text.newLineAtOffset(50, 740);
                    text.showText(event.get("name") + " (" + zone.getId() + ")");
                    for (String line : lines) {
                        text.newLine();
                        text.showText(line);
                    }
                    text.endText();
                }
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                pdf.save(bytes);
                String id = java.util.UUID.randomUUID().toString();
                files.put(id + ".pdf", new Object[] {"application/pdf", bytes.toByteArray()});
                return baseUrl + "/files/" + id + ".pdf";
            }
        });
        // The video service is not here: the room's credentials only name the session's room.
        fetchers.put("Mutation.Core_joinPlanningRoundtable", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            Map<String, Object> planning = store.get(env.getArgument("planningId"));
            if (planning == null || !"ROUND_TABLE".equals(planning.get("format"))) return Api.failure(env, "NO_ROUNDTABLE", "The session is no roundtable");
            return Map.of("roomData", new HashMap<>(Map.of("apiKey", "stand-in", "sessionId", "room-" + planning.get("id"),
                "token", java.util.UUID.randomUUID().toString(), "__typename", "Core_VonageRoundtableRoomData")));
        });
        fetchers.put("Core_Planning.remainingSeats", env -> remainingSeats(env.getSource()));
        fetchers.put("Core_Planning.totalAttendees", env -> members(env.getSource(), "bookmarkedBy").size());
        fetchers.put("Core_Planning.bookmark", env -> bookmark(env, "communityBookmarkedBy"));
        // The planning as seen in one of its events: the same record, so only its own event has it.
        fetchers.put("Core_Planning.withEvent", env -> {
            Map<String, Object> planning = env.getSource();
            return env.getArgument("eventId").equals(planning.get("event")) ? planning : null;
        });
        fetchers.put("Core_PlanningWithEvent.bookmark", env -> bookmark(env, "bookmarkedBy"));
        fetchers.put("Core_PlanningWithEvent.userAgendaConflict", env ->
            Map.of("userAgendaConflicts", Api.user(env) == null ? List.of() : conflicts(env.getSource(), Api.user(env))));
        fetchers.put("Core_EventPlanningListView.plannings", env -> plannings(env.getSource(), env.getArguments()));
        // An agenda's tabs: the aggregations of its plannings that match the search and filters, by day then name.
        fetchers.put("Core_EventPlanningListView.aggregations", env -> {
            Map<String, Object> arguments = new HashMap<>(env.getArguments());
            arguments.remove("timezone");
            Map<String, Map<String, Object>> aggregations = new java.util.LinkedHashMap<>();
            for (Object node : (List<Object>) plannings(env.getSource(), arguments).get("nodes")) {
                Map<String, Object> aggregation = (Map<String, Object>) ((Map<String, Object>) node).get("aggregation");
                if (aggregation != null) aggregations.putIfAbsent(aggregation.get("id").toString(), aggregation);
            }
            return new java.util.ArrayList<>(aggregations.values());
        });
        fetchers.put("Core_Planning.speakerPeople", env -> {
            List<Map<String, Object>> speakers = new java.util.ArrayList<>();
            for (Object id : members(env.getSource(), "speakerPeople")) if (store.get(id) != null) speakers.add(store.get(id));
            return page(speakers, env.getArguments());
        });
        // Those whose agenda holds the planning (at event level, or at community level without an
        // event), as people of the planning's event.
        fetchers.put("Core_Planning.attendees", env -> {
            Map<String, Object> planning = env.getSource();
            List<Object> users = members(planning, env.getArgument("eventId") == null ? "communityBookmarkedBy" : "bookmarkedBy");
            List<Map<String, Object>> attendees = new java.util.ArrayList<>();
            for (Object item : store.list("eventPeople")) {
                Map<String, Object> person = (Map<String, Object>) item;
                if (planning.get("event").equals(person.get("event")) && users.contains(person.get("user"))) attendees.add(person);
            }
            return page(attendees, env.getArguments());
        });
        fetchers.put("Core_Planning.linkedPlannings", env -> {
            List<Map<String, Object>> linked = new java.util.ArrayList<>();
            for (Object id : members(env.getSource(), "linkedPlannings")) if (store.get(id) != null) linked.add(store.get(id));
            return page(linked, env.getArguments());
        });
        fetchers.put("Query.Core_plannings", env -> {
            List<Object> plannings = new java.util.ArrayList<>();
            for (Object id : (List<Object>) env.getArgument("ids")) if (store.get(id) != null) plannings.add(store.get(id));
            return plannings;
        });
        // A user's rating of a planning, kept by user id in the planning's "evaluations".
        fetchers.put("Core_PlanningWithEvent.evaluation", env -> {
            Object evaluations = ((Map<String, Object>) env.getSource()).get("evaluations");
            return Api.user(env) == null || !(evaluations instanceof Map<?, ?> map) ? null : map.get(Api.user(env));
        });
        fetchers.put("Mutation.Core_ratePlanning", env -> {
            String userId = Api.user(env);
            if (userId == null) return Api.loginRequired(env);
            Map<String, Object> planning = store.get(env.getArgument("planningId"));
            if (planning == null || !env.getArgument("eventId").equals(planning.get("event"))) {
                return Api.failure(env, "NOT_FOUND", "No planning " + env.getArgument("planningId") + " in this event");
            }
            Map<String, Object> evaluation = new HashMap<>();
            evaluation.put("grade", env.getArgument("grade"));
            evaluation.put("comment", env.getArgument("comment"));
            ((Map<String, Object>) planning.computeIfAbsent("evaluations", k -> new HashMap<>())).put(userId, evaluation);
            return planning;
        });
        fetchers.put("Mutation.Core_togglePlanningBookmark", env -> {
            String userId = Api.user(env);
            if (userId == null) return Api.loginRequired(env);
            Map<String, Object> planning = store.get(env.getArgument("planningId"));
            if (planning == null) return Api.failure(env, "NOT_FOUND", "No planning " + env.getArgument("planningId"));
            String eventId = env.getArgument("eventId");
            if (eventId == null) {
                List<Object> bookmarkedBy = members(planning, "communityBookmarkedBy");
                if (!bookmarkedBy.remove(userId)) bookmarkedBy.add(userId);
                return planning;
            }
            Map<String, Object> event = store.get(eventId);
            if (event == null || !members(event, "attendees").contains(userId)) {
                return Api.failure(env, "NOT_ATTENDING", "Not attending event " + eventId);
            }
            List<Object> bookmarkedBy = members(planning, "bookmarkedBy");
            if (!bookmarkedBy.remove(userId)) {
                Long seats = remainingSeats(planning);
                if (seats != null && seats <= 0) return Api.failure(env, "NO_SEATS_LEFT", "No seats left");
                bookmarkedBy.add(userId);
            }
            return planning;
        });
        // --- exhibitors: bookmarks at event level (bookmarkedBy) or community level (communityBookmarkedBy) ---
        fetchers.put("Query.Core_eventExhibitors", env ->
            page(exhibitors(exhibitor -> env.getArgument("eventId").equals(exhibitor.get("event")), env.getArgument("search")), env.getArguments()));
        fetchers.put("Query.Core_communityExhibitors", env -> page(exhibitors(exhibitor -> {
            Map<String, Object> event = store.get(exhibitor.get("event"));
            return event != null && env.getArgument("communityId").equals(event.get("community"));
        }, env.getArgument("search")), env.getArguments()));
        // The exhibitors the user bookmarked in the event, or at the community's level ("my visits").
        fetchers.put("Query.Core_bookmarkedEventExhibitors", env -> {
            String userId = Api.user(env);
            if (userId == null) return Api.loginRequired(env);
            return page(exhibitors(exhibitor -> env.getArgument("eventId").equals(exhibitor.get("event"))
                && members(exhibitor, "bookmarkedBy").contains(userId), env.getArgument("search")), env.getArguments());
        });
        fetchers.put("Query.Core_bookmarkedCommunityExhibitors", env -> {
            String userId = Api.user(env);
            if (userId == null) return Api.loginRequired(env);
            return page(exhibitors(exhibitor -> {
                Map<String, Object> event = store.get(exhibitor.get("event"));
                return event != null && env.getArgument("communityId").equals(event.get("community"))
                    && members(exhibitor, "communityBookmarkedBy").contains(userId);
            }, null), env.getArguments());
        });
        fetchers.put("Query.Core_linkedExhibitors", env -> {
            Map<String, Object> exhibitor = store.get(env.getArgument("exhibitorId"));
            List<Object> linked = exhibitor == null ? List.of() : members(exhibitor, "linked");
            return page(exhibitors(other -> linked.contains(other.get("id")), env.getArgument("search")), env.getArguments());
        });
        // My videos: the on-demand sessions the user bookmarked, in an event or at its community's level.
        fetchers.put("Query.Core_myVideos", env -> {
            String userId = Api.user(env);
            if (userId == null) return Api.loginRequired(env);
            return page(myVideos(env.getArgument("eventId"), "event", "bookmarkedBy", userId), env.getArguments());
        });
        fetchers.put("Core_Community.myVideos", env -> {
            String userId = Api.user(env);
            if (userId == null) return Api.loginRequired(env);
            Map<String, Object> community = env.getSource();
            return page(myVideos(community.get("id"), "community", "communityBookmarkedBy", userId), env.getArguments());
        });
        // The user's agenda in an event: their bookmarked sessions and the meetings they take part in,
        // themselves or through an exhibitor they are a member of, by start.
        fetchers.put("Query.Core_myAgenda", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            List<Map<String, Object>> agenda = new ArrayList<>();
            for (Object item : store.list("plannings")) {
                Map<String, Object> planning = (Map<String, Object>) item;
                if (env.getArgument("eventId").equals(planning.get("event")) && members(planning, "bookmarkedBy").contains(me)) agenda.add(planning);
            }
            for (Object item : store.list("meetings")) {
                Map<String, Object> meeting = (Map<String, Object>) item;
                if (!env.getArgument("eventId").equals(meeting.get("event")) || List.of("CANCELED", "DECLINED").contains(meeting.get("status"))) continue;
                boolean asExhibitor = false;
                for (Object id : members(meeting, "participants")) {
                    Map<String, Object> exhibitor = store.get(store.get(id).get("exhibitor"));
                    asExhibitor |= exhibitor != null && members(exhibitor, "members").contains(me);
                }
                if (participantOf(meeting, me) != null) agenda.add(Map.of("__typename", "Core_UserMeetingBooked", "meeting", meeting, "beginsAt", meeting.get("beginsAt")));
                else if (asExhibitor) agenda.add(Map.of("__typename", "Core_ExhibitorMeetingBooked", "meeting", meeting, "beginsAt", meeting.get("beginsAt")));
            }
            agenda.sort(java.util.Comparator.comparing(element -> ZonedDateTime.parse(element.get("beginsAt").toString())));
            return agenda;
        });
        fetchers.put("Core_Planning.userAgendaConflicts", env -> Api.user(env) == null ? List.of() : conflicts(env.getSource(), Api.user(env)));
        // The user's schedule at a community's level: its sessions they bookmarked there, by start.
        fetchers.put("Core_Community.mySchedule", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            Map<String, Object> community = env.getSource();
            List<Map<String, Object>> plannings = new ArrayList<>();
            for (Object item : store.list("plannings")) {
                Map<String, Object> planning = (Map<String, Object>) item;
                if (community.get("id").equals(planning.get("community")) && members(planning, "communityBookmarkedBy").contains(me)) plannings.add(planning);
            }
            plannings.sort(java.util.Comparator.comparing(planning -> ZonedDateTime.parse(planning.get("beginsAt").toString())));
            return page(plannings, env.getArguments());
        });
        fetchers.put("Query.Core_myBookmarkedExhibitors", env -> {
            String userId = Api.user(env);
            if (userId == null) return Api.loginRequired(env);
            String eventId = env.getArgument("eventId");
            return exhibitors(exhibitor -> eventId == null ? members(exhibitor, "communityBookmarkedBy").contains(userId)
                : eventId.equals(exhibitor.get("event")) && members(exhibitor, "bookmarkedBy").contains(userId), null);
        });
        fetchers.put("Query.Core_exhibitorContacts", env -> {
            Map<String, Object> exhibitor = store.get(env.getArgument("exhibitorId"));
            Object eventId = env.getArgument("eventId") != null || exhibitor == null ? env.getArgument("eventId") : exhibitor.get("event");
            List<Object> users = new java.util.ArrayList<>();
            for (Map<String, Object> member : exhibitor != null ? List.of(exhibitor) : exhibitors(other -> other.get("event").equals(eventId), null)) {
                users.addAll(members(member, "members"));
            }
            List<Map<String, Object>> contacts = new java.util.ArrayList<>();
            for (Object item : store.list("eventPeople")) {
                Map<String, Object> person = (Map<String, Object>) item;
                if (person.get("event").equals(eventId) && users.contains(person.get("user"))) contacts.add(person);
            }
            return page(contacts, env.getArguments());
        });
        fetchers.put("Core_Exhibitor.bookmark", env -> bookmark(env, "communityBookmarkedBy"));
        fetchers.put("Core_Exhibitor.withEvent", env -> {
            Map<String, Object> exhibitor = env.getSource();
            return env.getArgument("eventId").equals(exhibitor.get("event")) ? exhibitor : null;
        });
        fetchers.put("Core_ExhibitorWithEvent.bookmark", env -> bookmark(env, "bookmarkedBy"));
        fetchers.put("Core_Exhibitor.documents", env -> {
            Object documents = ((Map<String, Object>) env.getSource()).get("documents");
            return documents == null ? List.of() : documents;
        });
        fetchers.put("Core_Exhibitor.fields", env -> {
            Object fields = ((Map<String, Object>) env.getSource()).get("fields");
            return fields == null ? List.of() : fields;
        });
        // Its phone numbers, as its contact card lists them (none when the data names none).
        fetchers.put("Core_Exhibitor.phoneNumbers", env -> {
            Object phoneNumbers = ((Map<String, Object>) env.getSource()).get("phoneNumbers");
            return phoneNumbers == null ? List.of() : phoneNumbers;
        });
        fetchers.put("Core_Exhibitor.plannings", env -> {
            Object exhibitorId = ((Map<String, Object>) env.getSource()).get("id");
            Object eventId = env.getArgument("eventId");
            List<Object> formats = env.getArgument("formats");
            List<Map<String, Object>> selected = new java.util.ArrayList<>();
            for (Object item : store.list("plannings")) {
                Map<String, Object> planning = (Map<String, Object>) item;
                if (!members(planning, "exhibitors").contains(exhibitorId)) continue;
                if (eventId != null && !eventId.equals(planning.get("event"))) continue;
                if (formats != null && !formats.contains(planning.get("format"))) continue;
                selected.add(planning);
            }
            selected.sort(java.util.Comparator.comparing((Map<String, Object> planning) -> ZonedDateTime.parse(planning.get("beginsAt").toString()))
                .thenComparing(planning -> planning.get("id").toString()));
            return page(selected, env.getArguments());
        });
        fetchers.put("Core_Exhibitor.products", env -> {
            Object exhibitorId = ((Map<String, Object>) env.getSource()).get("id");
            Object categoryId = env.getArgument("categoryId");
            List<Map<String, Object>> selected = new java.util.ArrayList<>();
            for (Object item : store.list("products")) {
                Map<String, Object> product = (Map<String, Object>) item;
                if (exhibitorId.equals(product.get("exhibitor")) && (categoryId == null || categoryId.equals(product.get("categoryId")))) selected.add(product);
            }
            return page(selected, env.getArguments());
        });
        fetchers.put("Mutation.Core_toggleExhibitorBookmark", env -> {
            String userId = Api.user(env);
            if (userId == null) return Api.loginRequired(env);
            Map<String, Object> exhibitor = store.get(env.getArgument("exhibitorId"));
            if (exhibitor == null) return Api.failure(env, "NOT_FOUND", "No exhibitor " + env.getArgument("exhibitorId"));
            List<Object> bookmarkedBy = members(exhibitor, env.getArgument("eventId") == null ? "communityBookmarkedBy" : "bookmarkedBy");
            if (!bookmarkedBy.remove(userId)) bookmarkedBy.add(userId);
            return exhibitor;
        });
        fetchers.put("Mutation.Core_updateExhibitor", env -> {
            String userId = Api.user(env);
            if (userId == null) return Api.loginRequired(env);
            Map<String, Object> input = env.getArgument("input");
            Map<String, Object> exhibitor = store.get(input.get("id"));
            if (exhibitor == null || !members(exhibitor, "members").contains(userId)) {
                return Api.failure(env, "FORBIDDEN", "Not a member of exhibitor " + input.get("id"));
            }
            for (String key : List.of("name", "description")) if (input.get(key) != null) exhibitor.put(key, input.get(key));
            return exhibitor;
        });
    }

    // --- meetings: a participant answers for themselves; conflicts are the user's overlapping bookmarks and meetings ---

    /** The meeting's participant that stands for the user (through their event person), or null. */
    @SuppressWarnings("unchecked")
    /** Whether the record is a participation of the user in a meeting that someone else organises. */
    private boolean isInvitee(Map<String, Object> participant, String userId) {
        Map<String, Object> meeting = participant.get("meeting") == null ? null : store.get(participant.get("meeting"));
        Map<String, Object> person = participant.get("person") == null ? null : store.get(participant.get("person"));
        return meeting != null && person != null && userId.equals(person.get("user")) && !participant.get("id").equals(meeting.get("organizer"));
    }

    /** Newest first, paged by the arguments, with how many of them the user has not seen. */
    private Map<String, Object> requestsPage(List<Map<String, Object>> requests, DataFetchingEnvironment env) {
        requests.sort((one, other) -> other.get("requestedAt").toString().compareTo(one.get("requestedAt").toString()));
        Map<String, Object> page = Store.page(requests, env.getArgument("first"), env.getArgument("after"));
        page.put("unseenCount", (int) requests.stream().filter(request -> !Boolean.TRUE.equals(request.get("seen"))).count());
        return page;
    }

    private Map<String, Object> participantOf(Map<String, Object> meeting, String userId) {
        for (Object id : members(meeting, "participants")) {
            Map<String, Object> participant = store.get(id);
            Map<String, Object> person = participant == null ? null : store.get(participant.get("person"));
            if (person != null && userId != null && userId.equals(person.get("user"))) return participant;
        }
        return null;
    }

    private static boolean overlaps(Map<String, Object> one, Map<String, Object> other) {
        return ZonedDateTime.parse(other.get("beginsAt").toString()).isBefore(ZonedDateTime.parse(one.get("endsAt").toString()))
            && ZonedDateTime.parse(other.get("endsAt").toString()).isAfter(ZonedDateTime.parse(one.get("beginsAt").toString()));
    }

    /** The user's bookmarked plannings and confirmed meetings of the meeting's event that overlap it. */
    @SuppressWarnings("unchecked")
    private List<Object> meetingConflicts(Map<String, Object> meeting, String userId) {
        List<Object> conflicts = new java.util.ArrayList<>();
        for (Object item : store.list("plannings")) {
            Map<String, Object> planning = (Map<String, Object>) item;
            if (java.util.Objects.equals(planning.get("event"), meeting.get("event"))
                && members(planning, "bookmarkedBy").contains(userId) && overlaps(meeting, planning)) conflicts.add(planning);
        }
        for (Object item : store.list("meetings")) {
            Map<String, Object> other = (Map<String, Object>) item;
            Map<String, Object> participant = other == meeting ? null : participantOf(other, userId);
            if (participant != null && "CONFIRMED".equals(participant.get("status"))
                && java.util.Objects.equals(other.get("event"), meeting.get("event")) && overlaps(meeting, other)) conflicts.add(other);
        }
        return conflicts;
    }

    /** Runs the change on the meeting that the argument names when the user takes part in it. */
    private Object withOwnMeeting(DataFetchingEnvironment env, java.util.function.Function<Map<String, Object>, Object> change) {
        if (Api.user(env) == null) return Api.loginRequired(env);
        Map<String, Object> meeting = store.get(env.getArgument("meetingId"));
        if (meeting == null) return Api.failure(env, "NOT_FOUND", "No meeting " + env.getArgument("meetingId"));
        if (participantOf(meeting, Api.user(env)) == null) return Api.failure(env, "FORBIDDEN", "Not a participant");
        return change.apply(meeting);
    }

    /** The event's meetings still to come, neither cancelled nor declined, that the signed-in user may see (theirs or their exhibitors'), of the user or exhibitor asked for. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> upcomingMeetings(DataFetchingEnvironment env) {
        String me = Api.user(env);
        List<Map<String, Object>> meetings = new java.util.ArrayList<>();
        for (Object item : store.list("meetings")) {
            Map<String, Object> meeting = (Map<String, Object>) item;
            if (!env.getArgument("eventId").equals(meeting.get("event")) || List.of("CANCELED", "DECLINED").contains(meeting.get("status"))
                || !ZonedDateTime.parse(meeting.get("endsAt").toString()).isAfter(ZonedDateTime.now())) continue;
            boolean visible = participantOf(meeting, me) != null, wanted = false;
            for (Object id : members(meeting, "participants")) {
                Map<String, Object> participant = store.get(id);
                Map<String, Object> person = store.get(participant.get("person"));
                Map<String, Object> exhibitor = store.get(participant.get("exhibitor"));
                visible |= exhibitor != null && members(exhibitor, "members").contains(me);
                wanted |= person != null && person.get("user") != null && person.get("user").equals(env.getArgument("userId"))
                    || exhibitor != null && exhibitor.get("id").equals(env.getArgument("exhibitorId"));
            }
            if (visible && wanted) meetings.add(meeting);
        }
        meetings.sort(java.util.Comparator.comparing(meeting -> ZonedDateTime.parse(meeting.get("beginsAt").toString())));
        return meetings;
    }

    @SuppressWarnings("unchecked")
    private void meetingFetchers(Map<String, DataFetcher<?>> fetchers) {
        // An event's contents are read from the event itself (its views: Core_EventContents.views).
        fetchers.put("Core_Event.contents", DataFetchingEnvironment::getSource);
        // Meetings the signed-in user takes part in, or that one of their exhibitors takes part in,
        // then those of the user or exhibitor asked for, still to come and not cancelled or declined.
        fetchers.put("Query.Core_upcomingMeetings", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            List<Map<String, Object>> meetings = upcomingMeetings(env);
            Integer first = env.getArgument("first");
            return first == null ? meetings : meetings.subList(0, Math.min(first, meetings.size()));
        });
        fetchers.put("Query.Core_upcomingMeetingsCount", env -> Api.user(env) == null ? Api.loginRequired(env) : upcomingMeetings(env).size());
        // The user's slots as a host: every slot of the event, by start.
        fetchers.put("Query.Core_myMeetingSlots", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            List<Map<String, Object>> slots = new java.util.ArrayList<>();
            for (Object item : store.list("meetingSlots")) {
                if (env.getArgument("eventId").equals(((Map<String, Object>) item).get("event"))) slots.add((Map<String, Object>) item);
            }
            slots.sort(java.util.Comparator.comparing(slot -> ZonedDateTime.parse(slot.get("startsAt").toString())));
            return slots;
        });
        fetchers.put("Core_MeetingSlot.meeting", env -> {
            Map<String, Object> slot = env.getSource();
            for (Object item : store.list("meetings")) {
                Map<String, Object> meeting = (Map<String, Object>) item;
                if (slot.get("startsAt").equals(meeting.get("beginsAt")) && participantOf(meeting, Api.user(env)) != null
                    && !List.of("CANCELED", "DECLINED", "RESCHEDULED").contains(meeting.get("status"))) return meeting;
            }
            return null;
        });
        fetchers.put("Query.Core_myExhibitor", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            for (Object item : store.list("exhibitors")) {
                Map<String, Object> exhibitor = (Map<String, Object>) item;
                if (env.getArgument("eventId").equals(exhibitor.get("event")) && members(exhibitor, "members").contains(Api.user(env))) return exhibitor;
            }
            return null;
        });
        fetchers.put("Core_Event.hasValidMeetingRules", env -> Boolean.TRUE.equals(((Map<String, Object>) env.getSource()).get("hasValidMeetingRules")));
        // The event's meetings that the exhibitor takes part in.
        fetchers.put("Core_Exhibitor.meetingCount", env -> {
            Object exhibitorId = ((Map<String, Object>) env.getSource()).get("id");
            int count = 0;
            for (Object item : store.list("meetings")) {
                Map<String, Object> meeting = (Map<String, Object>) item;
                if (!env.getArgument("eventId").equals(meeting.get("event"))) continue;
                for (Object id : members(meeting, "participants")) {
                    if (exhibitorId.equals(store.get(id).get("exhibitor"))) { count++; break; }
                }
            }
            return count;
        });
        // How the signed-in user stands to the person's user: self, connected, online on the real-time socket.
        fetchers.put("Core_EventPerson.userInfo", env -> {
            Object userId = ((Map<String, Object>) env.getSource()).get("user");
            if (userId == null) return null;
            Map<String, Object> me = store.get(Api.user(env));
            boolean connected = me != null && members(me, "connections").contains(userId);
            return Map.of("isUser", true, "isSelf", userId.equals(Api.user(env)), "isConnected", connected,
                "hasReceivedRequest", false, "hasSentRequest", false, "isOnline", rtm.online(userId)); // no requests are kept here
        });
        fetchers.put("Core_Meeting.userParticipant", env -> participantOf(env.getSource(), Api.user(env)));
        fetchers.put("Core_Meeting.userAgendaConflicts", env -> meetingConflicts(env.getSource(), Api.user(env)));
        // Going confirms the participant, not going declines; the meeting is confirmed once every
        // participant is, and declined when one declines.
        fetchers.put("Mutation.Core_updateMeetingParticipant", env -> {
            String userId = Api.user(env);
            if (userId == null) return Api.loginRequired(env);
            Map<String, Object> participant = store.get(env.getArgument("participantId"));
            Map<String, Object> meeting = participant == null ? null : store.get(participant.get("meeting"));
            if (meeting == null) return Api.failure(env, "NOT_FOUND", "No participant " + env.getArgument("participantId"));
            if (participant != participantOf(meeting, userId)) return Api.failure(env, "FORBIDDEN", "Not your participation");
            participant.put("status", Boolean.TRUE.equals(env.getArgument("going")) ? "CONFIRMED" : "DECLINED");
            String status = "CONFIRMED";
            for (Object id : members(meeting, "participants")) {
                Object other = store.get(id).get("status");
                if ("DECLINED".equals(other)) { status = "DECLINED"; break; }
                if (!"CONFIRMED".equals(other)) status = "PENDING";
            }
            meeting.put("status", status);
            return Map.of("meeting", meeting);
        });
        fetchers.put("Core_Meeting.userRating", env -> {
            Object ratings = ((Map<String, Object>) env.getSource()).get("ratings");
            return ratings instanceof Map<?, ?> map ? map.get(Api.user(env)) : null;
        });
        // The event's people a meeting may invite: the user's connections and those with a request
        // waiting between them, or else all the others; the user is never one of them.
        fetchers.put("Core_Event.meetingInvitablePeople", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            Object eventId = ((Map<String, Object>) env.getSource()).get("id");
            boolean contacts = Boolean.TRUE.equals(env.getArgument("onlyConnectedOrRequestSent"));
            Map<String, Object> search = new HashMap<>();
            search.put("search", env.getArgument("search"));
            List<Map<String, Object>> people = new ArrayList<>();
            for (Object item : store.list("eventPeople")) {
                Map<String, Object> person = (Map<String, Object>) item;
                Object user = person.get("user");
                if (!eventId.equals(person.get("event")) || me.equals(user) || !store.matches(person, search, me)) continue;
                boolean known = user != null && (connected(me, user) || request(me, user, "PENDING") != null);
                if (known == contacts) people.add(person);
            }
            Store.sort(people, "lastName", false);
            return page(people, env.getArguments());
        });
        // The meeting's people become the organizer and the people named; those already in keep
        // their answer, the new ones are invited; an exhibitor of the meeting stays.
        fetchers.put("Mutation.Core_updateMeetingParticipants", env -> withOwnMeeting(env, meeting -> {
            List<Object> ids = env.getArgument("participantIds");
            List<Object> kept = new ArrayList<>();
            List<Object> present = new ArrayList<>();
            for (Object id : members(meeting, "participants")) {
                Map<String, Object> participant = store.get(id);
                if (id.equals(meeting.get("organizer")) || participant.get("person") == null || ids.contains(participant.get("person"))) {
                    kept.add(id);
                    present.add(participant.get("person"));
                }
            }
            for (Object person : ids) {
                if (present.contains(person) || store.get(person) == null) continue;
                kept.add(store.add("meetingParticipants", new LinkedHashMap<>(Map.of("meeting", meeting.get("id"), "person", person,
                    "status", "PENDING", "invitedAt", java.time.Instant.now().toString()))).get("id"));
            }
            meeting.put("participants", kept);
            return Map.of("meeting", meeting);
        }));
        fetchers.put("Mutation.Core_cancelMeeting", env -> withOwnMeeting(env, meeting -> {
            meeting.put("status", "CANCELED");
            return meeting;
        }));
        fetchers.put("Mutation.Core_markMeetingAsNotHeld", env -> withOwnMeeting(env, meeting -> {
            meeting.put("status", "NO_SHOW");
            return Map.of("meeting", meeting);
        }));
        fetchers.put("Mutation.Core_sendFeedbackOnMeeting", env -> withOwnMeeting(env, meeting -> {
            ((Map<String, Object>) meeting.computeIfAbsent("ratings", k -> new HashMap<>())).put(Api.user(env), env.getArgument("rating"));
            return Map.of("meeting", meeting);
        }));
        // A participant may change the description; the app's limit of 1000 characters holds here too.
        fetchers.put("Mutation.Core_updateMeeting", env -> withOwnMeeting(env, meeting -> {
            String description = env.getArgument("description");
            if (description != null && description.length() > 1000) {
                return Map.of("errors", List.of(Map.of("field", "description", "message", "The description is longer than 1000 characters")));
            }
            meeting.put("description", description);
            return Map.of("meeting", meeting);
        }));
        // The video service is not here: the room's credentials only name the meeting's room.
        fetchers.put("Mutation.Core_joinMeetingRoundtable", env -> withOwnMeeting(env, meeting -> {
            // A meeting without a video room gets one when its organizer starts a call (the app offers that to the organizer alone).
            if (meeting.get("roundtable") == null && !participantOf(meeting, Api.user(env)).get("id").equals(meeting.get("organizer"))) {
                return Api.failure(env, "NO_ROUNDTABLE", "The meeting has no roundtable");
            }
            meeting.computeIfAbsent("roundtable", k -> new HashMap<>(Map.of("id", "roundtable-" + meeting.get("id"), "audioOnly", false,
                "moderatedStage", false, "canJoin", true, "availableAt", meeting.get("beginsAt"), "availableUntil", meeting.get("endsAt"))));
            Map<String, Object> room = new HashMap<>(Map.of("apiKey", "stand-in", "sessionId", "room-" + meeting.get("id"),
                "token", java.util.UUID.randomUUID().toString(), "__typename", "Core_VonageRoundtableRoomData"));
            return Map.of("roomData", room, "entity", meeting);
        }));
    }

    /** The user's notifications newer than the last reset of the counter. */
    private int unreadNotifications(String userId) {
        Object checkedAt = store.get(userId).get("notificationsCheckedAt");
        int count = 0;
        for (Object item : store.list("notifications")) {
            Map<?, ?> notification = (Map<?, ?>) item;
            if (userId.equals(notification.get("user")) && (checkedAt == null
                || ZonedDateTime.parse(notification.get("createdAt").toString()).isAfter(ZonedDateTime.parse(checkedAt.toString())))) {
                count++;
            }
        }
        return count;
    }

    // --- people: connection requests between users of an event ---

    /** The signed-in user's pending requests at the event, sent or received, each with the other user's event person. */
    @SuppressWarnings("unchecked")
    /** The request between the two users in that state, sent by the first when sender is true. */
    private Map<String, Object> request(Object one, Object other, String status) {
        for (Object item : store.list("connectionRequests")) {
            Map<String, Object> request = (Map<String, Object>) item;
            if (!status.equals(request.get("status"))) continue;
            if (one.equals(request.get("sender")) && other.equals(request.get("receiver"))
                || other.equals(request.get("sender")) && one.equals(request.get("receiver"))) return request;
        }
        return null;
    }

    private boolean connected(Object me, Object other) {
        Map<String, Object> user = store.get(me);
        return user != null && (members(user, "connections").contains(other) || request(me, other, "ACCEPTED") != null);
    }

    /** The signed-in user's note and rating of a connection, and where they connected. */
    private Object connectionField(DataFetchingEnvironment env) {
        Map<String, Object> person = env.getSource();
        String me = Api.user(env);
        Object notes = me == null ? null : ((Map<String, Object>) store.get(me).getOrDefault("connectionNotes", Map.of())).get(person.get("id"));
        Map<String, Object> own = notes instanceof Map ? (Map<String, Object>) notes : Map.of();
        Map<String, Object> accepted = me == null ? null : request(me, person.get("id"), "ACCEPTED");
        Map<String, Object> event = accepted == null ? null : store.get(accepted.get("event"));
        switch (env.getField().getName()) {
            case "vcardUrl": return baseUrl + "/vcard/" + person.get("id");
            case "note": return own.getOrDefault("note", person.getOrDefault("note", ""));
            case "rating": return own.getOrDefault("rating", person.get("rating"));
            case "createdAt": return accepted != null ? accepted.get("answeredAt") : person.get("createdAt");
            case "isScanned": return person.get("scannedCardUrl") != null;
            case "event": return event;
            case "community": return event != null ? store.get(event.get("community")) : null;
            default: {
                // Lead qualification: the events of the exhibitors the signed-in user is a member of.
                List<Object> events = new ArrayList<>();
                for (Map<String, Object> exhibitor : exhibitors(e -> members(e, "members").contains(me), null)) {
                    Map<String, Object> exhibitorEvent = store.get(exhibitor.get("event"));
                    if (exhibitorEvent != null && !events.contains(exhibitorEvent)) events.add(exhibitorEvent);
                }
                return Map.of("nodes", events);
            }
        }
    }

    /** A qualifier form as the app reads it: whose it is, and each field with the replies given to it. */
    private static Map<String, Object> qualifierForm(Object item, Object exhibitorSlug, Map<String, Object> replies) {
        Map<String, Object> form = new HashMap<>((Map<String, Object>) item);
        Map<String, Object> given = (Map<String, Object>) replies.getOrDefault(form.get("id"), Map.of());
        form.put("exhibitorSlug", exhibitorSlug);
        form.put("fields", ((List<Map<String, Object>>) form.get("fields")).stream().map(field -> {
            Map<String, Object> withReplies = new HashMap<>(field);
            withReplies.put("replies", given.getOrDefault(field.get("id"), List.of()));
            return withReplies;
        }).toList());
        return form;
    }

    private void userFetchers(Map<String, DataFetcher<?>> fetchers) {
        // How the signed-in user stands to a person: self, connected, a request waiting either way, online.
        DataFetcher<Object> userInfo = env -> {
            Object userId = ((Map<String, Object>) env.getSource()).get("id");
            String me = Api.user(env);
            Map<String, Object> pending = me == null ? null : request(me, userId, "PENDING");
            return Map.of("isUser", store.list("users").contains(env.getSource()), "isSelf", userId.equals(me),
                "isConnected", me != null && connected(me, userId),
                "hasReceivedRequest", pending != null && me.equals(pending.get("receiver")),
                "hasSentRequest", pending != null && me.equals(pending.get("sender")), "isOnline", rtm.online(userId));
        };
        for (String type : List.of("Core_SelfUser", "Core_PublicUser", "Core_ConnectionUser", "Core_PublicSpeakerUser",
                "Core_SpeakerContact", "Core_SelfSpeakerUser", "Core_ConnectionSpeakerUser", "Core_ConnectionContact")) {
            fetchers.put(type + ".userInfo", userInfo);
        }
        for (String type : List.of("Core_SelfUser", "Core_PublicUser", "Core_ConnectionUser")) {
            fetchers.put(type + ".pendingRequests", env -> {
                Object userId = ((Map<String, Object>) env.getSource()).get("id");
                Map<String, Object> pending = Api.user(env) == null ? null : request(Api.user(env), userId, "PENDING");
                if (pending == null || userId.equals(Api.user(env))) return List.of();
                boolean received = Api.user(env).equals(pending.get("receiver"));
                return List.of(Map.of("request", Map.of("id", pending.get("id"),
                    "__typename", received ? "Core_ConnectionRequestReceived" : "Core_ConnectionRequestSent")));
            });
            fetchers.put(type + ".commonConnections", env -> {
                Object userId = ((Map<String, Object>) env.getSource()).get("id");
                List<Map<String, Object>> common = new ArrayList<>();
                for (Object item : store.list("users")) {
                    Map<String, Object> user = (Map<String, Object>) item;
                    if (Api.user(env) != null && connected(Api.user(env), user.get("id")) && connected(userId, user.get("id"))) common.add(user);
                }
                return Store.page(common, null, null);
            });
        }
        for (String field : List.of("vcardUrl", "createdAt", "isScanned", "note", "rating", "community", "event", "eventsForQualification")) {
            fetchers.put("Core_ConnectionUser." + field, this::connectionField);
            fetchers.put("Core_ConnectionContact." + field, this::connectionField);
        }
        // Lead qualification: the forms of the signed-in user's exhibitors in the event with their replies.
        fetchers.put("Query.Core_qualifiers", env -> {
            String me = Api.user(env);
            Object eventId = env.getArgument("eventId");
            Map<String, Object> event = store.get(eventId);
            Map<String, Object> replies = (Map<String, Object>) ((Map<String, Object>) store.get(me)
                .getOrDefault("qualifierReplies", Map.of())).getOrDefault(env.getArgument("connectionId"), Map.of());
            List<Object> qualifiers = new ArrayList<>();
            for (Map<String, Object> exhibitor : exhibitors(e -> eventId.equals(e.get("event")) && members(e, "members").contains(me), null)) {
                List<Object> forms = new ArrayList<>();
                for (Object form : (List<Object>) exhibitor.getOrDefault("qualifierForms", List.of())) forms.add(qualifierForm(form, exhibitor.get("slug"), replies));
                for (Object form : event == null ? List.of() : (List<Object>) event.getOrDefault("qualifierForms", List.of())) forms.add(qualifierForm(form, null, replies));
                qualifiers.add(Map.of("isEnabled", !Boolean.FALSE.equals(exhibitor.get("qualifiersEnabled")), "exhibitor", exhibitor, "forms", forms));
            }
            return qualifiers;
        });
        fetchers.put("Mutation.Core_replyToQualifiersForm", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            Map<String, Object> form = null;
            for (Object record : List.of(store.list("exhibitors"), store.list("events")).stream().flatMap(List::stream).toList()) {
                for (Object item : (List<Object>) ((Map<String, Object>) record).getOrDefault("qualifierForms", List.of())) {
                    if (((Map<String, Object>) item).get("id").equals(env.getArgument("formId"))) form = (Map<String, Object>) item;
                }
            }
            if (form == null) return Api.failure(env, "NOT_FOUND", "No such form");
            List<Object> fieldIds = ((List<Map<String, Object>>) form.get("fields")).stream().map(field -> field.get("id")).toList();
            Map<String, Object> byField = new LinkedHashMap<>();
            for (Map<String, Object> reply : (List<Map<String, Object>>) env.getArgument("fields")) {
                if (!fieldIds.contains(reply.get("fieldId"))) {
                    if (Boolean.TRUE.equals(env.getArgument("ignoreDeletedQuestions"))) continue;
                    return Api.failure(env, "DELETED_QUESTION", "The form has no field " + reply.get("fieldId"));
                }
                ((List<Object>) byField.computeIfAbsent(reply.get("fieldId").toString(), key -> new ArrayList<>())).add(reply.get("reply"));
            }
            Map<String, Object> all = (Map<String, Object>) store.get(me).computeIfAbsent("qualifierReplies", key -> new LinkedHashMap<>());
            ((Map<String, Object>) all.computeIfAbsent(env.getArgument("connectionId"), key -> new LinkedHashMap<>())).put(form.get("id").toString(), byField);
            return true;
        });
        // A user's id, or an event person's; a code that names neither is not found.
        fetchers.put("Mutation.Core_scanCode", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            Map<String, Object> scanned = store.get(env.getArgument("code"));
            String eventId = env.getArgument("eventId");
            if (scanned == null || !store.list("users").contains(scanned) && !store.list("eventPeople").contains(scanned)) {
                return Map.of("__typename", "Core_ScanCodeFailure", "errorCode", "CODE_NOT_FOUND");
            }
            if (store.list("eventPeople").contains(scanned)) {
                if (eventId != null && !eventId.equals(scanned.get("event"))) return Map.of("__typename", "Core_ScanCodeFailure", "errorCode", "USER_NOT_IN_EVENT");
                if (scanned.get("user") != null && !me.equals(scanned.get("user"))) connect(me, scanned.get("user"));
                return Map.of("__typename", "Core_ScanCodeEventPerson", "person", scanned);
            }
            if (me.equals(scanned.get("id"))) return Map.of("__typename", "Core_ScanCodeMe", "me", scanned);
            // A scanned badge connects the two users (the scan's lead).
            connect(me, scanned.get("id"));
            Map<String, Object> data = env.getArgument("connectionData");
            if (data != null) {
                Map<String, Object> notes = (Map<String, Object>) store.get(me).computeIfAbsent("connectionNotes", key -> new LinkedHashMap<>());
                ((Map<String, Object>) notes.computeIfAbsent(scanned.get("id").toString(), key -> new LinkedHashMap<>())).putAll(data);
            }
            return Map.of("__typename", "Core_ScanCodeUser", "user", scanned);
        });
        // The event's custom fields (its customFieldDefinitions) with the answers of this event person.
        fetchers.put("Core_EventPerson.fields", env -> {
            Map<String, Object> eventPerson = env.getSource();
            Map<String, Object> answers = (Map<String, Object>) eventPerson.getOrDefault("customFields", Map.of());
            List<Object> fields = new ArrayList<>();
            for (Object item : (List<Object>) store.get(eventPerson.get("event")).getOrDefault("customFieldDefinitions", List.of())) {
                Map<String, Object> field = new LinkedHashMap<>((Map<String, Object>) item);
                Map<String, Object> answer = (Map<String, Object>) answers.getOrDefault(field.get("id"), Map.of());
                if (answer.get("text") instanceof Map<?, ?> text) field.put("textValue", text.get("textId"));
                if (answer.get("number") instanceof Map<?, ?> number) field.put("numberValue", number.get("number"));
                if (answer.get("choices") instanceof Map<?, ?> choices && !((List<?>) choices.get("optionIds")).isEmpty()) {
                    field.put("selectedOptionId", ((List<?>) choices.get("optionIds")).get(0));
                }
                if ("Core_MultipleChoiceFieldDefinition".equals(field.get("__typename"))) {
                    field.put("selectedOptionIds", answer.get("choices") instanceof Map<?, ?> choices ? choices.get("optionIds") : List.of());
                }
                fields.add(field);
            }
            return fields;
        });
        // What the signed-in user bookmarked: in the event (eventId), else in the community (the source).
        java.util.function.BiFunction<DataFetchingEnvironment, String, List<Map<String, Object>>> bookmarked = (env, key) -> {
            String me = Api.user(env), eventId = env.getArgument("eventId");
            Object communityId = eventId == null ? ((Map<String, Object>) env.getSource()).get("id") : null;
            List<Map<String, Object>> selected = new ArrayList<>();
            for (Object item : store.list(key)) {
                Map<String, Object> record = (Map<String, Object>) item;
                boolean onDemand = !key.equals("plannings") || "ON_DEMAND".equals(record.get("format")) || "PRE_RECORDED".equals(record.get("format"));
                boolean here = eventId != null ? eventId.equals(record.get("event")) && members(record, "bookmarkedBy").contains(me)
                    : members(record, "communityBookmarkedBy").contains(me) && (record.get("community") == null || communityId.equals(record.get("community")));
                if (onDemand && here) selected.add(record);
            }
            return selected;
        };
        for (String owner : List.of("Query.Core_", "Core_Community.")) {
            fetchers.put(owner + "bookmarkedExhibitors", env -> Store.page(bookmarked.apply(env, "exhibitors"), null, null));
            fetchers.put(owner + "bookmarkedProducts", env -> Map.of("records", bookmarked.apply(env, "products")));
            fetchers.put(owner + "bookmarkedOnDemandPlannings", env -> Store.page(bookmarked.apply(env, "plannings"), null, null));
        }
        // The community's views by what they list (their type).
        fetchers.put("Core_CommunityBookmarkViews.views", env -> {
            List<Object> views = new ArrayList<>();
            Map<String, String> types = Map.of("EXHIBITORS", "Core_EventExhibitorListView", "PRODUCTS", "Core_EventProductListView", "SESSIONS", "Core_EventPlanningListView");
            for (Object item : store.list("communityViews")) {
                Map<String, Object> view = new LinkedHashMap<>((Map<String, Object>) item);
                if (!((Map<String, Object>) env.getSource()).get("id").equals(view.get("community")) || !types.containsKey(view.get("type"))) continue;
                view.put("__typename", types.get(view.get("type")));
                views.add(view);
            }
            return views;
        });
    }

    /**
     * Products: each is shown by its exhibitor in its event (their "event"), its community is the
     * event's; a product view lists the products of its event or community, by name.
     */
    @SuppressWarnings("unchecked")
    private void productFetchers(Map<String, DataFetcher<?>> fetchers) {
        // A page of the bookmarked products (Core_ProductBookmarks' source holds them all).
        fetchers.put("Core_ProductBookmarks.bookmarks", env -> {
            Object after = env.getArgument("after");
            return page((List<Map<String, Object>>) ((Map<String, Object>) env.getSource()).get("records"),
                after == null ? Map.of() : Map.of("pagination", Map.of("after", after)));
        });
        fetchers.put("Core_Product.category", env -> {
            Map<String, Object> product = env.getSource();
            return product.get("categoryId") == null ? null : Map.of("id", product.get("categoryId"), "name", product.get("category"));
        });
        fetchers.put("Core_Product.community", env -> {
            Map<String, Object> event = store.get(((Map<String, Object>) env.getSource()).get("event"));
            return event == null ? null : store.get(event.get("community"));
        });
        fetchers.put("Core_Product.withEvent", env ->
            env.getArgument("eventId").equals(((Map<String, Object>) env.getSource()).get("event")) ? env.getSource() : null);
        fetchers.put("Core_ProductWithEvent.exhibitors", env -> {
            Map<String, Object> exhibitor = store.get(((Map<String, Object>) env.getSource()).get("exhibitor"));
            return exhibitor == null ? List.of() : List.of(exhibitor);
        });
        // Similar products share the product's category (in its event, for the event's part).
        DataFetcher<Object> similar = env -> {
            Map<String, Object> product = env.getSource();
            List<Map<String, Object>> selected = new ArrayList<>();
            for (Object item : store.list("products")) {
                Map<String, Object> other = (Map<String, Object>) item;
                if (other != product && other.get("categoryId") != null && other.get("categoryId").equals(product.get("categoryId"))) selected.add(other);
            }
            return selected;
        };
        fetchers.put("Core_Product.similarProducts", similar);
        fetchers.put("Core_ProductWithEvent.similarProducts", similar);
        fetchers.put("Core_ProductView.filters", env -> ((Map<String, Object>) env.getSource()).getOrDefault("filters", List.of()));
        fetchers.put("Core_ProductView.products", env -> {
            Map<String, Object> view = env.getSource();
            Map<String, Object> filter = env.getArgument("filter") == null ? Map.of() : env.getArgument("filter");
            Map<String, Object> category = filter.get("category") instanceof Map<?, ?> map ? (Map<String, Object>) map : Map.of();
            Map<String, Object> expressions = filter.get("expressionFilters") instanceof Map<?, ?> map ? (Map<String, Object>) map : Map.of();
            String search = env.getArgument("search");
            List<Map<String, Object>> selected = new ArrayList<>();
            for (Object item : store.list("products")) {
                Map<String, Object> product = (Map<String, Object>) item;
                Map<String, Object> event = store.get(product.get("event"));
                boolean inView = view.get("event") != null ? view.get("event").equals(product.get("event"))
                    : event != null && java.util.Objects.equals(view.get("community"), event.get("community"));
                boolean matches = inView
                    && (search == null || product.get("name").toString().toLowerCase(java.util.Locale.ROOT).contains(search.toLowerCase(java.util.Locale.ROOT)))
                    && (category.get("id") == null || category.get("id").equals(product.get("categoryId"))
                        || !Boolean.FALSE.equals(category.get("recursive")) && category.get("id").equals(product.get("parentCategoryId")))
                    && (filter.get("exhibitorId") == null || filter.get("exhibitorId").equals(product.get("exhibitor")))
                    && (filter.get("productIds") == null || ((List<?>) filter.get("productIds")).contains(product.get("id")));
                // Each expression matches a product holding one of its filter values; all must match.
                for (Object expression : (List<Object>) expressions.getOrDefault("expressions", List.of())) {
                    List<?> ids = (List<?>) ((Map<String, Object>) ((Map<String, Object>) expression).get("eventFilterValueIds")).get("ids");
                    matches &= members(product, "filterValues").stream().anyMatch(ids::contains);
                }
                if (matches) selected.add(product);
            }
            selected.sort(java.util.Comparator.comparing(product -> product.get("name").toString()));
            return page(selected, env.getArguments());
        });
        // Recommended: the listed products that the user has not bookmarked in the event yet.
        fetchers.put("Core_ProductsConnection.recommendations", env -> {
            List<Map<String, Object>> entities = new ArrayList<>();
            for (Map<String, Object> product : (List<Map<String, Object>>) ((Map<String, Object>) env.getSource()).get("nodes")) {
                if (env.getArgument("eventId").equals(product.get("event")) && !members(product, "bookmarkedBy").contains(Api.user(env))) {
                    entities.add(Map.of("product", product));
                }
            }
            return Map.of("totalCount", entities.size(), "recommendedEntities", entities);
        });
        fetchers.put("Mutation.Core_toggleProductBookmark", env -> {
            String userId = Api.user(env);
            if (userId == null) return Api.loginRequired(env);
            Map<String, Object> product = store.get(env.getArgument("productId"));
            if (product == null) return Api.failure(env, "NOT_FOUND", "No product " + env.getArgument("productId"));
            List<Object> bookmarkedBy = members(product, env.getArgument("eventId") == null ? "communityBookmarkedBy" : "bookmarkedBy");
            if (!bookmarkedBy.remove(userId)) bookmarkedBy.add(userId);
            return product;
        });
    }

    private void peopleFetchers(Map<String, DataFetcher<?>> fetchers) {
        fetchers.put("Query.Core_pendingConnectionRequests", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            String eventId = env.getArgument("eventId");
            List<Map<String, Object>> pending = new ArrayList<>();
            for (Object item : store.list("connectionRequests")) {
                Map<String, Object> request = (Map<String, Object>) item;
                boolean sent = me.equals(request.get("sender"));
                if (!eventId.equals(request.get("event")) || !"PENDING".equals(request.get("status")) || !sent && !me.equals(request.get("receiver"))) continue;
                Object other = request.get(sent ? "receiver" : "sender");
                for (Object person : store.list("eventPeople")) {
                    Map<String, Object> eventPerson = (Map<String, Object>) person;
                    if (!eventId.equals(eventPerson.get("event")) || !other.equals(eventPerson.get("user"))) continue;
                    pending.add(Map.of("id", request.get("id"), "isSentRequest", sent, "requestedAt", request.get("requestedAt"),
                        "communityId", store.get(eventId).get("community"), "eventPerson", eventPerson));
                }
            }
            return pending;
        });
        // The signed-in user's contacts: the users of their accepted requests, as people of the request's event;
        // only those of an event, or of a community's events, when one is given.
        fetchers.put("Query.Core_myContacts", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            String eventId = env.getArgument("eventId"), communityId = env.getArgument("communityId");
            List<Map<String, Object>> contacts = new ArrayList<>();
            for (Object item : store.list("connectionRequests")) {
                Map<String, Object> request = (Map<String, Object>) item;
                Map<String, Object> event = store.get(request.get("event"));
                if (!"ACCEPTED".equals(request.get("status")) || !me.equals(request.get("sender")) && !me.equals(request.get("receiver"))
                    || eventId != null && !eventId.equals(event.get("id")) || communityId != null && !communityId.equals(event.get("community"))) continue;
                Object other = me.equals(request.get("sender")) ? request.get("receiver") : request.get("sender");
                for (Object person : store.list("eventPeople")) {
                    Map<String, Object> eventPerson = (Map<String, Object>) person;
                    if (!event.get("id").equals(eventPerson.get("event")) || !other.equals(eventPerson.get("user"))) continue;
                    Map<String, Object> contact = new LinkedHashMap<>(eventPerson);
                    contact.put("userId", other);
                    contact.put("connectedAt", request.get("answeredAt"));
                    contact.put("eventId", event.get("id"));
                    contact.put("communityId", event.get("community"));
                    contacts.add(contact);
                }
            }
            return contacts;
        });
        // Only the contacts the signed-in user shares with the user: the common connections page lists them.
        fetchers.put("Query.Core_userContacts", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            String userId = env.getArgument("userId");
            List<Map<String, Object>> contacts = new ArrayList<>();
            for (Object item : store.list("connectionRequests")) {
                Map<String, Object> request = (Map<String, Object>) item;
                if (!"ACCEPTED".equals(request.get("status"))) continue;
                Object other = userId.equals(request.get("sender")) ? request.get("receiver") : userId.equals(request.get("receiver")) ? request.get("sender") : null;
                if (other != null && connected(me, other) && !contacts.contains(store.get(other))) contacts.add(store.get(other));
            }
            contacts.sort(java.util.Comparator.comparing((Map<String, Object> user) -> String.valueOf(user.get("lastName")))
                .thenComparing(user -> String.valueOf(user.get("firstName"))));
            Map<String, Object> pagination = new HashMap<>();
            pagination.put("first", env.getArgument("first"));
            pagination.put("after", env.getArgument("after"));
            return page(contacts, Map.of("pagination", pagination));
        });
        // A new PENDING request from the signed-in user, unless one is pending or accepted between the two.
        fetchers.put("Mutation.Core_sendConnectionRequest", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            Map<String, Object> input = env.getArgument("input");
            Object userId = input.get("userId");
            if (me.equals(userId) || store.get(userId) == null) return Api.failure(env, "NOT_FOUND", "No such user");
            for (Object item : store.list("connectionRequests")) {
                Map<String, Object> request = (Map<String, Object>) item;
                boolean between = me.equals(request.get("sender")) && userId.equals(request.get("receiver"))
                    || userId.equals(request.get("sender")) && me.equals(request.get("receiver"));
                if (between && !"DECLINED".equals(request.get("status"))) return Api.failure(env, "ALREADY_REQUESTED", "A request exists already");
            }
            Map<String, Object> request = new LinkedHashMap<>();
            request.put("event", input.get("eventId"));
            request.put("community", input.get("communityId") != null ? input.get("communityId")
                : input.get("eventId") != null ? store.get(input.get("eventId")).get("community") : null);
            request.put("sender", me);
            request.put("receiver", userId);
            request.put("message", input.get("message"));
            request.put("requestedAt", java.time.Instant.now().toString());
            request.put("status", "PENDING");
            store.add("connectionRequests", request);
            return store.get(userId);
        });
        // Notes and ratings only on a contact: a user with an accepted request between the two.
        fetchers.put("Mutation.Core_updateConnection", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            String userId = env.getArgument("userId");
            boolean connected = store.list("connectionRequests").stream().map(item -> (Map<String, Object>) item)
                .anyMatch(request -> "ACCEPTED".equals(request.get("status"))
                    && (me.equals(request.get("sender")) && userId.equals(request.get("receiver"))
                        || userId.equals(request.get("sender")) && me.equals(request.get("receiver"))));
            if (!connected) return Api.failure(env, "NOT_CONNECTED", "Not a contact of the user");
            Map<String, Object> input = env.getArgument("input");
            Object rating = input.get("rating");
            if (rating != null && (((Number) rating).doubleValue() < 1 || ((Number) rating).doubleValue() > 5)) {
                return Api.failure(env, "INVALID_RATING", "A rating is from 1 to 5");
            }
            Map<String, Object> notes = (Map<String, Object>) store.get(me).computeIfAbsent("connectionNotes", key -> new LinkedHashMap<>());
            Map<String, Object> data = (Map<String, Object>) notes.computeIfAbsent(userId, key -> new LinkedHashMap<>());
            data.putAll(input);
            return store.get(userId);
        });
        // Only the signed-in user's own event person; each field replaces its earlier answer.
        fetchers.put("Mutation.Core_updateEventPerson", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            Map<String, Object> eventPerson = store.get(env.getArgument("eventPersonId"));
            if (eventPerson == null || !me.equals(eventPerson.get("user"))) return Api.failure(env, "NOT_FOUND", "No such event person of the user");
            Map<String, Object> answers = (Map<String, Object>) eventPerson.computeIfAbsent("customFields", key -> new LinkedHashMap<>());
            for (Object item : (List<?>) env.getArgument("fields")) {
                Map<String, Object> field = new LinkedHashMap<>((Map<String, Object>) item);
                answers.put((String) field.remove("customFieldDefinitionId"), field);
            }
            return eventPerson;
        });
        // The answers replace the person's earlier ones; the event's terms not accepted come back.
        fetchers.put("Mutation.Core_setUserTermsResponses", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            Map<String, Object> eventPerson = store.get(env.getArgument("eventPersonId"));
            if (eventPerson == null || !me.equals(eventPerson.get("user"))) return Api.failure(env, "NOT_FOUND", "No such event person of the user");
            List<Object> accepted = env.getArgument("acceptedUserTermIds");
            List<Object> responses = new ArrayList<>();
            for (Object id : (List<Object>) env.getArgument("userTermIds")) {
                responses.add(Map.of("userTermId", id, "hasAccepted", accepted.contains(id)));
            }
            eventPerson.put("userTermAndConditionsResponse", Map.of("id", eventPerson.get("id") + "-terms", "responses", responses));
            List<Object> notAccepted = new ArrayList<>();
            for (Object term : (List<Object>) store.get(eventPerson.get("event")).getOrDefault("userTermsAndCondition", List.of())) {
                if (!accepted.contains(((Map<String, Object>) term).get("id"))) notAccepted.add(term);
            }
            return notAccepted;
        });
        fetchers.put("Query.Core_requestMessageSuggestions", env -> {
            if (Api.user(env) == null) return Api.loginRequired(env);
            Map<String, Object> input = env.getArgument("input");
            List<Object> recipients = input.get("recipientsProfileIds") == null ? List.of() : (List<Object>) input.get("recipientsProfileIds");
            Map<String, Object> recipient = recipients.size() == 1 && input.get("exhibitorId") == null ? store.get(recipients.get(0)) : null;
            Object firstName = recipient == null ? null : recipient.get("firstName");
            List<String> texts = new ArrayList<>();
            for (Object item : store.list("messageSuggestions")) {
                Map<String, Object> suggestion = (Map<String, Object>) item;
                if (!String.valueOf(input.get("requestType")).equals(suggestion.get("type"))) continue;
                String text = suggestion.get("text").toString();
                if (!text.contains("{firstName}")) texts.add(text);
                else if (firstName != null) texts.add(text.replace("{firstName}", firstName.toString()));
            }
            return texts;
        });
    }

    /** The user of an event person, or the id itself when it names a user. */
    private Object userOf(Object personOrUserId) {
        Map<String, Object> record = store.get(personOrUserId);
        return record != null && record.containsKey("user") ? record.get("user") : personOrUserId;
    }

    /** Whether a community profile matches a profiles filter (its AND, OR and NOT nested). */
    @SuppressWarnings("unchecked")
    private boolean matchesProfile(Map<String, Object> filter, Map<String, Object> person, String me) {
        Object user = person.get("user");
        for (Map.Entry<String, Object> entry : filter.entrySet()) {
            Object value = entry.getValue();
            if (value == null) continue;
            boolean ok = switch (entry.getKey()) {
                case "isConnected" -> value.equals(user != null && connected(me, user));
                case "isConnectionRequestSent" -> { Map<String, Object> pending = user == null ? null : request(me, user, "PENDING");
                    yield value.equals(pending != null && me.equals(pending.get("sender"))); }
                case "userIds" -> ((List<Object>) value).contains(user);
                case "AND" -> ((List<Map<String, Object>>) value).stream().allMatch(f -> matchesProfile(f, person, me));
                case "OR" -> ((List<Map<String, Object>>) value).stream().anyMatch(f -> matchesProfile(f, person, me));
                case "NOT" -> ((List<Map<String, Object>>) value).stream().noneMatch(f -> matchesProfile(f, person, me));
                default -> true;
            };
            if (!ok) return false;
        }
        return true;
    }

    /** The plannings of an event person's event that name them as a speaker, or that their user bookmarked. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> personPlannings(Map<String, Object> person, boolean speaker) {
        List<Map<String, Object>> plannings = new ArrayList<>();
        for (Object item : store.list("plannings")) {
            Map<String, Object> planning = (Map<String, Object>) item;
            if (!java.util.Objects.equals(planning.get("event"), person.get("event"))) continue;
            if (speaker ? members(planning, "speakerPeople").contains(person.get("id"))
                    : person.get("user") != null && members(planning, "bookmarkedBy").contains(person.get("user"))) plannings.add(planning);
        }
        return plannings;
    }

    /**
     * PersonRepository's fields: a person's profile (how the signed-in user stands to them, their
     * connection, exhibitors and sessions), the user's connections, a view's online people, the
     * user's visibility, and ending a connection.
     */
    @SuppressWarnings("unchecked")
    private void personFetchers(Map<String, DataFetcher<?>> fetchers) {
        fetchers.put("Core_EventPerson.userInfo", env -> {
            Object userId = ((Map<String, Object>) env.getSource()).get("user");
            if (userId == null) return null;
            String me = Api.user(env);
            Map<String, Object> pending = me == null ? null : request(me, userId, "PENDING");
            boolean received = pending != null && me.equals(pending.get("receiver"));
            Map<String, Object> info = new HashMap<>(Map.of("isUser", true, "isSelf", userId.equals(me),
                "isConnected", me != null && connected(me, userId), "hasReceivedRequest", received,
                "hasSentRequest", pending != null && !received, "isOnline", rtm.online(userId)));
            info.put("pendingRequests", pending == null ? List.of() : List.of(Map.of("request", Map.of("id", pending.get("id"),
                "__typename", received ? "Core_ConnectionRequestReceived" : "Core_ConnectionRequestSent"))));
            return info;
        });
        fetchers.put("Core_EventPerson.connectionInfo", env -> {
            Map<String, Object> person = env.getSource();
            Object userId = person.get("user");
            String me = Api.user(env);
            if (me == null || userId == null || userId.equals(me) || !connected(me, userId)) return null;
            Map<String, Object> accepted = request(me, userId, "ACCEPTED");
            Object notes = ((Map<String, Object>) store.get(me).getOrDefault("connectionNotes", Map.of())).get(userId);
            Map<String, Object> own = notes instanceof Map ? (Map<String, Object>) notes : Map.of();
            Map<String, Object> event = accepted == null ? null : store.get(accepted.get("event"));
            Map<String, Object> info = new HashMap<>();
            info.put("vcardUrl", baseUrl + "/vcard/" + userId);
            info.put("connectedAt", accepted == null ? null : accepted.get("answeredAt"));
            info.put("isScanned", person.get("scannedCardUrl") != null);
            info.put("note", own.getOrDefault("note", ""));
            info.put("rating", own.get("rating"));
            info.put("connectedAtEvent", event);
            info.put("connectedAtCommunity", event == null ? null : store.get(event.get("community")));
            return info;
        });
        DataFetcher<Object> visibleToTheGuest = env -> !Boolean.FALSE.equals(((Map<String, Object>) env.getSource()).get("visibleToTheGuest"));
        DataFetcher<Object> speakerOn = env -> personPlannings(env.getSource(), true);
        DataFetcher<Object> attendeeOn = env -> personPlannings(env.getSource(), false);
        for (String type : List.of("Core_EventPerson", "Core_EventPersonAtEvent")) {
            fetchers.put(type + ".visibleToTheGuest", visibleToTheGuest);
            fetchers.put(type + ".speakerOnPlannings", speakerOn);
            fetchers.put(type + ".attendeeOnPlannings", attendeeOn);
        }
        fetchers.put("Core_EventPersonAtEvent.fields", fetchers.get("Core_EventPerson.fields"));
        fetchers.put("Core_EventPerson.memberOnBravano", env -> {
            List<Object> exhibitors = new ArrayList<>();
            for (Object id : members(env.getSource(), "memberOnBravano")) if (store.get(id) != null) exhibitors.add(store.get(id));
            return exhibitors;
        });
        fetchers.put("Core_EventPerson.socialNetworks", env -> members(env.getSource(), "socialNetworks"));
        fetchers.put("Core_EventPerson.community", env -> store.get(store.get(((Map<String, Object>) env.getSource()).get("event")).get("community")));
        // The signed-in user's ended meetings in the event that the person takes part in too.
        fetchers.put("Core_EventPersonAtEvent.pastMeetings", env -> {
            Map<String, Object> person = env.getSource();
            String me = Api.user(env);
            List<Map<String, Object>> past = new ArrayList<>();
            for (Object item : store.list("meetings")) {
                Map<String, Object> meeting = (Map<String, Object>) item;
                if (!java.util.Objects.equals(meeting.get("event"), person.get("event"))
                        || !ZonedDateTime.parse(meeting.get("endsAt").toString()).isBefore(ZonedDateTime.now())) continue;
                List<Object> people = new ArrayList<>();
                for (Object participant : members(meeting, "participants")) {
                    Map<String, Object> record = store.get(participant);
                    Map<String, Object> eventPerson = record == null ? null : store.get(record.get("person"));
                    if (eventPerson != null) people.add(eventPerson.get("id"));
                    if (eventPerson != null) people.add(eventPerson.get("user"));
                }
                if (people.contains(person.get("id")) && people.contains(me)) past.add(meeting);
            }
            return past;
        });
        fetchers.put("Query.Core_myEventConnections", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            List<Map<String, Object>> people = new ArrayList<>();
            for (Object item : store.list("eventPeople")) {
                Map<String, Object> person = (Map<String, Object>) item;
                Object user = person.get("user");
                if (env.getArgument("eventId").equals(person.get("event")) && user != null && !user.equals(me) && connected(me, user)) people.add(person);
            }
            Store.sort(people, "lastName", false);
            return page(people, env.getArguments());
        });
        fetchers.put("Core_Community.profiles", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            Object communityId = ((Map<String, Object>) env.getSource()).get("id");
            Map<String, Object> filter = env.getArgument("filter") == null ? Map.of() : env.getArgument("filter");
            List<Map<String, Object>> profiles = new ArrayList<>();
            List<Object> users = new ArrayList<>();
            for (Object item : store.list("eventPeople")) {
                Map<String, Object> person = (Map<String, Object>) item;
                Map<String, Object> event = store.get(person.get("event"));
                Object user = person.get("user");
                if (event == null || !communityId.equals(event.get("community")) || user != null && users.contains(user)) continue;
                if (me.equals(user) && !Boolean.TRUE.equals(filter.get("includeSelf")) || !matchesProfile(filter, person, me)) continue;
                if (user != null) users.add(user);
                profiles.add(person);
            }
            Store.sort(profiles, "lastName", false);
            return page(profiles, env.getArguments());
        });
        // The view's filters: the custom fields of its event that it names, their options as values (none in a community).
        fetchers.put("Core_EventPeopleListView.filters", env -> {
            Map<String, Object> view = env.getSource();
            Map<String, Object> event = store.get(view.get("event"));
            List<Object> filters = new ArrayList<>();
            for (Object item : event == null ? List.of() : (List<Object>) event.getOrDefault("customFieldDefinitions", List.of())) {
                Map<String, Object> field = (Map<String, Object>) item;
                if (!members(view, "filters").contains(field.get("id"))) continue;
                List<Object> values = new ArrayList<>();
                for (Object option : (List<Object>) field.getOrDefault("options", List.of())) {
                    values.add(Map.of("id", ((Map<String, Object>) option).get("id"), "name", ((Map<String, Object>) option).get("label")));
                }
                filters.add(Map.of("id", field.get("id"), "name", field.get("questionText"), "values", values));
            }
            return filters;
        });
        // The view's people whose user is connected to the real-time socket now.
        fetchers.put("Core_EventPeopleListView.onlinePeople", env -> {
            List<Map<String, Object>> online = new ArrayList<>();
            for (Object id : members(env.getSource(), "people")) {
                Map<String, Object> person = store.get(id);
                if (person != null && person.get("user") != null && rtm.online(person.get("user"))) online.add(person);
            }
            return page(online, env.getArguments());
        });
        fetchers.put("Mutation.Core_deleteConnection", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            Object other = userOf(env.getArgument("personId"));
            boolean ended = connected(me, other);
            for (Object item : store.list("connectionRequests")) {
                Map<String, Object> request = (Map<String, Object>) item;
                if ("ACCEPTED".equals(request.get("status")) && (me.equals(request.get("sender")) && other.equals(request.get("receiver"))
                        || other.equals(request.get("sender")) && me.equals(request.get("receiver")))) request.put("status", "DELETED");
            }
            for (Object[] pair : new Object[][] {{me, other}, {other, me}}) {
                Map<String, Object> user = store.get(pair[0]);
                if (user != null && user.get("connections") instanceof List<?> connections) {
                    List<Object> kept = new ArrayList<>(connections);
                    kept.remove(pair[1]);
                    user.put("connections", kept);
                }
            }
            return ended;
        });
        // The signed-in user's event people of the event, or of every event of the community, shown or hidden in people lists.
        DataFetcher<Object> visibility = env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            Object eventId = env.getArgument("eventId"), communityId = env.getArgument("communityId");
            boolean visible = env.getArgument("isVisibleOnAppSearches");
            boolean found = false;
            for (Object item : store.list("eventPeople")) {
                Map<String, Object> person = (Map<String, Object>) item;
                Map<String, Object> event = store.get(person.get("event"));
                if (!me.equals(person.get("user")) || event == null
                        || (eventId != null ? !eventId.equals(event.get("id")) : !communityId.equals(event.get("community")))) continue;
                person.put("isVisibleOnAppSearches", visible);
                found = true;
            }
            return found ? visible : Api.failure(env, "NOT_FOUND", "Not a person of it");
        };
        fetchers.put("Mutation.Core_updateMyVisibilityAtEventLevel", visibility);
        fetchers.put("Mutation.Core_updateMyVisibilityAtCommunityLevel", visibility);
    }
}
