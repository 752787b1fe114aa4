package userterms

/** The user's answer to one of the event's terms. */
data class UserTermResponseData(
    val userTermId: String,
    val hasAccepted: Boolean,
)
