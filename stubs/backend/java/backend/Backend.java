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
    public final String baseUrl;

    private Backend(Path dataFile, int port) throws IOException {
        store = new Store(dataFile);
        core = new Api(schema("core.graphqls"), store, coreFetchers());
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) {
                return route(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        baseUrl = "http://127.0.0.1:" + server.getPort();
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
        server.close();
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
        String body = request.getBody() == null ? "" : request.getBody().utf8();
        try {
            if (path.equals("/graphql") && request.getMethod().equals("POST")) {
                return json(core.execute(GSON.fromJson(body, Map.class), user(request)));
            }
            return new MockResponse.Builder().code(404).body("Not found: " + path).build();
        } catch (RuntimeException e) {
            return new MockResponse.Builder().code(400).body(String.valueOf(e.getMessage())).build();
        }
    }

    static MockResponse json(Object value) {
        return new MockResponse.Builder().setHeader("Content-Type", "application/json").body(GSON.toJson(value)).build();
    }

    // --- core operations that change the data or compute more than a record holds ---

    private Map<String, DataFetcher<?>> coreFetchers() {
        Map<String, DataFetcher<?>> fetchers = new HashMap<>();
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
