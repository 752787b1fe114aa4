package com.dravono.apps.core.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

/** Emits value before the flow's own values. */
fun <T> Flow<T>.startWith(value: T): Flow<T> = onStart { emit(value) }

/** Emits value when the flow fails, then hands the error on (its collectors' error handlers show it). */
fun <T> Flow<T>.onErrorReturn(value: T): Flow<T> = catch { emit(value); throw it }
