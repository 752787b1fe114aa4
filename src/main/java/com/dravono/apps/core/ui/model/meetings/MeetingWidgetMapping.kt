/*
 * Maps each ActionSection to the button style shown for it. Invitations show an empty widget, and
 * conflicts show a status-change button.
 */
package com.dravono.apps.core.ui.model.meetings

import com.dravono.apps.core.ui.widget.ActionButtonStyle

fun ActionSection.toWidget(): ActionButtonStyle {
    return when (this) {
        ActionSection.Invitation -> ActionButtonStyle.EmptyWidget
        ActionSection.Join -> ActionButtonStyle.JoinWidget
        ActionSection.Conflict -> ActionButtonStyle.ChangeStatusWidget
    }
}
