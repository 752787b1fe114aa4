// Stand-in for the Dravono GraphQL APIs (core and chat): graphql-java runs the app's own documents
// against a schema written from the operations the app sends (stubs/backend/*.graphqls). Fields
// read the records of Store through the schema's directives; mutations are the fetchers handed in.
package backend;

import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.GraphqlErrorBuilder;
import graphql.execution.DataFetcherResult;
import graphql.language.BooleanValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.ScalarTypeDefinition;
import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLAppliedDirective;
import graphql.schema.GraphQLFieldDefinition;
import graphql.schema.GraphQLInterfaceType;
import graphql.schema.GraphQLList;
import graphql.schema.GraphQLNamedType;
import graphql.schema.GraphQLObjectType;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLType;
import graphql.schema.GraphQLTypeUtil;
import graphql.schema.GraphQLUnionType;
import graphql.schema.TypeResolver;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.InterfaceWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.ScalarInfo;
import graphql.schema.idl.TypeDefinitionRegistry;
import graphql.schema.idl.UnionWiringEnvironment;
import graphql.schema.idl.WiringFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.reactivestreams.Publisher;

/**
 * Directives of the schema files, read here:
 * {@code @from(key)} the data key (root) or record key a field reads instead of its name;
 * {@code @byId} a root lookup by the field's argument; {@code @list(key, by, sortBy)} the records of
 * a collection (those whose {@code by} field names the parent record; sortBy "-field" sorts it
 * descending), filtered, sorted and paged
 * by the arguments; {@code @self} the signed-in user's record; {@code @auth} needs a signed-in user;
 * {@code @userIn(key)} whether the signed-in user's id is in the record's list.
 */
final class Api {
    static final String USER = "userId";
    private static final List<String> PAGING = List.of("first", "after", "last", "before", "sort", "sortOrder", "orderBy");

    final GraphQL graphQL;
    private final Store store;

