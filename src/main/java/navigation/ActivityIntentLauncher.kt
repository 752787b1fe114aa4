/*
 * Implements IntentLauncher by starting the intent from the held Activity.
 */
package navigation

import android.app.Activity
import android.content.Intent

class ActivityIntentLauncher(private val activity: Activity): IntentLauncher {
    override fun launch(intent: Intent) {
        activity.startActivity(intent)
    }
}
