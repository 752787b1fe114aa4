/*
 * Copies the five flags of an API UserInfo fragment one to one into a domain UserDetails, with no
 * defaults or derivation.
 */
package app.eventperson.domain

import com.dravono.apps.android.coreapi.fragment.UserInfo

class UserInfoConverter {

    fun toUserDetails(userInfo: UserInfo): UserDetails =

        UserDetails(
            hasReceivedRequest = userInfo.hasReceivedRequest,
            hasSentRequest = userInfo.hasSentRequest,
            isConnected = userInfo.isConnected,
            isSelf = userInfo.isSelf,
            isUser = userInfo.isUser,
        )
}
