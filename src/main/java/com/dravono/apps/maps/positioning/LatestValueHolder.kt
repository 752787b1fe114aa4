package com.dravono.apps.maps.positioning

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A generic, thread-safe value holder.
 */
open class LatestValueHolder<T : Any> {

    /**
     * Null means empty. Since T : Any, no stored value can be null, so hasValue is unambiguous.
     */
    private val stateFlow = MutableStateFlow<T?>(null)
    fun getValue(): T? = stateFlow.value
    fun hasValue(): Boolean = stateFlow.value != null
    fun updateValue(newPosition: T) {
        stateFlow.value = newPosition
    }

    fun clear() {
        stateFlow.value = null
    }
}
