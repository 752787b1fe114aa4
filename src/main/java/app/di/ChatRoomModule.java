package app.di;

import app.chat.core.AccountStore;

import com.dravono.apps.core.data.repository.ChannelMembersRepository;
import com.dravono.apps.core.ui.base.CoreDependencies;
import com.dravono.apps.feature.chat.chatroom.ChatRoomStore;
import com.dravono.apps.feature.chat.chatroom.ChatRoomViewModel;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import participant.ParticipantConverter;

/**
 * A chat room's shared pieces, for the retained component: the room on screen, which its
 * conversation's view model writes and its fragments read, and the room's view model.
 */
@Module
public abstract class ChatRoomModule {

    @Provides
    @ActivityRetainedScoped
    static ChatRoomStore chatRoomStore() {
        return new ChatRoomStore();
    }

    @Provides
    static ParticipantConverter participantConverter() {
        return new ParticipantConverter();
    }

    @Provides
    static ChatRoomViewModel.Factory chatRoomViewModelFactory(
            Provider<CoreDependencies> coreDependencies,
            Provider<AccountStore> accountStore,
            Provider<ChannelMembersRepository> channelMembersRepository) {
        return mode -> new ChatRoomViewModel(
                coreDependencies.get(), mode, accountStore.get(), channelMembersRepository.get(), new ParticipantConverter());
    }
}
