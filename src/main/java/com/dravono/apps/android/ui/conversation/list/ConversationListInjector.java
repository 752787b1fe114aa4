/*
 * Injection contract that BaseConversationListFragment casts its component to.
 */
package com.dravono.apps.android.ui.conversation.list;

public interface ConversationListInjector {
  void inject(ConversationListFragment conversationListFragment);
}
