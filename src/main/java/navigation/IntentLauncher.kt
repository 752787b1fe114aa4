/*
 * Lets callers start an Intent without knowing whether an Activity or a Fragment does it.
 */
package navigation

import android.content.Intent

interface IntentLauncher {
    fun launch(intent: Intent)
}
