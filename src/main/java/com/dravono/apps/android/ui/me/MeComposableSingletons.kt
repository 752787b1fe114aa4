/*
 * Keeps the Me screen's top app bar and its home menu icon as stored composable lambdas.
 */
package com.dravono.apps.android.ui.me

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.di.StringIds
import app.ui.appbar.DravonoTopAppBarBaseWithTitle
import com.dravono.apps.core.ui.base.home.HomeMenuIcon

internal object MeComposableSingletons {
  val lambda1: @Composable () -> Unit = {
    HomeMenuIcon()
  }

  /**
   * No click handler is passed, so lambda1 only supplies the icon.
   */
  val lambda2: @Composable () -> Unit = {
    DravonoTopAppBarBaseWithTitle(
      title = stringResource(StringIds.me_title),
      onNavigationClick = null,
      navigationIcon = lambda1,
    )
  }
}
