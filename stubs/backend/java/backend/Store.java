// Stand-in for the Dravono servers' database: the data of one run, held in memory and loaded at
// start from the JSON data file that the run names (see README, "Stand-in backend").
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** Top-level keys are collections (lists of records with an "id") or single objects (appConfig). */
final class Store {
    final Map<String, Object> data;
    private final Map<String, Map<String, Object>> byId = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** An access token's end, where the setting dravono.backend.tokenSeconds gives tokens a lifetime (none by default). */
    private final Map<String, java.time.Instant> accessTokenEnds = new java.util.concurrent.ConcurrentHashMap<>();
    private final long tokenSeconds = Long.getLong("dravono.backend.tokenSeconds", 0);
    private int nextId;

    @SuppressWarnings("unchecked")
    Store(Path file) throws IOException {
        data = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
            .fromJson(Files.readString(file), LinkedHashMap.class);
        for (Object value : data.values()) {
            if (value instanceof List<?> list) {
                for (Object item : list) {
                    if (item instanceof Map<?, ?> record && record.get("id") != null) {
                        byId.put(record.get("id").toString(), (Map<String, Object>) record);
                    }
                }
            }
        }
    }

    Map<String, Object> get(Object id) {
        return id == null ? null : byId.get(id.toString());
    }

    @SuppressWarnings("unchecked")
    List<Object> list(String key) {
        return (List<Object>) data.computeIfAbsent(key, k -> new ArrayList<>());
    }

    /** Adds a record to a collection, giving it an id when it has none. */
    Map<String, Object> add(String key, Map<String, Object> record) {
        record.putIfAbsent("id", key + "-new-" + (++nextId));
        list(key).add(record);
        byId.put(record.get("id").toString(), record);
        return record;
    }

    // --- sign-in: tokens are opaque random strings that name a user id ---

