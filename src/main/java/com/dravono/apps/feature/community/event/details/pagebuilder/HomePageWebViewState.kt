/*
 * Holds the home-page web view's load status (build state, last error, loaded flag and WebView
 * instance) as Compose state, so composables that read any of them recompose when it changes.
 */
package com.dravono.apps.feature.community.event.details.pagebuilder

import android.webkit.WebView
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@Stable
internal class HomePageWebViewState {
  var loadingState: PageBuildState by mutableStateOf(PageBuildState.Initializing)
  var pageLoadError: PageBuildError? by mutableStateOf(null)
  var loaded: Boolean by mutableStateOf(false)
  var webView: WebView? by mutableStateOf(null)

  /**
   * True for both Initializing and Loading, and false only once the state is Finished.
   */
  fun isNotInitial() = loadingState !is PageBuildState.Finished
}
