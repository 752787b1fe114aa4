/*
 * Shows either an accept/decline button pair or a status-change widget, both inflated once from
 * the binding, depending on the ActionButtonStyle given to bindSection. Each call to bindSection
 * sets the view's own visibility, switches which child group shows, and applies the coloring.
 */
package com.dravono.apps.core.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dravono.apps.core.ui.utils.gone
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.visible
import databinding.AcceptDeclineBinding
import app.theme.AppColoring

class AcceptDeclineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,

    ) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: AcceptDeclineBinding = AcceptDeclineBinding.inflate(layoutInflater, this, true)

    fun bindSection(
        section: ActionButtonStyle,
        coloring: AppColoring,
        acceptCallback: () -> Unit,
        declineCallback: () -> Unit
    ) {
        // Only ChangeStatusWidget and JoinWidget make the view visible; EmptyWidget takes the else
        // branch, and the children keep whatever state an earlier bind left them in.
        visibility = when (section) {
            is ActionButtonStyle.ChangeStatusWidget -> VISIBLE
            is ActionButtonStyle.JoinWidget -> VISIBLE
            else -> GONE
        }

        when (section) {
            ActionButtonStyle.ChangeStatusWidget -> {
                // The two child groups are always switched in opposite directions, so only one of
                // them is shown.
                binding.statusButtonsContainer.gone()
                with(binding.changeStatus) {
                    statusWidget.applyColoring(coloring)
                    root.visible()
                }
            }

            ActionButtonStyle.JoinWidget -> {
                // Only the accept button is tinted with the secondary color; the decline button
                // keeps its own styling.
                binding.accept.backgroundTintList = ColorStateList.valueOf(coloring.secondaryColor)
                // Each bind replaces both listeners, so only the callbacks from the latest call
                // fire.
                binding.accept.setOnClickListener { acceptCallback() }
                binding.decline.setOnClickListener { declineCallback() }
                binding.statusButtonsContainer.visible()
                binding.changeStatus.root.gone()
            }

            // no other choices
            ActionButtonStyle.EmptyWidget -> Unit
        }.run {
            // should always be exhaustive
        }
    }
}
