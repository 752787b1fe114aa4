/*
 * Builds EventInfoSelector dialogs for event registration. One dialog's question text and action
 * depend on the access state; the other is a fixed register-as-admin prompt that carries a request
 * action.
 */
package app.registration

import android.content.Context
import eventinfo.EventInfo
import eventinfo.EventInfoSelector
import app.dialog.RatingQualifyingQuestion
import app.presentation.StringIds
import com.dravono.apps.core.ui.base.EventAccessState as EventRegistrationMode

object RegistrationDialogFactory {


    fun createRegistrationDialog(
        context: Context,
        mode: EventRegistrationMode
    ): EventInfoSelector {
        // Only RegisterAsAdmin switches the question resources; AccessDenied and Register share
        // the same wording.
        val modeRegisterAsAdmin = mode is EventRegistrationMode.RegisterAsAdmin

        val title = RatingQualifyingQuestion.getTitleRes(modeRegisterAsAdmin)
        val description = RatingQualifyingQuestion.getDescriptionRes(modeRegisterAsAdmin)

        // The dialog title is fixed. The question's title resource fills the description and its
        // description resource fills the positive button label.
        return EventInfoSelector.create(
            title = context.getString(StringIds.registrationDialogTitle),
            description = context.getString(title),
            positiveButtonText = context.getString(description),
            action = buildAction(mode)
        )
    }

    /**
     * A null eventId is passed unchanged into the Request action.
     */
    fun createRegisterAsAdminDialog(
        context: Context,
        eventId: String?
    ): EventInfoSelector =
        EventInfoSelector.create(
            title = context.getString(StringIds.registerAsAdminDialogTitle),
            description = context.getString(StringIds.registerAsAdminDialogDescription),
            positiveButtonText = context.getString(StringIds.registerAsAdminDialogButton),
            action = EventInfo.Request(eventId = eventId)
        )

    /**
     * Every listed state maps to RegisterPressed with the mode's eventId. Because this when has no
     * else, any further EventAccessState subtype must be listed here.
     */
    private fun buildAction(
        mode: EventRegistrationMode
    ): EventInfo =
        when (mode) {
            is EventRegistrationMode.AccessDenied,
            is EventRegistrationMode.RegisterAsAdmin,
            is EventRegistrationMode.Register -> EventInfo.RegisterPressed(eventId = mode.eventId)
        }
}
