/*
 * Builds an app coloring from a community theme and hands it to the coloring manager, which
 * adjusts it for the theme before storing it.
 */
package com.dravono.apps.feature.community.details

import android.graphics.Color
import community.CommunityTheme
import app.theme.AppColoring
import app.theme.AppColoringManager

class CommunityColoringAdjustment(
    private val appColoringManager: AppColoringManager
) {
    fun applyTheme(theme: CommunityTheme) {
        theme.run {
            with(appColoringManager) {
                // Each present color string goes through Color.parseColor, which throws on a
                // malformed value; a null field takes the matching color from the manager's
                // default coloring.
                AppColoring(
                    primaryColor = primaryColor?.let(Color::parseColor)
                        ?: getDefaultColoring().primaryColor,
                    secondaryColor = secondaryColor?.let(Color::parseColor)
                        ?: getDefaultColoring().secondaryColor,
                    textColor = textColor?.let(Color::parseColor)
                        ?: getDefaultColoring().textColor
                ).run { setColoring(withThemeAdjustments(this)) }
            }
        }
    }
}
