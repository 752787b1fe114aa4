package userdetails

import app.eventperson.domain.UserDetails
import com.dravono.apps.android.coreapi.fragment.UserInfo

/** How the signed-in user stands to a person's user, and whether that user is online. */
data class UserDetailsData(
    val userDetails: UserDetails,
    val onlineStatus: PersonOnlineStatus,
)

class UserDetailsConverter {
    /** A person without user info (no user behind it) gives null. */
    fun convert(userInfo: UserInfo?): UserDetailsData? {
        return userInfo?.let {
            UserDetailsData(
                UserDetails(
                    hasReceivedRequest = it.hasReceivedRequest,
                    hasSentRequest = it.hasSentRequest,
                    isConnected = it.isConnected,
                    isSelf = it.isSelf,
                    isUser = it.isUser,
                ),
                if (it.isOnline) PersonOnlineStatus.ONLINE else PersonOnlineStatus.OFFLINE,
            )
        }
    }
}
