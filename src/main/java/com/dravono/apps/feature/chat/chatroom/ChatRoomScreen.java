package com.dravono.apps.feature.chat.chatroom;

/** Fills ChatRoomActivity's fields; the activity component implements it. */
public interface ChatRoomScreen {
    void injectChatRoomActivity(ChatRoomActivity chatRoomActivity);
}
