package app.di;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.graphql.AccessTokenProvider;
import com.dravono.apps.core.data.graphql.ApolloClients;
import com.dravono.apps.core.data.graphql.CoreApolloClient;

import java.util.Optional;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.BindsOptionalOf;
import dagger.Module;
import dagger.Provides;

/**
 * The GraphQL clients, on the base URL of ApiSettings. The access token comes from an
 * AccessTokenProvider that the auth part binds; until it does, requests go without one.
 */
@Module
public abstract class GraphQlModule {
    public static final String CHAT = "chat";

    @BindsOptionalOf
    abstract AccessTokenProvider accessTokenProvider();

    @Provides
    @Singleton
    static ApolloClient provideCoreApolloClient(Optional<AccessTokenProvider> tokenProvider) {
        return ApolloClients.INSTANCE.core(tokenProvider.orElse(null));
    }

    @Provides
    @Singleton
    @Named(CHAT)
    static ApolloClient provideChatApolloClient(Optional<AccessTokenProvider> tokenProvider) {
        return ApolloClients.INSTANCE.chat(tokenProvider.orElse(null));
    }

    @Provides
    @Singleton
    static CoreApolloClient provideCoreClient(ApolloClient apolloClient) {
        return new CoreApolloClient(apolloClient);
    }
}
