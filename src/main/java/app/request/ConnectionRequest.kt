package app.request

/** A connection request pending for the user, known by its id (accepting or refusing it uses it), with the message that came with it. */
data class ConnectionRequest(val id: String, val message: String? = null)
