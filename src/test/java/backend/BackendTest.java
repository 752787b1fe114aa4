/*
 * Checks the Backend at the HTTP level: each test starts one from sample.json and closes it
 * afterwards. The graphql helper posts a JSON body of query and variables to its /graphql path
 * with OkHttp, adds a bearer token when given one, and parses the reply with Gson. One test logs
 * in, agrees to the terms and sees the agreement in a later query; the other sends a bad token.
 */
package backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Path;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackendTest {
    /**
     * The inline fragment asks for termsAgreedOn only when the user comes back as a Core_SelfUser.
     */
    private static final String TERMS =
        "query UserTermsAndConditionsStateQuery($id: ID!) { user: Core_user(_id: $id) { __typename ... on Core_SelfUser { termsAgreedOn } } }";

    private final OkHttpClient client = new OkHttpClient();
    private Backend backend;

    @Before public void start() throws Exception {
        backend = Backend.start(Path.of("stubs/backend/data/sample.json"));
    }

    @After public void stop() throws Exception {
        backend.close();
    }

    private JsonObject graphql(String token, String query, Map<String, Object> variables) throws Exception {
        String body = Backend.GSON.toJson(Map.of("query", query, "variables", variables));
        Request.Builder request = new Request.Builder().url(backend.baseUrl + "/graphql")
            .post(RequestBody.create(body, MediaType.get("application/json")));
        // A null token sends no Authorization header, as in the login call.
        if (token != null) request.header("Authorization", "Bearer " + token);
        // try-with-resources closes the response after its body is read.
        try (Response response = client.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test public void signedInUserAgreesToTermsAndLaterQueriesSeeIt() throws Exception {
        String token = graphql(null, "mutation($key: String!, $secret: String!) { Core_loginWithSecret(key: $key, secret: $secret) { authConnection { accessToken } } }",
            Map.of("key", "ada-key", "secret", "ada-secret"))
            .getAsJsonObject("data").getAsJsonObject("Core_loginWithSecret").getAsJsonObject("authConnection").get("accessToken").getAsString();
        JsonObject user = graphql(token, TERMS, Map.of("id", "user-ada")).getAsJsonObject("data").getAsJsonObject("user");
        assertEquals("Core_SelfUser", user.get("__typename").getAsString());
        // isJsonNull needs the field present with a null value; an absent field would make get
        // return null and fail with a NullPointerException.
        assertEquals(true, user.get("termsAgreedOn").isJsonNull());

        // The mutation's answer is ignored; the next query checks its effect.
        graphql(token, "mutation { Core_setUserTermsAgreement(input: { hasAgreed: true }) { user { id } } }", Map.of());

        user = graphql(token, TERMS, Map.of("id", "user-ada")).getAsJsonObject("data").getAsJsonObject("user");
        assertEquals(false, user.get("termsAgreedOn").isJsonNull());
    }

    @Test public void protectedOperationWithoutTokenGetsLoginRequired() throws Exception {
        // A made-up token is sent, so the header is present but matches no login.
        JsonObject answer = graphql("not-a-token", "{ me { user { id } } }", Map.of());
        assertEquals(true, answer.getAsJsonObject("data").get("me").isJsonNull());
        assertEquals("UNAUTHENTICATED", answer.getAsJsonArray("errors").get(0).getAsJsonObject()
            .getAsJsonObject("extensions").get("code").getAsString());
    }
}
