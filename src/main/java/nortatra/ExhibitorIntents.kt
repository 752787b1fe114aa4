/*
 * Contract for exhibitor intents: one pages through a list of ids from a chosen index with a
 * color, the other opens a single exhibitor id.
 */
package nortatra

import android.content.Context
import android.content.Intent
import app.exhibitor.ExhibitorContext

/**
 * Factories for intents that open exhibitor screens.
 */
interface ExhibitorIntents {
  fun createBravanoIntent(context: Context, exhibitorContext: ExhibitorContext, ids: List<String>, index: Int, color: Int): Intent

  /**
   * The defaults let callers omit auto-bookmarking and the redirection source.
   */
  fun createBravanoActivityIntent(context: Context, exhibitorId: String, exhibitorContext: ExhibitorContext, autoBookmarkAfterLoadingExhibitor: Boolean = false, redirectionSource: String? = null): Intent
}
