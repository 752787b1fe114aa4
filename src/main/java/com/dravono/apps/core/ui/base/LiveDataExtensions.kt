/*
 * Registers a LiveData observer that skips null values and passes the rest on unchanged.
 */
package com.dravono.apps.core.ui.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes only the non-null values. */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T & Any) -> Unit) {
    observe(owner) { value -> value?.let(observer) }
}
