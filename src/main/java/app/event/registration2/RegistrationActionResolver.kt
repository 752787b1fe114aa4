/*
 * Chooses the registration control for an event screen. Attendees, including a guest whose stored
 * value matches this event, get Hidden. Otherwise login state and the evaluator's availability are
 * combined in a when block whose branch order matters: logged-out users see
 * login-plus-registration or Unspecified, and logged-in users see registration or nothing.
 */
package app.event.registration2

import app.event.EventDomainData
import com.dravono.apps.core.data.SessionManager
import com.dravono.apps.feature.community.event.details.AccessMode
import com.dravono.apps.feature.community.event.details.AccessModeState
import com.dravono.apps.feature.community.event.details.EventValueHolder

class RegistrationActionResolver(
    private val sessionManager: SessionManager,
    private val guestModeStorage: EventValueHolder,
    private val registrationAvailabilityEvaluator: RegistrationAvailabilityEvaluator,
) {

    fun resolveAction(eventDomainData: EventDomainData): AccessModeState {

        // Attending is true either from the user's status data or, with no such status, when the
        // stored guest value equals this event's id.
        val isAttending =
            eventDomainData.userStatusData?.isAttending == true || guestModeStorage.value == eventDomainData.id

        if (isAttending) {
            return AccessModeState.Hidden
        }

        val isAuthenticated = sessionManager.isLoggedIn()

        val availability = registrationAvailabilityEvaluator.evaluate(eventDomainData)

        return when {
            // This must come before the bare logged-out branch. For example, logged out with
            // Available(asAdmin = false) gives LoginAndRegistration(false).
            !isAuthenticated && availability is RegistrationAvailability.Available ->
                AccessModeState.Show(AccessMode.LoginAndRegistration(availability.asAdmin))

            // Logged out with Unavailable still shows a control, unlike the logged-in case.
            !isAuthenticated ->
                AccessModeState.Show(AccessMode.Unspecified)

            availability is RegistrationAvailability.Available ->
                AccessModeState.Show(AccessMode.Registration(availability.asAdmin))

            else ->
                AccessModeState.Hidden
        }
    }
}
