/*
 * Builds the SelfUser model from the self query. The required part must resolve to the self user
 * variant. The additional part is optional and supplies the names, job details, photo, presence
 * preference and Intercom hash, with empty names, null details and a false presence flag when it
 * is missing.
 */
package app.eventperson.domain

import com.dravono.apps.android.coreapi.SelfQuery
import com.dravono.apps.data.model.SelfUser

class SelfUserMapper {

    fun toSelfUser(data: SelfQuery.Data): SelfUser {
        // Throws IllegalArgumentException when the required info is missing or is not the self
        // user variant, since no user id exists without it.
        val requiredUserInfo = data.requiredUserInfo?.onCore_SelfUser ?:
        throw IllegalArgumentException("Didn't receive enough data about the self user!")

        val additionalUserInfo = data.additionalUserInfo?.onCore_SelfUser

        val basicUserInfo = additionalUserInfo?.basicUserInfo

        // sortedWith is stable, so primary emails come first and the rest keep their received
        // order.
        val allEmails  = data.authContext.emails
            .sortedWith(PrimaryEmailComparator())
            .map{ email -> email.address }

        val hidePresenceStatus = additionalUserInfo?.preferences?.hidePresenceStatus ?: false

        return SelfUser(
            userId = requiredUserInfo.id,
            firstName = basicUserInfo?.firstName ?: "",
            lastName = basicUserInfo?.lastName ?: "",
            emails = allEmails,
            hasPassword = data.authContext.hasPassword,
            position = basicUserInfo?.jobTitle,
            company = basicUserInfo?.organization,
            image = basicUserInfo?.photoUrl,
            hidePresenceStatus = hidePresenceStatus,
            intercomUserHash = additionalUserInfo?.androidIntercomIdentityHash
        )
    }

    // Puts primary emails first
    private class PrimaryEmailComparator : Comparator<SelfQuery.Email> {
        override fun compare(o1: SelfQuery.Email?, o2: SelfQuery.Email?): Int {
            return compareValues(
                o2?.isPrimary,
                o1?.isPrimary
            )
        }
    }
}
