package userterms

import app.community.UserTerm
import com.dravono.apps.android.coreapi.fragment.UserTerm as UserTermFragment

class UserTermsDataConverter {
    /** A term the user must accept is one that is not optional. */
    fun convert(term: UserTermFragment): UserTerm =
        UserTerm(
            id = term.id,
            description = term.title,
            isRequired = !term.isOptional,
        )
}
