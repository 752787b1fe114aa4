package app.profile

import app.eventperson.domain.SelfUserData
import app.eventperson.domain.UserQueryResult
import app.people.toAddress
import com.dravono.apps.core.data.model.PhoneType
import com.dravono.apps.feature.people.mask.ProfileMask

class ProfileMaskMapper {

    /**
     * Only the user's own result gives a mask; public and connection results map to null.
     */
    fun toProfileMask(data: UserQueryResult) = when (data) {
        is UserQueryResult.PublicUserResult -> null
        is UserQueryResult.SelfUserResult -> buildProfileMask(data.selfUser)
        is UserQueryResult.ConnectionUserResult -> null
    }

    private fun buildProfileMask(selfUser: SelfUserData): ProfileMask {
        val user = selfUser.publicUser.personData
        val person = selfUser.personInterface
        // The phone is the first landline and the mobile the first mobile entry; only the first
        // address is used. A null list leaves that field null.
        return ProfileMask(
            firstName = user.data.firstName,
            lastName = user.data.lastName,
            jobTitle = user.data.jobTitle,
            company = user.data.company,
            country = user.data.country,
            bio = user.biography,
            phone = person.phones?.find { it.type == PhoneType.LANDLINE }?.number,
            mobile = person.phones?.find { it.type == PhoneType.MOBILE }?.number,
            address = person.addresses?.firstOrNull()?.toAddress(),
            socialLinks = person.socialLinks,
            tags = person.tags,
        )
    }
}
