package chatnavigation

import com.dravono.apps.android.R

/** The chat room graph's actions. */
object ChatActionIds {
    val CHAT_DETAILS: Int = R.id.action_chat_details
    val GROUP_CHAT_DETAILS: Int = R.id.action_group_chat_details
}