    Api(String sdl, Store store, Map<String, DataFetcher<?>> fetchers) {
        this.store = store;
        TypeDefinitionRegistry types = new SchemaParser().parse(sdl);
        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring().wiringFactory(new WiringFactory() {
            @Override public boolean providesDataFetcher(FieldWiringEnvironment env) { return true; }
            @Override public DataFetcher<?> getDataFetcher(FieldWiringEnvironment env) {
                DataFetcher<?> own = fetchers.get(env.getParentType().getName() + "." + env.getFieldDefinition().getName());
                return own != null ? own : (DataFetcher<Object>) Api.this::fetch;
            }
            @Override public boolean providesTypeResolver(InterfaceWiringEnvironment env) { return true; }
            @Override public TypeResolver getTypeResolver(InterfaceWiringEnvironment env) { return Api.this::resolveType; }
            @Override public boolean providesTypeResolver(UnionWiringEnvironment env) { return true; }
            @Override public TypeResolver getTypeResolver(UnionWiringEnvironment env) { return Api.this::resolveType; }
        });
        for (ScalarTypeDefinition scalar : types.scalars().values()) {
            if (!ScalarInfo.isGraphqlSpecifiedScalar(scalar.getName())) {
                wiring.scalar(GraphQLScalarType.newScalar().name(scalar.getName()).coercing(PASS_THROUGH).build());
            }
        }
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(types, wiring.build())).build();
    }

    /** Runs one request ({query, operationName, variables}) for the user that its token names. */
    @SuppressWarnings("unchecked")
    Map<String, Object> execute(Map<String, Object> request, String userId) {
        Object result = executeRaw(request, userId);
        return result instanceof Map ? (Map<String, Object>) result : Map.of("errors", List.of(Map.of("message", "Subscriptions go over the websocket")));
    }

    /** The answer in its JSON form, or for a subscription the publisher of its answers. */
    @SuppressWarnings("unchecked")
    Object executeRaw(Map<String, Object> request, String userId) {
        Object variables = request.get("variables");
        ExecutionInput.Builder input = ExecutionInput.newExecutionInput()
            .query((String) request.get("query"))
            .operationName((String) request.get("operationName"))
            .variables(variables instanceof Map ? (Map<String, Object>) variables : Map.of())
            .graphQLContext(builder -> { if (userId != null) builder.of(USER, userId); });
        ExecutionResult result;
        synchronized (store) {
            result = graphQL.execute(input);
        }
        return result.getData() instanceof Publisher<?> publisher ? publisher : result.toSpecification();
    }

    static String user(DataFetchingEnvironment env) {
        return env.getGraphQlContext().get(USER);
    }

    /** The error the app turns into LoginRequiredError. */
    static DataFetcherResult<Object> loginRequired(DataFetchingEnvironment env) {
        return DataFetcherResult.<Object>newResult().error(GraphqlErrorBuilder.newError(env)
            .message("Login required").extensions(Map.of("code", "UNAUTHENTICATED")).build()).build();
    }

    static DataFetcherResult<Object> failure(DataFetchingEnvironment env, String code, String message) {
        return DataFetcherResult.<Object>newResult().error(GraphqlErrorBuilder.newError(env)
            .message(message).extensions(Map.of("code", code)).build()).build();
    }

    private static String directive(GraphQLFieldDefinition field, String name, String argument) {
        GraphQLAppliedDirective applied = field.getAppliedDirective(name);
        if (applied == null || applied.getArgument(argument) == null) return null;
        return applied.getArgument(argument).getValue();
    }

    @SuppressWarnings("unchecked")
    private Object fetch(DataFetchingEnvironment env) {
        GraphQLFieldDefinition field = env.getFieldDefinition();
        String userId = user(env);
        boolean self = field.hasAppliedDirective("self");
        if ((self || field.hasAppliedDirective("auth")) && store.get(userId) == null) return loginRequired(env);
        Map<String, Object> source = env.getSource();
        String key = directive(field, "from", "key");
        String listKey = directive(field, "list", "key");
        Object value;
        if (self) {
            value = store.get(userId);
        } else if (field.hasAppliedDirective("byId")) {
            value = store.get(env.getArguments().values().iterator().next());
        } else if (field.hasAppliedDirective("userIn")) {
            Object members = source.get(directive(field, "userIn", "key"));
            return members instanceof List<?> list && list.contains(userId);
        } else if (listKey != null) {
            String by = directive(field, "list", "by");
            String mine = directive(field, "list", "mine");
            List<Object> records = new ArrayList<>();
            for (Object item : store.list(listKey)) {
                Map<?, ?> record = (Map<?, ?>) item;
                if (by != null && source != null && !source.get("id").equals(record.get(by))) continue;
                Object owner = mine == null ? null : record.get(mine);
                if (mine != null && !(java.util.Objects.equals(userId, owner) || owner instanceof List<?> owners && owners.contains(userId))) continue;
                records.add(record);
            }
            value = records;
        } else if (source == null) {
            value = key == null ? null : store.data.get(key);
        } else {
            String name = key != null ? key : field.getName();
            value = source.containsKey(name) || !name.equals("_id") ? source.get(name) : source.get("id");
        }
        GraphQLType type = GraphQLTypeUtil.unwrapAll(field.getType());
        if (type instanceof GraphQLScalarType || GraphQLTypeUtil.isEnum(type)) return value;
        value = deref(value);
        if (value instanceof List<?> list && !isList(field.getType()) && !((GraphQLNamedType) type).getName().endsWith("Connection")) {
            return list.isEmpty() ? null : list.get(0);
        }
        if (value instanceof List<?> list && (((GraphQLNamedType) type).getName().endsWith("Connection") || isList(field.getType()))) {
            return select((List<Map<String, Object>>) list, env, directive(field, "list", "sortBy"),
                ((GraphQLNamedType) type).getName().endsWith("Connection"));
        }
        return value;
    }

    private static boolean isList(GraphQLType type) {
        return GraphQLTypeUtil.unwrapNonNull(type) instanceof GraphQLList;
    }

    /** Ids in the data stand for the records they name. */
    private Object deref(Object value) {
        if (value instanceof String id) return store.get(id);
        if (value instanceof List<?> list) {
            List<Object> records = new ArrayList<>();
            for (Object item : list) records.add(item instanceof String id ? store.get(id) : item);
            return records;
        }
        return value;
    }

    /** Filters, sorts and (for a connection, or with a "first" argument) pages by the arguments. */
    @SuppressWarnings("unchecked")
    private Object select(List<Map<String, Object>> records, DataFetchingEnvironment env, String sortBy, boolean connection) {
        Map<String, Object> filter = new HashMap<>();
        Map<String, Object> paging = new HashMap<>(env.getArguments());
        for (Map.Entry<String, Object> argument : env.getArguments().entrySet()) {
            Object value = argument.getValue();
            if (PAGING.contains(argument.getKey())) continue;
            if (value instanceof Map<?, ?> map && (map.containsKey("first") || map.containsKey("after"))) {
                paging.putAll((Map<String, Object>) map);
            } else if (value instanceof Map<?, ?> map) {
                filter.putAll((Map<String, Object>) map);
            } else if (value instanceof List<?> list && !list.isEmpty() && list.get(0) instanceof Map) {
                filter.put("AND", list);
            } else {
                filter.put(argument.getKey(), value);
            }
        }
        List<Map<String, Object>> selected = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (record != null && store.matches(record, filter, user(env))) selected.add(record);
        }
        Object sort = paging.get("sort");
        if (sort instanceof List<?> list && !list.isEmpty()) sort = list.get(0);
        if (sort instanceof Map<?, ?> map && map.get("field") != null) {
            Store.sort(selected, camel(map.get("field").toString()), "DESC".equals(map.get("order")));
        } else if (sortBy != null) {
            // "-field" lists the largest first, as a feed lists its newest entries
            Store.sort(selected, sortBy.replaceFirst("^-", ""), sortBy.startsWith("-") || "DESC".equals(paging.get("sortOrder")));
        }
        if (!connection && paging.get("first") == null) return selected;
        Map<String, Object> page = Store.page(selected, (Integer) paging.get("first"), (String) paging.get("after"));
        return connection ? page : page.get("nodes");
    }

    /** FIRST_NAME becomes firstName. */
    private static String camel(String constant) {
        StringBuilder name = new StringBuilder();
        for (String part : constant.toLowerCase(Locale.ROOT).split("_")) {
            name.append(name.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return name.toString();
    }

    /**
     * A record's own __typename wins; a user record is Core_SelfUser for its own user, a connection
     * type for one of that user's connections, else the public type; otherwise the first member.
     */
    private GraphQLObjectType resolveType(graphql.TypeResolutionEnvironment env) {
        Map<String, Object> record = env.getObject();
        List<GraphQLObjectType> members = new ArrayList<>();
        if (env.getFieldType() instanceof GraphQLUnionType union) {
            for (GraphQLNamedType member : union.getTypes()) members.add((GraphQLObjectType) member);
        } else {
            members.addAll(env.getSchema().getImplementations((GraphQLInterfaceType) env.getFieldType()));
        }
        if (record.get("__typename") != null) return env.getSchema().getObjectType(record.get("__typename").toString());
        String userId = env.getGraphQLContext().get(USER);
        Map<String, Object> me = store.get(userId);
        String wanted = record.get("id") != null && record.get("id").equals(userId) ? "SelfUser"
            : me != null && me.get("connections") instanceof List<?> connections && connections.contains(record.get("id")) ? "ConnectionUser"
            : "PublicUser";
        for (GraphQLObjectType member : members) {
            if (member.getName().endsWith(wanted)) return member;
        }
        return members.get(0);
    }

    private static final Coercing<Object, Object> PASS_THROUGH = new Coercing<>() {
        @Override public Object serialize(Object value) { return value; }
        @Override public Object parseValue(Object value) { return value; }
        @Override public Object parseLiteral(Object literal) {
            if (literal instanceof StringValue s) return s.getValue();
            if (literal instanceof IntValue i) return i.getValue().longValue();
            if (literal instanceof FloatValue f) return f.getValue().doubleValue();
            if (literal instanceof BooleanValue b) return b.isValue();
            return null;
        }
    };
}
