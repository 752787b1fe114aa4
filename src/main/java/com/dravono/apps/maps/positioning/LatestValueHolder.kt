package com.dravono.apps.maps.positioning

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A generic, thread-safe value holder.
 */
open class LatestValueHolder<T : Any> {

    /**
     * Null means empty. Since T : Any, no stored value can be null, so isLocationAvailable is unambiguous.
     */
    private val stateFlow = MutableStateFlow<T?>(null)

    /** The value and each change of it, for subclasses that let callers observe it. */
    protected val values: StateFlow<T?> get() = stateFlow
    fun currentPosition(): T? = stateFlow.value
    fun isLocationAvailable(): Boolean = stateFlow.value != null
    fun update(newPosition: T) {
        stateFlow.value = newPosition
    }

    fun clear() {
        stateFlow.value = null
    }
}
