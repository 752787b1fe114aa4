package com.dravono.apps.feature.community.details

import app.community.UserTerm
import userterms.UserTermResponseData

class UnacceptedUserTermsMapper {
    /**
     * A term is kept unless a response with its id is accepted. Terms with no response are always
     * kept. (The API's responses carry no date, so only the accepted flag decides.)
     */
    fun filterUnaccepted(
        userTerm: List<UserTerm>,
        userTermResponse: List<UserTermResponseData>
    ): List<UserTerm> = userTerm.filter { term ->
        userTermResponse.none { response ->
            term.id == response.userTermId && response.hasAccepted
        }
    }.map { UserTerm(it.id, it.description, it.isRequired) }
}
