/*
 * MutableLiveData whose getValue throws instead of returning null, and which, when built with
 * distinct set, drops set and post calls whose value equals the current one. The equality check
 * reads getValue, so an unset value is caught as an exception and counts as changed.
 */
package com.dravono.apps.core.ui.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class DistinctLiveData<T>(private val distinct: Boolean = false) : MutableLiveData<T>() {
    private fun isChanged(value: T): Boolean {
        val result = try {
            this.value != value
        } catch (e: UninitializedPropertyAccessException) {
            // no value has been set yet, so any value counts as a change
            true
        }

        return result
    }

    override fun getValue(): T {
        val value = super.getValue()

        if (value != null) {
            return value
        } else {
            val message = "Value of the ${DistinctLiveData::class.java.name} hasn't been set yet!"
            throw UninitializedPropertyAccessException(message)
        }
    }

    override fun setValue(value: T) {
        // With distinct off every value is dispatched; with it on, setting 5 twice in a row
        // dispatches only the first.
        if (!distinct || isChanged(value)) {
            super.setValue(value)
        }
    }

    override fun postValue(value: T) {
        if (!distinct || isChanged(value)) {
            super.postValue(value)
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, observer)
    }

    /** Observes value updates and sends only the updated items. Supports multiple subscribers. */
    @Suppress("IgnoredReturnValue")
    fun observeDistinct(
        owner: LifecycleOwner,
        observer: (T) -> Unit,
    ) {
        // Removes every observer previously registered for this owner, so repeated calls with the
        // same owner leave only the latest observer.
        this.removeObservers(owner)
        this.observe(owner) { value ->
            if (value == null) {
                throw IllegalStateException("${this.javaClass.name} published null value!!")
            }

            observer.invoke(value)
        }
    }
}
