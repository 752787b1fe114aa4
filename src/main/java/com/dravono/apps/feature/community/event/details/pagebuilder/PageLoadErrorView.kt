/*
 * Draws the full-screen fallback shown when the home page fails to build. It stacks an
 * illustration, a title joined from two string resources, a fixed message, a faded technical
 * detail line and an outlined action button, all centred on the theme background. The detail text
 * comes from describePageLoadError. The button forwards its click unchanged to onActionClick, so
 * the caller decides what the action does.
 */
package com.dravono.apps.feature.community.event.details.pagebuilder

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.navigation2.DimenResources
import app.navigation2.DrawableResources
import app.navigation2.StringResources
import app.ui.buttons.OutlinedButtonMedium
import theme.Spacing
import theme.Typography
import theme.ThemeProvider

@Composable
internal fun PageLoadErrorComponent(
  pageLoadError: PageBuildError,
  onActionClick: () -> Unit,
) {
  Box(modifier = Modifier.fillMaxSize().background(ThemeProvider.colors.background)) {
    Column(
      modifier = Modifier.align(Alignment.Center).padding(Spacing.l),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // A null contentDescription makes accessibility services treat the illustration as
      // decorative and skip it.
      Image(
        painter = painterResource(DrawableResources.page_load_error_illustration),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().height(dimensionResource(DimenResources.page_load_error_image_height)),
      )
      // The title is the start and end resources joined by a single space and shown as one centred
      // text.
      Text(
        text =
          stringResource(StringResources.page_load_error_title_start) + " " +
            stringResource(StringResources.page_load_error_title_end),
        modifier = Modifier.fillMaxWidth().padding(top = Spacing.s),
        color = ThemeProvider.colors.textPrimary,
        textAlign = TextAlign.Center,
        style = Typography.titleMedium,
      )
      Text(
        text = stringResource(StringResources.page_load_error_message),
        modifier = Modifier.padding(top = Spacing.m),
        color = ThemeProvider.colors.textSecondary,
        textAlign = TextAlign.Center,
        style = Typography.bodyMedium,
      )
      // The raw error detail is drawn at half opacity in caption style, beneath the user-facing
      // message.
      Text(
        text = describePageLoadError(pageLoadError),
        modifier = Modifier.padding(top = Spacing.m).alpha(0.5f),
        color = ThemeProvider.colors.textSecondary,
        textAlign = TextAlign.Center,
        style = Typography.captionMedium,
      )
      // The button also has top padding, so the gap above it is Spacing.l plus Spacing.m.
      Spacer(modifier = Modifier.height(Spacing.l))
      // No retry logic lives here; the click goes straight to the caller's onActionClick.
      OutlinedButtonMedium(
        modifier = Modifier.padding(top = Spacing.m),
        onClick = onActionClick,
        text = stringResource(StringResources.page_load_error_action),
      )
    }
  }
}

/**
 * The when has no else branch, so it must cover every PageBuildError subtype, and a new subtype
 * will not compile until it is handled here. For example, Http with code 404 gives "HTTP: 404",
 * and WebResource with code 7 and description "timeout" gives "WEB: 7 - timeout".
 */
private fun describePageLoadError(pageLoadError: PageBuildError) =
  when (pageLoadError) {
    is PageBuildError.Http -> "HTTP: ${pageLoadError.code}"
    is PageBuildError.WebResource -> "WEB: ${pageLoadError.code} - ${pageLoadError.description}"
  }
