package app.support

/** Opens the app's support conversation, about an event when one is given. */
interface SupportHandler {
    suspend fun openSupport(eventId: String?)

    suspend fun openSupportWithPrefilledMessage(supportRequest: SupportRequest)
}

/** Why support could not be opened: the user's support identity is missing, or the service failed. */
sealed class SupportException : Exception() {
    class Hash : SupportException()

    class Service : SupportException()
}

/** A support conversation started with a message of a category, about an event. */
data class SupportRequest(
    val category: SupportCategory?,
    val eventId: String?,
)

/** What a support request is about; the scan error screen names the failed scan's kind. */
sealed class SupportCategory {
    data class Scan(val name: String) : SupportCategory()
    data class Person(val id: String) : SupportCategory()
}
