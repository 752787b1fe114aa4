/*
 * Launches and hosts the chat room screen. The companion builds intents whose extras are a bundled
 * ChatRoomFragmentArgs in either channel mode or user mode, and the activity returns those same
 * extras from getIntentExtras. It also supplies the activity_chat_room layout, a SimpleViewModel
 * and a toolbar with the up button. Rendering state has no effect here.
 */
package com.dravono.apps.feature.chat.chatroom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.base.ErrorState
import com.dravono.apps.core.ui.base.SimpleViewModel
import com.dravono.apps.feature.chat.R

class ChatRoomActivity : MapInitData<ErrorState, SimpleViewModel>() {
  companion object LAUNCHER {
    private fun createIntent(context: Context, args: ChatRoomFragmentArgs) =
        Intent(context, ChatRoomActivity::class.java).apply {
          // The args become the intent extras, so the bundle carries exactly the keys
          // ChatRoomFragmentArgs.fromBundle reads.
          putExtras(args.toBundle())
        }

    /**
     * asSelfUser has no default and must always be passed. The values go into Channel in the order
     * id, public flag, asSelfUser, title, video flag.
     */
    fun channelIntent(context: Context, chatRoomId: String, title: String?, isPublic: Boolean = false, initVideo: Boolean = false, asSelfUser: Boolean) =
        createIntent(context, ChatRoomFragmentArgs(ChatRoomMode.Channel(chatRoomId, isPublic, asSelfUser, title, initVideo)))

    /**
     * eventId may be null when the chat has no event.
     */
    fun userIntent(context: Context, userId: String, eventId: String?, title: String?, initVideo: Boolean = false) =
        createIntent(context, ChatRoomFragmentArgs(ChatRoomMode.User(userId, eventId, title, initVideo)))
  }

  /**
   * The !! throws if the activity starts with no extras, as happens when it is launched without
   * these builders.
   */
  private val extras: Bundle by lazy { intent.extras!! }

  override fun render(state: ErrorState) {
    // no-op
  }

  override fun getLayoutResId() = R.layout.activity_chat_room

  override fun getIntentExtras(): Bundle {
    return extras
  }

  override fun setupToolbar(toolbar: Toolbar) {
    super.setupToolbar(toolbar)
    // If there is no action bar, the up button is simply not shown.
    supportActionBar?.let {
      it.setDisplayHomeAsUpEnabled(true)
    }
  }

  override fun createViewModel(): SimpleViewModel {
    // ViewModelProvider(this) returns the same SimpleViewModel for this activity across
    // configuration changes.
    return ViewModelProvider(this).get(SimpleViewModel::class.java)
  }
}
