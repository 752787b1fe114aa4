/*
 * Ties a broadcast receiver for one intent action, optionally requiring a sender permission, to
 * start and stop callbacks handed to StartStopLifecycleEffect. The remembered receiver reads
 * onReceive through rememberUpdatedState, so a new lambda takes effect without registering again.
 */
package components

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

@Composable
fun BroadcastReceiverOnStartLifecycleEffect(
    action: String,
    permission: String?,
    onReceive: () -> Unit,
) {
    val context = LocalContext.current
    val onReceiveState = rememberUpdatedState(onReceive)
    val receiver = remember {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onReceiveState.value.invoke()
            }
        }
    }

    // A null scheduler delivers broadcasts on the main thread, and this closure is rebuilt
    // whenever action, context or permission changes.
    val onStart: () -> Unit = remember(action, context, permission) {
        {
            context.registerReceiver(
                receiver,
                IntentFilter(action),
                permission,
                null,
            )
        }
    }

    val onStop: () -> Unit = remember(context) {
        {
            context.unregisterReceiver(receiver)
        }
    }

    StartStopLifecycleEffect(
        onStart = onStart,
        onStop = onStop,
    )
}
