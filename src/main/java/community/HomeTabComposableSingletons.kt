/*
 * Shares one composable lambda drawing the top app bar with an empty title.
 */
package community

import androidx.compose.runtime.Composable
import app.ui.appbar.DravonoTopAppBarBaseWithTitle

object HomeTabComposableSingletons {
  val lambda: @Composable () -> Unit = {
    DravonoTopAppBarBaseWithTitle(title = "")
  }
}
