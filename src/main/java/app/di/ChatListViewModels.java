/*
 * Binds each of the six chat view models into Hilt's ViewModelComponent map under its class.
 * Hilt's view model factory reads this map for the keys listed in ChatListViewModelKeys.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.dravono.apps.android.ui.conversation.list.ConversationListViewModel;

import chatlist.ChatListViewModel;
import com.dravono.apps.feature.chat.chatroom.channel.ChannelViewModel;
import com.dravono.apps.feature.chat.chatroom.detail.group.GroupChatDetailsViewModel;

import questions.QuestionsViewModel;
import com.dravono.apps.feature.chat.form.FormViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The chat list screens' view models, for ViewModelComponent.
 */
@Module
public abstract class ChatListViewModels {
    /**
     * Binds adds no construction of its own. It reuses the graph's binding of the concrete class,
     * so each class here must be constructible by the graph, for example through an injected
     * constructor, and it gets whatever dependencies that binding declares.
     */
    @Binds
    @IntoMap
    @ClassKey(ConversationListViewModel.class)
    @HiltViewModelMap
    abstract ViewModel conversationListViewModel(ConversationListViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ChatListViewModel.class)
    @HiltViewModelMap
    abstract ViewModel chatListViewModel(ChatListViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ChannelViewModel.class)
    @HiltViewModelMap
    abstract ViewModel channelViewModel(ChannelViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(GroupChatDetailsViewModel.class)
    @HiltViewModelMap
    abstract ViewModel groupChatDetailsViewModel(GroupChatDetailsViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(QuestionsViewModel.class)
    @HiltViewModelMap
    abstract ViewModel questionsViewModel(QuestionsViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(FormViewModel.class)
    @HiltViewModelMap
    abstract ViewModel formViewModel(FormViewModel viewModel);
}
