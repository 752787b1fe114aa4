/*
 * Converts a MeQuery result into MeQueryData. The self-user branch supplies the id and a
 * simplified profile, and the account supplies the password flag. requireNotNull throws
 * IllegalArgumentException when me or the self-user branch is absent.
 */
package app.eventperson.domain

import com.dravono.apps.android.coreapi.MeQuery

class MeQueryDataConverter {
    /**
     * Missing first or last names become empty strings, and the other values are passed through as
     * they are.
     */
    private fun toMeSimpleUser(basicUserInfo: MeQuery.OnCore_SelfUser) = MeSimpleUser(
        basicUserInfo.id,
        basicUserInfo.basicPersonInfo.personFirstName ?: "",
        basicUserInfo.basicPersonInfo.personLastName ?: "",
        basicUserInfo.basicPersonInfo.jobTitle,
        basicUserInfo.basicPersonInfo.organization,
        basicUserInfo.primaryEmail,
        basicUserInfo.basicPersonInfo.personPhotoUrl,
        basicUserInfo.androidIntercomIdentityHash
    )

    /**
     * The self-user branch is checked twice, once for the id and once for the profile, and both
     * checks fail or pass together.
     */
    fun convert(data: MeQuery.Data) = requireNotNull(data.me).let { meTopLevelData ->
        MeQueryData(
            requireNotNull(meTopLevelData.user.onCore_SelfUser).id,
            meTopLevelData.account.hasPassword,
            requireNotNull(meTopLevelData.user.onCore_SelfUser).let(::toMeSimpleUser)
        )
    }
}
