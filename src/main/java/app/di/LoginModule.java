package app.di;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.SessionManager;
import com.dravono.apps.core.data.graphql.AccessTokenProvider;
import com.dravono.apps.core.data.graphql.ApiSettings;
import com.dravono.apps.core.data.graphql.core.AuthorizationAccessApiClient;
import com.dravono.apps.core.data.graphql.core.PasswordApiClient;
import com.dravono.apps.legacy.phone.OnboardingPageResolver;

import javax.inject.Singleton;

import auth.AuthRestApi;
import dagger.Module;
import dagger.Provides;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sign-in and sign-out: the GraphQL key-and-secret login and the REST logout, both on the backend
 * of ApiSettings; the signed-in user's access token for the GraphQL clients.
 */
@Module
public abstract class LoginModule {

    // A refused token ends the session as revoked: the open screens lead to SessionExpiredActivity
    @Provides
    static AccessTokenProvider accessTokenProvider(SessionManager sessionManager) {
        return new AccessTokenProvider() {
            @Override
            public String accessToken() {
                return sessionManager.getAccessToken();
            }

            @Override
            public void onTokenRejected() {
                sessionManager.notifyLoggedOut(true);
            }
        };
    }

    @Provides
    @Singleton
    static AuthorizationAccessApiClient authorizationAccessApiClient(ApolloClient apolloClient) {
        return new AuthorizationAccessApiClient(apolloClient);
    }

    // The sign-up onboarding's next page, and its password call
    @Provides
    static OnboardingPageResolver onboardingPageResolver() {
        return new OnboardingPageResolver();
    }

    @Provides
    @Singleton
    static PasswordApiClient passwordApiClient(ApolloClient apolloClient) {
        return new PasswordApiClient(apolloClient);
    }

    @Provides
    @Singleton
    static AuthRestApi authRestApi() {
        // The setting is read at each call: the app's start builds this before a run may point it at its server
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl base = HttpUrl.get(ApiSettings.INSTANCE.getBaseUrl() + "/");
            HttpUrl url = chain.request().url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
        return new Retrofit.Builder()
                .baseUrl(ApiSettings.INSTANCE.getBaseUrl() + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AuthRestApi.class);
    }
}
