// Stand-in for the Dravono servers, which can't be had here: the core GraphQL API, the chat GraphQL
// API with its subscriptions, the REST logout, file upload, the image-resize URL and the real-time
// socket, on one loopback port, answering from the data file that the run names. Not an identity
// service: a key and secret from the data file sign a user in. See README, "Stand-in backend".
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import graphql.schema.DataFetcher;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZonedDateTime;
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
    public final String baseUrl;

    private Backend(Path dataFile, int port) throws IOException {
        store = new Store(dataFile);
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

    /** The image-resize URL: ?u=<an uploaded file's URL>&w=&h=, scaled to fit; others are redirected to. */
    private MockResponse resized(okhttp3.HttpUrl url) throws IOException {
        String source = url.queryParameter("u");
        Object[] file = source.startsWith(baseUrl + "/files/") ? files.get(source.substring((baseUrl + "/files/").length())) : null;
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

    private static int size(okhttp3.HttpUrl url, String name, int fallback) {
        String value = url.queryParameter(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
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
        DataFetcher<Object> login = env -> {
            Map<String, Object> user = store.userWithKeys(env.getArgument("key"), env.getArgument("secret"));
            if (user == null) return Api.failure(env, "UNAUTHENTICATED", "Invalid key or secret");
            // Registering with keys is signing in to set a new password.
            if (env.getField().getName().equals("Core_resetAndLogin")) user.put("hasPassword", false);
            return Map.of("authConnection", store.issueTokens(user.get("id").toString()));
        };
        fetchers.put("Mutation.Core_loginWithSecret", login);
        fetchers.put("Mutation.Core_resetAndLogin", login);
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
                }
            }
            return marked;
        });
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
        return fetchers;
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
}
