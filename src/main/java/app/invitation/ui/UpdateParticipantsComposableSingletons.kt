/*
 * Holds one shared composable lambda that draws a primary-coloured progress spinner centred in a
 * full-width box with medium padding. Because it lives in an object, every caller reuses the same
 * lambda instance.
 */
package app.invitation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.Spacing
import theme.ThemeProvider

object UpdateParticipantsComposableSingletons {
  val lambda: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
      CircularProgressIndicator(modifier = Modifier.padding(Spacing.m).align(Alignment.Center), color = ThemeProvider.colors.primary)
    }
  }
}
