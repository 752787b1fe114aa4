package com.dravono.apps.maps.positioning

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A generic, thread-safe value holder.
 */
open class LatestValueHolder<T : Any> {

    /**
     * Null means empty. Since T : Any, no stored value can be null, so isLocationAvailable is unambiguous.
     */
    private val stateFlow = MutableStateFlow<T?>(null)
    fun currentPosition(): T? = stateFlow.value
    fun isLocationAvailable(): Boolean = stateFlow.value != null
    fun update(newPosition: T) {
        stateFlow.value = newPosition
    }

    fun clear() {
        stateFlow.value = null
    }
}
