/*
 * Implements IntentLauncher through the held Fragment, which must be attached to its host when
 * launch runs.
 */
package navigation

import android.content.Intent
import androidx.fragment.app.Fragment

class FragmentIntentLauncher(private val fragment: Fragment): IntentLauncher {
    override fun launch(intent: Intent) {
        fragment.startActivity(intent)
    }
}
