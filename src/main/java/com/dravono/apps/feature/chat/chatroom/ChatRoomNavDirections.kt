/*
 * Builds navigation actions from the chat room to the one-to-one and the group chat details
 * screens. The two private action types differ only in their ChatActionIds action id, and both put
 * the given channelId in a Bundle under "channelId". Callers reach them through the companion
 * factories, which return plain NavDirections.
 */
package com.dravono.apps.feature.chat.chatroom

import android.os.Bundle
import androidx.navigation.NavDirections
import chatnavigation.ChatActionIds

class ChatRoomNavDirections {
    private data class ActionChatDetails(val channelId: String) : NavDirections {
        override val actionId: Int = ChatActionIds.CHAT_DETAILS

        @Suppress("CyclomaticComplexMethod", "LongMethod")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A fresh Bundle is built on every read of arguments, so changing one result does
                // not affect the action or later reads.
                result.putString("channelId", this.channelId)
                return result
            }
    }

    private data class ActionGroupChatDetails(val channelId: String) : NavDirections {
        override val actionId: Int = ChatActionIds.GROUP_CHAT_DETAILS

        @Suppress("CyclomaticComplexMethod", "LongMethod")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("channelId", this.channelId)
                return result
            }
    }

    companion object {
        fun actionChatDetails(channelId: String): NavDirections = ActionChatDetails(channelId)

        fun actionGroupChatDetails(channelId: String): NavDirections = ActionGroupChatDetails(channelId)
    }
}
