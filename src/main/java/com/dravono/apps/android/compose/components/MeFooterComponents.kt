/*
 * Composables for the foot of the Me tab's list. One is a centred caption in the secondary text
 * colour showing the version string. One is a fixed gap of Spacing.m. The last is a spacer as tall
 * as the navigation bar inset.
 */
package com.dravono.apps.android.compose.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/** The app's name, version and build under the Me tab's menu. */
@Composable
fun AppVersionComponent(appVersion: String) {
    // fillMaxWidth makes TextAlign.Center centre the text across the whole row rather than within
    // the text's own width.
    Text(
        text = appVersion,
        color = ThemeProvider.colors.textSecondary,
        style = Typography.captionLarge,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(Spacing.m),
    )
}

@Composable
fun SpacerItem() {
    Spacer(Modifier.height(Spacing.m))
}

/** Keeps the list's end clear of the system navigation bar. */
@Composable
fun NavigationSpacer() {
    // The height follows the navigation-bar inset, so it is zero where no bar overlaps the
    // content.
    Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
}
