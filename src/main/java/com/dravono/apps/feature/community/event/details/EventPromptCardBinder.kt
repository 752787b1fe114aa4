/*
 * Binds the join-event prompt card from an `AccessModeState` and the app coloring. `bindPrompt`
 * tints the register button first, then sets the card's visibility, and for a shown prompt fills
 * its title and subtitle through `PromptModeLabels`. It also chooses which buttons and texts
 * appear from the `AccessMode`.
 */
package com.dravono.apps.feature.community.event.details

import androidx.core.view.isVisible
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.hideAnimated
import com.dravono.apps.core.ui.utils.showAnimated
import com.dravono.apps.core.ui.utils.toColorStateList
import databinding.EventPromptCardBinding

class EventPromptCardBinder {

    fun bindPrompt(
        binding: EventPromptCardBinding,
        userPrompt: AccessModeState,
        coloring: AppColoring,
    ) {
        applyColoring(binding, coloring = coloring)

        val visible = userPrompt is AccessModeState.Show

        // Show and hide are animated only when the card is already on screen. A hidden card takes
        // the new visibility at once, so it appears without animation.
        if (binding.joinEventPromptCard.isVisible) {
            if (visible) {
                binding.joinEventPromptCard.showAnimated()
            } else {
                binding.joinEventPromptCard.hideAnimated()
            }
        } else {
            binding.joinEventPromptCard.isVisible = visible
        }

        // The when covers every AccessModeState, so a new one fails to compile here.
        when (userPrompt) {
            AccessModeState.Hidden -> {
                // noop
            }
            is AccessModeState.Show -> {
                // The login button is for the `Unspecified` and `LoginAndRegistration` modes.
                val displayViewForNoLoggedInUser = userPrompt.mode == AccessMode.Unspecified ||
                    userPrompt.mode is AccessMode.LoginAndRegistration
                val displayModeButton = userPrompt.mode is AccessMode.AdminMode
                binding.content.titleText.setText(PromptModeLabels.titleRes(userPrompt.mode))
                binding.content.subtitleText.setText(PromptModeLabels.subtitleRes(userPrompt.mode))
                binding.content.loginButton.isVisible = displayViewForNoLoggedInUser
                binding.content.registerButton.isVisible = displayModeButton
                // Only `AdminMode` sets the register button's label, and only `AdminMode` can hide
                // the texts below.
                if (userPrompt.mode is AccessMode.AdminMode) {
                    binding.content.registerButton.setText(
                        PromptModeLabels.registerButtonTextRes(
                            promptMode = userPrompt.mode
                        )
                    )

                    // An admin sees just the button: title, subtitle and description are hidden
                    // when `isAdmin` is true and shown when it is false.
                    val viewsToBeDisabledWhenAdmin = listOf(
                        binding.content.titleText,
                        binding.content.subtitleText,
                        binding.content.descriptionText,
                    )
                    viewsToBeDisabledWhenAdmin.forEach { view ->
                        view.isVisible = !userPrompt.mode.isAdmin
                    }
                }
                // The spacer between the buttons appears only when both the login and the register
                // button are shown.
                binding.content.buttonsSpace.isVisible = displayViewForNoLoggedInUser && displayModeButton
            }
        }
    }

    /**
     * This is public so the tint can be set without a rebind. It paints the register button with
     * the secondary color.
     */
    fun applyColoring(binding: EventPromptCardBinding, coloring: AppColoring) {
        binding.content.registerButton.backgroundTintList = coloring.secondaryColor.toColorStateList()
    }
}