    Map<String, Object> issueTokens(String userId) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, userId);
        if (tokenSeconds > 0) accessTokenEnds.put(access, java.time.Instant.now().plusSeconds(tokenSeconds));
        refreshTokens.put(refresh, userId);
        Map<String, Object> connection = new LinkedHashMap<>();
        connection.put("accessToken", access);
        connection.put("refreshToken", refresh);
        return connection;
    }

    String userForAccessToken(String token) {
        if (token == null) return null;
        // An expired token names no one: the request is answered as signed out (UNAUTHENTICATED).
        java.time.Instant end = accessTokenEnds.get(token);
        return end != null && java.time.Instant.now().isAfter(end) ? null : accessTokens.get(token);
    }

    String revokeRefreshToken(String token) {
        String userId = refreshTokens.remove(token);
        accessTokens.values().removeIf(id -> id.equals(userId));
        return userId;
    }

    Map<String, Object> userWithKeys(String key, String secret) {
        for (Object item : list("users")) {
            Map<?, ?> user = (Map<?, ?>) item;
            if (key.equals(user.get("loginKey")) && secret.equals(user.get("loginSecret"))) {
                return get(user.get("id"));
            }
        }
        return null;
    }

    // --- lists: filter, sort and page by a request's arguments ---

    /** True when the record passes every filter key; keys that the record can't answer are ignored. */
    @SuppressWarnings("unchecked")
    boolean matches(Map<String, Object> record, Map<String, Object> filter, String userId) {
        for (Map.Entry<String, Object> entry : filter.entrySet()) {
            String key = entry.getKey();
            Object wanted = entry.getValue();
            if (wanted == null) continue;
            boolean ok;
            switch (key) {
                case "OR" -> ok = ((List<Map<String, Object>>) wanted).stream().anyMatch(f -> matches(record, f, userId));
                case "AND" -> ok = ((List<Map<String, Object>>) wanted).stream().allMatch(f -> matches(record, f, userId));
                case "search", "term", "query" -> ok = text(record).contains(wanted.toString().toLowerCase(Locale.ROOT));
                case "ids" -> ok = ((List<?>) wanted).contains(record.get("id"));
                // A people list's filters: the person's chosen options of each custom field meet one of its values.
                case "mustEventFiltersIn" -> ok = ((List<Map<String, Object>>) wanted).stream().allMatch(f -> !java.util.Collections.disjoint(
                    chosenOptions(record, f.get("filterId")), (List<?>) f.get("values")));
                case "timeStatus" -> ok = wanted.equals(timeStatus(record));
                case "role" -> ok = record.get("roles") instanceof Map<?, ?> roles && wanted.equals(roles.get(userId));
                case "isOrganizationMember" -> ok = !(record.get("members") instanceof List<?> members)
                    || members.contains(userId) == (Boolean) wanted;
                default -> {
                    if (key.startsWith("exclude") && wanted instanceof List<?> excluded) {
                        ok = !excluded.contains(record.get("id"));
                    } else {
                        String field = record.containsKey(key) || !key.endsWith("Id") ? key : key.substring(0, key.length() - 2);
                        Object actual = record.get(field);
                        if (actual == null && !record.containsKey(field)) continue;
                        ok = wanted instanceof List<?> any ? any.contains(actual)
                            : actual instanceof List<?> all ? all.contains(wanted) : wanted.equals(actual);
                    }
                }
            }
            if (!ok) return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> chosenOptions(Map<String, Object> person, Object fieldId) {
        Map<String, Object> answers = (Map<String, Object>) person.getOrDefault("customFields", Map.of());
        Map<String, Object> answer = (Map<String, Object>) answers.getOrDefault(fieldId, Map.of());
        return answer.get("choices") instanceof Map<?, ?> choices ? (List<Object>) choices.get("optionIds") : List.of();
    }

    private static String text(Map<String, Object> record) {
        StringBuilder text = new StringBuilder();
        for (String field : List.of("name", "title", "firstName", "lastName", "value", "organization")) {
            if (record.get(field) != null) text.append(record.get(field)).append(' ');
        }
        return text.toString().toLowerCase(Locale.ROOT);
    }

    /** PAST, ON_GOING or UPCOMING from startDate and endDate (ISO-8601), against now. */
    static String timeStatus(Map<String, Object> record) {
        if (record.get("startDate") == null || record.get("endDate") == null) return null;
        ZonedDateTime now = ZonedDateTime.now();
        if (now.isBefore(ZonedDateTime.parse(record.get("startDate").toString()))) return "UPCOMING";
        if (now.isAfter(ZonedDateTime.parse(record.get("endDate").toString()))) return "PAST";
        return "ON_GOING";
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void sort(List<Map<String, Object>> records, String field, boolean descending) {
        Comparator<Map<String, Object>> order = Comparator.comparing(
            r -> (Comparable) r.get(field), Comparator.nullsLast(Comparator.naturalOrder()));
        records.sort(descending ? order.reversed() : order);
    }

    /** One page of a list, in the connection shape (nodes, edges, totalCount, pageInfo). */
    static Map<String, Object> page(List<Map<String, Object>> records, Integer first, String after) {
        int start = after == null || after.isEmpty() ? 0 : Integer.parseInt(after);
        int end = first == null ? records.size() : Math.min(records.size(), start + first);
        start = Math.min(start, end);
        List<Map<String, Object>> nodes = records.subList(start, end);
        List<Map<String, Object>> edges = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            edges.add(Map.of("node", nodes.get(i), "cursor", String.valueOf(start + i + 1)));
        }
        Map<String, Object> pageInfo = new HashMap<>();
        pageInfo.put("hasNextPage", end < records.size());
        pageInfo.put("hasPreviousPage", start > 0);
        pageInfo.put("startCursor", String.valueOf(start));
        pageInfo.put("endCursor", String.valueOf(end));
        pageInfo.put("nextCursor", end < records.size() ? String.valueOf(end) : null);
        pageInfo.put("totalEdges", records.size());
        Map<String, Object> connection = new HashMap<>();
        connection.put("nodes", new ArrayList<>(nodes));
        connection.put("edges", edges);
        connection.put("totalCount", records.size());
        connection.put("pageInfo", pageInfo);
        return connection;
    }
}
