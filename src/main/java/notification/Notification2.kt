package notification

/**
 * Sealed, so subclasses must live in this module and a `when` over it can be exhaustive.
 */
sealed class Notification2 {

    abstract val title: String
    abstract val message: String?
}

// The interceptors and displayers name it Notification.
typealias Notification = Notification2
