/*
 * Contract for building event intents, either from a nullable id plus a login flag or from an id
 * and slug.
 */
package nortatra

import android.content.Context
import android.content.Intent

interface EventIntents {
  fun createEventIntentWithLogin(context: Context, eventId: String?, shouldPerformLogin: Boolean): Intent
  fun createEventIntentWithSlug(context: Context, eventId: String, eventSlug: String): Intent
}
