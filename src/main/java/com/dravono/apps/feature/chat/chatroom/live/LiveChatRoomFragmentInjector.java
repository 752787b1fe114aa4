package com.dravono.apps.feature.chat.chatroom.live;

/** Fills the live chat room's fields; the fragment component implements it. */
public interface LiveChatRoomFragmentInjector {
    void injectFragment(LiveChatroomFragment fragment);
}
