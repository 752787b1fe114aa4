/*
 * Turns a meeting's call-button state and whether discussion is offered into an Actions pair of an
 * optional primary and an optional secondary button. map first derives a call action from the
 * UserButtonState, then createActions decides how discussion is added. With no call action,
 * discussion itself becomes the primary button; otherwise it is attached as a secondary action
 * beside the call button. Labels are resolved through the injected StringResourceProvider each
 * time map runs.
 */
package app.meetings.ui

import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.feature.meetings.UserButtonState
import com.dravono.apps.feature.meetings.MeetingDrawables
import com.dravono.apps.feature.meetings.MeetingStrings

import app.call.labels.CallLabels

class MeetingActionButtonMapper(private val resourceProvider: StringResourceProvider) {
    /**
     * Without discussion the call action passes through unchanged and may be null. The
     * filled-button flag is only used for the discussion-as-primary button, so call buttons from
     * primaryActionFor always stay outlined.
     */
    private fun createActions(discussionAvailable: Boolean, primaryCallAction: ButtonAction.PrimaryAction?, showPrimaryActionInFilledButton: Boolean): Actions {
        // when discussion is available, offer it as an additional action
        return if (discussionAvailable) {
            createPrimaryActions(primaryCallAction, showPrimaryActionInFilledButton)
        } else {
            Actions(primaryCallAction, null)
        }
    }

    private fun createPrimaryActions(primaryCallAction: ButtonAction.PrimaryAction?, showPrimaryActionInFilledButton: Boolean): Actions {
        // Example: NoButton with discussion yields Actions(discussion primary, null); JoinCall
        // with discussion yields Actions(join call, SecondaryAction(JoinDiscussion)).
        return if (primaryCallAction == null) {
            Actions(ButtonAction.PrimaryAction(
                text = resourceProvider.getString(MeetingStrings.discussionLabel),
                drawableRes = MeetingDrawables.discussionIcon,
                showAsFilledButton = showPrimaryActionInFilledButton,
                behavior = MeetingAction.JoinDiscussion
            ), null)
        } else {
            Actions(primaryCallAction, ButtonAction.SecondaryAction(MeetingAction.JoinDiscussion))
        }
    }

    /**
     * NoButton and ComeBackLater give no call button. JoinCall picks its icon from audioOnly,
     * while CreateCall always uses the non-audio-only icon.
     */
    private fun primaryActionFor(infoVideo: UserButtonState): ButtonAction.PrimaryAction? {
        return when (infoVideo) {
            is UserButtonState.JoinCall -> ButtonAction.PrimaryAction(
                text = resourceProvider.getString(MeetingStrings.joinCallLabel),
                drawableRes = CallLabels.getJoinIconRes(infoVideo.audioOnly),
                showAsFilledButton = false,
                behavior = MeetingAction.JoinVideo
            )
            UserButtonState.CreateCall -> ButtonAction.PrimaryAction(
                text = resourceProvider.getString(MeetingStrings.createCallLabel),
                drawableRes = CallLabels.getJoinIconRes(false),
                showAsFilledButton = false,
                behavior = MeetingAction.CreateVideoRoom
            )
            UserButtonState.NoButton, UserButtonState.ComeBackLater -> null
        }
    }

    fun map(infoVideo: UserButtonState, discussionAvailable: Boolean, showPrimaryActionInFilledButton: Boolean): Actions {
        return createActions(discussionAvailable, primaryActionFor(infoVideo), showPrimaryActionInFilledButton)
    }
}
