/*
 * Hosts ActionButtons in a ComposeView child so view-based cards can show it. Each bindActions
 * call replaces the composition's content with the new style, colours and callbacks.
 */
package com.dravono.apps.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import app.theme.AppColoring

/** A schedule card's answer buttons ([ActionButtons]) as a view: accept is the primary action. */
class MeetingActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val composeView = ComposeView(context).also(::addView)

    fun bindActions(
        actionButtonStyle: ActionButtonStyle,
        coloring: AppColoring,
        onPrimaryActionClicked: () -> Unit,
        onSecondaryActionClicked: () -> Unit,
    ) {
        // The view is hidden for EmptyWidget, because ActionButtons draws nothing in that case and
        // the frame should take no room in the card.
        visibility = if (actionButtonStyle == ActionButtonStyle.EmptyWidget) GONE else VISIBLE
        composeView.setContent {
            // The primary callback becomes accept and the secondary becomes decline, following
            // ActionButtons' parameter order.
            ActionButtons(actionButtonStyle, coloring, onPrimaryActionClicked, onSecondaryActionClicked)
        }
    }
}
