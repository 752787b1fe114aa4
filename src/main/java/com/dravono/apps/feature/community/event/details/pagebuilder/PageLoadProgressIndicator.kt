/*
 * Shows a thin full-width progress bar while the page is loading, fading it in when loadingState
 * becomes Loading and out when it leaves Loading.
 */
package com.dravono.apps.feature.community.event.details.pagebuilder

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.ThemeProvider

@Composable
internal fun PageLoadProgressIndicator(loadingState: PageBuildState) {
  // Loading indicator (visible only when page is still loading)
  AnimatedVisibility(
    visible = loadingState is PageBuildState.Loading,
    enter = fadeIn(),
    exit = fadeOut(),
  ) {
    // The Finished and Initializing branches apply while the bar fades out after leaving Loading;
    // for example, Finished draws a full bar during the fade.
    val progress =
      when (loadingState) {
        PageBuildState.Finished -> 1.0f
        PageBuildState.Initializing -> 0.0f
        is PageBuildState.Loading -> loadingState.progress
      }
    // Progress is passed as a lambda, so the indicator reads the value when it draws.
    LinearProgressIndicator(
      progress = { progress },
      modifier = Modifier.fillMaxWidth(),
      color = ThemeProvider.colors.primary,
      trackColor = ThemeProvider.colors.divider,
    )
  }
}
