/*
 * Declares the inject call HiltChatListFragmentBase makes on its generated component.
 */
package chatlist;

import com.dravono.apps.feature.chat.list.ChatListFragment;

public interface ChatListFragmentComponent {

    void inject(ChatListFragment chatListFragment);
}
