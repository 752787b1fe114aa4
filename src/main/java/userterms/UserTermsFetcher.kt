/*
 * Fetches a person's user terms: it turns the lists of all and accepted term ids into one
 * repository input and passes that with the person id.
 */
package userterms

import com.dravono.apps.core.data.repository.userterm.UserTermInputConverter
import com.dravono.apps.core.data.repository.userterm.UserTermRepository
import app.community.UserTerm

class UserTermsFetcher(
    private val repository: UserTermRepository,
    private val userTermInputConverter: UserTermInputConverter
) {
    suspend fun fetchUserTerms(
        eventPersonId: String,
        idsOfAllUserTerms: List<String>,
        idsOfAcceptedUserTerms: List<String>,
    ): List<UserTerm> {
        val userTermInput = userTermInputConverter.convert(
            idsOfAllUserTerms,
            idsOfAcceptedUserTerms
        )
        // Errors from the converter or the repository reach the caller unchanged.
        return repository.fetchUserTermsForPerson(eventPersonId, userTermInput)
    }
}
