package com.dravono.apps.android.ui.conversation.list;

/**
 * Component contract that fills the dependencies of a ConversationsActivity.
 */
public interface ConversationListScreen {
  void inject(ConversationsActivity conversationsActivity);
}
