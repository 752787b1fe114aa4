package redirection

/**
 * Where a community link leads past the community: one of its views, or an entity of an event.
 */
sealed class Redirection {
    sealed class Community : Redirection() {
        data class SessionsView(val viewId: String) : Community()
    }

    sealed class Event : Redirection() {
        data class Session(val sessionId: String) : Event()
    }
}
