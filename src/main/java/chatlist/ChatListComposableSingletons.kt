/*
 * Keeps one shared composable lambda that draws the home menu icon.
 */
package chatlist

import androidx.compose.runtime.Composable
import com.dravono.apps.core.ui.base.home.HomeMenuIcon

internal object ChatListComposableSingletons {
  val lambda: @Composable () -> Unit = {
    HomeMenuIcon()
  }
}
