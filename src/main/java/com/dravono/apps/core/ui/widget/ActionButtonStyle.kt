package com.dravono.apps.core.ui.widget

/** What a meeting card offers for the user's own answer. */
sealed class ActionButtonStyle {
    /** An answer is being sent. */
    object ChangeStatusWidget : ActionButtonStyle()

    /** Not answered yet: accept or decline. */
    object JoinWidget : ActionButtonStyle()

    /** Nothing to offer: the user has answered, or is not asked. */
    object EmptyWidget : ActionButtonStyle()
}
