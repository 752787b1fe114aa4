package com.dravono.apps.feature.community.details

import com.dravono.apps.core.common.DateUtils
import app.community.UserTerm
import terms.TermDefinition
import terms.TermResponse

class UnacceptedUserTermsMapper {
    /**
     * A term is kept unless a response with its id is accepted, or has a valid date while the term
     * is not mandatory. Terms with no response are always kept.
     */
    fun filterUnaccepted(
        userTerm: List<TermDefinition>,
        userTermResponse: List<TermResponse>
    ): List<UserTerm> = userTerm.filter { term ->
        userTermResponse.none { response ->
            term.id == response.termId &&
                    (response.accepted || DateUtils.isValid(response.date) && !term.isMandatory)
        }
    }.map { UserTerm(it.id, it.content, it.isMandatory) }
}
