package gq

/** Where a connection request is sent from (an event, a community), as the API takes it. */
data class ConnectionRequestContext(
    val contextId: String?,
    val contextType: String?,
)
