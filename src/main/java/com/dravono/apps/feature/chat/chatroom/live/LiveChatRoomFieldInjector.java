package com.dravono.apps.feature.chat.chatroom.live;

import app.chat.core.AccountStore;

/**
 * Each method assigns a LiveChatroomFragment field directly, so those fields cannot be private.
 */
public final class LiveChatRoomFieldInjector {
    public static void injectCallbacks(LiveChatroomFragment fragment, AccountStore accountStore) {
        fragment.accountStore = accountStore;
    }

    public static void injectPresenter(LiveChatroomFragment fragment, LiveChatRoomViewModel.Factory presenter) {
        fragment.presenter = presenter;
    }
}
