package app.di;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.exception.ApolloNetworkException;
import com.apollographql.apollo.network.ws.WebSocketNetworkTransportKt;
import com.dravono.apps.core.data.SessionManager;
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
 * The GraphQL clients, on the base URL of ApiSettings. The access token comes from the
 * AccessTokenProvider that LoginModule binds; without one, requests go without a token.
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
    static ApolloClient provideChatApolloClient(Optional<AccessTokenProvider> tokenProvider, SessionManager sessionManager) {
        ApolloClient client = ApolloClients.INSTANCE.chat(tokenProvider.orElse(null));
        // The socket carries the token of its connection_init only: a new session closes it, and it
        // reopens with the active subscriptions (the video-call watch runs from the app's start)
        sessionManager.getSessionModeObservable().skip(1).subscribe(mode -> WebSocketNetworkTransportKt.closeConnection(
                client.getSubscriptionNetworkTransport(), new ApolloNetworkException(ApolloClients.SESSION_CHANGED, null)));
        return client;
    }

    @Provides
    @Singleton
    static CoreApolloClient provideCoreClient(ApolloClient apolloClient) {
        return new CoreApolloClient(apolloClient);
    }
}
