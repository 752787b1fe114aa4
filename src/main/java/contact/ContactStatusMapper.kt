/*
 * Turns user info into a contact status, giving null for null input or for info that is not a
 * user.
 */
package contact

import com.dravono.apps.android.coreapi.fragment.UserInfo

class ContactStatusMapper {
    fun toContactStatus(userInfo: UserInfo?): ContactStatus? =
        if (userInfo == null) null
        else if (userInfo.isUser) {
            // The first true flag wins, so self beats connected, and a received request outranks a
            // sent one when both are set.
            when {
                userInfo.isSelf -> ContactStatus.SELF
                userInfo.isConnected -> ContactStatus.CONNECTED
                userInfo.hasReceivedRequest -> ContactStatus.INVITED
                userInfo.hasSentRequest -> ContactStatus.PENDING
                else -> ContactStatus.NOT_CONNECTED
            }
        } else null
}
