/*
 * Holds the screen's required channelId navigation argument and rebuilds it from a Bundle, failing
 * fast with IllegalArgumentException when the argument is absent or null.
 */
package com.dravono.apps.feature.chat.chatroom.detail.group

import android.os.Bundle
import androidx.navigation.NavArgs

data class GroupChatDetailsFragmentArgs(val channelId: String) : NavArgs {


    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupChatDetailsFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.classLoader = GroupChatDetailsFragmentArgs::class.java.classLoader

            // containsKey separates a missing key from a key stored with null, so each case gets
            // its own error message.
            val channelId: String?= if (bundle.containsKey("channelId")) {
                bundle.getString("channelId")
            } else {
                throw IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue")
            }
            if (channelId == null) {
                throw IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.")
            }
            return GroupChatDetailsFragmentArgs(channelId)
        }
    }
}
