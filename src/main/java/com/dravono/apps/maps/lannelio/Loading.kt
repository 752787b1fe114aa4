/*
 * Shows a centred spinner in the theme's primary colour, with large padding, while content loads.
 */
package com.dravono.apps.maps.lannelio

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.Spacing
import theme.ThemeProvider

/** The details sheet while a card's data loads. */
@Composable
fun Loading(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its size decides the area the spinner is centred in.
    Box(modifier = modifier.padding(Spacing.l), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = ThemeProvider.colors.primary)
    }
}
