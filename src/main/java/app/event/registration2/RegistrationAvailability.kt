/*
 * The outcome of registration checks: available, with an admin flag, or unavailable.
 */
package app.event.registration2

sealed class RegistrationAvailability {

    data class Available(
        val asAdmin: Boolean
    ) : RegistrationAvailability()

    object Unavailable : RegistrationAvailability()
}
