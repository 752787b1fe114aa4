/*
 * Maps the user-info part of an EventPersonQuery into UserInfo, handing requests and user details
 * to injected converters.
 */
package app.eventperson.domain

import com.dravono.apps.android.coreapi.EventPersonQuery
import app.request.BaseRequestDataConverter

class UserInfoDomainConverter(
    private val baseRequestDataConverter: BaseRequestDataConverter,
    private val userDetailsConverter: UserInfoConverter
) {
    /**
     * Only received connection requests are kept. Pending entries of any other kind are dropped by
     * mapNotNull before conversion.
     */
    fun convert(userInfo: EventPersonQuery.UserInfo) = UserInfo(
        pendingRequests =
        userInfo.pendingRequests
            .mapNotNull { of -> of.request.onCore_ConnectionRequestReceived?.baseRequest }
            .map(baseRequestDataConverter::convert),

        userDetails = userDetailsConverter.toUserDetails(userInfo.userInfo)
    )
}
