/*
 * Ties a broadcast receiver for one action to a lifecycle: it is registered on start and
 * unregistered on stop, and each matching broadcast in between calls the handler.
 */
package locationproviders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Called when a system broadcast that a screen listens to arrives. */
fun interface ProvidersChangedHandler {
    fun onChanged()
}

/** Listens to [action]'s broadcasts while its lifecycle is started. */
class BroadcastObserver(
    private val context: Context,
    private val handler: ProvidersChangedHandler,
    private val action: String,
) : DefaultLifecycleObserver {
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == action) handler.onChanged()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Exported, so broadcasts sent from outside the app, the system's among them, reach the
        // receiver; each registration here is paired with the unregister in onStop.
        ContextCompat.registerReceiver(context, receiver, IntentFilter(action), ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onStop(owner: LifecycleOwner) {
        context.unregisterReceiver(receiver)
    }
}
