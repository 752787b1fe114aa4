/*
 * Carries the chat room's one required argument, a ChatRoomMode, into and out of a Bundle under
 * the key "mode". toBundle writes it as a Parcelable or a Serializable, depending on what the
 * ChatRoomMode class implements. fromBundle reads it back and throws if the key is missing, the
 * type supports neither interface, or the stored value is null.
 */
package com.dravono.apps.feature.chat.chatroom

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ChatRoomFragmentArgs(
    val mode: ChatRoomMode,
) : NavArgs {
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is made on the declared class, not on the instance, so every call takes the
        // same branch. Parcelable wins when the type implements both. A Java enum is Serializable,
        // so an enum type takes the second branch.
        if (Parcelable::class.java.isAssignableFrom(ChatRoomMode::class.java)) {
            result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChatRoomMode::class.java)) {
            result.putSerializable("mode", this.mode as Serializable)
        } else {
            throw UnsupportedOperationException(
                ChatRoomMode::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.",
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatRoomFragmentArgs {
            // Set before reading so that a Parcelable mode is unmarshalled with this class's
            // loader.
            bundle.classLoader = ChatRoomFragmentArgs::class.java.classLoader
            // The checks run in this order: missing key, then unsupported type, then null value.
            // So a key that is present but holds null gets the "non-null" error rather than the
            // "missing" error.
            if (!bundle.containsKey("mode")) {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ChatRoomMode::class.java) &&
                !Serializable::class.java.isAssignableFrom(ChatRoomMode::class.java)
            ) {
                throw UnsupportedOperationException(
                    ChatRoomMode::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.",
                )
            }

            val mode: ChatRoomMode? = bundle.get("mode") as ChatRoomMode?

            if (mode == null) {
                throw IllegalArgumentException(
                    "Argument \"mode\" is marked as non-null but was passed a null value."
                )
            }

            return ChatRoomFragmentArgs(mode)
        }
    }
}
