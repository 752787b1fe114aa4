/*
 * Lists the six chat view model classes in Hilt's view model key set, so Hilt's view model factory
 * creates them from the ViewModelComponent map. ChatListViewModels supplies the matching map
 * entries, so the two modules must name the same classes.
 */
package app.di;

import com.dravono.apps.android.ui.conversation.list.ConversationListViewModel;

import chatlist.ChatListViewModel;
import com.dravono.apps.feature.chat.chatroom.channel.ChannelViewModel;
import com.dravono.apps.feature.chat.chatroom.detail.group.GroupChatDetailsViewModel;

import questions.QuestionsViewModel;
import com.dravono.apps.feature.chat.form.FormViewModel;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The keys of ChatListViewModels, for the activity component.
 */
@Module
public abstract class ChatListViewModelKeys {
    /**
     * Keys are Class objects. Adding a view model therefore takes a new method here with its class
     * in ClassKey and a matching Binds method in ChatListViewModels.
     */
    @Provides
    @IntoMap
    @ClassKey(ConversationListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean conversationListViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ChatListViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean chatListViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(ChannelViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean channelViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(GroupChatDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean groupChatDetailsViewModel() {
        return true;
    }

    @Provides
    @IntoMap
    @ClassKey(QuestionsViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean questionsViewModel() {
        return true;
    }

    /**
     * If a class is missing from this set, Hilt's factory does not look it up in the map.
     */
    @Provides
    @IntoMap
    @ClassKey(FormViewModel.class)
    @HiltViewModelMap.KeySet
    static Boolean formViewModel() {
        return true;
    }
}
