/*
 * Copies a term response's term id and acceptance flag into UserTermResponseData, field for field.
 */
package userterms

import com.dravono.apps.android.coreapi.fragment.UserTermResponse

class UserTermsResponseDataConverter {
    fun convert(response: UserTermResponse): UserTermResponseData =
        UserTermResponseData(
            userTermId = response.userTermId,
            hasAccepted = response.hasAccepted,
        )
}
