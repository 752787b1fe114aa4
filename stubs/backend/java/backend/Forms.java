// Stand-in for the Dravono core API's session forms (polls, quizzes): a form record keeps each
// user's replies (user id → field id → chosen option ids); the counts and the user's own choices
// are computed from them, and a reply replaces the user's answer to the fields it names.
package backend;

import graphql.schema.DataFetcher;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Forms {
    private Forms() {
    }

    @SuppressWarnings("unchecked")
    static void register(Map<String, DataFetcher<?>> fetchers, Store store) {
        fetchers.put("Core_Form.repliesCount", env -> replies(env.getSource()).size());
        fetchers.put("Core_Form.fields", env -> {
            Map<String, Object> form = env.getSource();
            Map<String, Object> mine = (Map<String, Object>) replies(form).getOrDefault(Api.user(env), Map.of());
            List<Object> fields = new ArrayList<>();
            for (Map<String, Object> field : (List<Map<String, Object>>) form.get("fields")) {
                Map<String, Object> counted = new LinkedHashMap<>(field);
                int answered = 0;
                for (Object chosen : replies(form).values()) {
                    if (((Map<String, Object>) chosen).containsKey(field.get("id"))) answered++;
                }
                counted.put("repliesCount", answered);
                List<Object> options = new ArrayList<>();
                for (Map<String, Object> option : (List<Map<String, Object>>) field.get("options")) {
                    Map<String, Object> shown = new LinkedHashMap<>(option);
                    int count = 0;
                    for (Object chosen : replies(form).values()) {
                        if (((List<Object>) ((Map<String, Object>) chosen).getOrDefault(field.get("id"), List.of())).contains(option.get("id"))) count++;
                    }
                    shown.put("repliesCount", count);
                    shown.put("isSelected", ((List<Object>) mine.getOrDefault(field.get("id"), List.of())).contains(option.get("id")));
                    options.add(shown);
                }
                counted.put("options", options);
                fields.add(counted);
            }
            return fields;
        });
        fetchers.put("Mutation.Core_addReplyToForm", env -> {
            String me = Api.user(env);
            if (me == null) return Api.loginRequired(env);
            Map<String, Object> input = env.getArgument("input");
            Map<String, Object> form = null;
            for (Object record : store.list("forms")) {
                if (((Map<String, Object>) record).get("id").equals(input.get("formId"))) form = (Map<String, Object>) record;
            }
            if (form == null) return Api.failure(env, "NOT_FOUND", "No such form");
            Object deadline = form.get("deadline");
            if (!Boolean.TRUE.equals(form.get("isOpen")) || deadline != null && ZonedDateTime.parse(deadline.toString()).isBefore(ZonedDateTime.now())) {
                return Api.failure(env, "FORM_CLOSED", "The form is closed");
            }
            Map<String, Object> byField = new LinkedHashMap<>();
            for (Map<String, Object> reply : (List<Map<String, Object>>) input.get("replies")) {
                Map<String, Object> field = null;
                for (Map<String, Object> candidate : (List<Map<String, Object>>) form.get("fields")) {
                    if (candidate.get("id").equals(reply.get("fieldId"))) field = candidate;
                }
                boolean known = field != null && ((List<Map<String, Object>>) field.get("options")).stream()
                    .anyMatch(option -> option.get("id").equals(reply.get("reply")));
                if (!known) return Api.failure(env, "INVALID_REPLY", "The form has no option " + reply.get("reply") + " in " + reply.get("fieldId"));
                List<Object> chosen = (List<Object>) byField.computeIfAbsent(reply.get("fieldId").toString(), key -> new ArrayList<>());
                if (!Boolean.TRUE.equals(field.get("multiple"))) chosen.clear();
                chosen.add(reply.get("reply"));
            }
            ((Map<String, Object>) replies(form).computeIfAbsent(me, key -> new LinkedHashMap<>())).putAll(byField);
            return Map.of("form", form);
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> replies(Map<String, Object> form) {
        return (Map<String, Object>) form.computeIfAbsent("replies", key -> new LinkedHashMap<>());
    }
}
