/*
 * Chooses string resources for the join prompt from an `AccessMode`. `Unspecified` gets the
 * default title and subtitle. `AdminMode` gets the admin title, and its subtitle reuses the
 * admin-mode text.
 */
package com.dravono.apps.feature.community.event.details

import androidx.annotation.StringRes
import app.navigation2.StringResources

object PromptModeLabels {

    @StringRes
    fun titleRes(promptMode: AccessMode): Int =
        when (promptMode) {
            AccessMode.Unspecified -> StringResources.defaultPromptTitle
            is AccessMode.AdminMode -> StringResources.adminModePromptTitle
        }

    @StringRes
    fun subtitleRes(promptMode: AccessMode): Int =
        when (promptMode) {
            AccessMode.Unspecified -> StringResources.defaultPromptSubtitle
            is AccessMode.AdminMode -> StringResources.adminModeText
        }

    /**
     * For `AdminMode`, the register button shows the admin-mode text when `isAdmin` is true and
     * the register text when it is false.
     */
    @StringRes
    fun registerButtonTextRes(promptMode: AccessMode.AdminMode): Int =
        if (promptMode.isAdmin) StringResources.adminModeText else StringResources.registerText
}
