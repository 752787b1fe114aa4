/*
 * Builds the chatroom message mapper from one creator per message kind and feeds the application's
 * resources into the system message path.
 */
package app.di;

import android.content.Context;
import android.content.res.Resources;

import app.chat.messages.ChatMessageFactory;
import app.chat.messages.PollMessageCreator;
import app.chat.messages.QuestionMessageCreator;
import app.chat.messages.RegularMessageCreator;
import app.chat.messages.SystemMessageCreator;
import app.chat.messages.VideoMessageCreator;
import attachments.AttachmentToTypeConverter;

import com.dravono.apps.feature.chat.chatroom.ChatroomMessageMapper;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.qualifiers.ApplicationContext;

/** What the chat list's view model reads its chats with: the app's texts and the message mapper. */
@Module
public abstract class ChatListModule {

    /**
     * Unscoped, so each injection reads the resources from the application context again; the
     * system message creator below gets its texts through these resources.
     */
    @Provides
    static Resources resources(@ApplicationContext Context context) {
        return context.getResources();
    }

    @Provides
    static ChatroomMessageMapper chatroomMessageMapper(Resources resources) {
        // A fresh set of creators is made each time a mapper is provided. Only
        // SystemMessageCreator depends on anything injected, through the AttachmentToTypeConverter
        // that wraps the resources.
        return new ChatroomMessageMapper(new ChatMessageFactory(
                new VideoMessageCreator(),
                new RegularMessageCreator(),
                new QuestionMessageCreator(),
                new PollMessageCreator(),
                new SystemMessageCreator(new AttachmentToTypeConverter(resources))));
    }
}
