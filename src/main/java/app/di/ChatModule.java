/*
 * Wires the chat data layer. A chat API runs on the named chat Apollo client, and a single
 * ChatsRepositoryImpl is assembled from that API together with upload and conversion helpers. The
 * account store, the call client and the forms pieces sit around it, and ChannelMembersRepository
 * resolves to that same repository. The view model factories read their dependencies through
 * Provider only when a view model is created, so each call screen gets a fresh call client while
 * the repository stays one for the app.
 */
package app.di;

import app.mapper.PaginationDataConverter;
import com.dravono.apps.core.common.DateProvider;
import com.dravono.apps.core.data.graphql.core.FormsApiClient;
import com.dravono.apps.core.data.repository.FormRepository;
import com.dravono.apps.core.data.repository.FormsRepository;
import com.dravono.apps.feature.chat.form.FormReplyToCheckableResultConverter;
import com.dravono.apps.feature.chat.form.FormResultsMapper;
import ql.FormDataConverter;
import com.dravono.apps.feature.chat.chatroom.live.LiveChatRoomViewModel;

import android.content.Context;

import app.chat.core.AccountStore;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.ChatsRepositoryImpl;
import com.dravono.apps.core.data.graphql.ChatApi;
import com.dravono.apps.core.data.graphql.CoreApolloClient;
import com.dravono.apps.core.data.graphql.S3UploadClient;
import com.dravono.apps.core.data.repository.AuthRepository;
import com.dravono.apps.core.data.repository.ChannelMembersRepository;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.feature.chat.video.VideoChatViewModel;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import call.VonageCallClient;
import chat.ChannelSimpleDataConverter;
import chat.ChannelUserAccountConverter;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;
import fileupload.FileUploadInfoResolver;
import kotlinx.coroutines.Dispatchers;
import mapper.PaginatedLoaderFactory;
import okhttp3.OkHttpClient;
import publicchannel.ExternalLinkInputGenerator;
import publicchannel.PublicChannelConverter;
import scheduler.SchedulerProvider;
import session.SessionDetailsConverter;
import videocall.CallRoomConverter;

/** The chat data layer: the chat API client and the repository every chat screen goes through. */
@Module
public abstract class ChatModule {

    /**
     * Uses the Apollo client qualified with GraphQlModule.CHAT, not the unqualified client that
     * formRepository receives.
     */
    @Provides
    @Singleton
    static ChatApi chatApi(@Named(GraphQlModule.CHAT) ApolloClient apolloClient) {
        return new ChatApi(apolloClient);
    }

    /**
     * Singleton, so every class that injects ChatsRepositoryImpl, or ChannelMembersRepository
     * through the Binds below, shares this instance and the helpers it was built with. The core
     * Apollo client arrives as a Provider, so it is only resolved when the repository calls get.
     */
    @Provides
    @Singleton
    static ChatsRepositoryImpl chatsRepository(
            AuthRepository authRepository,
            ChatApi chatApi,
            @ApplicationContext Context context,
            Provider<CoreApolloClient> coreApolloClient,
            SchedulerProvider schedulerProvider,
            SessionDetailsConverter sessionDetailsConverter) {
        // One converter instance serves both the public channel converter and the repository
        // itself.
        ChannelSimpleDataConverter channelConverter = new ChannelSimpleDataConverter();
        // The upload client gets its own OkHttpClient built here. The file resolver reads through
        // the application's ContentResolver, and IO work is handed Dispatchers.IO.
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

    // One client per call: each call screen's view model gets its own.
    @Provides
    static VonageCallClient vonageCallClient(@ApplicationContext Context context, AuthRepository authRepository) {
        return new VonageCallClient(context, authRepository);
    }

    // The call screen's view model for its call; the screen passes the call's config.
    @Provides
    static VideoChatViewModel.Factory videoChatViewModelFactory(
            Provider<CoreDependencies> coreDependencies,
            Provider<VonageCallClient> vonageCallClient,
            Provider<ChatsRepositoryImpl> chatsRepository) {
        // Each create call reads every Provider again. An unscoped VonageCallClient is therefore
        // new for each view model while the singleton repository stays the same, and a new
        // PaginatedLoaderFactory is made each time too.
        return config -> new VideoChatViewModel(
                coreDependencies.get(), config, vonageCallClient.get(), chatsRepository.get(), new PaginatedLoaderFactory());
    }

    /**
     * Binds delegates to the singleton provider above, so this interface resolves to that one
     * repository instance.
     */
    @Binds
    abstract ChannelMembersRepository channelMembersRepository(ChatsRepositoryImpl chatsRepository);

    // The session forms tab's data: the forms operations of the core API.
    @Provides
    static FormRepository formRepository(ApolloClient apolloClient) {
        // Unscoped: each injection builds a new FormsApiClient and new converters around the given
        // client, with Dispatchers.IO for its work.
        return new FormsRepository(new FormsApiClient(apolloClient), new PaginationDataConverter(), new FormDataConverter(), Dispatchers.getIO());
    }

    @Provides
    static FormResultsMapper formResultsMapper(DateProvider dateProvider) {
        // Each mapper gets a new FormReplyToCheckableResultConverter. DateProvider comes from the
        // graph, and CommunityModule provides an unscoped one.
        return new FormResultsMapper(dateProvider, new FormReplyToCheckableResultConverter());
    }

    // A session's live discussion room, for its discussion (a public channel).
    @Provides
    static LiveChatRoomViewModel.Factory liveChatRoomViewModelFactory(
            Provider<CoreDependencies> coreDependencies,
            Provider<ChatsRepositoryImpl> chatsRepository) {
        // As with the call factory, the repository is read through its Provider at each create,
        // and the discussion id passed in goes straight to the view model.
        return discussionId -> new LiveChatRoomViewModel(coreDependencies.get(), discussionId, chatsRepository.get());
    }
}
