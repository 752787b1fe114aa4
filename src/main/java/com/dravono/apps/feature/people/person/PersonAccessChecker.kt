/*
 * Decides, from a person's user details and the session's guest mode, whether that person may be
 * viewed and whether full access applies.
 */
package com.dravono.apps.feature.people.person

import javax.inject.Inject

import com.dravono.apps.core.data.SessionManager
import app.eventperson.domain.UserDetails

class PersonAccessChecker @Inject constructor(
    private val sessionManager: SessionManager
) {
    /**
     * A standard user is a user who is not oneself and is neither connected nor party to a sent or
     * received request.
     */
    private fun isStandardUser(userInfo: UserDetails): Boolean {
        return userInfo.isUser &&
                !userInfo.isSelf &&
                !isPrivilegedUser(userInfo)
    }

    private fun isPrivilegedUser(userInfo: UserDetails): Boolean {
        return userInfo.isConnected || userInfo.hasSentRequest || userInfo.hasReceivedRequest
    }

    fun canViewPerson(userInfo: UserDetails?): Boolean {
        // Only visible for public users unless guest mode is activated
        val isPublic = userInfo?.let { isStandardUser(it) } ?: false
        // Guest mode allows viewing even when the details are null or the person is connected or
        // has a pending request.
        return isPublic || sessionManager.isInGuestMode()
    }

    /**
     * Full access needs a user who is connected, so null details always give false.
     */
    fun hasFullAccess(userInfo: UserDetails?): Boolean {
        if(userInfo == null) {
            return false
        }
        return userInfo.isUser && userInfo.isConnected
    }
}
