package components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * A [DisposableEffect] that will call the provided [onStart] and [onStop] lambdas when the
 * [lifecycleOwner]'s lifecycle emits the `ON_START` or `ON_STOP` events.
 *
 * @param lifecycleOwner [LifecycleOwner] which controls when the observer events are called.
 *        Defaults to the [LifecycleOwner] provided by the [LocalLifecycleOwner].
 * @param onStart block to execute whenever `onStart` event happens.
 * @param onStop block to execute whenever `onStop` event happens.
 */
@Composable
public fun StartStopLifecycleEffect(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onStart: () -> Unit,
    onStop: () -> Unit
) {
    // Keeps the latest lambdas without re-adding the observer when the caller passes new ones.
    val onStartState = rememberUpdatedState(onStart)
    val onStopState = rememberUpdatedState(onStop)
    // Keyed on lifecycleOwner, so a new owner disposes the old observer and registers on the new
    // one.
    DisposableEffect(lifecycleOwner) {
        createDisposableObserver(lifecycleOwner = lifecycleOwner, onStart = onStartState, onStop = onStopState)
    }
}

private fun currentOnStart(it: State<() -> Unit>): () -> Unit {
    return it.value
}

private fun currentOnStop(it: State<() -> Unit>): () -> Unit {
    return it.value
}

private fun DisposableEffectScope.createDisposableObserver(
    lifecycleOwner: LifecycleOwner,
    onStart: State<() -> Unit>,
    onStop: State<() -> Unit>
): DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event ->
        handleLifecycleEvent(onStart, onStop, event)
    }
    // If the owner is already started, the new observer receives ON_START right away.
    lifecycleOwner.lifecycle.addObserver(observer)
    // Removes the observer when the effect leaves composition or its key changes.
    return LifecycleObserverHandle(lifecycleOwner, observer)
}

private fun handleLifecycleEvent(
    onStart: State<() -> Unit>,
    onStop: State<() -> Unit>,
    event: Lifecycle.Event
) {
    when (event) {
        // Reads the state at event time, so the most recently passed lambda runs.
        Lifecycle.Event.ON_START -> currentOnStart(onStart).invoke()
        Lifecycle.Event.ON_STOP -> currentOnStop(onStop).invoke()
        else -> {}
    }
}
