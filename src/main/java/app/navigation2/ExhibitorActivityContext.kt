package app.navigation2

/** Whose exhibitor list a view opens: an event's or a community's, by its id. */
sealed class ExhibitorActivityContext {
    abstract val value: String

    data class Event(override val value: String) : ExhibitorActivityContext()

    data class Community(override val value: String) : ExhibitorActivityContext()
}
