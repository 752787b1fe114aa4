/*
 * Maps person and user API fragments to the public person domain types. Each fragment family has a
 * base-data method that the richer methods reuse: toPublicPersonData and
 * toPublicPersonDataFromUser add the biography, and toBasePublicUserData adds the user id. User
 * details come from UserInfoConverter via the fragment's nested userInfo.
 */
package app.eventperson.domain

import com.dravono.apps.android.coreapi.fragment.BasicPersonInfo
import com.dravono.apps.android.coreapi.fragment.BasicUserInfo
import com.dravono.apps.android.coreapi.fragment.PublicPersonBasics
import com.dravono.apps.android.coreapi.fragment.PublicUserBasics

class PersonDataConverter(private val userInfoConverter: UserInfoConverter) {

    fun toBasePublicUserData(basicUserInfo: BasicUserInfo): BasePublicUserData {
        return BasePublicUserData(
            basicUserInfo.id,
            toPublicPersonBaseDataFromUser(basicUserInfo)
        )
    }

    /**
     * Person fragments use person-prefixed field names; the nested personUserInfo is non-nullable
     * here, so it is read without a check.
     */
    fun toPublicPersonBaseData(basicPersonInfo: BasicPersonInfo): PublicPersonBaseData {
        return PublicPersonBaseData(
            basicPersonInfo.personFirstName,
            basicPersonInfo.personLastName,
            basicPersonInfo.jobTitle,
            basicPersonInfo.organization,
            basicPersonInfo.personPhotoUrl,
            basicPersonInfo.photoThumbnail,
            userInfoConverter.toUserDetails(basicPersonInfo.personUserInfo.userInfo)
        )
    }

    /**
     * User counterpart of toPublicPersonBaseData, producing the same shape from a BasicUserInfo.
     */
    fun toPublicPersonBaseDataFromUser(basicUserInfo: BasicUserInfo): PublicPersonBaseData {
        return PublicPersonBaseData(
            basicUserInfo.firstName,
            basicUserInfo.lastName,
            basicUserInfo.jobTitle,
            basicUserInfo.organization,
            basicUserInfo.photoUrl,
            basicUserInfo.photoThumbnail,
            userInfoConverter.toUserDetails(basicUserInfo.userInfo.userInfo)
        )
    }

    fun toPublicPersonData(publicPerson: PublicPersonBasics): PublicPersonData {
        return PublicPersonData(
            toPublicPersonBaseData(publicPerson.basicPersonInfo),
            publicPerson.biography
        )
    }

    fun toPublicPersonDataFromUser(publicPerson: PublicUserBasics): PublicPersonData {
        return PublicPersonData(
            toPublicPersonBaseDataFromUser(publicPerson.basicUserInfo),
            publicPerson.biography
        )
    }
}
