/*
 * Declares one inject method for each fragment type of the chat room, each taking the fragment to
 * fill. A caller picks the method by the fragment's type, so a new chat room fragment needs its
 * own method here.
 */
package com.dravono.apps.feature.chat.chatroom;

import com.dravono.apps.feature.chat.chatroom.channel.ChannelFragment2;
import com.dravono.apps.feature.chat.chatroom.detail.group.GroupChatDetailsFragment;
import participants.ParticipantsFragment;
import questions.QuestionsFragment;

/** Fills the chat room's fragments' fields; the fragment component implements it. */
public interface ChatRoomFragmentInjector {
    void injectChatRoomFragment(ChatRoomFragment chatRoomFragment);

    void injectChannelFragment(ChannelFragment2 channelFragment);

    void injectParticipantsFragment(ParticipantsFragment participantsFragment);

    void injectGroupChatDetailsFragment(GroupChatDetailsFragment groupChatDetailsFragment);

    void injectQuestionsFragment(QuestionsFragment questionsFragment);
}
