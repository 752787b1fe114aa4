/*
 * One-shot navigation requests from the Me screen. Object cases carry no data, while data classes
 * carry the user, content context, web page or language choice that the destination needs.
 */
package com.dravono.apps.android.ui.me

import app.people.User
import com.dravono.apps.core.data.model.ContentContext
import language.SupportedLanguage

sealed class MeNavigationEvent {
  data object OpenLoginScreen: MeNavigationEvent()

  data object OpenWelcomeScreen: MeNavigationEvent()

  data object OpenMainScreenWithClearStack: MeNavigationEvent()

  data object OpenContactsScreen: MeNavigationEvent()

  data class OpenProfile(val users: User): MeNavigationEvent()

  data class OpenMySchedule(val contentContext: ContentContext): MeNavigationEvent()

  data class OpenMyBookmarks(val contentContext: ContentContext): MeNavigationEvent()

  data object OpenTwitterAppOrBrowser: MeNavigationEvent()

  data object OpenPlayStore: MeNavigationEvent()

  data object SendFeedbackEmail: MeNavigationEvent()

  data class OpenWebView(val url: String, val title: String): MeNavigationEvent()

  /**
   * Holds the backend SupportedLanguage value and the app language as a string.
   */
  data class OpenLanguageDialog(val backendLanguageEnum: SupportedLanguage, val appLanguage: String)
    : MeNavigationEvent()

}
