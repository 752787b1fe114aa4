package com.dravono.apps.core.ui.widget

/** What a meeting card offers for the user's own answer. */
sealed class ActionButtonStyle {
    /** Already answered: the answer can be changed. */
    object ChangeStatusWidget : ActionButtonStyle()

    /** Not answered yet: accept or decline. */
    object JoinWidget : ActionButtonStyle()

    /** Nothing to offer, e.g. while an answer is being sent. */
    object EmptyWidget : ActionButtonStyle()
}
