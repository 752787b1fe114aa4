package app.profile

import app.eventperson.domain.PhoneNumberType
import app.eventperson.domain.SelfUserData
import app.eventperson.domain.UserQueryResult
import com.dravono.apps.feature.people.mask.ProfileMask

class ProfileMaskMapper {

    /**
     * Only the user's own result gives a mask; public and connection results map to null.
     */
    fun toProfileMask(data: UserQueryResult) = when (data) {
        is UserQueryResult.PublicUser -> null
        is UserQueryResult.SelfUser -> buildProfileMask(data.selfUser)
        is UserQueryResult.ConnectionUser -> null
    }

    private fun buildProfileMask(selfUser: SelfUserData): ProfileMask {
        val user = selfUser.publicUser.publicPersonData
        val person = selfUser.personInterface
        // The phone is the first landline and the mobile the first mobile entry; only the first
        // address is used. A null list leaves that field null.
        return ProfileMask(
            profilePhotoUrl = user.data.photoUrl,
            firstName = user.data.firstName,
            lastName = user.data.lastName,
            jobTitle = user.data.jobTitle,
            organization = user.data.organization,
            biography = user.biography,
            landlinePhone = person.phoneNumbers?.find { it.type == PhoneNumberType.LANDLINE }?.number,
            mobilePhone = person.phoneNumbers?.find { it.type == PhoneNumberType.MOBILE }?.number,
            address = person.addresses?.firstOrNull(),
            website = person.website,
            email = person.email,
        )
    }
}
