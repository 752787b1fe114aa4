/*
 * Holds the chat list's optional chatId and moves it to and from a Bundle or a SavedStateHandle
 * under the key "chatId".
 */
package com.dravono.apps.feature.chat.list

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChatListArgs(
    val chatId: String? = null,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("chatId", this.chatId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatListArgs {
            // The class loader is set before the bundle is read.
            bundle.setClassLoader(ChatListArgs::class.java.classLoader)
            val __chatId: String?
            if (bundle.containsKey("chatId")) {
                __chatId = bundle.getString("chatId")
            } else {
                __chatId = null
            }
            return ChatListArgs(__chatId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChatListArgs {
            val __chatId: String?
            if (savedStateHandle.contains("chatId")) {
                __chatId = savedStateHandle["chatId"]
            } else {
                __chatId = null
            }
            return ChatListArgs(__chatId)
        }
    }
}
