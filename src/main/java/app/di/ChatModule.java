package app.di;

import android.content.Context;

import app.chat.core.AccountStore;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.ChatsRepositoryImpl;
import com.dravono.apps.core.data.graphql.ChatApi;
import com.dravono.apps.core.data.graphql.CoreApolloClient;
import com.dravono.apps.core.data.graphql.S3UploadClient;
import com.dravono.apps.core.data.repository.AuthRepository;
import com.dravono.apps.core.data.repository.ChannelMembersRepository;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import chat.ChannelSimpleDataConverter;
import chat.ChannelUserAccountConverter;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;
import fileupload.FileUploadInfoResolver;
import kotlinx.coroutines.Dispatchers;
import okhttp3.OkHttpClient;
import publicchannel.ExternalLinkInputGenerator;
import publicchannel.PublicChannelConverter;
import scheduler.SchedulerProvider;
import session.SessionDetailsConverter;
import videocall.CallRoomConverter;

/** The chat data layer: the chat API client and the repository every chat screen goes through. */
@Module
public abstract class ChatModule {

    @Provides
    @Singleton
    static ChatApi chatApi(@Named(GraphQlModule.CHAT) ApolloClient apolloClient) {
        return new ChatApi(apolloClient);
    }

    @Provides
    @Singleton
    static ChatsRepositoryImpl chatsRepository(
            AuthRepository authRepository,
            ChatApi chatApi,
            @ApplicationContext Context context,
            Provider<CoreApolloClient> coreApolloClient,
            SchedulerProvider schedulerProvider,
            SessionDetailsConverter sessionDetailsConverter) {
        ChannelSimpleDataConverter channelConverter = new ChannelSimpleDataConverter();
        return new ChatsRepositoryImpl(
                authRepository,
                chatApi,
                new S3UploadClient(new OkHttpClient()),
                new FileUploadInfoResolver(context.getContentResolver()),
                schedulerProvider,
                coreApolloClient,
                new CallRoomConverter(),
                Dispatchers.getIO(),
                new PublicChannelConverter(channelConverter),
                new ExternalLinkInputGenerator(),
                channelConverter,
                new ChannelUserAccountConverter(),
                sessionDetailsConverter);
    }

    // The chat account the screens act as (the user, or an exhibitor they own), one for the app.
    @Provides
    @Singleton
    static AccountStore accountStore(AuthRepository authRepository, ChatsRepositoryImpl chatsRepository) {
        return new AccountStore(authRepository, chatsRepository);
    }

    @Binds
    abstract ChannelMembersRepository channelMembersRepository(ChatsRepositoryImpl chatsRepository);
}
