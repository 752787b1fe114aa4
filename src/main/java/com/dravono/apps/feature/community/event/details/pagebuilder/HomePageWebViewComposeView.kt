/*
 * Wraps the home-page web view composable in a classic Android View so view-based layouts can host
 * it. The host assigns state and the two listeners as Compose state, so each assignment recomposes
 * Content. Content applies the app theme, with a coloring manager read from the Hilt singleton
 * graph on first use, and passes the page fields and listeners into HomePageWebViewComponent.
 * While state is null, only an empty Column is drawn.
 */
package com.dravono.apps.feature.community.event.details.pagebuilder

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.theme.AppColoringManager
import components.contentInAppThemeWithManager
import com.dravono.apps.feature.community.event.details.EventContent
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.EntryPoints

internal class HomePageWebViewComposeView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : AbstractComposeView(context, attrs, defStyleAttr) {
    // No-op listeners until real ones are set
    var onEventDetailsRedirectionListener: (String) -> Unit by mutableStateOf<(String) -> Unit>({ })
    var onForceRefreshStartedListener: () -> Unit by mutableStateOf<() -> Unit>({ })

    // Null until the host assigns a page; each new WebHomePage recomposes Content with its url,
    // cache key and forceRefresh flag.
    var state: EventContent.WebHomePage? by mutableStateOf(null)

    // Looked up once, on first access from Content, through the application context so the entry
    // point resolves against the singleton component.
    private val coloringManager: AppColoringManager by lazy { getAppColoringManagerEntryPoint().getColoringManager() }
    private fun getAppColoringManagerEntryPoint() =
      EntryPoints.get(
        context.applicationContext,
        ColoringManagerEntryPoint::class.java,
      )

    @Composable
    override fun Content() {
      contentInAppThemeWithManager(appColoringManager = coloringManager) {
        Column {
          state?.let { s ->
            HomePageWebViewComponent(
              startUrl = s.url,
              webviewCacheKey = s.webViewCacheKey,
              forceRefresh = s.forceRefresh,
              onRedirectedToUrl = onEventDetailsRedirectionListener,
              onForceRefreshStarted = onForceRefreshStartedListener,
            )
          }
        }
      }
    }

    // Lets this view, which is not itself injected, fetch AppColoringManager from the Hilt
    // singleton component.
    @Suppress("unused")
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    internal interface ColoringManagerEntryPoint {
      fun getColoringManager(): AppColoringManager
    }
  }
