package com.dravono.apps.feature.chat.chatroom.live;

import app.chat.core.AccountStore;

/**
 * Each method assigns an EventInfo field directly, so those fields cannot be private.
 */
public final class LiveChatRoomFieldInjector {
    public static void injectCallbacks(EventInfo fragment, AccountStore accountStore) {
        fragment.accountStore = accountStore;
    }

    public static void injectPresenter(EventInfo fragment, LiveChatRoomViewModel.Factory presenter) {
        fragment.presenter = presenter;
    }
}
