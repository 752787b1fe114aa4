/*
 * Meeting buttons: the primary action carries its text, drawable and fill style, while the
 * secondary carries only its MeetingAction.
 */
package app.meetings.ui

import androidx.annotation.DrawableRes

sealed class ButtonAction {
    data class PrimaryAction(
        val text: String,
        @DrawableRes val drawableRes: Int,
        val showAsFilledButton: Boolean,
        val behavior: MeetingAction
    ) : ButtonAction()

    data class SecondaryAction(
        val behavior: MeetingAction
    ) : ButtonAction()
}
